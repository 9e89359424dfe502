// Stand-in for an R8-renamed SDK internal (app.camera.x_2): a list sized on creation.
package app.camera;

import java.util.ArrayList;

public class x_2 extends ArrayList<Object> {
    public x_2(int initialCapacity) {
        super(initialCapacity);
    }
}
