package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds two views. Both fields stay null until assigned.
 */
public final class RowViews {
    public LinearLayout layout;
    public TextView title;
}
