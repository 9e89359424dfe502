package com.google.firebase.messaging;

import android.view.View;

import android.app.Activity;

import androidx.viewbinding.ViewBinding;

import app.callbacks.Navigator;
import app.navigation.IntentCallback;
import app.welcome.WelcomeBootstrapTracker;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An R8-merged holder of the app's, built per kind (each kind is added with its caller):
 * 8 the view binding of a campaign-guide page (b = root ConstraintLayout, c = image placeholder,
 *   d = subtitle, e = title);
 * 9 the player's audio-sink builder (ExoPlayer's DefaultAudioSink.Builder: b = Context, d = the
 *   audio processor chain, null until set);
 * 0 the welcome-bootstrap answer handler (b = WelcomeBootstrapTracker, c = Activity, d =
 *   IntentCallback, e = the user number sent);
 * 10 the audio recorder's pull transport (b = the audio source, an xt.b; c = the audio-chunk
 *   listener).
 */
public final class q_2 implements ViewBinding, ResponseErrorHandler {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public q_2(Object b, Object c, Object d, Object e, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public q_2(android.content.Context context) {
        this(context, null, null, null, 9);
    }

    /** Kind 10: the pull transport of a recording from source. */
    public q_2(xt.b source, Object chunkListener) {
        this(source, chunkListener, null, null, 10);
    }

    /** Kind 0: the welcome bootstrap for a user number. */
    public q_2(WelcomeBootstrapTracker tracker, Activity activity, IntentCallback intentCallback, String userNumber) {
        this(tracker, activity, intentCallback, userNumber, 0);
    }

    /**
     * Kind 0: the token and account are saved, the failure count starts over and the user is routed
     * as an existing user. An answer without a token counts as a failure.
     */
    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        WelcomeBootstrapTracker tracker = (WelcomeBootstrapTracker) b;
        Activity activity = (Activity) c;
        ServerSideApi.dismissLoadingDialog(activity);
        String token = data.optString("user_token");
        if (token.isEmpty()) {
            bootstrapFailed();
            return;
        }
        UserInfo.saveUserToken(data.optString("user_number", (String) e), token);
        JSONObject account = data.optJSONObject("account");
        if (account != null) {
            UserInfo.instance.saveUserProfile(account);
        }
        tracker.isDone = false;
        tracker.isBusy = false;
        tracker.step = 0;
        WelcomeBootstrapTracker.track(activity, "success", "is_new_user=" + data.optString("is_new_user"));
        Navigator.routeExistingUser(activity, (IntentCallback) d);
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        bootstrapFailed();
    }

    @Override
    public void logError(String sdkLabel, Exception logMessage) {
        ResponseErrorHandler.super.logError(sdkLabel, logMessage);
        bootstrapFailed();
    }

    @Override
    public void onConnectionError(ServerRequestException exception) {
        bootstrapFailed();
    }

    private void bootstrapFailed() {
        ServerSideApi.dismissLoadingDialog((Activity) c);
        Navigator.handleBootstrapFailure((Activity) c, (IntentCallback) d, (WelcomeBootstrapTracker) b);
    }

    @Override
    public View getRoot() {
        return (View) b;
    }
}
