// Stands in for androidx.core's TypefaceCompatBaseImpl.StyleExtractor (package-private in the served
// core): reads weight and italic of a font entry.
package d0;

public interface n_2 {
    int i(Object font);

    boolean j(Object font);
}
