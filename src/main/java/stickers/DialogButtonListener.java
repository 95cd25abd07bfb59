package stickers;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.sticker.MessageDialogFragment;

/**
 * Behaviour depends on type: 0 dismisses the clicked dialog, 1 does nothing, and any other value
 * dismisses the stored dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int type;

    public final DialogFragment dialog;

    public DialogButtonListener(DialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (this.type) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                break;
            // This cast fails at click time unless the stored dialog is a MessageDialogFragment.
            default:
                ((MessageDialogFragment) this.dialog).dismiss();
                break;
        }
    }
}
