/*
 * Callbacks for PreviewFragment's two buttons, invoked once per click.
 */
package sticker.preview;

import android.view.View;

import app.sticker4.Sticker;

public interface PreviewListener {
    void onShare(PreviewFragment fragment, Sticker item, View view);
    void onAddToWhatsApp(Sticker item);
}
