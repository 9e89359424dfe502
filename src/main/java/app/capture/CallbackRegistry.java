package app.capture;

import android.util.ArrayMap;

import java.util.HashSet;

/**
 * The capture callbacks registered on a camera control, and the executor each one runs on.
 */
public final class CallbackRegistry {
    public final HashSet<Object> listeners = new HashSet<>();
    public final ArrayMap<Object, Object> executors = new ArrayMap<>();
}
