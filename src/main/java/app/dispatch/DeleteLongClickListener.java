package app.dispatch;

import android.util.Size;

/** A camera surface request: the resolution (holder) the requested surface must have. */
public final class DeleteLongClickListener {
    public final Size holder;

    public DeleteLongClickListener(Size holder) {
        this.holder = holder;
    }
}
