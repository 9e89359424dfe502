package app.animation;

import android.graphics.drawable.Drawable;

/**
 * Mode 0 passes scheduling to an optional callback in target and drops invalidation. Mode 1
 * redirects every call to the target drawable's own invalidate and schedule methods.
 */
public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final int kind;
    public Object target;

    /**
     * Mode 0 starts with target null. Scheduling calls are ignored until a callback is assigned.
     */
    public DrawableCallbackDelegate() {
        this.kind = 0;
    }

    private final void bindDrawable(Drawable drawable) {
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.kind) {
            case 0:
                // invalidation is not forwarded in this mode
                return;
            default:
                ((Drawable) this.target).invalidateSelf();
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.target;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, when);
                    return;
                }
                return;
            default:
                ((Drawable) this.target).scheduleSelf(runnable, when);
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.target;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((Drawable) this.target).unscheduleSelf(runnable);
                return;
        }
    }

    /**
     * Mode 1 needs a drawable target, since every call casts target to Drawable.
     */
    public DrawableCallbackDelegate(Drawable drawable) {
        this.kind = 1;
        this.target = drawable;
    }
}
