// Stands in for play-services-measurement's logger (not served): one line writer per level, to logcat.
package analytics;

import android.util.Log;

public class AnalyticsLogger {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level debug = new Level(Log.DEBUG);
    public final Level warning = new Level(Log.WARN);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ", " + value);
        }
    }
}
