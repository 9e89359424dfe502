package safety;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash shield for guarded code: a throwable caught in an object's (or class's) guarded block is
 * logged and marks that object, and from then on its guarded blocks are skipped (they return
 * their neutral result), so one failure does not crash the app again and again.
 */
public class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    /** True once a throwable was handled for this object or class. */
    public static boolean isCrashing(Object owner) {
        return owner != null && crashing.contains(owner);
    }

    public static boolean isBlocked(Object owner) {
        return isCrashing(owner);
    }

    public static boolean isSuppressed(Object owner) {
        return isCrashing(owner);
    }

    public static boolean isDisabled(Object owner) {
        return isCrashing(owner);
    }

    public static boolean isObjectCrashing(Object owner) {
        return isCrashing(owner);
    }

    /** Records a throwable caught in the owner's guarded block and marks the owner. */
    public static void handle(Object owner, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        if (owner != null) {
            crashing.add(owner);
        }
        Log.w("CrashGuard", "guarded failure in " + owner, throwable);
    }

    public static void handleThrowable(Object owner, Throwable throwable) {
        handle(owner, throwable);
    }

    public static void report(Object owner, Throwable throwable) {
        handle(owner, throwable);
    }

    public static void logError(Object owner, Throwable throwable) {
        handle(owner, throwable);
    }
}
