package app.dispatch9;

import androidx.lifecycle.MutableLiveData;

import app.cache2.TaskDispatcher;

/**
 * What is known of one camera: its lens facing (0 is the front lens) and the observable its
 * preview stream observers are registered on (a kind-13 TaskDispatcher).
 */
public final class CameraInfoHolder {
    public final MutableLiveData<Integer> lensFacing = new MutableLiveData<>();
    public final TaskDispatcher streamRegistry = new TaskDispatcher((byte) 0, 13);
}
