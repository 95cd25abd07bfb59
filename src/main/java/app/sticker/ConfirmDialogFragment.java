package app.sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import f.DialogParams;
import stickers.DialogButtonListener;
import y5.DialogBuilder;

public class ConfirmDialogFragment extends DialogFragment {

    public static final int NO_ACTION;

    static {
        NO_ACTION = 0;
    }

    /**
     * Builds a yes/no dialog from the "message" resource id in the arguments. If that key is
     * missing, getInt gives 0 and getString throws.
     */
    @Override
    @NonNull
    public final Dialog l() {
        final FragmentActivity activity = getActivity();
        final Bundle arguments = getArguments();

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage(activity.getString(arguments.getInt("message")));
        DialogInterface.OnClickListener listener = new MessageDialogClickListener(activity, arguments);
        builder.setPositiveButton(android.R.string.yes, listener);
        DialogButtonListener noListener = new DialogButtonListener(this, 1);
        // The negative button is written straight into the builder params, which create() then
        // reads.
        DialogParams params = (DialogParams) builder.params;
        params.negativeButtonText = params.context.getText(android.R.string.no);
        params.negativeButtonListener = noListener;

        return builder.create();
    }
}
