/*
 * Handles taps on the media-adding cells of the sticker edit grid, with mode choosing the action.
 * Mode 0 opens the system document picker for one or more images, and the result returns to the
 * owning adapter's activity under request code 2. Any other mode first refuses when static
 * stickers are already selected. Otherwise it offers a chooser between picking a gallery video and
 * recording a new one (request code 3), or opens the video app's store page when that app is
 * absent or disabled.
 */
package app.stickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Browser;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.sticker.MessageDialogFragment;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;

import java.io.File;

public final class AddMediaClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerEditAdapter owner;

    public AddMediaClickListener(StickerEditAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PackEditActivity activity = owner.activity;
                // Fails fast with a NullPointerException when the adapter has no activity, before
                // any intent is built.
                activity.getClass();
                Intent getContentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getContentIntent.setType("image/*");
                // With EXTRA_ALLOW_MULTIPLE the picker may return several images in one result.
                getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES,
                        new String[]{"image/*"});

                try {
                    // If no app can open documents, a short toast replaces the crash that
                    // ActivityNotFoundException would cause.
                    activity.startActivityForResult(getContentIntent, 2);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                PackEditActivity activity = owner.activity;

                // A video sticker may not join a non-empty selection of non-animated stickers, so
                // a message dialog is shown and nothing is launched; with an empty selection this
                // check always passes.
                if (!activity.selectedStickers.isEmpty() && !activity.animatedSelected) {
                    new MessageDialogFragment().newInstance(R.string.cannot_add_animated_to_non_animated)
                            .show(activity.getSupportFragmentManager(), "dialog");

                } else {
                    boolean isVideoAppInstalled = false;
                    try {
                        // The video route needs the com.renrevan.video package installed and
                        // enabled. If it is missing, the flag stays false and the user is sent to
                        // its store page.
                        PackageInfo info = activity.getPackageManager().getPackageInfo("com.renrevan.video", 0);
                        isVideoAppInstalled = info != null && info.applicationInfo != null && info.applicationInfo.enabled;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    if (isVideoAppInstalled) {
                        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                        galleryIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");

                        final Intent videoRecorderIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // Deleting the fixed capture.mp4 first means any file found there
                        // afterwards comes from this recording.
                        final File path = new File(activity.getExternalCacheDir(), "capture.mp4");
                        //noinspection ResultOfMethodCallIgnored
                        path.delete();
                        // The recorder writes through this FileProvider content URI; getUriForFile
                        // throws IllegalArgumentException if the authority or path is not
                        // configured for the provider.
                        videoRecorderIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(activity, "com.renrevan.lovestickerswautilskiss.fileprovider", path));


                        Intent chooser = Intent.createChooser(galleryIntent, activity.getString(R.string.select_video));
                        // EXTRA_INITIAL_INTENTS puts the recorder beside the gallery pickers, so
                        // either source comes back through request code 3.
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{videoRecorderIntent});
                        activity.startActivityForResult(chooser, 3);
                    } else {
                        //install
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renrevan.video"));
                        // These browser extras only take effect when a browser rather than a store
                        // app handles the link.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                        intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);

                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
