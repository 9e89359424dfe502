// Stand-in for a CameraX lambda group (R8 name app.dispatch.u0_2; CameraX is not served): kind 1 hands a transformation to its consumer.
package app.dispatch;

import androidx.core.util.Consumer;

public class u0_2 implements Runnable {
    public final Object consumer;
    public final Object value;
    public final int kind;

    public u0_2(Object consumer, Object value, int kind) {
        this.consumer = consumer;
        this.value = value;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((Consumer<Object>) consumer).accept(value);
    }
}
