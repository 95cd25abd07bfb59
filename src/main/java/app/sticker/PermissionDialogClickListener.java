/*
 * Handles both buttons of PermissionDialogFragment, and the which field set at construction tells
 * them apart. 0 means cancel, and any other value requests permission to read images.
 */
package app.sticker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final PermissionDialogFragment fragment;

    public PermissionDialogClickListener(PermissionDialogFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @SuppressLint("InlinedApi")
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int version = Build.VERSION.SDK_INT;
        String permission;
        // From API 33 (TIRAMISU) image access needs READ_MEDIA_IMAGES, while older versions use
        // READ_EXTERNAL_STORAGE; SuppressLint covers naming the newer constant in code that also
        // runs on older builds.
        permission = version >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        Activity activity;

        switch (which) {
            case 0:
                // When tagged "permissions_dialog" (PackEditActivity's tag), cancel only dismisses; under any other tag
                // it finishes the activity if one is attached.
                if ("permissions_dialog".equals(fragment.getTag()))
                    dialog.dismiss();
                else {
                    activity = fragment.getActivity();
                    if (activity != null)
                        activity.finish();
                }
                break;
            default:
                // The outcome reaches the activity's onRequestPermissionsResult with request code
                // 103.
                ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{permission}, 103);
                break;
        }
    }
}
