package app.countdown;

/** Counts runs down to zero and then tells its completion. */
public final class CountdownTask {
    /** Told once the count reaches zero. */
    public interface Completion {
        void onComplete();
    }

    public int count;
    public final Completion completion;

    public CountdownTask(int count, Completion completion) {
        this.count = count;
        this.completion = completion;
    }
}
