package app.views;

import android.view.View;

/** Gives the root view of a layout: a view binding. */
public interface RootViewProvider extends androidx.viewbinding.ViewBinding {
    View getRoot();
}
