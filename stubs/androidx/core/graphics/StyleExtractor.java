// Stands in for androidx.core's TypefaceCompatBaseImpl.StyleExtractor (package-private in the served
// core): reads weight and italic of a font entry.
package androidx.core.graphics;

public interface StyleExtractor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
