// Stand-in for CameraX's zoom-state LiveData (R8-renamed, camera-core is not served); the scanner only holds it.
package app.camera;

public final class ZoomLiveData {
}
