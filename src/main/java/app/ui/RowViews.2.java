package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views cached in a row's tag by MobileNumberAdapter.getView.
 */
public final class RowViews {
    LinearLayout layout;
    TextView title;
}
