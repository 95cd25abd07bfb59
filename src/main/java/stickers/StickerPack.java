/*
 * Parcelable record of one sticker: the image file name, the emoji list and a size, written and
 * read in that fixed order.
 */
package stickers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable sticker of a bundled pack: its image file name, its emojis and a size.
 */
public final class StickerPack implements Parcelable {

    public final String imageFileName;

    public final List emojis;
    public long totalSize;

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other corrupts every unparcelled sticker.
     */
    public StickerPack(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        totalSize = in.readLong();
    }

    /**
     * totalSize stays 0 for stickers built this way.
     */
    public StickerPack(String imageFileName, ArrayList emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(imageFileName);
        out.writeStringList(emojis);
        out.writeLong(totalSize);
    }

    public static final Parcelable.Creator<StickerPack> CREATOR = new ParcelCreator(10);

}
