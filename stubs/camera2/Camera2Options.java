// Stand-in for the camera library's Camera2 option keys (R8-renamed).
package camera2;

public final class Camera2Options {
    /** The prefix of capture-request option ids. */
    public static final String option = "camera2.captureRequest.option.";

    private Camera2Options() {
    }
}
