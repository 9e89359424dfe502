/*
 * Plain holder that keeps a reference to one TextView label.
 */
package app.ui;

import android.widget.TextView;

public final class LabelHolder {

    public TextView label;
}
