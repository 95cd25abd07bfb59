/*
 * Rebuilds parcelled objects by the case number fixed at construction; only case 10 is handled,
 * reading a StickerPack from the parcel or making a StickerPack array of the asked size.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import stickers.StickerPack;

/**
 * The app's Parcelable creator, chosen by case number. Case 10 rebuilds a stickers.StickerPack
 * (one sticker of a bundled pack).
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Any case but 10 throws IllegalStateException instead of returning null, in both methods.
        switch (type) {
            case 10:
                return new StickerPack(in);
            default:
                throw new IllegalStateException("no creator for case " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 10:
                return new StickerPack[size];
            default:
                throw new IllegalStateException("no creator for case " + type);
        }
    }
}
