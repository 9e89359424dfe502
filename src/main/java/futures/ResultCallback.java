package futures;

/** Hears the outcome of a future: its value or its failure. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
