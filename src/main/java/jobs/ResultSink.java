package jobs;

/** Receives the outcome of a job. */
public interface ResultSink {
    void onResult(Object result);
}
