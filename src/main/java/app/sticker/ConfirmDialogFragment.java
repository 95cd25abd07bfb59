/*
 * Builds a yes/no alert whose text is the string resource id stored under "message" in the
 * arguments. Yes goes to MessageDialogClickListener, which hands that same id to the host activity
 * when it implements DialogResultListener. No goes to DialogButtonListener, built with this
 * fragment and code 1. The arguments must be set before the dialog is built, since they are read
 * without a null check.
 */
package app.sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;
import stickers.DialogButtonListener;

public class ConfirmDialogFragment extends DialogFragment {

    public static final int NO_ACTION;

    static {
        NO_ACTION = 0;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final Bundle arguments = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(arguments.getInt("message")));
        DialogInterface.OnClickListener listener = new MessageDialogClickListener(activity, arguments);
        builder.setPositiveButton(android.R.string.yes, listener);
        DialogButtonListener noListener = new DialogButtonListener(this, 1);
        builder.setNegativeButton(android.R.string.no, noListener);

        return builder.create();
    }
}
