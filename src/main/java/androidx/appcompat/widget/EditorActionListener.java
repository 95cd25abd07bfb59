/*
 * Turns an editor action in the GIF page's search box into a search; the kind given at
 * construction picks the behaviour, and for kind 1 the target is cast to GifHomeFragment and
 * handed the trimmed text.
 */
package androidx.appcompat.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.sticker2.GifHomeFragment;

/**
 * Editor-action listener built with a case number. Case 1: the search box of the GIF page; the
 * search key (or enter) starts a GIF search for the typed text.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 1:
                // A hardware enter key counts only on its down event, so the key's up event does
                // not start a second search.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                // Any other action returns false, leaving the event to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                    return false;
                }
                String query = view.getText().toString().trim();
                // Blank input starts no search, yet true is still returned so the action is
                // consumed; for example "  " trims to "" and is dropped.
                if (!query.isEmpty()) {
                    ((GifHomeFragment) target).onGifSearch(query);
                }
                return true;
            default:
                return false;
        }
    }
}
