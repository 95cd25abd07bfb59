/*
 * Implemented by a host activity; ConfirmDialogFragment's yes button passes the confirmed dialog's
 * message resource id as action.
 */
package app.sticker;

public interface DialogResultListener {

    void onDialogConfirmed(int action);
}
