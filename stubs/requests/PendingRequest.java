// Stand-in for a CameraX pending capture request (R8-renamed; CameraX is not served).
package requests;

public class PendingRequest {
    public boolean failed;
}
