// Stands in for androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (private in the served
// core): the content URI, its description and an optional link URI.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentInfoCompatBaseImpl {
    /**
     * Keeps none of the three arguments, while the library's class stores all three.
     */
    public InputContentInfoCompatBaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
