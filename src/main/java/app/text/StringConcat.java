/*
 * Small static helpers with no state; the private constructor keeps the class from being
 * instantiated.
 */
package app.text;

/**
 * String and unboxed-enum helpers: concat appends to a builder, and an enum kept as an int
 * (1-based, 0 for none) is compared and turned back into its ordinal.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** Appends first and then second to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        // The builder is not cleared, so any text it already held comes first: with "a" in it,
        // concat(builder, "b", "c") returns "abc".
        return builder.toString();
    }

    /** Two unboxed enum values are equal when their ints are. */
    public static boolean equal(int first, int second) {
        return first == second;
    }

    /** The ordinal of an unboxed enum value; 0 (none) has no ordinal. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        // Turns the 1-based stored int back into the enum's ordinal. For example, 3 gives ordinal
        // 2, and 0 throws NullPointerException just as a missing enum would.
        return value - 1;
    }
}
