package holders;

import java.util.ArrayList;

/** Holds the listeners told when its animation starts and ends. */
public class ListHolder {
    public final ArrayList<animation.AnimationListener> listeners = new ArrayList<>();
}
