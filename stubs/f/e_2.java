// Stands in for an R8-merged library class under the short name f.e_2 (not served): kind 8 is
// androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (content URI, description,
// link URI).
package f;

import android.content.ClipDescription;
import android.net.Uri;

public class e_2 {
    public e_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
