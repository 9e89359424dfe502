package icons;

import android.widget.ImageView;

/**
 * Shows a channel icon in an image view.
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    /** resId -1 means no icon: the view is cleared. The name becomes the content description. */
    public static void setIcon(int resId, ImageView view, String name) {
        if (resId == -1) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
        view.setContentDescription(name);
    }
}
