package motion;

/** Told when the motion animating it has ended. */
public interface MotionTarget {
    void onMotionEnd();
}
