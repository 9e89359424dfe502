// Stand-in for a CameraX lambda group (R8 name b1.o_2; CameraX is not served): consumers of the preview surface flow; nothing is rendered here.
package b1;

import androidx.core.util.Consumer;

public class o_2 implements Consumer<Object> {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public o_2(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
