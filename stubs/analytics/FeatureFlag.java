// Stands in for a play-services-measurement feature flag (not served): a named switch with its default value.
package analytics;

public final class FeatureFlag {
    public final String name;
    public final boolean defaultValue;

    public FeatureFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
