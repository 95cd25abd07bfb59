/*
 * Shows a notice with one OK button asking for storage or photo access, and forwards that click to
 * DialogClickForwarder along with this fragment and its arguments. Create it through newInstance,
 * because onCreateDialog reads the message id from the arguments that factory stores.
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

import app.sticker4.DialogClickForwarder;

public class FinishOnPermissionDialogFragment extends DialogFragment {

    public static final int NO_ACTION;

    static {
        NO_ACTION = 0;
    }

    public static FinishOnPermissionDialogFragment newInstance(boolean finish) {
        final FinishOnPermissionDialogFragment fragment = new FinishOnPermissionDialogFragment();
        final Bundle args = new Bundle();

        // The message is fixed when the fragment is created, not when it is shown: API 33
        // (TIRAMISU) and later get the photo-permission text, and older versions get the general
        // one.
        int text = R.string.request_permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            text = R.string.request_photo_permission;
        }

        args.putInt("message", text);
        // The finish flag is kept only for the click handler, because onCreateDialog never reads
        // it.
        args.putBoolean("finish", finish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(args.getInt("message")));
        DialogInterface.OnClickListener listener = new DialogClickForwarder(this, args);
        builder.setPositiveButton(android.R.string.ok, listener);
        return builder.create();
    }
}
