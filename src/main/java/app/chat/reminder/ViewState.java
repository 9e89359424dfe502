/*
 * Immutable pair of an enabled flag and optional text, with value equality, hashing and a keyed
 * string form.
 */
package app.chat.reminder;

import app.callbacks.MiscUtils;

import util.Strings;

import java.util.Objects;

public final class ViewState extends MiscUtils {
    public final boolean enabled;
    public final String text;

    public ViewState(boolean enabled, String text) {
        super(0);
        this.enabled = enabled;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ViewState) {
            ViewState viewState = (ViewState) obj;
            // Text is compared with Objects.equals, so two states with null text and the same flag
            // are equal.
            if (this.enabled == viewState.enabled && Objects.equals(this.text, viewState.text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so enabled true with null text
        // hashes to 1231 times 31, which is 38161.
        return Objects.hashCode(this.text) + (Boolean.hashCode(this.enabled) * 31);
    }

    @Override
    public final String toString() {
        Object[] values = {Boolean.valueOf(this.enabled), this.text};
        // Keys a and b line up with the two values by index.
        String[] keys = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        Class<ViewState> cls = ViewState.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
