package app.callbacks;

/** A placeholder action that does nothing, used until a real one is set (kind names the slot). */
public final class NoOpRunnable implements Runnable {
    public final int kind;

    public NoOpRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
