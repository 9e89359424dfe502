package androidx.appcompat.view.menu;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.ui.ThumbnailLoadListener;

/**
 * The app's global-layout steps grouped under this name. Kind 2 (ThumbnailLoadListener): on the
 * attachment view's first layout pass after its image arrived, the listener removes itself and the
 * message row is laid out again, so the row's height follows the loaded image.
 */
public final class f_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 2: {
                ThumbnailLoadListener listener = (ThumbnailLoadListener) owner;
                ImageView attachment = listener.owner.imageAttachment;
                attachment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.owner.itemView.requestLayout();
                return;
            }
            default:
                return;
        }
    }
}
