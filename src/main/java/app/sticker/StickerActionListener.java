/*
 * Carries out the preview's delete and share buttons against the hosting PackActivity. Deleting
 * removes the file, then either removes the whole pack folder and finishes the activity, or
 * refreshes the list and subtitle and starts a new LoadPackTask. Sharing hands the file to another
 * app through a FileProvider content URI.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.stickers.LoadPackTask;
import app.stickers.StickerPack;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;

import java.io.File;

import utils.FileUtils;

/**
 * Shared by the preview's buttons. Action 0 deletes the sticker file and any other value shares
 * it. Both paths then call fragment.dismiss().
 */
public final class StickerActionListener implements View.OnClickListener {

    public final int action;
    public final StickerPreviewFragment fragment;
    public final String path;

    public StickerActionListener(StickerPreviewFragment fragment, String path, int action) {

        this.action = action;
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                final PackActivity activity = (PackActivity) (ConfirmationListener) fragment.requireActivity();
                // Nothing is deleted while the adapter holds no pack, but the dialog below is
                // still dismissed.
                if (activity.packAdapter.items != null) {
                    final File file = new File(path);
                    if (!file.delete()) {
                        file.toString();
                        FileUtils.showToast(activity, R.string.error_deleting_stickers, Toast.LENGTH_LONG);
                    } else {
                        FileUtils.showToast(activity, R.string.sticker_deleted, Toast.LENGTH_SHORT);
                        // deleting the last sticker removes the whole pack, otherwise the pack is reloaded
                        if (((StickerPack) activity.packAdapter.items).getStickerCount() == 1) {
                            // The in-memory count has not dropped yet, so a count of 1 means the
                            // deleted file was the pack's only sticker.
                            FileUtils.deleteFolder(new File(activity.folder));
                            activity.finish();
                        } else {
                            // Redraws from the current pack object before the reload below runs;
                            // for example, a pack of 5 gets a subtitle formatted with 4.
                            activity.packAdapter.notifyDataSetChanged();
                            // One less than the in-memory count, which still holds the deleted file.
                            activity.getSupportActionBar().setSubtitle(activity.getResources().getQuantityString(
                                    R.plurals.stickers_count,
                                    ((StickerPack) activity.packAdapter.items).getStickerCount() - 1,
                                    ((StickerPack) activity.packAdapter.items).getStickerCount() - 1
                            ));
                            // Any earlier load is cancelled first, so its result cannot arrive
                            // after the reload started for this deletion.
                            if (activity.loadTask != null) {
                                activity.loadTask.cancel(true);
                            }
                            activity.loadTask = new LoadPackTask(activity, new File(activity.folder));
                            // THREAD_POOL_EXECUTOR runs the reload in parallel instead of queueing
                            // it behind other AsyncTasks on the default serial executor.
                            activity.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
                fragment.dismiss();
                break;
            default:
                final PackActivity activityC = (PackActivity) (ConfirmationListener) fragment.requireActivity();
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie in a path that provider exposes; otherwise getUriForFile throws
                // IllegalArgumentException.
                final Uri uri = FileProvider.getUriForFile(activityC, "com.renrevan.kiss.fileprovider", new File(path));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activityC.startActivity(Intent.createChooser(intent, activityC.getString(R.string.send_dialog_title)));
                fragment.dismiss();
                break;
        }
    }
}
