package safety;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a failing component from crashing the app: once a component has thrown, it is disabled
 * and its work is skipped from then on.
 */
public final class CrashShield {
    private static final Set<Class<?>> DISABLED = Collections.newSetFromMap(new WeakHashMap<>());

    private CrashShield() {
    }

    public static synchronized boolean isDisabled(Class<?> component) {
        return DISABLED.contains(component);
    }

    /** Records that component threw and disables it. */
    public static synchronized void handle(Class<?> component, Throwable throwable) {
        DISABLED.add(component);
        Log.e("CrashShield", "Disabled " + component.getName(), throwable);
    }
}
