/*
 * Holds two ints with value equality, a matching hash, and a record-style toString such as
 * IntPair[a=1, b=2]. The field names a and b come from splitting a fixed string.
 */
package app.ui.widgets;

import app.callbacks.ArrayCounter;
import app.text.Strings;

public final class IntPair extends ArrayCounter {
	public final int first;
	public final int second;

	public IntPair(int value1, int value2) {
		super(0);
		this.first = value1;
		this.second = value2;
	}

	@Override
	public final boolean equals(Object other) {
		if (other instanceof IntPair) {
			IntPair pair = (IntPair) other;
			return first == pair.first && second == pair.second;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Pairs (2, 5) hash to 2 × 31 + 5 = 67; (5, 2) gives 157, so order matters.
		return (first * 31) + second;
	}

	@Override
	public final String toString() {
		Object[] values = new Object[] { first, second };
		// The names array has two entries, which line up with the two values by index.
		String[] names = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
		StringBuilder builder = new StringBuilder();
		Strings.appendClassName(IntPair.class, builder, "[");
		// Record-style "name=value" pairs separated by ", "
		for (int index = 0; index < names.length; index++) {
			builder.append(names[index]);
			builder.append("=");
			builder.append(values[index]);
			if (index != names.length - 1) {
				builder.append(", ");
			}
		}
		return builder.append("]").toString();
	}
}
