/*
 * Handles a dialog button click, and the action code given at construction chooses the result.
 * Code 0 and any unlisted code dismiss the dialog and finish the activity. Code 1 only dismisses
 * the dialog. Code 2 stores RATE as true in the default shared preferences, opens the store
 * listing, then dismisses.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.renrevan.love.MainActivity;

public final class RatePromptListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public RatePromptListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                activity.finish();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                // commit() writes the flag synchronously, so it is saved before the store screen
                // opens.
                PreferenceManager
                        .getDefaultSharedPreferences(activity)
                        .edit()
                        .putBoolean("RATE", true)
                        .commit();

                try {
                    // The market: scheme needs a store app to handle it; if no activity does, the
                    // same listing opens as a web page.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.example.kiss")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.example.kiss")));
                }

                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
