package app.contacts2;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** Small shared steps: exception labels, record-style hash steps, copying from iterators. */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    /** prefix followed by the exception's message. */
    public static String format(Throwable e, StringBuilder prefix) {
        return prefix.append(e == null ? null : e.getMessage()).toString();
    }

    public static String appendMessage(Throwable e, StringBuilder prefix) {
        return format(e, prefix);
    }

    public static String formatWithMessage(Throwable e, StringBuilder prefix) {
        return format(e, prefix);
    }

    /** prefix followed by the exception's class name. */
    public static String describe(Throwable e, StringBuilder prefix) {
        return prefix.append(e == null ? "null" : e.getClass().getSimpleName()).toString();
    }

    /** One hash step: (hash + hash of value) * factor. */
    public static int combineHash(int hash, int factor, Object value) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int addHash(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int hashObject(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int mixHash(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int mixListHash(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    /** Adds the iterator's next element to target. */
    public static void addNext(Iterator iterator, Collection target) {
        target.add(iterator.next());
    }

    public static void copyNext(Iterator iterator, Collection target) {
        target.add(iterator.next());
    }

    /** Puts two key/resource pairs in map. */
    public static void putFlagPair(int firstRes, Map map, String firstKey, int secondRes, String secondKey) {
        map.put(firstKey, firstRes);
        map.put(secondKey, secondRes);
    }

    /** Logs message followed by value under tag. */
    public static void log(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
