/*
 * Carries a sticker's drawable id, name and kind, and writes them to a Parcel in the order resId,
 * name, kind. Subclasses such as GreetingSticker call super first and then append their own fields
 * after these three. The reading constructor here must therefore stay in step with writeToParcel.
 */
package app.sticker4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of the built-in catalogue: a drawable id and its name. The first commit read these
 * members under several names (resId/index/resourceId/id, name/imageName/fileName,
 * isGreeting/isLocal/isGenerated); they are one field or method each here. Drawer entries reuse
 * the class with an icon, a title and a kind (0 for every entry).
 */
public class Sticker implements Parcelable {
    public final int resId;
    public final String name;
    public final int kind;

    public Sticker(int resId, String name) {
        // Every sticker built through this constructor has kind 0.
        this(resId, name, 0);
    }

    public Sticker(int resId, String name, int kind) {
        this.resId = resId;
        this.name = name;
        this.kind = kind;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, so a change to one side must be
     * mirrored on the other.
     */
    protected Sticker(Parcel in) {
        resId = in.readInt();
        name = in.readString();
        kind = in.readInt();
    }

    /**
     * True for a greeting (a drawable with text drawn over it, see GreetingSticker).
     */
    public boolean isGreeting() {
        return false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeString(name);
        dest.writeInt(kind);
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
