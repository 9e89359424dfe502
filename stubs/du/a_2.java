// Stand-in for a CameraX helper (R8 name du.a_2; CameraX is not served).
package du;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** The id of a camera to leave out of the selection; none here. */
    public static String m(v0.r_2 cameraManager, Integer lensFacing, List<String> cameraIds) {
        return null;
    }
}
