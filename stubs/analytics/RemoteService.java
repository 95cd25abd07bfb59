// Stands in for play-services-measurement's connection to the measurement service (not served): whether a
// remote service is bound, its client version, the app info it is sent, and the queue its tasks run on.
package analytics;

import java.util.ArrayDeque;

public class RemoteService extends Worker {
    public final String packageName;
    public boolean bound;
    public final Utilities utilities = new Utilities();
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public RemoteService(String packageName) {
        this.packageName = packageName;
    }

    public boolean hasRemote() {
        return bound;
    }

    public Utilities utilities() {
        return utilities;
    }

    public AppInfo buildAppInfo(boolean forBackground) {
        return new AppInfo(packageName, forBackground);
    }

    /** Runs the task at once when the service is bound, else keeps it until it is. */
    public void post(Runnable task) {
        if (bound) {
            task.run();
        } else {
            pending.add(task);
        }
    }

    public static final class Utilities {
        public int clientVersion;

        public int clientVersion() {
            return clientVersion;
        }
    }
}
