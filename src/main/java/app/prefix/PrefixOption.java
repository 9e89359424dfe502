/*
 * Immutable value for a prefix choice with code, label and hint, compared and hashed by all three.
 */
package app.prefix;

import app.callbacks.MiscUtils;

import java.util.Objects;

public final class PrefixOption extends MiscUtils {
    public final String code;
    public final String label;
    public final String hint;

    public PrefixOption(String code, String label, String hint) {
        super(0);
        // Unlike CityOption, nulls are stored unchanged; equals and hashCode cope through Objects,
        // but TollFreePrefixAdapter calls code.equals, so code must be non-null there.
        this.code = code;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PrefixOption) {
            PrefixOption other = (PrefixOption) o;
            if (Objects.equals(this.code, other.code) && Objects.equals(this.label, other.label) && Objects.equals(this.hint, other.hint)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same scheme as CityOption: code hash times 31, label folded in by Strings.mixHash, hint
        // hash added.
        int w = util.Strings.mixHash(Objects.hashCode(this.code) * 31, 31, this.label);
        return Objects.hashCode(this.hint) + w;
    }

    @Override
    public final String toString() {
        Object[] os = new Object[3];
        int index = 0;
        os[0] = this.code;
        os[1] = this.label;
        os[2] = this.hint;
        String[] ss;
        if ("a;b;c".length() == 0) {
            ss = new String[0];
        } else {
            ss = "a;b;c".split(";");
        }
        Class<PrefixOption> clazz = PrefixOption.class;
        StringBuilder builder = new StringBuilder();
        util.Strings.appendSimpleName(clazz, builder, "[");
        // Writes keys a, b and c with the three fields in order; a null field prints as null, e.g.
        // a=800, b=Any, c=null.
        for (; index < ss.length; index++) {
            builder.append(ss[index]);
            builder.append("=");
            builder.append(os[index]);
            if (index != ss.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
