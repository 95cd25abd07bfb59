package stickers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holder of a pack id, its image file names and a total size.
 */
public final class StickerPack implements Parcelable {

    public final String packId;

    public final List imageFiles;
    public long totalSize;

    /**
     * The read order must match writeToParcel: string, then string list, then long.
     */
    public StickerPack(Parcel in) {
        packId = in.readString();
        imageFiles = in.createStringArrayList();
        totalSize = in.readLong();
    }

    /**
     * totalSize stays 0 here; only the Parcel constructor sets it.
     */
    public StickerPack(String pack, ArrayList files) {
        packId = pack;
        imageFiles = files;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(packId);
        out.writeStringList(imageFiles);
        out.writeLong(totalSize);
    }

    /**
     * CREATOR is what rebuilds instances when they are read back from a Parcel.
     */
    public static final Parcelable.Creator<StickerPack> CREATOR = new ParcelCreator(10);

}
