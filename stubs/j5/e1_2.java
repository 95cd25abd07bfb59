// Stands in for an R8 enum switch map of play-services-measurement (not served): the case number of
// each log level, in ordinal order.
package j5;

public final class e1_2 {
    public static final int[] a = {1, 2, 3, 4};

    private e1_2() {
    }
}
