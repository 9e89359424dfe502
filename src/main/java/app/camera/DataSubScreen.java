/*
 * A growable list of long values backed by an array that starts with room for 32 slots and doubles
 * whenever add finds it full, while get reads back any index below size. Each kind, including the
 * handler-holding kind 2, runs the same list code in get and add, so kind only chooses a switch
 * branch.
 */
package app.camera;

import java.util.Arrays;

public final class DataSubScreen {
    /**
     * Number of values added so far, and the next free slot; array slots at or beyond it hold no
     * added value.
     */
    public int size;
    public final int kind;
    public long[] values;

    /** The handler camera callbacks are posted to, when this holds camera parameters (kind 2). */
    public android.os.Handler handler;

    /** Camera parameters below API 28: the handler callbacks are posted to. */
    public DataSubScreen(android.os.Handler handler) {
        this.kind = 2;
        this.handler = handler;
        this.values = new long[32];
    }

    public DataSubScreen(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.values = new long[32];
                break;
            default:
                this.values = new long[32];
                break;
        }
    }

    /**
     * Only indexes 0 through size minus 1 are valid; any other index throws
     * IndexOutOfBoundsException whose message carries both the index and the current size.
     */
    public final long get(int i) {
        switch (this.kind) {
            case 0:
                if (i < 0 || i >= this.size) {
                    throw new IndexOutOfBoundsException(e0.Strings.startBuilder(i, "Invalid index ", ", size is ").append(this.size).toString());
                }
                return this.values[i];
            default:
                if (i < 0 || i >= this.size) {
                    throw new IndexOutOfBoundsException(e0.Strings.startBuilder(i, "Invalid index ", ", size is ").append(this.size).toString());
                }
                return this.values[i];
        }
    }

    public final void add(long value) {
        switch (this.kind) {
            case 0:
                // A full array is copied into one twice as long, so the 33rd add grows 32 slots to
                // 64 before storing the value.
                if (this.size == this.values.length) {
                    this.values = Arrays.copyOf(this.values, this.size * 2);
                }
                long[] jArr = this.values;
                int i = this.size;
                this.size = i + 1;
                jArr[i] = value;
                break;
            default:
                if (this.size == this.values.length) {
                    this.values = Arrays.copyOf(this.values, this.size * 2);
                }
                long[] grown = this.values;
                int index = this.size;
                this.size = index + 1;
                grown[index] = value;
                break;
        }
    }
}
