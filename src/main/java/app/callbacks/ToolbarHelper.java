/*
 * Static helpers that fill and lay out a shared toolbar made of left, title and right views found
 * by id. The setters set texts and visibility, install an insets listener on the toolbar, then end
 * with layoutToolbar or alignToolbarParts. Those post a ToolbarLayoutRunnable, so alignment runs
 * later on the views' message queues rather than inside the call. hideView and showView keep the
 * right button's clickability, focus and visibility in step.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import androidx.core.widget.AutoSizeableTextView;
import app.dispatch.ToolbarLayoutRunnable;
import app.insets.InsetsListener;
import app.textsize.TextSizeHelper;
import app.viewsupport.InsetsSupport;
import app.viewsupport.ViewSupport;

import java.util.WeakHashMap;

public abstract class ToolbarHelper {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();

    /**
     * Clears the text as well as hiding the view, and removes click and focus so a GONE button is
     * not reachable. Null is ignored, whereas showView requires a non-null view.
     */
    public static void hideView(TextView textView) {
        if (textView == null) return;
        textView.setText("");
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setMinWidth(0);
        textView.setVisibility(View.GONE);
    }

    public static void setupToolbarTitle(TrackableActivity trackableActivity) {
        TextView toolbarTitle = trackableActivity.findViewById(R.id.toolbar_title);
        if (toolbarTitle == null) return;
        toolbarTitle.setMaxLines(1);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        // From API 27 autosizing goes through TextSizeHelper; older views autosize only when they
        // implement AutoSizeableTextView, here from 12 to 16 in steps of 1.
        if (Build.VERSION.SDK_INT >= 27) {
            TextSizeHelper.applyAutoSize(toolbarTitle, 16);
        } else if (toolbarTitle instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) toolbarTitle).setAutoSizeTextTypeUniformWithConfiguration(12, 16, 1, 2);
        }
        // Alignment is queued only after the line, ellipsis and autosize settings are in place.
        layoutToolbar(trackableActivity);
    }

    public static void showView(TextView textView) {
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setMinWidth(0);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the view first, then finds the toolbar it belongs to and queues alignment there.
     */
    public static void applyToolbarLayout(TextView view) {
        showView(view);

        // Walk up through parent views until the toolbar is found
        View toolbar = view;
        while (toolbar != null && toolbar.getId() != R.id.toolbar) {
            toolbar = toolbar.getParent() instanceof View ? (View) toolbar.getParent() : null;
        }
        // With no toolbar ancestor the whole root view is searched, since alignToolbarParts looks
        // the toolbar up by id inside it.
        alignToolbarParts(toolbar == null ? view.getRootView() : toolbar);
    }


    public static void layoutToolbar(Activity activity) {
        if (activity == null) return;
        View toolbar = activity.findViewById(R.id.toolbar);
        alignToolbarParts(toolbar);
    }

    /**
     * Accepts the toolbar itself or any ancestor, because findViewById also matches the view it is
     * called on, and a root without the id is used as the toolbar. Nothing happens unless both the
     * title and left containers exist. The right side prefers toolbar_right_group over
     * toolbar_right and may be absent.
     */
    public static void alignToolbarParts(View root) {
        if (root == null) return;
        View toolbar = root.findViewById(R.id.toolbar);
        if (toolbar == null) toolbar = root;

        final View titleContainer = toolbar.findViewById(R.id.toolbar_title_container);
        final View leftContainer = toolbar.findViewById(R.id.toolbar_left);
        if (titleContainer == null || leftContainer == null) return;

        final View rightContainer = toolbar.findViewById(R.id.toolbar_right_group);
        final View contentContainer = rightContainer != null ? rightContainer : toolbar.findViewById(R.id.toolbar_right);

        final View title = titleContainer;
        final View finalContentContainer = contentContainer;

        // The same runnable is posted to both containers, so alignment can run twice, once from
        // each view's queue.
        Runnable adjustTitle = new ToolbarLayoutRunnable(leftContainer, finalContentContainer, toolbar, title, 2);
        leftContainer.post(adjustTitle);
        if (finalContentContainer != null) finalContentContainer.post(adjustTitle);
    }


    /**
     * A null resource hides the right button and clears its text; an id shows it with that string.
     */
    public static void setToolbarRight(Activity activity, Integer textRes) {
        if (activity.findViewById(R.id.toolbar_right) == null) return;
        TextView toolbarRight = activity.findViewById(R.id.toolbar_right);
        if (textRes == null) {
            View toolbar = activity.findViewById(R.id.toolbar);

            hideView(toolbarRight);

        } else {
            toolbarRight.setText(activity.getString(textRes));
            showView(toolbarRight);
        }
    }

    /**
     * Shows the back string on the left and hides the right slot.
     */
    public static void setBackTitle(Activity activity, Integer titleRes) {
        setToolbarTitles(activity, titleRes, R.string.back, null);
    }

    /**
     * titleRes is unboxed for getString whenever a title view exists, so it must not be null. A
     * null leftRes makes the left view INVISIBLE, keeping its space, unlike setToolbarStrings,
     * which uses GONE.
     */
    public static void setToolbarTitles(Activity activity, Integer titleRes, Integer leftRes, Integer rightRes) {
        if (activity.findViewById(R.id.toolbar_title) != null) {
            ((TextView) activity.findViewById(R.id.toolbar_title)).setText(activity.getString(titleRes));
        }
        if (activity.findViewById(R.id.toolbar_left) != null) {
            if (leftRes == null) {
                activity.findViewById(R.id.toolbar_left).setVisibility(View.INVISIBLE);
            } else {
                String leftText = activity.getString(leftRes);
                TextView toolbarRightText = activity.findViewById(R.id.toolbar_left);
                toolbarRightText.setText(leftText);
                toolbarRightText.setOnClickListener(new MultiActionClickListener(12, leftRes, activity));
            }
        }
        setToolbarRight(activity, rightRes);
        final View toolbar = activity.findViewById(R.id.toolbar);

        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.setInsetsListener(toolbar, new androidx.appcompat.widget.a_2(9));
        layoutToolbar(activity);
    }

    /**
     * Unlike setToolbarTitles, a null title or left text leaves that view as it was. Only the
     * right button is hidden for null.
     */
    public static void setToolbarTexts(TrackableActivity trackableActivity, String title, String leftText, String rightText) {
        if (title != null && trackableActivity.findViewById(R.id.toolbar_title) != null) {
            ((TextView) trackableActivity.findViewById(R.id.toolbar_title)).setText(title);
        }
        if (leftText != null && trackableActivity.findViewById(R.id.toolbar_left) != null) {
            TextView toolbarRightText = trackableActivity.findViewById(R.id.toolbar_left);
            toolbarRightText.setText(leftText);
            toolbarRightText.setOnClickListener(new ToolbarClickListener(0, trackableActivity, leftText));
        }
        if (trackableActivity.findViewById(R.id.toolbar_right) != null) {
            TextView toolbarRightButton = trackableActivity.findViewById(R.id.toolbar_right);
            if (rightText == null) {
                View toolbar = trackableActivity.findViewById(R.id.toolbar);
                hideView(toolbarRightButton);
            } else {
                toolbarRightButton.setText(rightText);
                showView(toolbarRightButton);
            }
        }
        final View toolbar = trackableActivity.findViewById(R.id.toolbar);

        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.setInsetsListener(toolbar, new androidx.appcompat.widget.a_2(9));
        layoutToolbar(trackableActivity);
    }

    /**
     * Works on an inflated view rather than an activity. It assumes the title, left and right
     * views all exist, since none of the lookups is checked, and titleRes is unboxed, so it must
     * not be null.
     */
    public static void setToolbarStrings(View viewToCheck, Context context, Integer titleRes, Integer leftRes, Integer rightRes) {
        ((TextView) viewToCheck.findViewById(R.id.toolbar_title)).setText(context.getString(titleRes));
        final TextView toolbarRightText = viewToCheck.findViewById(R.id.toolbar_left);
        if (leftRes != null) {
            toolbarRightText.setText(context.getString(leftRes));
        } else {
            toolbarRightText.setVisibility(View.GONE);
        }
        TextView toolbarRightButton = viewToCheck.findViewById(R.id.toolbar_right);
        if (rightRes != null) {
            toolbarRightButton.setText(context.getString(rightRes));
            showView(toolbarRightButton);
        } else {
            View toolbar = viewToCheck.findViewById(R.id.toolbar);
            hideView(toolbarRightButton);
        }
        final View toolbar = viewToCheck.findViewById(R.id.toolbar);

        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.setInsetsListener(toolbar, new androidx.appcompat.widget.a_2(9));
        alignToolbarParts(viewToCheck);
    }

    /**
     * Installs the InsetsListener on the given view, handing it the toolbar found inside, which is
     * null when there is none.
     */
    public static void applyInsets(View view) {
        final View toolbar = view.findViewById(R.id.toolbar);

        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.setInsetsListener(view, new InsetsListener(toolbar, 3));
    }

    /**
     * Only activities implementing HasScreen are logged, under their own screen; any other
     * activity is skipped without a log.
     */
    public static void logUserAction(Activity activity, String action) {
        if (activity instanceof HasScreen) {
            AnalyticsComponent screen = ((HasScreen) activity).getScreen();
            analytics.logEventWithLabel(screen, AnalyticsEvent.userAction, action);
        }
    }
}
