package animation;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives the running spring animations of a thread frame by frame: each frame advances every
 * animator in animationCallbacks, and finished ones leave the list.
 */
public final class AnimationHandler {
    /** Holds the handler the frame task works for. */
    public static final class Dispatcher {
        public final AnimationHandler owner;

        public Dispatcher(AnimationHandler owner) {
            this.owner = owner;
        }
    }

    /** Holds the choreographer frames are requested from. */
    public static final class ChoreographerHolder {
        public final Object choreographer = Choreographer.getInstance();
    }

    /** Told when no animation is left running. */
    public interface IdleListener {
        void onIdle();
    }

    private static final ThreadLocal<AnimationHandler> INSTANCE = new ThreadLocal<>();

    public final ArrayList<Object> animationCallbacks = new ArrayList<>();
    public final HashMap<Object, Long> delayedStartTimes = new HashMap<>();
    public final Dispatcher dispatcher = new Dispatcher(this);
    public ChoreographerHolder choreographerHolder;
    /** The frame task; it advances the animators of this handler. */
    public Runnable frameCallbackRunnable;
    public IdleListener idleListener = () -> {
    };
    public boolean listDirty;
    /** The system animator duration scale; 0 means animations are off. */
    public float durationScale = ValueAnimator.getDurationScale();

    /** The handler of the calling thread. */
    public static AnimationHandler getInstance() {
        AnimationHandler handler = INSTANCE.get();
        if (handler == null) {
            handler = new AnimationHandler();
            INSTANCE.set(handler);
        }
        return handler;
    }

    /** Adds an animator; the first one starts the frame loop. */
    public void addAnimationFrameCallback(Object callback) {
        if (animationCallbacks.isEmpty()) {
            if (choreographerHolder == null) {
                choreographerHolder = new ChoreographerHolder();
            }
            ((Choreographer) choreographerHolder.choreographer).postFrameCallback(new FrameCallbackAdapter(0, frameCallbackRunnable));
        }
        if (!animationCallbacks.contains(callback)) {
            animationCallbacks.add(callback);
        }
    }
}
