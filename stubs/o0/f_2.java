// Stands in for androidx.core's InputContentInfoCompat.InputContentInfoCompatApi25Impl (private in
// the served core): the content URI, its description and an optional link URI.
package o0;

import android.content.ClipDescription;
import android.net.Uri;

public class f_2 {
    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
