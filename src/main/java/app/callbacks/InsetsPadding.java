package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies insets to a view as padding, or as margins in mode 2. Mode selects the layout, and the
 * four int fields mean something different in mode 2.
 */
public final class InsetsPadding implements k2.z {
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
    public final k2.z1 v(View view, k2.z1 insets) {
        // Modes 0 and 1 use keyBoardBottom in place of systemBars.d when it is positive. The two
        // are never added together, so the bottom is offset only once.
        switch (this.mode) {
            case 0: {
                k2.x1_2 impl = insets.a;
                b2.e_2 systemBars = impl.f(7);
                int keyBoardBottom = impl.f(8).d;

                if (keyBoardBottom > 0) {
                    view.setPadding(this.left, this.top, this.right, keyBoardBottom + this.bottom);
                } else {
                    view.setPadding(this.left, this.top, this.right, systemBars.d + this.bottom);
                }
            }
            break;
            case 1: {
                k2.x1_2 impl = insets.a;
                b2.e_2 systemBars = impl.f(7);
                int keyBoardBottom = impl.f(8).d;

                if (keyBoardBottom > 0) {
                    // Mode 1 differs from mode 0 only in also padding the top by systemBars.b.
                    view.setPadding(this.left, systemBars.b + this.top, this.right, keyBoardBottom + this.bottom);
                } else {
                    view.setPadding(this.left, systemBars.b + this.top, this.right, systemBars.d + this.bottom);
                }
            }
            break;
            case 2: {
                b2.e_2 systemBars = insets.a.f(7);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    // In this mode the stored values are read as bottom offset, left, top and right margins.
                    int bottomMargin = this.left + systemBars.d;
                    int leftMargin = this.top;
                    int topMargin = this.right;
                    int rightMargin = this.bottom;

                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;
                    params.rightMargin = rightMargin;
                    // Layout params are re-applied only when the bottom margin changes, so an
                    // unchanged insets pass does not request a new layout.
                    if (params.bottomMargin != bottomMargin) {
                        params.bottomMargin = bottomMargin;
                        view.setLayoutParams(params);
                    }
                }
            }
            break;
            default: {
                k2.x1_2 impl = insets.a;
                b2.e_2 systemBars = impl.f(7);
                // Example: with bottom 16 and systemBars.d 48, the padding bottom is 64.
                int finalPaddingBottom = systemBars.d + this.bottom;
                view.setPadding(this.left, this.top, this.right, finalPaddingBottom);
            }
            break;
        }
        // The insets are returned as received; nothing is consumed here.
        return insets;
    }
}
