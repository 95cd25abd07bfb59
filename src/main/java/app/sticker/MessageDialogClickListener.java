/*
 * Yes-button handler for ConfirmDialogFragment. If the host activity implements
 * DialogResultListener, it is called with the dialog's message resource id; otherwise the click
 * does nothing beyond the alert's usual dismissal.
 */
package app.sticker;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public final class MessageDialogClickListener implements DialogInterface.OnClickListener {

    public final FragmentActivity host;
    public final Bundle arguments;

    public MessageDialogClickListener(FragmentActivity fragmentActivity, Bundle bundle) {
        this.host = fragmentActivity;
        this.arguments = bundle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (host instanceof DialogResultListener) {
            int message = arguments.getInt("message");
            arguments.getString("param");
            ((DialogResultListener) host).onDialogConfirmed(message);
        }
    }
}
