package jobs;

/** Told how a background job ended. */
public interface JobCallback {
    void onSuccess();

    void onError(Exception exception);
}
