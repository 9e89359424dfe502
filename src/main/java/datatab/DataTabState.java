/*
 * Value object for one snapshot of the data tab: load state, shown items, query and message, with
 * equality, hashing and a text form built over those four fields, each set once in the
 * constructor.
 */
package datatab;

import app.callbacks.MiscUtils;

import util.Strings;

import java.util.ArrayList;
import java.util.Objects;

public final class DataTabState extends MiscUtils {
    public final LoadState state;
    public final ArrayList items;
    public final String query;
    public final String message;

    public DataTabState(LoadState state, ArrayList items, String query, String message) {
        super(0);
        this.state = state;
        this.items = items;
        this.query = query;
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DataTabState) {
            DataTabState other = (DataTabState) o;
            // state and items are compared with equals called on them directly, so they must be
            // non-null; query and message may be null, and two nulls count as equal.
            if (state.equals(other.state) && items.equals(other.items) && Objects.equals(query, other.query)
                    && Objects.equals(message, other.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order state, items, query, message with factor 31 and passes
        // query through Strings.mixHash, so two states that are equal give the same hash.
        int result = state.hashCode() * 31;
        int mixed = Strings.mixHash((items.hashCode() + result) * 31, 31, query);
        return Objects.hashCode(message) + mixed;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[4];
        int i = 0;
        values[0] = state;
        values[1] = items;
        values[2] = query;
        values[3] = message;
        String[] names;
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            // The labels a to d pair by index with state, items, query and message in the values
            // array.
            names = "a;b;c;d".split(";");
        }
        Class<DataTabState> type = DataTabState.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(type, builder, "[");
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // A separator goes only between pairs, never after the last one.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
