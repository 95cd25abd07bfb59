/*
 * Glide target that takes a downloaded file for the GIF details screen and passes it on either for
 * sharing or to a sticker pack picker. Only onResourceReady does work; the other callbacks are
 * empty and getRequest returns null, so no request is kept here. On arrival the file and the
 * import flag are stored on the activity, then a content Uri is made; if any step throws, the file
 * is copied out instead, after a storage permission check on older Android versions.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.landeza.android.doo.search.activity.GifDetailsActivity;

import app.sticker.StickerPackSelectFragment;

import sdk.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.analytics.Analytics;

public final class ResourceTarget implements Target {
    public final GifDetailsActivity activity;
    public final boolean importSticker;

    public ResourceTarget(GifDetailsActivity activity, boolean importSticker) {
        this.activity = activity;
        this.importSticker = importSticker;
    }

    @Override // com.bumptech.glide.request.target.Target
    public final Request getRequest() {
        return null;
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onDestroy() {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onResourceReady(Object obj, Transition transition) {
        // The resource is cast to File, so this target fits only requests that load files; a null
        // file returns early and leaves the activity unchanged.
        File file = (File) obj;
        if (file == null) {
            return;
        }
        // Both values are set before anything that can throw, so they stay on the activity even
        // when the code below ends in a permission request rather than a copy.
        activity.outputFile = file;
        activity.shareAfterSave = importSticker;
        try {
            // Any exception here, from making the Uri or from the share or dialog calls, sends
            // control to the copy path below.
            Uri uri = Analytics.getUriForFile(activity, file);
            // With importSticker true the file is shared directly; otherwise a non-null Uri is
            // wrapped in a one-item list for the sticker pack picker, and a null Uri does nothing.
            if (importSticker) {
                activity.shareFile(file);
            } else if (uri != null) {
                StickerPackSelectFragment.newInstance(new ArrayList<>(Collections.singletonList(uri))).show(activity.getSupportFragmentManager(), "sticker_import_dialog");
            }
        } catch (Exception unused) {
            // No content Uri for the file: copy it out, asking for storage permission first where needed
            File outputFile = GifDetailsActivity.createOutputFile();
            // Below API 29 (Android 10) a missing WRITE_EXTERNAL_STORAGE permission leads to a
            // request instead of the copy; from API 29 on, or once the permission is held, the
            // copy runs right away.
            boolean beforeQ = Build.VERSION.SDK_INT < 29;
            boolean canWrite = SdkUtils.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
            if (beforeQ && !canWrite) {
                // No copy is made on this branch; 10004 is the request code the activity receives
                // with the permission result.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10004);
            } else {
                activity.copyFile(file, outputFile, importSticker);
            }
        }
    }

    @Override // com.bumptech.glide.request.target.Target, com.bumptech.glide.manager.LifecycleListener
    public final void onStart() {
    }

    @Override // com.bumptech.glide.request.target.Target, com.bumptech.glide.manager.LifecycleListener
    public final void onStop() {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void removeCallback(SizeReadyCallback sizeReadyCallback) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void setRequest(Request request) {
    }
}
