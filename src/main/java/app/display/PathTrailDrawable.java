package app.display;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.helpers.RequestHelper;

/**
 * Draws an SVG path outline with a moving trail, scaled to bounds.
 * - The trail follows the path and is drawn as short segments colored from tail to head.
 * - The head is a solid dot.
 */
public final class PathTrailDrawable extends Drawable implements Animatable, Runnable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path animPath = new Path();          // source path transformed to bounds
    public final PathMeasure pathMeasure = new PathMeasure();
    public final Matrix matrix = new Matrix();
    public final RectF pathBounds = new RectF();
    public final float[] position = new float[2];
    public final float[] tangentPosition = new float[2];

    public float strokeWidth = 8f;
    public float pathLength; // length of the path scaled to the bounds
    public float offset;
    public long lastFrameTime;
    public final float speedFactor = 0.9f; // path lengths per second
    public float trailFraction = 0.22f; // trail length as fraction of path length

    // When false, draw only the trail (no head dot).
    public boolean showHead = true;

    // Trail render: color gradient tail → head and alpha rising toward the head.
    public float trailAlpha = 0f; // alpha at the tail end of the trail
    public final int headColor = 0xFFC97DF6; // light purple (head at front of trail)
    public final int tailColor = 0xFFA41DEF; // purple (tail) for color blend

    public final Path sourcePath;

    public boolean running;

    public PathTrailDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Outline path in 1024x1024 coordinates.
        this.sourcePath = RequestHelper.createPath("M512,899.2C298.2,899.2 124.8,725.8 124.8,512S298.2,124.8 512,124.8a385.4,385.4 0,0 1,185 47c29.9,-19.1 64.5,-30.5 93.2,-30.5 31.2,0 55.1,12.5 69.1,36.1a76.1,76.1 0,0 1,7.4 15.6,87.4 87.4,0 0,1 4,17.8 297.7,297.7 0,0 1,2 46.2c-1.1,32 -4,64.6 -7.7,96.3A385.5,385.5 0,0 1,899.2 512c0,213.8 -173.3,387.1 -387.1,387.1Z");
    }

    /**
     * Builds [animPath] = source path scaled to the given bounds, and measures its length.
     */
    public void updatePath(Rect bounds) {
        // Empty bounds leave pathLength at 0, which draw() and run() treat as nothing to draw or
        // advance. draw() retries the fit on each frame until bounds arrive.
        if (bounds.isEmpty() || sourcePath == null) {
            pathLength = 0;
            return;
        }
        // Inset so the stroke is not clipped at the view edge (stroke extends half-width beyond the path).
        float strokeInset = strokeWidth / 2f + 1f;
        float left = bounds.left + strokeInset;
        float top = bounds.top + strokeInset;
        float right = bounds.right - strokeInset;
        float bottom = bounds.bottom - strokeInset;
        pathBounds.set(left, top, right, bottom);
        // Path was authored in 1024x1024 coordinates; scale it to fill the current bounds.
        matrix.setRectToRect(new RectF(0, 0, 1024, 1024), pathBounds, Matrix.ScaleToFit.FILL);
        animPath.reset();
        sourcePath.transform(matrix, animPath);
        pathMeasure.setPath(animPath, false);
        pathLength = pathMeasure.getLength();
    }

    /** Update the stroke width (px) and re-fit the path to the bounds. Non-positive values are ignored. */
    public void setStrokeWidth(float strokePx) {
        if (strokePx <= 0) return;
        this.strokeWidth = strokePx;
        paint.setStrokeWidth(strokePx);
        // The fit is redone because the inset depends on the stroke width.
        updatePath(getBounds());
        invalidateSelf();
    }

    /** Lengthen the trail to 80% of the path. */
    public void extendTrail() {
        this.trailFraction = 0.8f;
        invalidateSelf();
    }

    /** Wrap a distance along the path length into [0, pathLength); 0 when there is no path. */
    public float wrapToLength(float d) {
        // With a length of 1000, -50 wraps to 950 and 1250 to 250. Java's % keeps the dividend's
        // sign, hence the correction for negatives.
        if (pathLength <= 0) return 0f;
        d %= pathLength;
        return d < 0 ? d + pathLength : d;
    }

    @Override
    public void draw(Canvas canvas) {
        if (pathLength <= 0) {
            updatePath(getBounds());
        }
        if (pathLength <= 0) return;

        // For example, a length of 1000 at fraction 0.22 gives a 220 px trail split into 32 chords
        // of 6.875 px.
        float trailLength = pathLength * trailFraction;
        int segments = 32;

        // Trail drawn as short straight chords from tail to head.
        for (int i = 0; i < segments; i++) {
            float t0 = (float) i / segments;
            float t1 = (float) (i + 1) / segments;
            // The chords end at offset minus a share of the trail; the last chord (t1 = 1) ends
            // exactly at the head.
            float d0 = wrapToLength(offset - (1f - t0) * trailLength);
            float d1 = wrapToLength(offset - (1f - t1) * trailLength);

            // A failed position lookup drops only that chord.
            if (!pathMeasure.getPosTan(d0, position, null)) continue;
            if (!pathMeasure.getPosTan(d1, tangentPosition, null)) continue;

            // Skip chords longer than the trail itself (they jump across the path's start).
            float dx = tangentPosition[0] - position[0];
            float dy = tangentPosition[1] - position[1];
            float chordSq = dx * dx + dy * dy;
            // Comparing squared lengths avoids a square root.
            if (chordSq > trailLength * trailLength) continue;

            // t1 = normalized distance from tail (0) to head (1). Color blends tail → head.
            float u = t1;
            int r = (int) (Color.red(tailColor) + (Color.red(headColor) - Color.red(tailColor)) * u);
            int g = (int) (Color.green(tailColor) + (Color.green(headColor) - Color.green(tailColor)) * u);
            int b = (int) (Color.blue(tailColor) + (Color.blue(headColor) - Color.blue(tailColor)) * u);
            paint.setColor(Color.rgb(r, g, b));
            // Alpha: trailAlpha at the tail, rising quadratically to full at the head.
            float alpha = trailAlpha + (1f - trailAlpha) * u * u;
            paint.setAlpha((int) (alpha * 255));
            canvas.drawLine(position[0], position[1], tangentPosition[0], tangentPosition[1], paint);
        }

        // Solid dot at the head (current offset on the path) — skipped when showHead is false.
        if (showHead && pathMeasure.getPosTan(wrapToLength(offset), position, null)) {
            // The shared paint switches to FILL for the dot and back to STROKE afterwards; the
            // next frame's chords rely on STROKE.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(headColor);
            paint.setAlpha(255);
            // A radius of 0.6 × stroke makes the dot slightly wider than the trail.
            canvas.drawCircle(position[0], position[1], strokeWidth * 0.6f, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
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
        // Unscheduling first keeps a second start() from leaving two frame loops running.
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
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        long dt = now - lastFrameTime;
        lastFrameTime = now;
        if (pathLength > 0) {
            // The offset advances by time, not frames: length 1000, factor 0.9 and 16 ms give 14.4
            // px. It stays within [0, length).
            offset = wrapToLength(offset + (dt / 1000f) * (pathLength * speedFactor));
        }
        invalidateSelf();
        scheduleSelf(this, now + 16);
    }
}
