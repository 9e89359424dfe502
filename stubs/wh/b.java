// Stand-in for CameraX's future helper (R8 bucket wh.b; CameraX is not served): j starts a step
// and gives its future, here already complete.
package wh;

public final class b {
    private b() {
    }

    public static Object j(Object step) {
        return java.util.concurrent.CompletableFuture.completedFuture(null);
    }
}
