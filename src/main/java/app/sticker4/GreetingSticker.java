/*
 * Extends the plain sticker with the text, its style and two percent rectangles, and carries all
 * of them through a Parcel. The parcel layout is the base fields first, then the text, eight style
 * values and the two rectangles. The reading constructor must consume them in exactly that order.
 */
package app.sticker4;

import android.graphics.RectF;
import android.os.Parcel;
import android.text.Layout;

import app.text.TextStyle;

/**
 * A greeting sticker: text drawn over a drawable by BitmapTextRenderer.renderFromResource.
 * textRect is where the text goes and shift the insets of the picture, both in percent. Its name
 * is the text.
 */
public class GreetingSticker extends Sticker {
    public final String text;
    public final TextStyle textStyle;
    public final RectF textRect;
    public final RectF shift;

    public GreetingSticker(String text, int resId, TextStyle textStyle, RectF textRect, RectF shift) {
        // The sticker's name is the greeting text itself, so name and text always hold the same
        // string.
        super(resId, text);
        this.text = text;
        this.textStyle = textStyle;
        this.textRect = textRect;
        this.shift = shift;
    }

    protected GreetingSticker(Parcel in) {
        super(in);
        text = in.readString();
        // Arguments 9 to 14 are zero here because TextStyle keeps none of them. customEffect is
        // not parcelled, so a copy read back always has it null. The alignment comes back by enum
        // name, matching alignment.name() in writeToParcel.
        textStyle = new TextStyle(in.readInt(), in.readInt(), in.readInt(), Layout.Alignment.valueOf(in.readString()),
                in.readInt(), in.readFloat(), in.readInt() != 0, in.readInt(), 0, 0, 0, 0, 0.0F, 0.0F);
        textRect = in.readParcelable(RectF.class.getClassLoader());
        shift = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public boolean isGreeting() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(textStyle.color);
        dest.writeInt(textStyle.effectValue);
        dest.writeInt(textStyle.effectType);
        dest.writeString(textStyle.alignment.name());
        // The cast loses nothing, because TextStyle's constructor takes the rotation as an int and
        // the float always holds a whole number. textStyle must be non-null for parcelling to
        // work.
        dest.writeInt((int) textStyle.rotation);
        dest.writeFloat(textStyle.lineSpacing);
        dest.writeInt(textStyle.upperCase ? 1 : 0);
        dest.writeInt(textStyle.padding);
        dest.writeParcelable(textRect, flags);
        dest.writeParcelable(shift, flags);
    }

    /**
     * Declaring its own CREATOR lets Parcel.readParcelable rebuild a GreetingSticker rather than a
     * plain Sticker.
     */
    public static final Creator<GreetingSticker> CREATOR = new Creator<GreetingSticker>() {
        @Override
        public GreetingSticker createFromParcel(Parcel in) {
            return new GreetingSticker(in);
        }

        @Override
        public GreetingSticker[] newArray(int size) {
            return new GreetingSticker[size];
        }
    };
}
