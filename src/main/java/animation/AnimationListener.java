package animation;

import holders.ListHolder;

/** Told when the animation of a ListHolder starts and ends. */
public interface AnimationListener {
    void onStart(ListHolder holder);

    void onEnd(ListHolder holder);
}
