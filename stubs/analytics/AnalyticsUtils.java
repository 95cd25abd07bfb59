// Stands in for play-services-measurement's utilities (not served): whether the app may register triggers.
package analytics;

public class AnalyticsUtils {
    public boolean eligible;

    public boolean isEligible() {
        return eligible;
    }
}
