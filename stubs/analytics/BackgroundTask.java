// Stands in for play-services-measurement's "app went to the background" task (not served): the measurement
// object's holder, the session time and the time it happened; CaseRunnable case 24 runs it.
package analytics;

import bridge.ServiceHolder;

public final class BackgroundTask {
    public final ServiceHolder holder;
    public final long sessionTime;
    public final Long timestampMillis;

    public BackgroundTask(ServiceHolder holder, long sessionTime, Long timestampMillis) {
        this.holder = holder;
        this.sessionTime = sessionTime;
        this.timestampMillis = timestampMillis;
    }
}
