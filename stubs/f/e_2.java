// Stands in for an R8-merged library class under the short name f.e_2 (not served): kind 8 is
// androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (content URI, description,
// link URI), kind 18 is transport-runtime's SchedulerConfig.ConfigValue.Builder (n delta, o longest
// delay, p flags, l() build).
package f;

import android.content.ClipDescription;
import android.net.Uri;

import java.util.Set;

import j4.c_2;

public class e_2 {
    public Long n;
    public Long o;
    public Set p;

    public e_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }

    public e_2(int kind) {
    }

    public c_2 l() {
        if (n == null || o == null || p == null) {
            throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay or flags");
        }
        return new c_2(n, o, p);
    }
}
