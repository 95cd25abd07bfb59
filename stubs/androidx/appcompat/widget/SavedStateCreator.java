// Stands in for a Parcelable.Creator that the shrinker merged under appcompat's package (androidx.appcompat.widget, no
// served class), which tells its cases apart by kind; kind 3 is app.state.AbsSavedState.CREATOR: a parcel without a
// super state reads back as EMPTY_STATE, and one with a super state is refused.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {
    /**
     * kind is ignored, so every instance acts as kind 3, unlike the merged creator, which picks
     * its case by kind.
     */
    public SavedStateCreator(int kind) {
    }

    @Override
    public AbsSavedState createFromParcel(Parcel source, ClassLoader loader) {
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public AbsSavedState[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
