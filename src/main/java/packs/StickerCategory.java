/*
 * Holds one category's data and flattens it into a Parcel so it can travel in an Intent extra. The
 * parcel constructor must read the fields in the order writeToParcel writes them: name, animated,
 * isAdded, then the sticker list.
 */
package packs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sticker4.Sticker;

/**
 * One built-in love category: a name, its stickers (drawables), whether they are animated, and
 * whether WhatsApp already holds it as a pack. It travels to SPDetailsActivity as "info_pack".
 */
public class StickerCategory implements Parcelable {
    public String name;
    public boolean animated;
    /**
     * Starts empty so the parcel constructor can fill it with readList; setStickers replaces the
     * list object itself.
     */
    public ArrayList<Sticker> stickers = new ArrayList<>();
    public boolean isAdded;

    public StickerCategory() {
    }

    protected StickerCategory(Parcel in) {
        name = in.readString();
        // Each boolean takes one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        animated = in.readByte() != 0;
        isAdded = in.readByte() != 0;
        // readList appends to the existing list and uses Sticker's class loader to rebuild each
        // element.
        in.readList(stickers, Sticker.class.getClassLoader());
    }

    public void setStickers(ArrayList<Sticker> stickers) {
        this.stickers = stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (animated ? 1 : 0));
        dest.writeByte((byte) (isAdded ? 1 : 0));
        // Each element must be a type that Parcel.writeValue accepts, such as a Parcelable.
        dest.writeList(stickers);
    }

    /**
     * Android finds CREATOR by name to rebuild the object from a parcel.
     */
    public static final Creator<StickerCategory> CREATOR = new Creator<StickerCategory>() {
        @Override
        public StickerCategory createFromParcel(Parcel in) {
            return new StickerCategory(in);
        }

        @Override
        public StickerCategory[] newArray(int size) {
            return new StickerCategory[size];
        }
    };
}
