package app.viewfilter;

import android.view.View;
import android.widget.EditText;

/** Views that click tracking leaves alone: text inputs (their text is private) and hidden views. */
public final class ViewFilter {
    private ViewFilter() {}

    public static boolean isIgnored(View view) {
        return view instanceof EditText || view.getVisibility() != View.VISIBLE || !view.isClickable();
    }
}
