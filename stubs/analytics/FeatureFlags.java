// Stands in for play-services-measurement's table of feature flags (not served): the two that the background
// runnable (CaseRunnable case 24) reads.
package analytics;

public final class FeatureFlags {
    public static final FeatureFlag END_SESSION_FIRST = new FeatureFlag("measurement.end_session_first", false);
    public static final FeatureFlag SEND_ON_BACKGROUND = new FeatureFlag("measurement.send_on_background", false);

    private FeatureFlags() {
    }
}
