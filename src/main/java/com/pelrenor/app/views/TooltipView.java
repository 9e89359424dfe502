package com.pelrenor.app.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text tooltip shown in a popup below an anchor view. Dismissing it, by code or by a touch
 * outside, reports once to the dismiss callback.
 */
public final class TooltipView {
    public final Activity activity;
    public final View anchor;
    public final String text;
    public final DismissCallback callback;
    public boolean targetTouchPassThrough;
    public PopupWindow popup;

    public TooltipView(Activity activity, View anchor, String text, DismissCallback callback) {
        this.activity = activity;
        this.anchor = anchor;
        this.text = text;
        this.callback = callback;
    }

    /** When true, touches outside the tooltip (the anchor included) reach the views below. */
    public final void setTargetTouchPassThrough(boolean passThrough) {
        this.targetTouchPassThrough = passThrough;
        if (popup != null) {
            popup.setOutsideTouchable(passThrough);
        }
    }

    public final void show() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        if (activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(8 * density);
        label.setBackground(background);
        PopupWindow window = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(targetTouchPassThrough);
        window.setTouchable(true);
        label.setOnClickListener(v -> dismiss());
        window.setOnDismissListener(() -> {
            popup = null;
            if (callback != null) {
                callback.onDismiss();
            }
        });
        popup = window;
        window.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    public final void dismiss() {
        PopupWindow window = popup;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /** Redraws the shown tooltip, e.g. after the layout under it changed. */
    public final void invalidate() {
        PopupWindow window = popup;
        if (window != null && window.getContentView() != null) {
            window.getContentView().invalidate();
        }
    }
}
