package app.views;

import android.view.View;

/** Gives the root view of a layout. */
public interface RootViewProvider {
    View getRoot();
}
