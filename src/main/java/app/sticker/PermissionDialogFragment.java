/*
 * Asks for storage or photo access with OK and Cancel buttons. Both buttons use
 * PermissionDialogClickListener and are told apart by the code passed in: 1 requests the
 * permission and 0 cancels. The message is chosen by API level each time the dialog is built,
 * unlike FinishOnPermissionDialogFragment, which fixes it in the arguments.
 */
package app.sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renrevan.kiss.R;


public class PermissionDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int resourceId = R.string.request_permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            resourceId = R.string.request_photo_permission;
        builder.setMessage(getString(resourceId));

        DialogInterface.OnClickListener listener = new PermissionDialogClickListener(this, 1);
        builder.setPositiveButton(android.R.string.ok, listener);
        DialogInterface.OnClickListener noListener = new PermissionDialogClickListener(this, 0);
        builder.setNegativeButton(android.R.string.cancel, noListener);

        return builder.create();
    }
}
