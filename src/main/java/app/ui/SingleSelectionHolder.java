/*
 * Caches a single-selection row's label and tick views as its tag.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class SingleSelectionHolder {
    public ImageView tick;

    public TextView label;
}
