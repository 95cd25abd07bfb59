/*
 * Routes a click by the type given at construction. Only type 5 has an action: it treats the host
 * as StickerPackDetailsActivity and asks it to add its current pack, by identifier and name, under
 * FileSource.AUTHORITY.
 */
package f;

import android.view.View;

import com.renrevan.love.fb.StickerPackDetailsActivity;

import callbacks.FileSource;

/**
 * The app's click listener, chosen by case number. Case 5 is the add button of
 * fb/StickerPackDetailsActivity: it adds the shown pack to WhatsApp.
 */
public final class AddPackClickListener implements View.OnClickListener {

    public final int type;
    public final Object host;

    public AddPackClickListener(Object host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 5:
                // For type 5 the host must be that activity, or this cast throws
                // ClassCastException.
                StickerPackDetailsActivity activity = (StickerPackDetailsActivity) host;
                activity.addToWhatsApp(activity.stickerPack.identifier, activity.stickerPack.name, FileSource.AUTHORITY);
                break;
            default:
                // Any other type throws on the first click instead of doing nothing.
                throw new IllegalStateException("no click action for case " + type);
        }
    }
}
