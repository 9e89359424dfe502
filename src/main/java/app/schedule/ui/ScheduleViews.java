/*
 * Holds one panel's views as public fields with no logic. Callers assign and read the references
 * directly.
 */
package app.schedule.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScheduleViews {
    public LinearLayout panel;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ImageView closeButton;
    public TextView actionView;
}
