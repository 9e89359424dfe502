package media;

import android.util.SparseBooleanArray;

/** Collects int flags; build() gives the set collected so far. */
public final class FlagSetBuilder {
    public final int kind;
    private final SparseBooleanArray flags = new SparseBooleanArray();

    public FlagSetBuilder(int kind) {
        this.kind = kind;
    }

    public FlagSetBuilder add(int flag) {
        flags.append(flag, true);
        return this;
    }

    public SparseBooleanArray build() {
        return flags.clone();
    }
}
