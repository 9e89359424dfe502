/*
 * Immutable category with a name, icon and color, all trimmed, and compared and hashed by those
 * three values. Its static trimOrEmpty also normalizes the text fields of ReportSummary.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class Category extends MiscUtils {
    public final String color;
    public final String icon;
    public final String name;

    public Category(String name, String emoji, String color) {
        super(0);
        // name has no null guard, so a null name throws NullPointerException, while a null emoji
        // or color becomes "".
        this.name = name.trim();
        this.icon = trimOrEmpty(emoji);
        this.color = trimOrEmpty(color);
    }

    /**
     * Returns "" for null and the trimmed text otherwise, so " Food " becomes "Food" and a blank
     * string becomes "".
     */
    public static String trimOrEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value.trim();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Category)) {
            return false;
        }
        Category other = (Category) obj;
        // Because fields are trimmed at construction, categories built from " Food " and "Food"
        // are equal.
        return Objects.equals(this.name, other.name) && Objects.equals(this.icon, other.icon) && Objects.equals(this.color, other.color);
    }

    @Override
    public final int hashCode() {
        int result = Objects.hashCode(this.name) * 31;
        int result2 = Strings.combineHash(result, 31, this.icon);
        return Objects.hashCode(this.color) + result2;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[3];
        args[0] = this.name;
        args[1] = this.icon;
        args[2] = this.color;
        String format = "a;b;c";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(Category.class, sb, "[");
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != params.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
