// Stand-in for the LoopView wheel picker (not served): a vertical list of items, dragged to choose the centre one.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    /** Whether the list wraps around (R8 name {@code u}, as the app sets it). */
    public boolean u = true;

    private final List<String> items = new ArrayList<>();
    private int visibleCount = 7;
    private int selected;
    private float dragOffset;
    private float lastY;
    private OnItemSelectedListener listener;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) { this(context, null); }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNotLoop() { u = false; }
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        selected = Math.min(selected, Math.max(0, items.size() - 1));
        invalidate();
    }
    public void setItemsVisibleCount(int count) { visibleCount = count % 2 == 0 ? count + 1 : count; invalidate(); }
    public void setListener(OnItemSelectedListener listener) { this.listener = listener; }
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) { selected = position; invalidate(); }
    }
    public void setInitPosition(int position) { setCurrentPosition(position); }
    public int getSelectedItem() { return selected; }

    private float itemHeight() { return centerPaint.getTextSize() * 2f; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        int half = visibleCount / 2;
        for (int k = -half - 1; k <= half + 1; k++) {
            int idx = selected + k;
            if (u) idx = ((idx % items.size()) + items.size()) % items.size();
            else if (idx < 0 || idx >= items.size()) continue;
            float y = cy + k * ih + dragOffset;
            Paint p = Math.abs(y - cy) < ih / 2 ? centerPaint : outerPaint;
            canvas.drawText(items.get(idx), getWidth() / 2f, y - (p.descent() + p.ascent()) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float ih = itemHeight();
                while (dragOffset > ih / 2) { if (!step(-1)) { dragOffset = 0; break; } dragOffset -= ih; }
                while (dragOffset < -ih / 2) { if (!step(1)) { dragOffset = 0; break; } dragOffset += ih; }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (listener != null) listener.onItemSelected(selected);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean step(int delta) {
        int next = selected + delta;
        if (u) next = ((next % items.size()) + items.size()) % items.size();
        else if (next < 0 || next >= items.size()) return false;
        selected = next;
        return true;
    }
}
