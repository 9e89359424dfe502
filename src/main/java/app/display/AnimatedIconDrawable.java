/*
 * Combines a static icon with a PathTrailDrawable trail so that both appear as one Drawable, and
 * uses the trail for its animation. On a bounds change the trail gets the full rectangle and the
 * icon gets an inset one, and draw() paints the icon first and then the trail on top of it. The
 * class registers itself as the trail's callback and passes the trail's invalidate and schedule
 * requests on to its own callback. The trail's frame loop therefore depends on this drawable
 * having a host. start(), stop() and isRunning() all go straight to the trail.
 */
package app.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrenor.app.R;

public final class AnimatedIconDrawable extends Drawable implements Animatable, Drawable.Callback {

    public final Drawable icon;
    public final PathTrailDrawable spinner;
    public final int size;

    public AnimatedIconDrawable(@NonNull Context context) {
        Drawable icon = context.getDrawable(R.drawable.icon);
        this.icon = icon;
        // Intrinsic size: 68dp.
        size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68f,
                context.getResources().getDisplayMetrics()));
        spinner = new PathTrailDrawable();
        // Without this callback, the trail's invalidateSelf and scheduleSelf calls would not reach
        // this drawable, so the trail would neither animate nor redraw.
        spinner.setCallback(this);
        // The bounds are still empty at this point, so pathLength stays 0 until the first
        // onBoundsChange fits the path.
        spinner.setStrokeWidth(12f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (icon != null) {
            icon.draw(canvas);
        }
        spinner.draw(canvas);
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        spinner.setBounds(bounds);
        // Inset the icon so the trail runs around it.
        int padding = Math.round(Math.min(bounds.width(), bounds.height()) * (12f / 102f));
        if (icon != null) {
            icon.setBounds(
                    bounds.left + padding,
                    bounds.top + padding,
                    bounds.right - padding,
                    bounds.bottom - padding
            );
        }
    }

    /**
     * Only the icon takes the alpha; the trail keeps its own per-segment alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    /**
     * The color filter reaches only the icon and leaves the trail's colors unchanged.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void start() {
        spinner.start();
    }

    @Override
    public void stop() {
        spinner.stop();
    }

    @Override
    public boolean isRunning() {
        return spinner.isRunning();
    }

    /**
     * Any child's invalidation redraws the whole composite.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
