// Stand-in for CameraX's Preview.SurfaceProvider (R8 name app.dispatch.p0_2; CameraX is not served).
package app.dispatch;

public interface p0_2 {
}
