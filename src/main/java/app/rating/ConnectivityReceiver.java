/*
 * Receives broadcasts in one of three modes fixed by the final mode field, and reuses the untyped
 * fields pending and target for different state in each mode. In mode 0, set by the two-argument
 * constructor, the first review result unregisters the receiver and either opens the returned deep
 * link or falls back to a consent flow. In mode 1, registerReceiver must run first, and target
 * must already hold an s_2; the Context it registers with is kept so onReceive can unregister
 * after starting a sync. Other modes keep the last known connection state as a Boolean and tell a
 * HashSet of Completion listeners when it is lost.
 */
package app.rating;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.s_2;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.network.Completion;

import java.util.HashSet;

/**
 * {@code BroadcastReceiver} with three modes: mode 0 handles the Samsung review result for the
 * rating flow, mode 1 starts a Firebase Messaging sync once connectivity returns, and any other
 * mode notifies the registered listeners when the network is lost.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public final int mode;
    /**
     * Holds the AppRating in mode 0, the registering Context in mode 1 and the last connection
     * state as a Boolean otherwise; its runtime type must match the mode or the casts in onReceive
     * throw ClassCastException.
     */
    public Object pending;
    /**
     * Holds the Activity in mode 0, the s_2 in mode 1 and the listener HashSet otherwise; mode 1
     * sets it to null once a sync has started.
     */
    public Object target;

    public ConnectivityReceiver(int mode) { this.mode = mode; }

    /** Review result handler bound to a specific activity. */
    public ConnectivityReceiver(AppRating rating, Activity activity) {
        this.pending = rating;
        this.target = activity;
        mode = 0;
    }

    public void registerReceiver() {
        // Level 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        s_2 sync = (s_2) target;
        // Without an s_2 the receiver is never registered and pending stays unchanged.
        if (sync == null) {
            return;
        }
        Context context = sync.c.b;
        // Keeping the Context lets onReceive unregister from the same Context it registered with.
        pending = context;
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0: onActivityReceive(context, intent, (Activity) target, (AppRating) pending); break;
            case 1: {
                s_2 sync = (s_2) target;
                // The sync starts only when a() returns true; otherwise the receiver stays
                // registered and waits for the next change.
                if (sync != null && sync.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    FirebaseMessaging.b((s_2) target, 0L);
                    Context registeredContext = (Context) pending;
                    if (registeredContext != null) {
                        registeredContext.unregisterReceiver(this);
                    }
                    // With target cleared, a broadcast that is already queued fails the null check
                    // above and does nothing.
                    target = null;
                }
                break;
            }
            default:
                if (intent != null && intent.getExtras() != null) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // A connected active network takes priority over the extra; if neither test
                    // matches, pending keeps its previous value.
                    if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        pending = Boolean.TRUE;
                    } else if (intent.getBooleanExtra("noConnectivity", false)) {
                        pending = Boolean.FALSE;
                    }
                    for (Completion listener : (HashSet<Completion>) target) {
                        Boolean connected = (Boolean) pending;
                        // Only a loss is reported, so nothing is called while pending is TRUE or
                        // still null. Example: no active network and noConnectivity true sets
                        // FALSE, and each non-null listener gets onConnectionLost.
                        if (connected != null && listener != null && !connected) {
                            listener.onConnectionLost();
                        }
                    }
                }
                break;
        }
    }

    private void onActivityReceive(Context context, Intent intent, Activity activity, AppRating rating) {
        // Unregistering first means each registration handles at most one result; the
        // IllegalArgumentException thrown for a receiver that is not registered is ignored.
        try {
                    activity.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                }
                // If the activity can no longer be used, the dialog is closed and the orchestrator
                // ended without starting anything.
                if (AppUtils.isActivityInvalid(activity)) {
                    rating.dismissConnectingDialog();
                    rating.endPlayPromptOrchestrator();
                    return;
                }
                boolean hasAuthority = intent.getBooleanExtra("hasAuthority", false);
                String deepLink = intent.getStringExtra("deeplinkUri");
                // The deep link is used only when hasAuthority is true and the URI is non-null and
                // non-empty; every other case goes to the consent fallback.
                if (hasAuthority && deepLink != null && !deepLink.isEmpty()) {
                    Intent deepLinkIntent = new Intent();
                    deepLinkIntent.setData(Uri.parse(deepLink));
                    deepLinkIntent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    activity.startActivity(deepLinkIntent);
                    AnalyticsLogger.getInstance().logEvent(rating.getScreen(),
                            AnalyticsEvent.showSamsungRatingPopup);
                    AppRating.logDebug("popUpSamsungRating|launch_deeplink|success");
                    rating.logFunnelEvent("play_flow_finished|channel=samsung_in_app");
                    rating.completeAfterPlayPrompt();
                    rating.endPlayPromptOrchestrator();
                    rating.runDeferredPlayOnce();
                } else {
                    AppRating.logDebug("popUpSamsungRating|fallback_consent|reason=no_authority");
                    rating.logFunnelEvent("samsung_review|no_authority");
                    rating.showDeferredPlayConsentFallback(activity);
                }
    }

}
