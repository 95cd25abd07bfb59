/*
 * Routes a dialog click to one of two behaviours, chosen by the constructor that built the
 * forwarder. The listener-pair constructor sets mode 0: click index 0 goes to the first listener
 * and index 1 to the second. The fragment-and-bundle constructor sets mode 1: any click reads the
 * bundle's finish flag and, when it is set, finishes the fragment's host activity. All three
 * fields are final, so an instance keeps its behaviour for life.
 */
package app.sticker4;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import app.sticker.FinishOnPermissionDialogFragment;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    /**
     * Picks the onClick branch: 0 for the listener pair, 1 for the fragment and bundle. Any value
     * other than 0 takes the finishing branch.
     */
    public final int mode;
    /**
     * Holds the first listener in mode 0 and the Bundle in mode 1. onClick casts it by mode, so
     * this pairing must hold.
     */
    public final Object payload;
    public final Object target;

    public DialogClickForwarder(DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
        mode = 0;
        payload = firstListener;
        target = secondListener;
    }

    public DialogClickForwarder(FinishOnPermissionDialogFragment finishOnPermissionDialogFragment, Bundle bundle) {
        mode = 1;
        target = finishOnPermissionDialogFragment;
        payload = bundle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                // item 0 goes to the first listener, item 1 to the second
                switch (which) {
                    case 0:
                        ((DialogInterface.OnClickListener) this.payload).onClick(dialogInterface, 0);
                        return;
                    case 1:
                        ((DialogInterface.OnClickListener) target).onClick(dialogInterface, 1);
                        return;
                    // Any other index, such as a negative button constant, is dropped without
                    // calling either listener.
                    default:
                        return;
                }
            }
            default: {
                // Bundle.getBoolean returns false when the key is absent, so a bundle without
                // "finish" leaves the activity open. The clicked index plays no part in this mode.
                boolean finish = ((Bundle) this.payload).getBoolean("finish");
                Activity activity = ((FinishOnPermissionDialogFragment) target).getActivity();
                if (finish) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
