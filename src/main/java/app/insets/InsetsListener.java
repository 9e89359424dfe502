package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets handling picked by kind; 3 pads the screen's toolbar (when it has one) by the
 * status bar height, leaving the view it is set on unchanged.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final View toolbar;
    public final int kind;

    public InsetsListener(View toolbar, int kind) {
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (kind == 3 && toolbar != null) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            toolbar.setPadding(toolbar.getPaddingLeft(), bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
        return insets;
    }
}
