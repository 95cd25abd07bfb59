/*
 * Sends clicks from the pack list screen to other screens, using the codes wired in
 * StickerPackListFragment.onViewCreated. Code 0, the settings button, opens this app's system
 * details page, and 1, the search button, opens an image search in a browser. Code 2, the version
 * notice, opens the WhatsApp store page. Any other value, 3 for the add button, starts
 * PackEditActivity for a result.
 */
package app.stickers2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import app.analytics.Analytics;
import utils.FileUtils;

/**
 * Handles the clicks of the pack list screen; {@code action} tells which button it serves.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final StickerPackListFragment fragment;
    public final int action;

    public FragmentClickListener(StickerPackListFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = this.fragment;
        if (action == 0) {
            Analytics.logEvent(fragment.getActivity(), "btn", "go_to_setting", "go_to_setting");
            // The package-scheme URI tells the settings screen which app to show, and NEW_TASK
            // starts that screen in its own task.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } else if (action == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=newest+" + "funny" + "&tbm=isch"));
            // The application id and new-tab extras are hints that a browser may read. If nothing
            // can handle the link, a short toast is shown instead of the exception ending the app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, fragment.getActivity().getPackageName());
            intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
                FileUtils.showToast(fragment.getActivity().getApplicationContext(), R.string.activity_not_found, Toast.LENGTH_SHORT);
            }
        } else if (action == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, fragment.getActivity().getPackageName());
            intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileUtils.showToast(fragment.getActivity().getApplicationContext(), R.string.activity_not_found, Toast.LENGTH_SHORT);
            }
        } else {
            // Request code 2 gets no special handling in the fragment's onActivityResult, which
            // only acts on code 1.
            fragment.startActivityForResult(new Intent(fragment.getActivity().getBaseContext(), PackEditActivity.class), 2);
            Analytics.logEvent(fragment.getActivity(), "btn", "spFrag", "EdAcFab");
        }
    }
}
