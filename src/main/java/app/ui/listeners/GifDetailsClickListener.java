/*
 * Click listener whose fixed action code decides what a click does on the GIF details screen: 0
 * closes the activity, 2 calls downloadGif(true), and 1 or any other code calls
 * downloadGif(false).
 */
package app.ui.listeners;

import android.view.View;

import com.landeza.android.doo.search.activity.GifDetailsActivity;

public final class GifDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final GifDetailsActivity activity;

    public GifDetailsClickListener(GifDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.downloadGif(false);
                return;
            case 2:
                // This branch differs from the other download branches only in passing true.
                activity.downloadGif(true);
                return;
            default:
                activity.downloadGif(false);
                return;
        }
    }
}
