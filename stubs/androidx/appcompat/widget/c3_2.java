// Stands in for a static helper class that the shrinker made in the app's build under appcompat's package
// (androidx.appcompat.widget.c3_2, no served class): a null check, and the name of an unboxed
// transport BackendResponse.Status.
package androidx.appcompat.widget;

public final class c3_2 {

    private c3_2() {
    }

    /** Throws NullPointerException when the value is null. */
    public static void v(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** The name of BackendResponse.Status kept as an int: 1..4, or "null" for 0. */
    public static String C(int status) {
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
