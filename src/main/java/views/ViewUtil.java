package views;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Reads view internals the framework does not expose.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** The click listener set on view, or null (also when the framework hides it). */
    public static View.OnClickListener getClickListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
