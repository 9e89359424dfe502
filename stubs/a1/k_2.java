// Stand-in for CameraX's CameraSelector (R8 name a1.k_2; CameraX is not served).
package a1;

import java.util.ArrayList;

public class k_2 {
    /** The lens facing asked for, or null for any. */
    public Integer c() {
        return null;
    }

    /** filter: the stand-in selector keeps every camera info. */
    public ArrayList a(ArrayList cameraInfos) {
        return new ArrayList(cameraInfos);
    }
}
