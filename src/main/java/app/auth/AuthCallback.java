package app.auth;

import android.app.Activity;

import app.ads2.AdStreakSession;
import app.callbacks.EventListener2;
import app.channels.ui.PaymentViewModel;
import app.finance.Statement;
import app.pricing.LoadCallback;
import app.welcome.SignUpOptionAction;

import com.pelrenor.app.feature_welcome.SignUpOptionNew;
import com.pelrenor.app.views.BackgroundActionRunnable;

import java.util.function.Consumer;

/**
 * One callback shared by several owners; mode picks what it does:
 * 6 loads the verification-channel state for a PaymentViewModel (run on its executor),
 * 13 opens the contact list once READ_CONTACTS is granted,
 * 22 receives the Apple sign-in outcome for SignUpOptionNew,
 * 27 passes a looked-up credit rate to an AdStreakSession.
 */
public final class AuthCallback implements Runnable, Consumer, LoadCallback, EventListener2 {
    public final Object target;
    /** The same owner, read under this name by the rate path (mode 27). */
    public final Object session;
    public final int mode;

    public AuthCallback(Object target, int mode) {
        this.target = target;
        this.session = target;
        this.mode = mode;
    }

    // ---- mode 6: the state load runs off the main thread, its result is applied on it ----

    @Override
    public final void run() {
        if (mode == 6) {
            ((PaymentViewModel) target).broadcastReceiver.fetchState(this);
        }
    }

    @Override
    public final void onLoaded(Statement statement) {
        PaymentViewModel model = (PaymentViewModel) target;
        model.mainHandler.post(new BackgroundActionRunnable(13, this, statement));
    }

    @Override
    public final void onDone() {
        PaymentViewModel model = (PaymentViewModel) target;
        model.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                model.paused = false;
                model.loadingLiveData.setValue(Boolean.FALSE);
            }
        });
    }

    // ---- modes 13 and 27: a single result value ----

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 13:
                // The permission result: only a grant opens the contact list.
                if (Boolean.TRUE.equals(value)) {
                    app.callbacks.Navigator.openContactList((Activity) target);
                }
                return;
            case 27:
                // A null rate means the lookup failed; the session handles that case itself.
                ((AdStreakSession) session).onCreditReceived((Double) value);
                return;
            default:
                return;
        }
    }

    // ---- mode 22: Apple sign-in on the sign-up option screen ----

    /** Failure: reason 2 is a cancel and only resets the screen; other reasons show the error. */
    @Override
    public final void onCount(int reason) {
        SignUpOptionNew activity = (SignUpOptionNew) target;
        activity.runOnUiThread(new SignUpOptionAction(activity, reason == 2 ? 0 : 1));
    }

    /** Success: the Apple account's email and token continue the sign-up. */
    @Override
    public final void onEvent(String email, String token) {
        SignUpOptionNew activity = (SignUpOptionNew) target;
        activity.signInHelper.provider = 2;
        activity.signInHelper.completeSignIn(activity, email, token);
    }

    /** The provider screen is about to open, so the local progress is hidden. */
    @Override
    public final void onComplete() {
        ((SignUpOptionNew) target).hideLoading();
    }
}
