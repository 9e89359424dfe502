package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the eSIM activation screen (activity_data_plan_activation), written by hand: the root,
 * the title binding, the slot frame and the insets root, in the order the screen passes them.
 */
public final class ChannelRowBinding implements ViewBinding {
    public final Object root;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public ChannelRowBinding(Object root, Object second, Object third, Object fourth, int kind) {
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return (View) root;
    }
}
