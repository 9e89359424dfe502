// Stand-in for CameraX's camera controller (R8-renamed, camera-view is not served); the scanner only holds it.
package app.futures;

public final class CameraController {
}
