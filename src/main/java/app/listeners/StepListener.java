package app.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialogs.DismissListener;

/**
 * A coachmark shown over the screen next to a target view: a title and an optional content line
 * in a bubble below (or above) the target. A tap anywhere dismisses it and tells callback.
 * textColor, titleColor and titleTextSize pick one of the styles (1 dark, 2 light; size 1 large).
 */
public class StepListener extends FrameLayout {
    public final Activity activity;
    public final View target;
    public int textColor = 1;
    public int titleColor = 1;
    public int titleTextSize;
    public DismissListener callback;
    private final LinearLayout bubble;
    private final TextView titleView;
    private final TextView contentView;
    private boolean showing;

    public StepListener(Activity activity, View target) {
        super(activity);
        this.activity = activity;
        this.target = target;
        bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        bubble.setBackground(background);
        titleView = new TextView(activity);
        contentView = new TextView(activity);
        bubble.addView(titleView);
        bubble.addView(contentView);
        addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> dismiss());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Adds the coachmark over the activity's content, next to the target. */
    public void show() {
        if (showing) {
            return;
        }
        titleView.setTextColor(titleColor == 2 ? Color.BLACK : Color.DKGRAY);
        contentView.setTextColor(textColor == 2 ? Color.BLACK : Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize == 1 ? 18 : 16);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        int below = location[1] + target.getHeight();
        boolean fitsBelow = below < root.getHeight() * 2 / 3;
        params.gravity = Gravity.START | Gravity.TOP;
        params.leftMargin = (int) dp(16);
        params.topMargin = fitsBelow ? below + (int) dp(8) : Math.max(0, location[1] - (int) dp(120));
        bubble.setLayoutParams(params);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /** Removes the coachmark; callback hears it once. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
