// Stands in for play-services-measurement's configuration (not served): whether collection is restricted, and
// each feature flag's value, per app id (null for this app), falling back to the flag's default.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsConfig {
    public boolean restricted;
    public final Map<String, Boolean> flags = new HashMap<>();

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isEnabled(String appId, FeatureFlag flag) {
        Boolean value = flags.get(flag.name);
        return value != null ? value : flag.defaultValue;
    }
}
