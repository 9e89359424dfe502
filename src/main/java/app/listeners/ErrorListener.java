package app.listeners;

/** Told that a request failed, with an error code and the exception behind it. */
public interface ErrorListener {
    void onError(String code, Exception exception);
}
