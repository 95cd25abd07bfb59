/*
 * Shows a cancelable alert built from the fragment arguments: a message, an optional title
 * resource and an OK button that dismisses it.
 */
package stickers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public final class ValidationErrorDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set before show; a title_id that is 0 or absent means no title.
        int titleId = args.getInt("title_id");
        String message = args.getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 0));
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        return builder.create();
    }
}
