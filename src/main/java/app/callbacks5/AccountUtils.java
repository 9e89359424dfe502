package app.callbacks5;

/** The step run after an activity result came back positive. */
public interface AccountUtils {
    void run();
}
