package stickers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.s_2;

import compat.DialogBuilder;
import compat.DialogParams;

public final class ValidationErrorDialog extends s_2 {

    @Override
    public final Dialog l() {
        // Expects the "title_id" and "message" arguments set by addToWhatsApp. A missing or zero
        // title_id leaves the dialog without a title.
        Bundle args = getArguments();
        int titleId = args.getInt("title_id");
        String message = args.getString("message");
        DialogBuilder builder = new DialogBuilder(getActivity());
        DialogParams params = (DialogParams) builder.params;
        params.message = message;
        params.cancelable = true;
        // Type 0 makes OK simply dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 0));
        if (titleId != 0) {
            params.title = params.context.getText(titleId);
        }
        return builder.create();
    }
}
