/*
 * Shows a single coachmark pointing at an anchor view. run returns early when the activity is
 * unusable, when the anchor has no visible size, or when a listener is already set and targetId
 * matches the manager's state. Otherwise it can swap in a highlight background, then builds a
 * StepListener with the title and text. It wraps the highlight's PendingAction and onDismiss into
 * a MultiRoleAdapter callback. Finally it stores the listener and new state on the manager and
 * shows it.
 */
package app.coachmark;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.AppUtils;
import app.dispatch7.PendingAction;
import app.listeners.StepListener;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleAdapter;

public final class ShowTargetRunnable implements Runnable {
    public final OnboardingManager manager;
    public final Activity activity;
    public final View anchor;
    public final String title;
    public final String text;
    public final Runnable onDismiss;
    public final int targetId;
    public final boolean highlight;

    public ShowTargetRunnable(OnboardingManager m, Activity a, View v, String t, String txt, Runnable d, int tid, boolean hl) {
        this.manager = m; this.activity = a; this.anchor = v; this.title = t;
        this.text = txt; this.onDismiss = d; this.targetId = tid; this.highlight = hl;
    }

    @Override
    public void run() {
        if (AppUtils.isActivityInvalid(activity)) return;
        if (!OnboardingManager.isViewShownWithSize(anchor)) return;

        // Stops the same target being shown twice: with targetId 4, state already 4 and a listener
        // present, run returns. A targetId of 0 never matches here.
        if (manager.listener != null && targetId != 0 && targetId == manager.state) {
            return;
        }

        // Stays null when highlighting is off or the drawable is missing, and that null is what
        // the callback receives.
        PendingAction highlightState = null;
        if (highlight) {
            highlightState = applyHighlight(activity, anchor);
        }

        MultiRoleAdapter combinedCallback = new MultiRoleAdapter(manager, highlightState, onDismiss, false, 28);

        // An empty text is treated like null, so setContentText is skipped for it.
        String safeText = (text == null || text.isEmpty()) ? null : text;

        StepListener newListener = new StepListener(activity, anchor);
        newListener.textColor = 2;
        newListener.titleColor = 2;
        newListener.titleTextSize = 1;
        float density = activity.getResources().getDisplayMetrics().density;
        newListener.setTitle(title);
        if (safeText != null) newListener.setContentText(safeText);
        newListener.callback = combinedCallback;
        manager.listener = newListener;

        // Hide empty text views; a single remaining one gets extra padding.
        View firstChild = newListener.getChildCount() > 0 ? newListener.getChildAt(0) : null;
        if (firstChild instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) firstChild;
            TextView lastFilled = null;
            int filledCount = 0;
            // Only direct TextView children of the first child are checked; text that is only
            // whitespace counts as empty and is hidden.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    CharSequence content = textView.getText();
                    if (content != null && !content.toString().trim().isEmpty()) {
                        filledCount++;
                        lastFilled = textView;
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
            // With exactly one filled view, for example a title and no text, that view gets 10dp
            // of padding on every side; lastFilled is non-null whenever filledCount is 1.
            if (filledCount == 1) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, activity.getResources().getDisplayMetrics());
                lastFilled.setPadding(padding, padding, padding, padding);
            }
        }

        // A targetId of 0 is recorded as state 1, so the guard above only ever matches an explicit
        // id.
        manager.state = (targetId == 0) ? 1 : targetId;
        manager.listener.show();
    }

    private static PendingAction applyHighlight(Activity act, View target) {
        Drawable highlight = act.getDrawable(R.drawable.bg_coachmark_target_highlight);
        // Without the drawable the view is left untouched and no restore action is made.
        if (highlight == null) return null;

        Drawable origBg = target.getBackground();
        int l = target.getPaddingStart(); int t = target.getPaddingTop();
        int r = target.getPaddingEnd();
        int b = target.getPaddingBottom();

        // Padding is read before setBackground and set again after, because setting a background
        // can replace the view's padding with the drawable's.
        target.setBackground(highlight);
        target.setPaddingRelative(l, t, r, b);

        // The original background and the four padding values travel in the PendingAction handed
        // to the combined callback.
        return new PendingAction(target, origBg, l, t, r, b, 1);
    }
}
