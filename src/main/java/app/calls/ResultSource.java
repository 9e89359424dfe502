package app.calls;

/** Where a client call's result is delivered. */
public class ResultSource {
    public Object result;
    public Exception error;
    public boolean complete;

    public void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public void setError(Exception error) {
        this.error = error;
        complete = true;
    }
}
