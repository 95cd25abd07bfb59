/*
 * Holds one shared static int array with a single element.
 */
package ui;

public abstract class StyleAttrs {

    public static final int[] attrs = new int[]{2130968871};
}
