/*
 * Drives the screen where a user picks how to receive a verification code and can ask for a voice
 * call. The constructor publishes an initial state, then starts the channel fetch and the message
 * load, each with a VerifyCodeChannelTask tagged with requestId. The channels, the expanded flag
 * and the call fields reach observers only through publishState, which packs them into one
 * VerifyChannelState. A voice request passes from requestVoiceCode to registerForVerificationCall,
 * and the call window ends through expireIfTimedOut, cancelCallRegistration or onCleared.
 */
package app.dispatch4;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;
import app.ads2.VoiceRegistrationListener;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.MiscUtils;
import app.callflow.HybridDispatcher;
import app.coachmark.OnboardingUtils;
import app.dispatch3.RegistrationFailureListener;
import app.bririvel.ElapsedRealtimeSupplier;
import app.finance.ChannelContact;
import app.handlers.ResponseConsumer;
import app.pricing.ChannelMessageStore;
import app.tasks4.MultiTask;
import app.text.Strings;
import app.verification.channels.ChannelMessageRepository;
import app.verification.channels.RegistrationTimeoutTask;
import app.verification.channels.VerifyChannelsRepository;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.DispatchWrapper;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.network.ApiCallFactory;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VerifyCodeChannelsViewModel extends ViewModel {
    public VerifyCodeChannelArgs args;
    public final VerifyChannelsRepository verifyChannelsRepository;
    public final ChannelMessageStore channelRepository;
    public final ElapsedRealtimeSupplier clock;
    /**
     * When true, publishState reports canRequestCall as false whatever the limits or channels are.
     */
    public final boolean skipChannelCheck;
    public final ArrayList channels;
    /**
     * While this is empty, registerForVerificationCall only opens the waiting window and does not
     * register.
     */
    public String fcmToken;
    public boolean expanded;
    public boolean loaded;
    public boolean sending;
    public boolean callPending;
    /**
     * Elapsed-realtime instant before which requestVoiceCode skips the server request and goes
     * straight to registration.
     */
    public long cooldownUntil;
    public int requestId;
    public boolean cleared;
    /**
     * Set while a registration is live; cancelCallRegistration uses it so that onPrepare runs at
     * most once per registration.
     */
    public boolean callRegistering;
    public int requestCount;
    public boolean voiceRequested;
    public CallStatus callState;
    public long expiryTime;
    public final MutableLiveData stateLiveData;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData channelsLiveData;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData callPendingLiveData;
    public final MutableLiveData sendingLiveData;
    public final MutableLiveData toastLiveData;
    public final MutableLiveData navigationLiveData;

    public VerifyCodeChannelsViewModel(VerifyCodeChannelArgs args, boolean skipChannelCheck, ChannelMessageStore channelMessageStore, ElapsedRealtimeSupplier elapsedRealtimeSupplier) {
        this.channels = new ArrayList();
        this.fcmToken = "";
        this.callState = CallStatus.NONE;
        this.stateLiveData = new MutableLiveData();
        this.loadingLiveData = new MutableLiveData(Boolean.FALSE);
        this.channelsLiveData = new MutableLiveData();
        this.errorLiveData = new MutableLiveData();
        this.callPendingLiveData = new MutableLiveData();
        this.sendingLiveData = new MutableLiveData(Boolean.FALSE);
        this.toastLiveData = new MutableLiveData();
        this.navigationLiveData = new MutableLiveData();
        this.args = args;
        this.verifyChannelsRepository = VerifyChannelsRepository.INSTANCE;
        this.channelRepository = channelMessageStore;
        this.clock = elapsedRealtimeSupplier;
        this.skipChannelCheck = skipChannelCheck;
        // publishState runs first, so observers get a state with no channels before either load
        // returns.
        publishState();
        fetchChannels();
        loadMessages(false);
    }

    /**
     * Replaces the working list with one option per contact, then publishes. A contact whose
     * channel is "call" becomes a PHONE_CALL option named "Verification Call". Any other contact
     * becomes SMS, and an empty name falls back to args.channelLabel; for example, channel "sms"
     * with name "" gives an SMS option described by channelLabel. Because the list is cleared
     * first, an empty input leaves no channels and sets noChannels.
     */
    public static void applyChannels(VerifyCodeChannelsViewModel verifyCodeChannelsViewModel, List list) {
        verifyCodeChannelsViewModel.channels.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ChannelContact channelContact = (ChannelContact) it.next();
            String channel = channelContact.channel;
            String name = channelContact.name;
            boolean isCall = "call".equals(channel);
            if (isCall) {
                name = "Verification Call";
            } else if (name.isEmpty()) {
                name = verifyCodeChannelsViewModel.args.channelLabel;
            }
            verifyCodeChannelsViewModel.channels.add(new ChannelOption(channelContact.number, isCall ? DeliveryMethod.PHONE_CALL : DeliveryMethod.SMS, name, verifyCodeChannelsViewModel.args.channelHint, channelContact.note, channelContact.extra, ""));
        }
        verifyCodeChannelsViewModel.publishState();
    }

    /**
     * Ends a send in progress and posts the status and message inside a SingleUseValue, so take()
     * shows a re-delivered error only once.
     */
    public static void onRequestFailed(VerifyCodeChannelsViewModel verifyCodeChannelsViewModel, ChangeNumberStatus changeNumberStatus, String message) {
        verifyCodeChannelsViewModel.sending = false;
        verifyCodeChannelsViewModel.loadingLiveData.setValue(Boolean.FALSE);
        verifyCodeChannelsViewModel.errorLiveData.setValue(new SingleUseValue(new ChangeNumberOutcome(changeNumberStatus, message)));
    }

    @Override
    public final void onCleared() {
        // Ending any live registration here returns the call manager to normal call invites when
        // the screen goes away.
        this.cleared = true;
        cancelCallRegistration();
    }

    public final void requestVoiceCode() {
        // Ignored while a request is in flight or a call window is open, so repeated taps send at
        // most one request.
        if (this.callPending || this.callState == CallStatus.WAITING_FOR_ACTION || this.callState == CallStatus.INCOMING_CALL_ENABLED) {
            return;
        }
        this.clock.getClass();
        // Before cooldownUntil the server request is skipped. For example, with cooldownUntil at
        // 90000 and now at 60000 it registers directly, while at 90000 or later it sends the
        // request.
        if (SystemClock.elapsedRealtime() < this.cooldownUntil) {
            registerForVerificationCall();
            return;
        }
        // callPending blocks further calls until it is reset, which registerForVerificationCall
        // does on its path without a token.
        this.callPending = true;
        this.sendingLiveData.setValue(Boolean.TRUE);
        VerifyCodeChannelArgs args = this.args;
        String phoneNumber = args.channelHint;
        String appSlug = args.channelCode;
        HybridDispatcher hybridDispatcher = new HybridDispatcher(this, 11);
        this.verifyChannelsRepository.getClass();
        // The response goes to a HybridDispatcher of kind 11 bound to this view model; the second
        // argument is a readable label of the phone number and app slug.
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_request_voice_code", Strings.concatParts("phone_number=", phoneNumber, ", app_slug=", appSlug), new ApiCallFactory(phoneNumber, appSlug, 0), new ResponseConsumer(hybridDispatcher, 26));
    }

    public final boolean expireIfTimedOut() {
        if (this.callState != CallStatus.WAITING_FOR_ACTION && this.callState != CallStatus.INCOMING_CALL_ENABLED) {
            return false;
        }
        this.clock.getClass();
        // Example: registering at 10000 sets expiryTime to 130000. A poll at 129999 returns false,
        // while one at 130000 marks the window EXPIRED, zeroes the deadline, stops registration
        // and publishes.
        if (SystemClock.elapsedRealtime() >= this.expiryTime) {
            this.callState = CallStatus.EXPIRED;
            this.expiryTime = 0L;
            cancelCallRegistration();
            publishState();
            return true;
        }
        return false;
    }

    public final void fetchChannels() {
        VerifyCodeChannelArgs args = this.args;
        String phoneNumber = args.channelHint;
        String appSlug = args.channelCode;
        // The kind 0 task carries the current requestId. The store must be a
        // ChannelMessageRepository, or the cast throws ClassCastException.
        VerifyCodeChannelTask verifyCodeChannelTask = new VerifyCodeChannelTask(this, this.requestId, 0);
        ChannelMessageRepository channelMessageRepository = (ChannelMessageRepository) this.channelRepository;
        channelMessageRepository.executor.execute(new MultiTask(channelMessageRepository, phoneNumber, appSlug, verifyCodeChannelTask, 13));
    }

    /**
     * Asks the server for the texts received on the channel's number (refresh: has it fetch them
     * anew); a kind 1 task of the current requestId stores them and applies them.
     */
    public final void loadMessages(boolean refresh) {
        VerifyCodeChannelTask task = new VerifyCodeChannelTask(this, this.requestId, 1);
        if (refresh) {
            this.verifyChannelsRepository.refreshMessages(this.args.channelHint, this.args.channelCode, task);
        } else {
            this.verifyChannelsRepository.fetchMessages(this.args.channelHint, this.args.channelCode, task);
        }
    }

    public final void publishState() {
        List list;
        String channelCode = this.args.channelCode;
        String channelLabel = this.args.channelLabel;
        String channelHint = this.args.channelHint;
        String maskedDestination = this.args.maskedDestination;
        // The snapshot never exposes the working list. No channels gives the shared empty list,
        // expanded gives a read-only copy, and collapsed gives a new list built from the first
        // channel.
        if (this.channels.isEmpty()) {
            list = Collections.EMPTY_LIST;
        } else if (this.expanded) {
            ArrayList copy = new ArrayList(this.channels.size());
            int size = this.channels.size();
            Object item;
            // The index advances only through OnboardingUtils.addAndAdvance, which receives the
            // step, the item and the copy.
            for (int index = 0; index < size; index = OnboardingUtils.addAndAdvance(index, 1, item, item, copy)) {
                item = this.channels.get(index);
            }
            list = Collections.unmodifiableList(copy);
        } else {
            // Collapsed view shows only the first channel
            Object first = this.channels.get(0);
            ArrayList single = new ArrayList(1);
            list = MiscUtils.listWith(first, single, first, single);
        }
        // canRequestCall needs skipChannelCheck off, at least one limit in args and at least one
        // channel; for example, limits present but no channels yields false.
        this.stateLiveData.setValue(new VerifyChannelState(channelCode, channelLabel, channelHint, maskedDestination, list, this.channels.isEmpty(), this.expanded, !this.skipChannelCheck && !this.args.limits.isEmpty() && !this.channels.isEmpty(), this.callState, this.expiryTime));
    }

    public final void registerForVerificationCall() {
        // Without a push token no registration is tried: the pending flags clear, and the screen
        // enters WAITING_FOR_ACTION for the window set below.
        if (this.fcmToken.isEmpty()) {
            this.callPending = false;
            this.sendingLiveData.setValue(Boolean.FALSE);
            this.clock.getClass();
            long now = SystemClock.elapsedRealtime();
            this.callState = CallStatus.WAITING_FOR_ACTION;
            // Keep the incoming-call window open for two minutes
            this.expiryTime = now + 120000L;
            publishState();
            return;
        }
        this.callPending = true;
        this.sendingLiveData.setValue(Boolean.TRUE);
        this.callRegistering = true;
        String token = this.fcmToken;
        DispatchWrapper dispatchWrapper = new DispatchWrapper(this, 12);
        this.verifyChannelsRepository.getClass();
        PhoneCallManager2 phoneCallManager = PhoneCallManager2.getInstance();
        // Both callbacks wrap the same DispatchWrapper of kind 12: kind 0 goes in as the success
        // handler, kind 1 as the failure handler.
        RegistrationTimeoutTask onSuccess = new RegistrationTimeoutTask(dispatchWrapper, 0);
        RegistrationTimeoutTask onFailure = new RegistrationTimeoutTask(dispatchWrapper, 1);
        TwilioCallManager callManager = (TwilioCallManager) phoneCallManager;
        callManager.getClass();
        TwilioCallManager.log("registerForVerificationCall tokenLen=" + token.length() + " holdMs=120000");
        TwilioCallManager.analytics.logEvent(callManager.getScreen(), AnalyticsEvent.registerCall, "verification_call_registering");
        callManager.verificationHeld = true;
        // The new generation number travels with every callback of this attempt.
        int attempt = callManager.registrationGeneration + 1;
        callManager.registrationGeneration = attempt;
        callManager.mainHandler.removeCallbacks(callManager.prepareRouteRunnable);
        // Without Play Services the attempt fails at once through onVerificationCallFailed with
        // its generation, and no Firebase token is requested.
        if (!app.callbacks.ContactUtils.isPlayServicesAvailable(AppContextHolder.instance.getContext(), callManager.getScreen(), "fcm_twilio_register_verification_call")) {
            callManager.onVerificationCallFailed(attempt, "play_services_unavailable", onFailure);
            return;
        }
        // The Firebase token lookup is asynchronous. On success, the token, the generation and
        // both callbacks go to VoiceRegistrationListener; a failure goes to
        // RegistrationFailureListener.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new VoiceRegistrationListener(callManager, token, attempt, onSuccess, onFailure))
                .addOnFailureListener(new RegistrationFailureListener(callManager, attempt, onFailure, 2));
    }

    public final void cancelCallRegistration() {
        // onCleared and expireIfTimedOut may both call this, but the flag lets onPrepare run only
        // once per registration.
        if (!this.callRegistering) {
            return;
        }
        this.callRegistering = false;
        this.verifyChannelsRepository.getClass();
        // Ending the verification hold registers again for normal call invites; the new
        // registration generation makes late results of this attempt be ignored.
        ((TwilioCallManager) PhoneCallManager2.getInstance()).onPrepare();
    }
}
