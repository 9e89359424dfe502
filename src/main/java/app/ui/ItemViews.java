/*
 * Plain holder for a row's label, icon, detail text and layout parameters, with no behavior.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViews {
    public TextView labelView;
    public ImageView iconView;
    public TextView detailView;
    public ViewGroup.LayoutParams layoutParams;
}
