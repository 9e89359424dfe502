package app.clipboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;
import app.dispatch3.ActionDispatcher;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONObject;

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

    /**
     * Signs in the web account of the payload (email) with the credential it carried. A signed-in
     * answer saves the token and account and routes the user on like any returning user; any
     * other answer or a failed request ends the sign-in as failed. The sync ids are logged with
     * the attempt.
     */
    public static void enqueueSignIn(TrackableActivity activity, int code, String email, String credential,
                                     Integer startMsgId, Integer startCallId, Dialog dialog) {
        reportEvent("clipboard_signin_enqueued", code, null, "start_msg_id=" + startMsgId, "start_call_id=" + startCallId);
        ServerSideApi.signInUser(email, credential, new ResponseErrorHandler() {
            @Override
            public void handleRevenue(JSONObject data) {
                String token = data.optString("user_token");
                if (token.isEmpty()) {
                    mainHandler.post(new ClipboardSignInFailedTask(dialog, code, 1));
                    return;
                }
                UserInfo.saveUserToken(data.optString("user_number", email), token);
                JSONObject account = data.optJSONObject("account");
                if (account != null) {
                    UserInfo.instance.saveUserProfile(account);
                }
                mainHandler.post(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    reportEvent("clipboard_signin_succeeded", code, null, null, null);
                    Navigator.routeExistingUser(activity, activity::startActivity);
                });
            }

            @Override
            public void handleErrorCode(Exception e, int statusCode) {
                ResponseErrorHandler.super.handleErrorCode(e, statusCode);
                mainHandler.post(new ClipboardSignInFailedTask(dialog, code, 1));
            }

            @Override
            public void logError(String label, Exception e) {
                ResponseErrorHandler.super.logError(label, e);
                mainHandler.post(new ClipboardSignInFailedTask(dialog, code, 1));
            }

            @Override
            public void onConnectionError(ServerRequestException e) {
                mainHandler.post(new ClipboardSignInFailedTask(dialog, code, 1));
            }
        });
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
