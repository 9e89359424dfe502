package app.accessibility;

import android.view.View;

/** An action run on a view, such as an accessibility action; true when it was handled. */
public interface ViewCommand {
    boolean perform(View view);
}
