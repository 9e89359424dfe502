/*
 * Draws a white 90-degree arc that turns once per second. start() posts run() through the drawable
 * callback about every 16 ms. Each run advances startAngle by the elapsed time and reschedules
 * itself, until stop() clears running and removes the pending post. On every bounds change the arc
 * rectangle is inset by half the stroke width.
 */
package app.display;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Drawable spinner: a fixed-length arc that rotates at constant speed.
 */
public final class SpinnerDrawable extends Drawable implements Animatable, Runnable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public float strokeWidth = 6f;
    /** Degrees per second (fixed speed). */
    public final float sweepSpeed = 360f;
    public float startAngle = -90f;
    public float sweepAngle = 90f;
    public boolean running;
    public long lastFrameTime;

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void updateArcBounds(Rect bounds) {
        // Half of the stroke lies outside the arc's line; for 100x100 bounds with a stroke of 6,
        // the arc rectangle spans 3 to 97 on each axis.
        float inset = strokeWidth / 2f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        // This covers drawing before any bounds change has set the rectangle.
        if (arcBounds.isEmpty()) {
            updateArcBounds(getBounds());
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateArcBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        // Removing a pending post first stops a repeated start() from running two frame loops.
        unscheduleSelf(this);
        scheduleSelf(this, lastFrameTime + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) return;
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // A post that fires after stop() returns here without rescheduling.
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        long dt = now - lastFrameTime;
        lastFrameTime = now;
        // A 16 ms frame adds 5.76 degrees, and the modulo keeps the angle inside (-360, 360). A
        // long gap between frames produces a single large jump.
        startAngle = (dt * (sweepSpeed / 1000f) + startAngle) % 360f;
        invalidateSelf();
        scheduleSelf(this, now + 16);
    }
}
