package app.ui.listeners;

import android.view.View;

import com.landeza.android.doo.search.activity.GifDetailsActivity;

/**
 * Click handler for the details screen. The action code is fixed when the listener is built and
 * decides what a click does.
 */
public final class GifDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final GifDetailsActivity activity;

    public GifDetailsClickListener(GifDetailsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        GifDetailsActivity activity = this.activity;
        // Action 0 closes the activity, 2 calls downloadGif(true), and 1 or any other value calls
        // downloadGif(false).
        switch (i) {
            case 0:
                activity.finish();
                return;
            case 1:
                int i3 = GifDetailsActivity.ZERO_VALUE;
                activity.downloadGif(false);
                return;
            case 2:
                int i4 = GifDetailsActivity.ZERO_VALUE;
                activity.downloadGif(true);
                return;
            default:
                int i5 = GifDetailsActivity.ZERO_VALUE;
                activity.downloadGif(false);
                return;
        }
    }
}
