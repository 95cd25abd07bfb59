package app.sticker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import stickers.DialogButtonListener;

public class MessageDialogFragment extends DialogFragment {

    /**
     * The resource id is stored under "msg", not "message" as in the other dialogs, and
     * onCreateDialog reads it back under that key.
     */
    public static MessageDialogFragment newInstance(int messageRes) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("msg", messageRes);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final int messageRes = getArguments().getInt("msg");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageRes);
        // 2 selects the DialogButtonListener behaviour; ConfirmDialogFragment passes 1 for its
        // negative button.
        DialogButtonListener listener = new DialogButtonListener(this, 2);
        builder.setPositiveButton("ok", listener);
        return builder.create();
    }
}
