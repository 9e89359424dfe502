/*
 * Rejects any inserted text that contains a line break.
 */
package app.callbacks4;

import android.text.InputFilter;
import android.text.Spanned;

/** Blocks newline characters from being entered. */
public final class NewlineBlockingFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int stop, Spanned dest, int dstart, int dstop) {
        for (int i = start; i < stop; i++) {
            if (source.charAt(i) == '\n' || source.charAt(i) == '\r') {
                // An empty result drops the whole insertion, so pasting "ab\ncd" adds nothing; the
                // null below keeps the input unchanged.
                return "";
            }
        }
        return null;
    }
}
