package binding;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds camera use cases to a lifecycle: they run while it is started. */
public class CameraBinder {
    /** A camera with the use cases bound to it. */
    public static final class BoundCamera {
        public final LifecycleOwner owner;
        public final Object selector;
        public final List<Object> useCases;

        BoundCamera(LifecycleOwner owner, Object selector, List<Object> useCases) {
            this.owner = owner;
            this.selector = selector;
            this.useCases = useCases;
        }
    }

    public final ArrayList<BoundCamera> bound = new ArrayList<>();

    public BoundCamera bind(LifecycleOwner owner, Object selector, Object... useCases) {
        BoundCamera camera = new BoundCamera(owner, selector, new ArrayList<>(Arrays.asList(useCases)));
        bound.add(camera);
        return camera;
    }

    public void unbindAll() {
        bound.clear();
    }
}
