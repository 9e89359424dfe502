/*
 * Keeps at most the first two code points of a display name and uses two anti-aliased paints to
 * draw. The drawing is a rounded box filling the bounds, with the initials sized and centered on
 * it. Alpha and color-filter changes go to both paints and then trigger a redraw.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pelrenor.app.R;

/**
 * Draws up to two initials centered on a rounded accent-colored background.
 */
public final class InitialsDrawable extends Drawable {
	public final String initials;
	/**
	 * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners and glyph edges.
	 */
	public final Paint fillPaint = new Paint(1);
	public final Paint textPaint = new Paint(1);

	public InitialsDrawable(Context context, String displayName) {
		// First two code points, so a surrogate pair is never split
		initials = displayName != null && !displayName.isEmpty()
				? displayName.substring(0, displayName.offsetByCodePoints(0, Math.min(2, displayName.codePointCount(0, displayName.length())))) : "";
		fillPaint.setColor(context.getColor(R.color.choose_apps_accent));
		textPaint.setColor(context.getColor(R.color.white));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (bounds.isEmpty()) {
			return;
		}
		// Used as the corner radius on both axes, so a 96 px high box gets 24 px corners.
		float diameter = bounds.height() * 0.25f;
		canvas.drawRoundRect((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom, diameter, diameter, fillPaint);
		String text = initials;
		if (!text.isEmpty()) {
			boolean twoInitials = text.codePointCount(0, text.length()) > 1;
			// For 96 px bounds, two initials get a 32.64 px text size and one initial gets 43.2
			// px.
			float height = bounds.height() * (twoInitials ? 0.34f : 0.45f);
			textPaint.setTextSize(height);
			float measureText = textPaint.measureText(text);
			float width = bounds.width() * 0.78f;
			// Text wider than 78% of the width is scaled down proportionally; with 96 px width and
			// a 90 px measurement at 32.64, the size becomes 32.64 × 74.88 / 90 ≈ 27.16.
			if (measureText > width) {
				textPaint.setTextSize((height * width) / measureText);
			}
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			// Ascent is negative, so an ascent of -30 and a descent of 8 put the baseline 11 px
			// below center, which centers the glyph box vertically.
			canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), textPaint);
		}
	}

	@Override
	public final void setAlpha(int alpha) {
		fillPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		fillPaint.setColorFilter(colorFilter);
		textPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public final int getOpacity() {
		// Rounded corners leave transparent pixels, so the drawable is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
