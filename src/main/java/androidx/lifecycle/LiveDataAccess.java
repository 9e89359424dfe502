package androidx.lifecycle;

/** Reaches a LiveData's posted-value slot and lock, which the library keeps package-private. */
public final class LiveDataAccess {
    private LiveDataAccess() {
    }

    public static Object lock(LiveData<?> liveData) {
        return liveData.mDataLock;
    }

    /** Takes the posted value and resets the slot to "nothing posted"; call under lock(). */
    public static Object takePending(LiveData<?> liveData) {
        Object pending = liveData.mPendingData;
        liveData.mPendingData = LiveData.NOT_SET;
        return pending;
    }

    @SuppressWarnings("unchecked")
    public static void setValue(LiveData<?> liveData, Object value) {
        ((LiveData<Object>) liveData).setValue(value);
    }
}
