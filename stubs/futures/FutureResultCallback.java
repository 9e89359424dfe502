// Stand-in for the futures library's completion callback (R8-renamed).
package futures;

public interface FutureResultCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
