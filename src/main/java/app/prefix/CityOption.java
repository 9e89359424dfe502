/*
 * Immutable value for a city choice with code, label and hint, compared and hashed by all three
 * fields.
 */
package app.prefix;

import app.callbacks.MiscUtils;
import util.Strings;

import java.util.Objects;

public final class CityOption extends MiscUtils {
    public final String code;
    public final String label;
    public final String hint;

    public CityOption(String code, String label, String hint) {
        super(0);
        // Null code and hint become empty strings, but label is kept as given and may be null.
        String resolvedHint = hint == null ? "" : hint;
        this.code = code == null ? "" : code;
        this.label = label;
        this.hint = resolvedHint;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CityOption) {
            CityOption other = (CityOption) o;
            if (Objects.equals(this.code, other.code) && Objects.equals(this.label, other.label) && Objects.equals(this.hint, other.hint)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the code's hash times 31 and folds in the label through Strings.mixHash,
        // then adds the hint's hash.
        int w = Strings.mixHash(Objects.hashCode(this.code) * 31, 31, this.label);
        return Objects.hashCode(this.hint) + w;
    }

    @Override
    public final String toString() {
        Object[] os = new Object[3];
        int i = 0;
        os[0] = this.code;
        os[1] = this.label;
        os[2] = this.hint;
        String[] ss;
        // The key literal is never empty, so it always splits into keys a, b and c, matching the
        // order of os.
        if ("a;b;c".length() == 0) {
            ss = new String[0];
        } else {
            ss = "a;b;c".split(";");
        }
        Class<CityOption> clazz = CityOption.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(clazz, builder, "[");
        // For code 212, label NYC and a null hint this appends a=212, b=NYC, c= before the closing
        // bracket.
        for (; i < ss.length; i++) {
            builder.append(ss[i]);
            builder.append("=");
            builder.append(os[i]);
            if (i != ss.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
