// Stands in for the internal helper that emoji2's EmojiTextViewHelper keeps for one TextView (androidx.emoji2,
// not served); app.core.Delegate's kind 15, with EmojiTextViewHelper's "textView cannot be null" check, makes it.
// With no emoji library it leaves the view as it is.
package androidx.emoji2.viewsintegration;

import android.widget.TextView;

public class EmojiTextViewHelperInternal {
    public EmojiTextViewHelperInternal(TextView textView) {
    }
}
