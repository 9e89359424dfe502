package app.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Static helpers: argument checks, analytics shortcuts and the plain dialogs the eSIM and purchase
 * screens show before they go on.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException with message when expression is false. */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws NullPointerException naming the argument when it is null; returns it otherwise. */
    public static <T> T requireNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    /** Throws IllegalArgumentException naming the argument when it is null or blank. */
    public static String requireNonBlank(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " must not be blank");
        }
        return value;
    }

    /** The content root of the activity's window, or null without an activity or window. */
    public static View rootViewOf(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().getRootView();
    }

    public static void trackAction(AnalyticsEvent event) {
        AnalyticsLogger.getInstance().logEvent(null, event);
    }

    public static void logEvent(AnalyticsEvent event) {
        trackAction(event);
    }

    /** The result of a finished future; its failure comes as ExecutionException. */
    public static Object getDone(Object future) throws ExecutionException {
        Future done = (Future) future;
        if (!done.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + done);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return done.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the task on the activity's UI thread while the activity is still alive. */
    public static void execute(Activity activity, Runnable task) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(task);
    }

    /**
     * A dialog with an icon, title, message and up to two buttons. onConfirm runs from the first
     * button, onCancel from the second (shown only with cancelText), onDismiss whenever it closes.
     */
    public static AlertDialog showIllustratedDialog(Activity activity, int iconRes, boolean cancelable, CharSequence title,
                                                    CharSequence message, String confirmText, String cancelText,
                                                    Runnable onConfirm, Runnable onCancel, Runnable onDismiss) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : activity.getString(android.R.string.ok),
                        (dialog, which) -> run(onConfirm));
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> run(onCancel));
        }
        if (onDismiss != null) {
            builder.setOnDismissListener((DialogInterface dialog) -> onDismiss.run());
        }
        return builder.show();
    }

    public static AlertDialog showInfoDialog(Activity activity, int iconRes, boolean cancelable, CharSequence title,
                                             CharSequence message, String confirmText, String cancelText,
                                             Runnable onConfirm, Runnable onCancel, Runnable onDismiss) {
        return showIllustratedDialog(activity, iconRes, cancelable, title, message, confirmText, cancelText,
                onConfirm, onCancel, onDismiss);
    }

    /** The "something went wrong" dialog; message replaces the default text, onConfirm runs from OK. */
    public static AlertDialog show(Activity activity, CharSequence message, Runnable onConfirm) {
        if (activity == null) {
            return null;
        }
        return showIllustratedDialog(activity, 0, true, null,
                message != null ? message : activity.getText(R.string.something_went_wrong),
                activity.getString(android.R.string.ok), null, onConfirm, null, null);
    }

    /** Same as show, for callers that pass both runnables: the second one runs on dismiss. */
    public static AlertDialog showDialog(Activity activity, Runnable onConfirm, Runnable onDismiss) {
        if (activity == null) {
            return null;
        }
        return showIllustratedDialog(activity, 0, true, null, activity.getText(R.string.something_went_wrong),
                activity.getString(android.R.string.ok), null, onConfirm, null, onDismiss);
    }

    /** The failed-load dialog: Retry runs onRetry, cancel runs onCancel. */
    public static AlertDialog showRetryDialog(Activity activity, Runnable onRetry, Runnable onCancel) {
        if (activity == null) {
            return null;
        }
        return showIllustratedDialog(activity, 0, true, null, activity.getText(R.string.try_again_message),
                activity.getString(R.string.retry), activity.getString(android.R.string.cancel), onRetry, onCancel, null);
    }

    /** Asks to confirm the plan before onConfirm goes on with it. */
    public static AlertDialog showPlanDialog(Activity activity, String planId, Runnable onConfirm) {
        return confirmThen(activity, onConfirm, null);
    }

    /** A yes/no confirmation: OK runs onConfirm, cancel runs onCancel. */
    public static AlertDialog confirmThen(Activity activity, Runnable onConfirm, Runnable onCancel) {
        if (activity == null) {
            return null;
        }
        return showIllustratedDialog(activity, 0, true, null, activity.getText(R.string.confirm),
                activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), onConfirm, onCancel, null);
    }

    /** Runs the action after a confirmation. */
    public static AlertDialog runWithCheck(Activity activity, Runnable action) {
        return confirmThen(activity, action, null);
    }

    /** Runs the action for a known lookup code; a blank code shows the error dialog instead. */
    public static void runChecked(Activity activity, String code, Runnable action) {
        if (code == null || code.trim().isEmpty()) {
            show(activity, null, null);
            return;
        }
        run(action);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
