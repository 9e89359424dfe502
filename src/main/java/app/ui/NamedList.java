/*
 * Value object pairing a name with a list. equals and hashCode both use the two fields, so two
 * instances built from equal names and equal lists match, and either field may be null. toString
 * writes the simple class name through ClassNames, then the fields under the labels a and b.
 */
package app.ui;

import app.callbacks.MiscUtils;
import app.util.ClassNames;

import java.util.List;
import java.util.Objects;

public final class NamedList extends MiscUtils {
    public final String name;
    public final List values;

    public NamedList(String name, List values) {
        super(0);
        this.name = name;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof NamedList)) {
            NamedList namedList = (NamedList) obj;
            if (Objects.equals(name, namedList.name) && Objects.equals(values, namedList.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination; for example, a null name and a null list both hash to 0,
        // giving 0.
        return (Objects.hashCode(name) * 31) + Objects.hashCode(values);
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[2];
        int index = 0;
        objArr[0] = name;
        objArr[1] = values;
        String[] names;
        // Splitting "a;b" gives the labels a and b, which the loop pairs with objArr by index, so
        // the label count must equal the array length.
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ClassNames.appendSimpleName(NamedList.class, builder, "[");
        for (; index < names.length; index++) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(objArr[index]);
            // The separator is skipped after the last pair, giving a result that ends "b=...]".
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
