// Stand-in for CameraX's TextureView implementation (R8 name i1.p_2; CameraX is not served).
package i1;

import java.util.concurrent.atomic.AtomicReference;

public class p_2 extends i_2 {
    public boolean i;
    public AtomicReference<Object> k = new AtomicReference<>();

    public p_2(Object parent, Object transformation) {
        super(parent, transformation);
    }
}
