/*
 * Serves several buttons of the rating dialog, chosen by actionId: 0 and any unknown id dismiss
 * and finish the activity, 1 only dismisses, and 2 records that the user went to rate, opens the
 * app's store listing and dismisses.
 */
package app.stickers3;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.renrevan.love.activities.SPStickerPackListActivity;

public final class RateDialogListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final SPStickerPackListActivity activity;

    public RateDialogListener(SPStickerPackListActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SPStickerPackListActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                dialog.dismiss();
                activity.finish();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                // commit writes RATE synchronously, so the flag is saved before another activity
                // comes to the front.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putBoolean("RATE", true)
                        .commit();
                // The market URI needs an installed store app; when none handles it, the same
                // listing opens as a web page instead.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.stickers")));
                } catch (ActivityNotFoundException unused) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickers")));
                }
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                activity.finish();
                return;
        }
    }
}
