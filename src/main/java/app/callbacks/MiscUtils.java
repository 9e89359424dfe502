/*
 * Static helpers: channel numbers to key and label strings, small builders that return
 * unmodifiable lists, string concatenation, and thin wrappers over DiagnosticLog and TapjoyLog.
 * The list builders add elements through addAndAdvance or addAndFreeze, and both reject a null
 * value with requireNonNull before adding.
 */
package app.callbacks;

import com.tapjoy.TapjoyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.diagnostics.DiagnosticLog;

public abstract class MiscUtils {
    public MiscUtils() {}

    /**
     * Only channels 1 and 2 are mapped. Any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static String channelKey(int channel) {
        switch (channel) {
            case 1:
                return "chat_with_someone";
            case 2:
                return "call_someone";
            default:
                throw null;
        }
    }

    /**
     * Loop-update helper: it checks that checked is non-null, adds element, and returns the next
     * index. Used as the for-loop update, each element is checked and added before the index moves
     * on.
     */
    public static int addAndAdvance(int index, int step, Object checked, Object element, ArrayList list) {
        Objects.requireNonNull(checked);
        list.add(element);
        return index + step;
    }

    /** Moves the next element of iterator to the end of list. */
    public static void addNext(Iterator iterator, List list) {
        list.add(iterator.next());
    }

    /** The exception a caller throws when an iterator that should be empty still has an element. */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    /**
     * next() and getClass() are called on the element, so an exhausted iterator or a null element
     * throws here. Otherwise a new exception is returned for the caller to throw.
     */
    public static ClassCastException castFailure(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    /**
     * Example: ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    public static String joinToString(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * value comes right after first: (5, "x", "y", "z", "w") gives "x5yzw".
     */
    public static StringBuilder builderWith(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(value).append(second).append(third).append(fourth);
    }

    public static StringBuilder joinToBuilder(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The returned view wraps result, not list. Callers pass the same list for both, so the new
     * element shows in the result.
     */
    public static List addAndFreeze(Object checked, ArrayList list, Object element, ArrayList result) {
        Objects.requireNonNull(checked);
        list.add(element);
        return Collections.unmodifiableList(result);
    }

    /**
     * Example: {"a", "b"} adds index 0, then index 1, and returns an unmodifiable ["a", "b"]. A
     * null item throws NullPointerException.
     */
    public static List toUnmodifiableList(Object[] items) {
        ArrayList list = new ArrayList(items.length);
        int length = items.length;
        Object item;
        for (int i = 0; i < length; i = addAndAdvance(i, 1, item, item, list)) {
            item = items[i];
        }
        return Collections.unmodifiableList(list);
    }

    public static void logWithValue(int value, String prefix, String tag) {
        DiagnosticLog.log(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logTapjoy(String first, String second) {
        TapjoyLog.d(new StringBuilder(first).append(second).toString());
    }

    /**
     * Returns an unmodifiable one-element list holding the code string.
     */
    public static List createSingleCodeList() {
        Object[] codes = {"867"};
        ArrayList list = new ArrayList(1);
        Object code = codes[0];
        return addAndFreeze(code, list, code, list);
    }

    /**
     * Returns an unmodifiable two-element list holding both code strings in array order.
     */
    public static List createCodeList() {
        Object[] codes = {"782", "902"};
        ArrayList list = new ArrayList(2);
        Object code;
        for (int i = 0; i < 2; i = addAndAdvance(i, 1, code, code, list)) {
            code = codes[i];
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Unlike channelKey, other values return the text "null" instead of throwing.
     */
    public static String channelLabel(int channel) {
        switch (channel) {
            case 1:
                return "CHAT_WITH_SOMEONE";
            case 2:
                return "CALL_SOMEONE";
            default:
                return "null";
        }
    }

    public MiscUtils(int unused) {}

    /**
     * Adds item to list and returns the list as an unmodifiable view; the second item/list pair
     * repeats the first.
     */
    public static List listWith(Object item, List list, Object sameItem, List sameList) {
        list.add(item);
        return Collections.unmodifiableList(list);
    }
}
