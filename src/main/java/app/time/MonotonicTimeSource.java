/*
 * Singleton TimeSource whose markNow wraps the value from HardWarningBinding.readNanos in a
 * ValueTimeMark. toString gives a fixed description, so every use prints the same text.
 */
package app.time;

import org.jetbrains.annotations.NotNull;

public final class MonotonicTimeSource implements TimeSource {
    @NotNull
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    @Override
    public final ElapsedMark markNow() {
        long nanos = HardWarningBinding.readNanos();
        return new ValueTimeMark(nanos);
    }

    @Override
    public final String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
