// Stands in for play-services-measurement's per-app parcel sent to the measurement service (not served): the
// package it describes and whether it was built for a background send.
package analytics;

public final class AppInfo {
    /**
     * Both arguments are dropped here, whereas the real parcel carries the package name to the
     * service.
     */
    public AppInfo(String packageName, boolean forBackground) {
    }
}
