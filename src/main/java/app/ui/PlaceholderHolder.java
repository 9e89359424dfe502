package app.ui;

import android.view.View;

import androidx.recyclerview.widget.l2_2;

/**
 * Holder with no bound views; the row shows exactly as inflated.
 */
public final class PlaceholderHolder extends l2_2 {
    public PlaceholderHolder(View view) {
        super(view);
    }
}
