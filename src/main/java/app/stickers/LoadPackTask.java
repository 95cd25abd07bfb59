/*
 * Builds a StickerPack for one directory off the UI thread, then pushes it into the activity's
 * adapter and toggles its views. doInBackground scans the pack, flags whether animated and static
 * stickers are mixed, and queries whitelist status through the pack's stored identifier.
 * onPostExecute then fills the list, hides the progress view, picks the add button or the
 * already-added text, and sets the action bar title and sticker count. The mixedTypes field is
 * written in the background step and read in the post step, which AsyncTask sequences.
 */
package app.stickers;

import android.os.AsyncTask;
import android.view.View;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;

import java.io.File;

import whitelist.WhitelistCheck;

public final class LoadPackTask extends AsyncTask<Void, Void, StickerPack> {
    final public PackActivity activity;
    final public File packDir;
    public boolean mixedTypes;

    @Override
    public StickerPack doInBackground(Void... v) {
        StickerPack pack = new StickerPack(packDir);
        // Packs with zero or one sticker cannot mix types, so the per-file animation probe is
        // skipped for them.
        if (pack.getStickerCount() > 1) {
            boolean firstIsAnimated = ImageConverter.isAnimatedFile(activity, pack.stickerFiles[0]);
            mixedTypes = false;
            for (int i = 0; i < pack.stickerFiles.length; i++){
                // Each sticker is compared with the first one's animation status; the first
                // mismatch is enough to flag the pack, so the loop stops there.
                if (firstIsAnimated != ImageConverter.isAnimatedFile(this.activity, pack.stickerFiles[i])){
                    mixedTypes = true;
                    break;
                }
            }
        } else {
            mixedTypes = false;
        }
        // Get whitelist status
        pack.whitelisted = WhitelistCheck.isWhitelisted(activity, pack.getIdentifier(activity), "com.renrevan.lovestickerswautilskiss.provider");

        return pack;
    }

    @Override
    public void onPostExecute(StickerPack pack) {
        // The adapter gets the whole pack, so getItemCount below reflects the new contents once
        // this assignment is done.
        activity.packAdapter.items = pack;
        activity.packAdapter.notifyDataSetChanged();

        activity.progressView.setVisibility(View.GONE);
        // Set up initial view state based on whitelisted
        if (pack.whitelisted) {
            activity.addToWhatsAppButton.setVisibility(View.GONE);
            activity.alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            activity.addToWhatsAppButton.setVisibility(View.VISIBLE);
            activity.alreadyAddedText.setVisibility(View.GONE);
        }

        // Packs with more than 30 items show the limit notice; exactly 30 keeps it hidden.
        activity.limitInfoView.setVisibility(activity.packAdapter.getItemCount() > 30 ? View.VISIBLE : View.GONE);
        activity.animatedInfoView.setVisibility(mixedTypes ? View.VISIBLE : View.GONE);

        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(pack.getName(activity.getBaseContext()));
            // The count is passed both as the plural selector and as the format argument so the
            // subtitle reads, for example, "5 stickers".
            actionBar.setSubtitle(activity.getResources().getQuantityString(R.plurals.stickers_count, pack.getStickerCount(), pack.getStickerCount()));
        }
    }

    public LoadPackTask(PackActivity activity, File pack) {
        this.activity = activity;
        this.packDir = pack;
    }
}
