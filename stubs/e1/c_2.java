// Stand-in for CameraX's FutureCallback (camera-core is not served), as named by R8.
package e1;

public interface c_2<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
