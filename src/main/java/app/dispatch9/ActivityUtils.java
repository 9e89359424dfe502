/*
 * Adapts one untyped delegate to several callback interfaces. Each callback casts delegate to the
 * type it needs, such as an Activity, Resources, a CaptureSession or a TwilioCallManager, and
 * forwards to it, so a callback whose cast does not match the delegate throws ClassCastException.
 * The two Twilio registration callbacks share the manager's retryCount.
 */
package app.dispatch9;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.pelrenor.app.R;
import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;

import app.ads2.TwilioCallManager;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks4.AppContextHolder;
import app.signal.SignalResult;
import app.source.Source;
import app.tracing.Tracer;
import dialog.DialogAction;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch9.CaptureSession;
import app.dispatch9.n0_2;

public class ActivityUtils implements e1.c_2, RegistrationListener, DialogAction, y9.s_2, b1.f0_2 {

    /**
     * Set once by the constructor; its runtime type decides which callbacks of this instance can
     * run.
     */
    public final Object delegate;

    public ActivityUtils(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * The preview-failed message is sent only when a is true, and the check and the send both
     * happen while holding h's monitor.
     */
    public void notifyPreviewFailed() {
        sj.c_2 activtty = (sj.c_2) delegate;
        synchronized (activtty.h) {
            if (activtty.a) {
                ((Handler) activtty.d).obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public static SignalResult openSource(Source source) {
        new Tracer(1);
        source.getClass();
        new HashMap<>();
        throw null;
    }

    /**
     * Version 3 uses vc.c_2, and any other version logs an error and falls back to vi.a_2. A
     * missing or non-integer settings_version makes getInt throw JSONException.
     */
    public vi.b parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        vi.c_2 transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new vi.a_2();
            return transform.g((l.d_2) this.delegate, json);
        } else {
            transform = new vc.c_2();
            return transform.g((l.d_2) this.delegate, json);
        }
    }

    @Override
    public b1.m_2 getConfig() {
        return (b1.m_2) this.delegate;
    }

    public ActivityUtils(Context context) {
        this((Object) (new AppContextHolder(context, 1)));
    }

    public ActivityUtils() {
        // With a bare Object as the delegate, every callback that casts it throws
        // ClassCastException.
        this(new Object());
    }

    @Override
    public void onAction() {
        ((Activity) this.delegate).finish();
    }

    @Override
    public y9.r_2 n(y9.x_2 registry) {
        Resources res = (Resources) this.delegate;
        return new y9.c_2(res, registry.b(Uri.class, InputStream.class));
    }

    @Override
    public void onFailure(Throwable throwable) {
        CaptureSession captureSession = (CaptureSession) delegate;
        ((n0_2) captureSession.e.b_3).n();
        synchronized (captureSession.a) {
            int state = util.MethodToInvoke.ordinal(captureSession.l);
            // Only ordinals 3, 5 and 6 of l react to the failure; any other state returns with
            // nothing further done.
            if (state != 3 && state != 5 && state != 6) {
                return;
            }
            // A CancellationException is neither logged nor followed by captureSession.b().
            if (!(throwable instanceof CancellationException)) {
                String stateName = sp.h_2.z(captureSession.l);
                android.support.v4.media.session.b.B("CaptureSession", "Opening session with fail ".concat(stateName), throwable);
                captureSession.b();
            }

        }
    }

    @Override
    public void onError(RegistrationException error, String accessToken, String fcmToken) {
        final TwilioCallManager holder = (TwilioCallManager) delegate;

        // fcmToken.length() throws NullPointerException for a null token, before any analytics
        // event is logged.
        TwilioCallManager.logDebug("registerForCallInvites Voice.register error code=" + error.getErrorCode()
                + " message=" + error.getMessage()
                + " fcmTokenLen=" + fcmToken.length()
        );

        String logDetail = TwilioCallManager.errorToString(error);
        AnalyticsLogger logger = TwilioCallManager.analyticsLogger;
        // The same detail string is logged twice, first as reportException and then as
        // registerCallOnError.
        logger.logEventWithLabel(
                holder.getScreen(),
                AnalyticsEvent.reportException,
                logDetail);
        logger.logEventWithLabel(
                holder.getScreen(),
                AnalyticsEvent.registerCallOnError,
                logDetail);

        // Only access-token errors are retried, and only while retryCount is below 1. The first
        // such error raises it from 0 to 1 and calls configureNumber, while a second one leaves it
        // at 1 and stops.
        if ((TwilioCallManager.isAccessTokenError(error.getErrorCode()) &&
                holder.retryCount < 1)) {
            holder.retryCount++;
            String reason = "registration_" + error.getErrorCode();
            holder.configureNumber(reason);
        }
    }

    @Override
    public void onRegistered(final String accessToken, final String fcmToken) {
        final TwilioCallManager holder = (TwilioCallManager) delegate;
        TwilioCallManager.logDebug("registerForCallInvites success fcmTokenLen=" + fcmToken.length());
        TwilioCallManager.analyticsLogger.logEventWithLabel(
                holder.getScreen(),
                AnalyticsEvent.registerCall,
                "success");
        // Resetting to 0 restores the single retry for a later registration error.
        holder.retryCount = 0;
    }

    @Override
    public void onSuccess(Object value) {
        Void result = (Void) value;
    }
}
