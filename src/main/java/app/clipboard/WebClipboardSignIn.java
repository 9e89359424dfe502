package app.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsLogger;
import app.dispatch3.ActionDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sign-in handed over from the web: the web page puts "email#token" on the clipboard, and a
 * welcome or sign-in screen (code = the surface) checks the clipboard when it opens. Recognizing
 * the payload (ActionDispatcher 8) and the sign-in itself (DeferredAction 5) run on executor;
 * their UI steps are posted to mainHandler.
 */
public class WebClipboardSignIn {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Reads the clipboard text on the main thread, then looks for a sign-in payload in it. */
    public static void start(Activity activity, int code) {
        String text = null;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence item = clip.getItemAt(0).coerceToText(activity);
                text = item != null ? item.toString() : null;
            }
        }
        executor.execute(new ActionDispatcher(activity, code, text, 8));
    }

    public static void reportSkip(int code, String reason) {
        reportEvent("clipboard_signin_skipped", code, reason, null, null);
    }

    /** Logs one step of the clipboard sign-in: the event, the surface, and up to three details. */
    public static void reportEvent(String event, int code, String reason, String detail, String extra) {
        StringBuilder line = new StringBuilder("WebClipboard: ").append(event).append(" surface=").append(code);
        if (reason != null) {
            line.append(" reason=").append(reason);
        }
        if (detail != null) {
            line.append(" detail=").append(detail);
        }
        if (extra != null) {
            line.append(" extra=").append(extra);
        }
        AnalyticsLogger.logLongMessage(line.toString());
    }
}
