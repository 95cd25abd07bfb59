// Stands in for the package-level access that lifecycle's LiveData gives its own post-value runnable (mDataLock,
// mPendingData and NOT_SET are package-private, setValue protected): CaseRunnable case 8 is that runnable, written
// outside the package.
package androidx.lifecycle;

public final class LiveDataAccess {
    /** The "no value posted" marker. */
    public static final Object NOT_SET = LiveData.NOT_SET;

    private LiveDataAccess() {
    }

    public static Object dataLock(LiveData<?> liveData) {
        return liveData.mDataLock;
    }

    /** The value posted and not yet set. */
    public static Object pendingData(LiveData<?> liveData) {
        return liveData.mPendingData;
    }

    public static void setPendingData(LiveData<?> liveData, Object value) {
        liveData.mPendingData = value;
    }

    @SuppressWarnings("unchecked")
    public static void setValue(LiveData liveData, Object value) {
        liveData.setValue(value);
    }
}
