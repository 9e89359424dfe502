/*
 * Caches one proof row's icon and two text views, stored as the view's tag.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProofItemHolder {
    public ImageView icon;
    public TextView boldText;
    public TextView text;
}
