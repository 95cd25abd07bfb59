/*
 * Callback run when a gallery tap in the pack editor is done. It reads the size of the editor's
 * current selection and writes it into the action bar subtitle as a plural count.
 */
package media;

import androidx.appcompat.app.ActionBar;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import app.stickers.PackCallback;

/**
 * The step after a tap in the pack editor's gallery grid (kind 25): the action bar's subtitle is
 * brought up to the selection's new sticker count, as the editor's load sets it.
 */
public final class FileSource implements PackCallback {
    public final PackEditActivity activity;

    public FileSource(PackEditActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        ActionBar bar = activity.getSupportActionBar();
        // With no action bar there is nothing to update, so the call does nothing.
        if (bar != null) {
            int count = activity.selectedStickers.size();
            // The count goes in twice, once to pick the plural form and once as the format
            // argument; 1 gives the singular text.
            bar.setSubtitle(activity.getResources().getQuantityString(R.plurals.stickers_count, count, count));
        }
    }
}
