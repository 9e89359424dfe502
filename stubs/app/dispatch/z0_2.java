// Stand-in for CameraX's SurfaceRequest (R8 name app.dispatch.z0_2; CameraX is not served): the fields the app's preview code reads and sets.
package app.dispatch;

import java.util.concurrent.Executor;

public class z0_2 {
    /** The stream info of the request. */
    public Object c;
    /** The pending transformation result, if any. */
    public Object i;
    /** The transformation consumer and its executor. */
    public Object j;
    public Executor k;

    // Second role under the same R8 name: Google datatransport's EventInternal.Builder (metadata pairs, g() builds).
    public final java.util.Map<String, String> metadata = new java.util.HashMap<>();

    public z0_2 a(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public xc.b.Event g() {
        return new xc.b.Event(new java.util.HashMap<>(metadata));
    }
}
