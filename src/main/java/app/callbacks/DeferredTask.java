/*
 * Runnable that carries two untyped arguments, a boolean flag and an integer kind, and on run()
 * switches on kind to one of several unrelated actions. These are playing the call or text
 * ringtone, starting an annual upsell purchase, forwarding to ad SDK callbacks, applying fetched
 * balance and channel data to a verification view model, storing rates, switching a camera torch,
 * or broadcasting a chat refresh. What arg1, arg2 and enabled mean depends wholly on kind, so each
 * caller must pair them to match the casts in run(). Kinds outside 0 to 10 fall to the default
 * branch.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import androidx.camera.core.CameraControl;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.impl.i0;
import com.applovin.impl.x2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.Qi;
import com.inmobi.media.wi_2;
import com.inmobi.media.xi_2;
import com.ironsource.za_2;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.ArrayList;

import app.callflow.HybridDispatcher;
import app.contacts2.ExceptionFormatter;
import app.coachmark.OnboardingUtils;
import app.dispatch9.TorchController;
import app.feature.FeatureUtils;
import app.finance.Balance;
import app.finance.Statement;
import app.rates.RatesManager;
import app.shared.ListenerAdapter;
import app.verification.channels.VerifyChannelsRepository;
import app.verify.channels.ChannelVerifyViewModel;
import callback.GetInfoCallbackAdapter;
import concurrent.PlaybackCounter;
import futures.Completer;

public final class DeferredTask implements Runnable {
    /**
     * Cast in run() to the types each kind needs, so a mismatched pair throws ClassCastException
     * when the task runs, not when it is built.
     */
    public final Object arg1, arg2;
    /**
     * Per-kind switch: it loops the ringtone, is passed on to the upsell purchase or an SDK
     * helper, forces a channel reload, sets the torch, or suppresses the broadcast's error code.
     */
    public final boolean enabled;
    public final int kind;

    // Always builds the upsell task (kind 1)
    public DeferredTask(int kind, Activity activity, AppRating rating, boolean enabled) {
        // The rating is stored in arg1 and the activity in arg2, the order in which case 1 casts
        // them.
        this.kind = 1;
        this.arg1 = rating;
        this.arg2 = activity;
        this.enabled = enabled;
    }

    /**
     * The three general constructors differ only in parameter order and store their values
     * unchanged.
     */
    public DeferredTask(Object arg1, boolean enabled, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.enabled = enabled;
        this.arg2 = arg2;
    }

    public DeferredTask(boolean enabled, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DeferredTask(Object arg1, Object arg2, boolean enabled, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        boolean z = this.enabled;
        switch (kind) {
            case 0: {
                PlaybackCounter counter = (PlaybackCounter) arg1;
                // Only "call" and "text" play; any other value returns before the shared player is
                // touched.
                String ringtone = (String) arg2;
                // Passed to LoopCompletionListener: 3 for text and 10 for call.
                int listenerKind = 3;
                MediaPlayer newPlayer = null;
                try {
                    String url;
                    if (ringtone.equals("call")) {
                        AppleAuthManager prefsHolder = AppleAuthManager.getInstance();
                        url = AppConstants.normalRingtoneUrl;
                        // A saved custom call tone replaces the default only when it is non-empty.
                        String customUrl = ((SharedPreferences) prefsHolder.storage).getString("ring_tone_to_call", url);
                        listenerKind = 10;
                        if (customUrl != null && !customUrl.equals("")) {
                            url = customUrl;
                        }
                    } else {
                        if (!ringtone.equals("text")) {
                            return;
                        }
                        AppleAuthManager prefsHolder = AppleAuthManager.getInstance();
                        String defaultUrl = AppConstants.alertTextSoundUrl;
                        url = ((SharedPreferences) prefsHolder.storage).getString("ring_tone_to_text", defaultUrl);
                        if (url == null || url.equals("")) {
                            url = defaultUrl;
                        }
                    }
                    // The counter is reset and the previous static player released, so only the
                    // player built below remains referenced.
                    counter.value = 0;
                    if (PlaybackCounter.player != null) {
                        PlaybackCounter.player.release();
                    }
                    // newPlayer remembers this attempt, so the catch block releases only what this
                    // run created.
                    PlaybackCounter.player = newPlayer = new MediaPlayer();
                    PlaybackCounter.player.setDataSource(url);
                    // With the flag set, the completion listener receives the counter to replay
                    // the tone; otherwise the player is released once it finishes.
                    if (z) {
                        PlaybackCounter.player.setOnCompletionListener(new LoopCompletionListener(counter, listenerKind));
                    } else {
                        PlaybackCounter.player.setOnCompletionListener(new PlayerReleaseListener(0));
                    }
                    PlaybackCounter.player.setOnPreparedListener(new StartOnPreparedListener());
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    PlaybackCounter.player.setAudioAttributes(audioAttributes);
                    PlaybackCounter.player.setVolume(1.0f, 1.0f);
                    // prepare() blocks the running thread until the source is ready; the prepared
                    // listener set above handles playback after that.
                    PlaybackCounter.player.prepare();
                } catch (Exception e) {
                    // On failure the new player is released, and the static reference is cleared
                    // only if it still points to it; a label built from "play_", the ringtone and
                    // "_ring_tone_" is then reported with the exception.
                    if (newPlayer != null) {
                        newPlayer.release();
                        if (PlaybackCounter.player == newPlayer) {
                            PlaybackCounter.player = null;
                        }
                    }
                    String logMessage = ExceptionFormatter.formatWithMessage(e, OnboardingUtils.concatToBuilder("play_", ringtone, "_ring_tone_"));
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.APP_DELEGATE, AnalyticsEvent.reportException, logMessage);
                }
                break;
            }
            case 1: {
                AppRating rating = (AppRating) arg1;
                Activity activity = (Activity) arg2;
                rating.logFunnelEvent("upsell_cta|variant=account|billing=annual");
                // The funnel event is logged first, and the flag is forwarded unchanged to the
                // purchase call.
                rating.purchaseUpsellPlan(activity, 3, z);
                break;
            }
            case 2: {
                // Kinds 2 to 6 and 8 only forward the arguments and the flag to SDK helpers, in
                // each helper's own parameter order.
                i0.a((i0) arg1, z, (Runnable) arg2);
                break;
            }
            case 3: {
                x2_2.r(z, (MaxAdRevenueListener) arg1, (MaxAd) arg2);
                break;
            }
            case 4: {
                x2_2.l(z, (MaxAdRequestListener) arg1, (String) arg2);
                break;
            }
            case 5: {
                com.ironsource.sdk.controller.v_2.s_2.c((com.ironsource.sdk.controller.v_2.s_2) arg1, z, (String) arg2);
                break;
            }
            case 6: {
                za_2.k(z, (LevelPlayAdInfo) arg1, (za_2) arg2);
                break;
            }
            case 7: {
                GetInfoCallbackAdapter adp = (GetInfoCallbackAdapter) arg1;
                Statement info = (Statement) arg2;
                // The adapter's listener must be the view model, and its repository is read before
                // any state changes.
                ChannelVerifyViewModel vm = (ChannelVerifyViewModel) adp.listener;
                VerifyChannelsRepository persistence = vm.persistence;
                // The busy and skip-refresh flags are cleared before the fetched data is applied.
                vm.inProgress = false;
                vm.skipRefresh = false;
                Balance balance = info.balance;
                // The balance is persisted only when both it and its amount are non-null,
                // converted by toCentsIf according to premiumEnabled; the view model's balance is
                // replaced even when it is null.
                if (balance != null) {
                    Double b = balance.amount;
                    if (b != null) {
                        persistence.saveBalance(FeatureUtils.toCentsIf(b, vm.premiumEnabled));
                    }
                }
                vm.userAccount = balance;
                vm.ownedChannels = info.transactions;
                vm.ready = true;
                vm.channelRows = ChannelVerifyViewModel.toDefaultRows(vm.channelRows);
                // With the flag clear and channel rules already loaded, only a refresh runs.
                // Otherwise the list is rebuilt, loading is shown, and channels are fetched again
                // with a HybridDispatcher of kind 13 as the callback.
                if (!z && vm.channelRules != null) {
                    vm.refreshChannels();
                } else {
                    vm.rebuildChannelList();
                    vm.awaiting = true;
                    vm.loadingLive.setValue(Boolean.TRUE);
                    persistence.fetchChannels(new HybridDispatcher(vm, 13));
                }
                break;
            }
            case 8: {
                wi_2.a((xi_2) arg1, (Qi) arg2, z);
                break;
            }
            case 9: {
                RatesManager manager = (RatesManager) arg1;
                ListenerAdapter callback = (ListenerAdapter) arg2;
                try {
                    // Country codes are read inside the try, so a failure there or in storeRates
                    // is reported and handed to callback.onError.
                    ArrayList countries = RatesManager.getAllCountryCodes();
                    countries.toString();
                    manager.storeRates(z, countries, callback);
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    e.getMessage();
                    callback.onError(e);
                }
                break;
            }
            case 10: {
                TorchController controller = (TorchController) arg1;
                Completer completer = (Completer) arg2;
                androidx.lifecycle.MutableLiveData liveState = controller.stateLive;
                // An inactive camera posts torch state 0 and fails the new completer, leaving any
                // pending one as it was.
                if (!controller.active) {
                    TorchController.postTorchState(liveState, 0);
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    controller.torchOn = z;
                    controller.control.setTorchEnabled(z);
                    TorchController.postTorchState(liveState, z ? 1 : 0);
                    // A pending completer from an earlier request is failed before this one
                    // replaces it, so at most one request stays pending.
                    Completer oldCompleter = controller.pendingCompleter;
                    if (oldCompleter != null) {
                        oldCompleter.setException(new CameraControl.OperationCanceledException("There is a new enableTorch being set"));
                    }
                    controller.pendingCompleter = completer;
                }
                break;
            }
            default: {
                MyFirebaseMessagingService service = (MyFirebaseMessagingService) arg1;
                String notificationTag = (String) arg2;
                Intent intent = new Intent("ACTION_REFRESH_CHAT_PAGE");
                // The error code extra is added only when the flag is clear and the tag is present
                // and not "failed".
                if (!z && notificationTag != null && !notificationTag.equals("failed")) {
                    intent.putExtra("error_code", notificationTag);
                }
                service.eventLogger.logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE, AnalyticsEvent.updateMessage, "Message updated, sending broadcast");
                // Sent through LocalBroadcastManager on the application context, so only receivers
                // registered in this process get it.
                LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext()).sendBroadcast(intent);
                break;
            }
        }
    }
}
