/*
 * Handles the pack editor's two toolbar actions: mode 0 acts as back navigation, and any other
 * mode starts saving the pack. Saving passes a StickerPackSaveTask several inputs: the folder
 * extra from the launching intent, the typed name and author, and the two URI lists from
 * getChangedUris. The task is stored on the activity.
 */
package app.stickers;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import java.util.ArrayList;

import app.analytics.Analytics;
import utils.FileUtils;

public final class EditActionListener implements View.OnClickListener {
    public final int mode;
    public final PackEditActivity activity;

    public EditActionListener(PackEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            default: {
                // While packSaveTask is set, further taps do nothing, so only one save task runs
                // at a time.
                if (activity.packSaveTask == null) {
                    // An empty selection is rejected with a toast, and no task is created.
                    if (activity.selectedStickers.size() == 0) {
                        FileUtils.showToast(activity, R.string.too_few_stickers_selected, Toast.LENGTH_SHORT);
                    } else {
                        activity.progressView.setVisibility(View.VISIBLE);

                        // getChangedUris returns a Pair whose first and second lists become, in
                        // that order, the task's last two arguments.
                        Pair uris = activity.getChangedUris();

                        activity.packSaveTask = new StickerPackSaveTask(activity,
                                activity.getIntent().getStringExtra("folder"),
                                activity.nameInput.getText().toString(),
                                activity.authorInput.getText().toString(),
                                (ArrayList) uris.first,
                                (ArrayList) uris.second);
                        activity.packSaveTask.execute();
                        // The analytics event reads the pack name from the input field again,
                        // after the task has started.
                        Analytics.logEvent(activity, "ver60", "waedit", activity.nameInput.getText().toString());
                    }
                }
                break;
            }
        }
    }
}
