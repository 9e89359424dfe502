// Stand-in for CameraX's Camera2CameraInfoImpl (R8 name u0.l_2; CameraX is not served).
package u0;

public class l_2 {
    /** The camera id. */
    public final String a;
    /** The camera characteristics. */
    public final Object b;

    public l_2(String cameraId, Object characteristics) {
        this.a = cameraId;
        this.b = characteristics;
    }
}
