/*
 * Holds a label TextView and a LinearLayout and has no behaviour of its own.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHolder {
    public TextView label;
    public LinearLayout layout;
}
