// Stand-in for CameraX's AsyncFunction (camera-core is not served), as named by R8: turns an input into a future.
package e1;

import com.google.common.util.concurrent.ListenableFuture;

public interface a_2 {
    ListenableFuture apply(Object input);
}
