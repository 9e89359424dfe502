// Stand-in for CameraX's SurfaceView implementation (R8 name i1.n_2; CameraX is not served).
package i1;

public class n_2 extends i_2 {
    public n_2(Object parent, Object transformation) {
        super(parent, transformation);
    }
}
