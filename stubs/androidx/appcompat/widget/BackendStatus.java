// Stands in for a static helper class that the shrinker made in the app's build under appcompat's package
// (androidx.appcompat.widget, no served class): the name of a transport BackendResponse.Status that the build
// keeps as an int.
package androidx.appcompat.widget;

public final class BackendStatus {

    private BackendStatus() {
    }

    /** The name of BackendResponse.Status kept as an int: 1..4, or "null" for 0. */
    public static String name(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }
}
