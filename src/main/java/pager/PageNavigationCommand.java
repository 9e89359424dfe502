package pager;

import android.view.View;

/**
 * A page step run from a view; true when handled.
 */
public interface PageNavigationCommand {
    boolean goToPreviousPage(View view);
}
