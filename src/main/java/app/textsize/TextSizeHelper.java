package app.textsize;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Text autosizing: shrinks text to fit, from 12sp up to a maximum, in 1sp steps. */
public final class TextSizeHelper {
    private TextSizeHelper() {}

    public static void applyAutoSize(TextView textView, int maxSizeSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, maxSizeSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
