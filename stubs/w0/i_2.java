// Stands in for emoji2's EmojiTextViewHelper (androidx.emoji2, not served): the helper of one
// TextView; with no emoji library it leaves the view as it is.
package w0;

import android.widget.TextView;

public class i_2 {
    public i_2(TextView textView) {
    }
}
