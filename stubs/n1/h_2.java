// Stand-in for androidx.concurrent.futures' CallbackToFutureAdapter.Completer (not served), as
// named by R8: a set, b setException; both answer whether the future took the value.
package n1;

public class h_2 {
    public Object value;
    public Throwable error;
    public boolean done;

    public synchronized boolean a(Object result) {
        if (done) {
            return false;
        }
        done = true;
        value = result;
        return true;
    }

    public synchronized boolean b(Throwable throwable) {
        if (done) {
            return false;
        }
        done = true;
        error = throwable;
        return true;
    }
}
