/*
 * Forwards a button click in PreviewFragment to the fragment's listener. The listener is read at
 * click time, so one assigned after the dialog opens still receives the click.
 */
package sticker.preview;

import android.view.View;

import app.sticker4.Sticker;

/**
 * One listener class serves both buttons. Type 0 shares; any other type adds to WhatsApp and then
 * calls fragment.dismiss().
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final int type;
    public final PreviewFragment fragment;
    public final Sticker item;

    public PreviewClickListener(PreviewFragment fragment, Sticker item, final int type) {
        super();
        this.type = type;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        switch(type) {
            case 0:
                // Sharing leaves the dialog open, and with no listener set this click does
                // nothing.
                if (fragment.listener != null) fragment.listener.onShare(fragment, item, view);
                break;
            default:
                if (fragment.listener != null)
                    fragment.listener.onAddToWhatsApp(item);

                // The dialog is dismissed even when no listener is set.
                fragment.dismiss();
        }
    }
}
