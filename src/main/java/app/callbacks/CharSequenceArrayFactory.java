package app.callbacks;

import java.util.function.IntFunction;

/**
 * Array generator for Stream.toArray: every kind makes a CharSequence array of the asked size,
 * so the stream's labels can go straight to a dialog's item list.
 */
public final class CharSequenceArrayFactory implements IntFunction<CharSequence[]> {
    public final int kind;

    public CharSequenceArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence[] apply(int size) {
        return new CharSequence[size];
    }
}
