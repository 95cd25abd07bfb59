/*
 * Sends picked sticker uris to the hosting activity through FileListCallback, then dismisses the
 * picker. Kind 3 passes a null folder with the uris given at construction; every other kind reads
 * the uris from the fragment's "sticker_uris" argument and passes the pack's directory, taking the
 * fragment from the row's view holder.
 */
package androidx.appcompat.widget;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import app.sticker.FileListCallback;
import app.sticker.StickerPackSelectFragment;
import app.sticker.StickerPackViewHolder;
import app.stickers.StickerPack;

/**
 * The app's click listener of the pack picker (StickerPackSelectFragment), built with a kind:
 * 3 is the "add to a new sticker pack" footer (owner: the fragment, data: the picked uris), 4 is a
 * row of the pack list (owner: the row's StickerPackViewHolder, data: its StickerPack). Both hand
 * the uris to the activity's FileListCallback, with the chosen pack's folder or none for a new
 * pack, and close the sheet.
 */
public final class PackPickerClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object data;

    public PackPickerClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3: {
                StickerPackSelectFragment fragment = (StickerPackSelectFragment) owner;
                ((FileListCallback) fragment.requireActivity()).onFilesLoaded(null, (ArrayList<Uri>) data);
                fragment.dismiss();
                break;
            }
            default: {
                StickerPackSelectFragment fragment = ((StickerPackViewHolder) owner).fragment;
                // requireArguments throws when the fragment has no arguments; a missing key gives
                // a null list, which is passed on as is.
                ArrayList<Uri> uris = fragment.requireArguments().getParcelableArrayList("sticker_uris");
                ((FileListCallback) fragment.requireActivity()).onFilesLoaded(((StickerPack) data).directory, uris);
                // Dismissal comes after the callback, so the uris reach the activity before the
                // sheet closes.
                fragment.dismiss();
                break;
            }
        }
    }
}
