/*
 * One listener class serves several buttons on the packs screen, and the action code fixed at
 * construction picks the behaviour. 0 opens this app's system settings page, and 1 opens an image
 * search in a browser. 2 defers to the activity's openWhatsAppStore, and any other value starts
 * the pack editor for a result. Only action 0 and the default case log analytics events.
 */
package app.stickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.PacksActivity;

import app.analytics.Analytics;
import utils.FileUtils;

public final class PacksClickListener implements View.OnClickListener
{

    public final int action;
    public final PacksActivity activity;

    public PacksClickListener(PacksActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent settingsintent;
        Intent imgIntent;

        switch (action) {
            case 0:
                Analytics.logEvent(activity, "btn", "go_to_setting", "go_to_setting");
                // The "package" scheme with this app's own package name makes the settings screen
                // show this app's details page.
                settingsintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK opens the settings page in its own task rather than on top of this
                // activity's stack.
                settingsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsintent);
                break;
            case 1:
                imgIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=newest+funny+merry+christmas&tbm=isch"));
                // The application id lets a browser group pages opened by this app, and
                // EXTRA_CREATE_NEW_TAB asks for a fresh tab each time.
                imgIntent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                imgIntent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);
                // With no app able to view the link, startActivity throws
                // ActivityNotFoundException, which is caught and shown as a short toast instead of
                // crashing.
                try {
                    activity.startActivity(imgIntent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                    FileUtils.showToast(activity.getApplicationContext(), R.string.activity_not_found, Toast.LENGTH_SHORT);
                }
                break;

            case 2:
                activity.openWhatsAppStore(v);
                break;

            default:
                // Request code 2 is the value the activity's result handler must match to learn
                // that the editor has closed.
                activity.startActivityForResult(new Intent(activity.getBaseContext(), PackEditActivity.class), 2);
                Analytics.logEvent(activity, "btn", "spActivity", "EdAcFab");
                break;
        }
    }

}
