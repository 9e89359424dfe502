package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views cached in a row's tag by MobileNumberAdapter.getView. Both fields stay null until assigned.
 */
public final class RowViews {
    public LinearLayout layout;
    public TextView title;
}
