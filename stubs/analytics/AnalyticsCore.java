// Stands in for play-services-measurement's main measurement object (not served): its logger, preferences,
// configuration, session tracker and service client, and the session end that the background runnable (CaseRunnable
// case 24) calls.
package analytics;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsCore extends Worker {
    private final AnalyticsLogger logger;
    private final AnalyticsConfig config;
    private final ServiceClient serviceClient;
    private final Prefs prefs = new Prefs();
    public final SessionTracker sessionTracker = new SessionTracker();
    public boolean inBackground;
    public long sessionEndTime = -1L;

    public AnalyticsCore(AnalyticsLogger logger, AnalyticsConfig config, ServiceClient serviceClient) {
        this.logger = logger;
        this.config = config;
        this.serviceClient = serviceClient;
    }

    public AnalyticsLogger logger() {
        return logger;
    }

    public Prefs prefs() {
        return prefs;
    }

    public AnalyticsConfig config() {
        return config;
    }

    public ServiceClient serviceClient() {
        return serviceClient;
    }

    /** Ends the running session at the given time. */
    public void endSession(long time, boolean sendEvent, boolean forceSend) {
        checkThread();
        sessionEndTime = time;
        logger.verbose.log("Session ended");
    }

    public static final class Prefs {
        public final AtomicBoolean appBackgrounded = new AtomicBoolean(false);
    }

    public static final class SessionTracker {
        public final Timer timer = new Timer("session-timeout", true);
    }
}
