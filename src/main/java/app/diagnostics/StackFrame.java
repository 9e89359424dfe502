/*
 * Immutable stack-frame value holding an address, symbol, optional file, offset and importance. It
 * is used where a CrashFrameBase is expected, with equality, hashing and text over all five
 * fields.
 */
package app.diagnostics;

import text.Strings;

public final class StackFrame extends CrashFrameBase {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CrashFrameBase)) {
            return false;
        }
        // Any CrashFrameBase given must be a StackFrame, or the cast throws. symbol must be
        // non-null, while file may be null, and two null files count as equal.
        StackFrame that = (StackFrame) other;
        String thatFile = that.file;
        long thatPc = that.pc;
        return (this.pc == thatPc && this.symbol.equals(that.symbol) && (this.file == null ? thatFile == null : this.file.equals(thatFile)) && this.offset == that.offset && this.importance == that.importance);
    }

    @Override
    public int hashCode() {
        long p = this.pc;
        // Each long is folded to an int by xoring its high and low halves, as Long.hashCode does.
        int h = (((int) (p ^ p >>> 32) ^ 1000003) * 1000003 ^ this.symbol.hashCode()) * 1000003;
        // A null file contributes 0.
        int h1 = (h ^ (this.file == null ? 0 : this.file.hashCode())) * 1000003;
        long o = this.offset;
        return (h1 ^ (int) (o >>> 32 ^ o)) * 1000003 ^ this.importance;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Frame{");
        sb.append("pc=");
        sb.append(pc);
        sb.append(", symbol=");
        sb.append(symbol);
        sb.append(", file=");
        sb.append(file);
        sb.append(", offset=");
        sb.append(offset);
        sb.append(", importance=");
        return Strings.finishWithInt(importance, "}", sb);
    }
}
