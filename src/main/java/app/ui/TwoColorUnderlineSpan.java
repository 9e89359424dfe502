/*
 * Span that draws its characters in one colour with a separately coloured underline beneath them.
 * getSize reports the text width and the paint's font metrics so layout sizes the span like plain
 * text. draw paints the text and then a stroked line, and afterwards restores every paint setting
 * it changed, because the Paint passed in is reused for other text.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * ReplacementSpan that draws text in {@link #textColor} with a separate
 * underline in {@link #underlineColor} beneath it.
 */
public final class TwoColorUnderlineSpan extends ReplacementSpan {

    public final int textColor;
    public final int underlineColor;

    public TwoColorUnderlineSpan(int textColor, int underlineColor) {
        this.textColor = textColor;
        this.underlineColor = underlineColor;
    }

    /**
     * Reserves exactly the width of the span's text (not the whole line) and
     * copies the paint's font metrics.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetrics) {
        if (fontMetrics != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fontMetrics.ascent = pfm.ascent;
            fontMetrics.descent = pfm.descent;
            fontMetrics.top = pfm.top;
            fontMetrics.bottom = pfm.bottom;
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        int prevColor = paint.getColor();
        Paint.Style prevStyle = paint.getStyle();
        float prevStroke = paint.getStrokeWidth();
        boolean prevUnderline = paint.isUnderlineText();

        // The built-in underline is switched off so only the custom line appears.
        paint.setUnderlineText(false);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        float width = paint.measureText(text, start, end);

        // Line thickness is 1/14 of the text size with a minimum of 1 pixel, so 28px text gives
        // 2px and 10px text gives 1px; the line sits that far below the descent.
        float underlineOffset = Math.max(1f, paint.getTextSize() / 14f);
        float underlineY = y + paint.descent() + underlineOffset;
        paint.setColor(underlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(underlineOffset);
        canvas.drawLine(x, underlineY, x + width, underlineY, paint);

        paint.setColor(prevColor);
        paint.setStyle(prevStyle);
        paint.setStrokeWidth(prevStroke);
        paint.setUnderlineText(prevUnderline);
    }
}
