/*
 * Holds a pair of final ints that compares, hashes and prints by both values, so two keys built
 * from the same numbers act as the same key in hash-based collections.
 */
package app.welcome;

import app.callbacks.ArrayCounter;
import app.text.Strings;

public final class IntPairKey extends ArrayCounter {
    public final int first;
    public final int second;

    public IntPairKey(int first, int second) {
        super(0);
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof IntPairKey) {
            IntPairKey intPair = (IntPairKey) obj;
            // Equality needs the other object to be an IntPairKey with both fields equal. Any
            // other type, including null, gives false.
            if (this.first == intPair.first && this.second == intPair.second) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For (2, 3) this gives 2*31+3 = 65. The pairs (0, 31) and (1, 0) both give 31, and equals
        // still tells them apart. Large values wrap around silently.
        return (this.first * 31) + this.second;
    }

    // Builds "ClassName[name=value, ...]" from the ";"-separated component names.
    @Override // java.lang.Object
    public final String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = Integer.valueOf(this.first);
        values[1] = Integer.valueOf(this.second);
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder();
        Strings.appendClassPrefix(IntPairKey.class, sb, "[");
        // names and values are paired by index, so the two arrays must stay the same length. For
        // (2, 3) the body reads a=2, b=3.
        for (; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
