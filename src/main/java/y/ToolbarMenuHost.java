package y;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar that serves as an action bar, and the window callback its menus report to.
 */
public final class ToolbarMenuHost {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;

    public ToolbarMenuHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}
