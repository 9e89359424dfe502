/*
 * Builds a snackbar-style NoticeBar under a suitable ancestor of a given view and hands it to the
 * shared NoticeQueue for display. show first climbs the view tree to pick a parent, then inflates
 * a content layout chosen from theme attributes and fills in the message and the optional action
 * button. It then adjusts the display duration for accessibility. The queue step runs while
 * holding noticeQueue.lock: a callback that is already current only gets its duration and timeout
 * refreshed; otherwise the bar becomes the queue's next record and either waits for the current
 * one to be cancelled or is shown at once. A view with no CoordinatorLayout or FrameLayout above
 * it makes show throw.
 */
package com.karumi.dexter.listener;

import queue.NoticeQueue;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import notice.NoticeBar;
import notice.NoticeCallback;
import notice.NoticeListener;
import notice.NoticeRecord;

import clicks.ActionClickListener;

public class SnackbarUtils {

    /**
     * length becomes the bar's duration, and a value of -2 passes through the accessibility step
     * unchanged. The action button is touched only when both actionText and listener are non-null,
     * and an empty actionText hides it.
     */
    public static void show(View view,
                            String text,
                            int length,
                            String actionText,
                            View.OnClickListener listener,
                            NoticeListener noticeListener
    )
    {
        SnackbarContentLayout contentLayout;
        ViewGroup parent = null;
        // Walk up from the given view until a CoordinatorLayout or the window's content view is found
        do {
            // A CoordinatorLayout ends the climb at once, even if a FrameLayout was already
            // recorded lower down.
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            // Each FrameLayout overwrites parent, so the outermost one reached wins unless the
            // content view stops the climb first. For example, view inside FrameLayout A, A inside
            // FrameLayout B, and B at the root gives parent = B.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                // Keep the FrameLayout as a fallback
                parent = (ViewGroup) view;
            }
            // A null starting view skips the climb and leaves parent null, which ends in the
            // exception below.
            if (view != null) {
                ViewParent viewParent = view.getParent();
                // The climb stops when the parent is not a View, as at the root of the hierarchy.
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
        } while (view != null);

        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Pick the layout depending on whether the theme defines the snackbar button and text styles
        TypedArray array = context.obtainStyledAttributes(NoticeBar.STYLE_ATTRS);
        // -1 is the default returned when the theme lacks the attribute, so the first layout is
        // used only when both styles are defined.
        int buttonStyle = array.getResourceId(0, -1);
        int textViewStyle = array.getResourceId(1, -1);
        array.recycle();
        // The parent is passed only so layout params can be generated; false keeps the view
        // detached, because the NoticeBar takes ownership of it.
        contentLayout = (SnackbarContentLayout) inflater.inflate(
                buttonStyle != -1 && textViewStyle != -1 ? 2131558677 : 2131558554, parent, false);

        final NoticeBar snackbar = new NoticeBar(context, parent, contentLayout, contentLayout);
        // The layout is read back from the bar's own view, so the text and button edits below
        // reach the view the NoticeBar actually holds.
        contentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        contentLayout.getMessageView().setText(text);
        snackbar.duration = length;

        if (actionText != null && listener != null) {
            contentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
            final Button actionButton = contentLayout.getActionView();
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.hasAction = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                // The click handler wraps both the bar and the caller's listener.
                actionButton.setOnClickListener(new ActionClickListener(3, snackbar, listener));
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                snackbar.hasAction = false;
            }
        }

        // Now show the snackbar.
        NoticeQueue noticeQueue = NoticeQueue.getInstance();
        int duration = snackbar.duration;
        final AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
        // -2 is kept as is so it never goes through the timeout calculation below.
        if (duration == -2) {
            duration = -2;
        } else if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later the system may lengthen the timeout, and the controls flag is
            // added only when an action button is shown.
            duration =
                    accessibilityManager.getRecommendedTimeoutMillis(
                            duration,
                            (snackbar.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                                    | AccessibilityManager.FLAG_CONTENT_ICONS
                                    | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else if (snackbar.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
            // Below API 29, a bar with an action becomes -2 while touch exploration is on, the
            // same value the first branch preserves.
            duration = -2;
        }

        final NoticeCallback callback = snackbar.callback;
        // All reads and writes of current and next happen under this lock.
        synchronized (noticeQueue.lock) {
            if (noticeQueue.isCurrent(callback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                NoticeRecord current = (NoticeRecord) noticeQueue.current;
                current.duration = duration;

                // If this is the Snackbar currently being shown, re-schedule its timeout
                ((Handler) noticeQueue.handler).removeCallbacksAndMessages(current);
                // Pending messages tied to the record are removed first, so only the newly
                // scheduled timeout stays pending.
                noticeQueue.scheduleTimeout((NoticeRecord) noticeQueue.current);
                return;
            }

            NoticeRecord next = (NoticeRecord) noticeQueue.next;
            // If the queued next record already belongs to this callback, only its duration
            // changes, so repeated calls do not queue duplicates.
            if (next != null && next.callback.get() == callback) {
                ((NoticeRecord) noticeQueue.next).duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                noticeQueue.next = new NoticeRecord(duration, callback);
            }

            // If we currently have a Snackbar, try and cancel it and wait in line
            NoticeRecord current = (NoticeRecord) noticeQueue.current;
            // If cancelling with reason 4 succeeds, the new record waits in next until the current
            // bar is gone. Otherwise the current bar is dropped and next is shown immediately.
            if (current != null && noticeQueue.cancel(current, 4)) {
                return;
            } else {
                // Clear out the current snackbar
                noticeQueue.current = null;
                // Otherwise, just show it now
                noticeQueue.showNext();
                return;
            }
        }
    }
}
