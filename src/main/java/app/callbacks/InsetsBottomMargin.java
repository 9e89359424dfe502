package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Set on a root view: keeps target's bottom margin at its original value plus the keyboard height
 * when the keyboard shows, else plus the system bars' bottom inset. Mode 0 is the only mode.
 */
public final class InsetsBottomMargin implements OnApplyWindowInsetsListener {
    public final int originalBottomMargin;
    public final int mode;
    public final View target;

    public InsetsBottomMargin(int originalBottomMargin, int mode, View target) {
        this.originalBottomMargin = originalBottomMargin;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        int bottomMargin = originalBottomMargin + (keyboardBottom > 0 ? keyboardBottom : barsBottom);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (margins.bottomMargin != bottomMargin) {
                margins.bottomMargin = bottomMargin;
                target.setLayoutParams(margins);
            }
        }
        return insets;
    }
}
