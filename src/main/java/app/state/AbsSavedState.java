/*
 * Base for saved-state objects that carry the parent view's state as the first parcel entry.
 * EMPTY_STATE marks an absent parent state: the parcel constructor turns a null read into
 * EMPTY_STATE, and the Parcelable constructor turns EMPTY_STATE back into null.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

public abstract class AbsSavedState implements Parcelable {

    // Stands in for a missing super state after reading from a parcel
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    public static final Parcelable.Creator<AbsSavedState> CREATOR =
            new SavedStateCreator(3);

    /**
     * Leaves superState null. writeToParcel then writes null, which the parcel constructor reads
     * back as EMPTY_STATE.
     */
    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // A null argument is rejected, so callers with no parent state pass EMPTY_STATE instead.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

}
