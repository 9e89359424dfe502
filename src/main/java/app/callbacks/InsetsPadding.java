/*
 * Applies window insets to a view as padding or margins. The fixed offsets given at construction
 * are combined with the system-bar or keyboard inset on each inset pass. The insets are returned
 * without being consumed.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

public final class InsetsPadding implements androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * 0 pads the bottom, 1 pads the top and bottom, and 2 sets margins. Any other value pads only
     * the bottom with the system bars and ignores the keyboard.
     */
    public final int mode;
    public final int left, top, right, bottom;

    public InsetsPadding(int left, int top, int right, int bottom, int mode) {
        this.mode = mode;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        // Modes 0 and 1 use keyBoardBottom in place of systemBars.bottom when it is positive. The two
        // are never added together, so the bottom is offset only once.
        switch (this.mode) {
            case 0: {
                androidx.core.view.WindowInsetsCompat impl = insets;
                // Mask 7 is WindowInsetsCompat.Type.systemBars() and 8 is Type.ime(), the
                // keyboard.
                androidx.core.graphics.Insets systemBars = impl.getInsets(7);
                int keyBoardBottom = impl.getInsets(8).bottom;

                // Example with bottom 16: a keyboard of 300 gives padding bottom 316, and with the
                // keyboard hidden a system-bar bottom of 48 gives 64.
                if (keyBoardBottom > 0) {
                    view.setPadding(this.left, this.top, this.right, keyBoardBottom + this.bottom);
                } else {
                    view.setPadding(this.left, this.top, this.right, systemBars.bottom + this.bottom);
                }
            }
            break;
            case 1: {
                androidx.core.view.WindowInsetsCompat impl = insets;
                androidx.core.graphics.Insets systemBars = impl.getInsets(7);
                int keyBoardBottom = impl.getInsets(8).bottom;

                if (keyBoardBottom > 0) {
                    // Mode 1 differs from mode 0 only in also padding the top by systemBars.top.
                    view.setPadding(this.left, systemBars.top + this.top, this.right, keyBoardBottom + this.bottom);
                } else {
                    view.setPadding(this.left, systemBars.top + this.top, this.right, systemBars.bottom + this.bottom);
                }
            }
            break;
            case 2: {
                // The new bottom margin is applied only through setLayoutParams, which runs only
                // when it differs from the current one. The other three margins are written
                // straight into the existing params object.
                androidx.core.graphics.Insets systemBars = insets.getInsets(7);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    // In this mode the stored values are read as bottom offset, left, top and right margins.
                    int bottomMargin = this.left + systemBars.bottom;
                    int leftMargin = this.top;
                    int topMargin = this.right;
                    int rightMargin = this.bottom;

                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;
                    params.rightMargin = rightMargin;
                    if (params.bottomMargin != bottomMargin) {
                        params.bottomMargin = bottomMargin;
                        view.setLayoutParams(params);
                    }
                }
            }
            break;
            default: {
                androidx.core.view.WindowInsetsCompat impl = insets;
                androidx.core.graphics.Insets systemBars = impl.getInsets(7);
                // Example: with bottom 16 and systemBars.bottom 48, the padding bottom is 64.
                int finalPaddingBottom = systemBars.bottom + this.bottom;
                view.setPadding(this.left, this.top, this.right, finalPaddingBottom);
            }
            break;
        }
        return insets;
    }
}
