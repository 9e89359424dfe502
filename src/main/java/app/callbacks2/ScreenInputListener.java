package app.callbacks2;

/** Screen input events: the text was cleared, changed, or the wait timed out; back was pressed. */
public interface ScreenInputListener {
    void onInputCleared();

    void onInputChanged(String text);

    void onTimeout();

    void onBackPressed();
}
