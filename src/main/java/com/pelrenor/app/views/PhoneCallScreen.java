/*
 * Runs the in-call screen for one phone call. It builds the call layout, with a separate layout
 * for free-plan users, resolves a contact for the number from the launching intent, then answers
 * or dials through PhoneCallManager and PhoneCallManager2 and reacts to their call-state events. A
 * connected event starts a self-reposting timer and enables the control buttons. An ended event
 * leads to a not-connected report, a hang-up flow or a direct finish. Delayed work runs on one
 * main-thread Handler, and each task is kept in a field so it can be cancelled, with onDestroy
 * cancelling all of them. Flags such as callConnected, callEnded and hangUpInProgress are shared
 * across methods and decide which branch each method takes, while static fields carry state
 * between screen instances.
 */
package com.pelrenor.app.views;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.x9_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelrenor.app.R;
import app.ads2.AdWaterfallManager;
import com.pelrenor.app.ads2.CallManagerCallback;
import app.ads2.CallState;
import app.ads2.PhoneCallManager;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;
import app.binding2.PhoneCallScreenBinding;
import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberAction;
import app.camera.DialPadManager;
import com.pelrenor.app.db.AdLayoutBinding;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.InternationalServiceToolbarBinding;
import com.pelrenor.app.db.PostCallFlags;
import app.ads2.CallTask;
import events.EventListener2;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.views.Chat;
import app.friendinvite.FriendInvitePromotion;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.service.PhoneCallClient;
import background.CallableTaskHolder;
import app.tasks7.ContactLookupCallable;
import app.tasks7.ScheduleContactTask;
import app.ui.CallListAdapter;
import app.support2.CommonUtils;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import logging.Logger2;

public class PhoneCallScreen extends PhoneCallClient<PhoneCallScreenBinding> implements EventListener2 {
    /**
     * Static, so code without an instance can read it. It is set true in onCreate, onStart and
     * onResume and cleared only in onStop and onDestroy, so it also reads true while the screen is
     * started but paused.
     */
    public static boolean activityResumed;
    /**
     * Static handshake for outbound calls. When the intent carries makeCall, onCreate copies this
     * into callRequested and clears it. placeCall only dials an outbound call when callRequested
     * is true, so a makeCall launch with this flag unset never dials.
     */
    public static boolean makeCallPending;
    /**
     * Counts outbound calls that ended without ever connecting. reportCallNotConnected tests it
     * for zero to flag a first attempt and then increments it, and every connected event resets it
     * to zero. Being static, it survives from one screen instance to the next.
     */
    public static int neverConnectedAttempts;
    /**
     * Root of the free-plan layout, inflated in onCreate and null for other plans. Many branches
     * combine its nullness with isFreePlan to choose between it and binding.root.
     */
    public View freeLayoutView;
    /**
     * The pending status poll from rescheduleStatusCheck. It is kept so cancelRefreshTask can
     * remove it before a new one is posted, which keeps at most one poll queued.
     */
    public PhoneCallScreenRunnable refreshTask;
    /**
     * Timeout for the ad part of leaving the screen: 15 s when posted by beginHangUp and 4 s when
     * posted by exitCallScreen. Both exit methods and onDestroy remove it.
     */
    public PhoneCallScreenRunnable adTimeoutTask;
    /**
     * One-second task posted by beginHangUp. cancelStatusTask removes it when the call ends, when
     * a not-connected report runs, and on destroy.
     */
    public PhoneCallScreenRunnable statusTickTask;
    /**
     * Free-plan task posted 500 ms after a connected or ended event. Any earlier instance is
     * removed first, so at most one is queued.
     */
    public PhoneCallScreenRunnable pendingTask;
    /**
     * Free-plan task posted 5 s after onCreate and removed in onDestroy.
     */
    public PhoneCallScreenRunnable connectingTimeoutTask;
    /**
     * Only removed in onDestroy; no code in this class posts it.
     */
    public PhoneCallScreenRunnable delayedUiTask;
    /**
     * Inbox entry for the current number. It is also stored in PhoneCallManager, and placeCall
     * adds the outgoing call record to that stored entry.
     */
    public InboxItem inboxItem;
    public Contact contact;
    /**
     * Entry for the party on the line, set by setupContact. placeCall draws the screen but returns
     * without dialing while this is null.
     */
    public ContactEntry callContact;
    public MobileNumber mobileNumber;
    /**
     * While non-null, getCallMode reports 2 whatever the participant count, and the participant
     * list shows this entry next to callContact.
     */
    public ContactEntry primaryParticipant;
    public CallListAdapter participantAdapter;
    /**
     * Decides whether primaryParticipant is listed first in mode 2, and which hang-up click
     * listener refreshCallControls installs in that mode.
     */
    public boolean primaryFirst = true;
    /**
     * Set once placeCall has answered or dialed. Later placeCall calls, from dialog results for
     * example, then only redraw the screen.
     */
    public boolean callDialed = false;
    /**
     * Read from the intent's makeCall extra: true for calls this screen dials, false for incoming
     * calls.
     */
    public boolean outboundCall = false;
    public boolean muted = false;
    public boolean holdActive = false;
    public boolean dialpadVisible = false;
    public boolean speakerOn = false;
    /**
     * Turned on by the first connected event. Until then refreshCallControls leaves the keypad
     * button as it was.
     */
    public boolean keypadEnabled = false;
    /**
     * setupContact appends to this list on each call. With no primaryParticipant, two or more
     * entries switch the screen to mode 3.
     */
    public ArrayList<ContactEntry> participants = new ArrayList<>();
    /**
     * Never reset once set, so it records whether the call ever connected. It selects the
     * connected or never-connected branches at call end and gates the first start of the timer.
     */
    public boolean callConnected = false;
    /**
     * While set, the timer keeps counting but stops repainting, and isConnectedNotHeld greys out
     * every control.
     */
    public boolean callHeld = false;
    /**
     * Read when the call ends. An outbound call that had connected and has this set is reported as
     * a failed reconnect instead of a normal hang-up.
     */
    public boolean reconnectAttempted = false;
    /**
     * Set after the user is sent to an in-app or store review; onResume then finishes the screen.
     */
    public boolean finishOnResume = false;
    /**
     * Marks that the end-of-call flow has begun. While set, the not-connected reports are skipped,
     * status polls may run, and back press finishes the screen instead of backgrounding it.
     */
    public boolean hangUpInProgress = false;
    /**
     * Chooses the cancelled_before_connect reason in the failure log and is passed into the
     * post-call consumer.
     */
    public boolean cancelledBeforeConnect = false;
    /**
     * Every delayed task is posted through this main-looper handler, so each runs on the UI thread
     * and can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counted up by updateCallTimer, which only starts on the first connected event, so it stays 0
     * for calls that never connected. finishWithResult returns it as callDurationSeconds.
     */
    public int elapsedSeconds = 0;
    /**
     * Ends the timer chain. Every end-of-call path sets it, and onBackgroundDisconnect and the
     * back button check it so they act only once.
     */
    public boolean callEnded = false;
    public String statusText = "";
    /**
     * Stops the free-plan banner from loading twice. It is set before the load starts and reset in
     * onDestroy.
     */
    public boolean bannerAdLoaded = false;
    /**
     * True when onCreate received saved state; placeCall then draws the screen but never dials or
     * answers.
     */
    public boolean restoredFromBundle = false;
    /**
     * The value of makeCallPending captured in onCreate; placeCall requires it for outbound
     * dialing.
     */
    public boolean callRequested = false;
    /**
     * Registered with observeForever while the screen is stopped during a live call. onStart and
     * onDestroy remove it.
     */
    public final CallStateObserver statusObserver = new CallStateObserver(this, 1);
    /**
     * Set by the call-ended event; rescheduleStatusCheck posts nothing before this is set.
     */
    public boolean windowReady = false;
    public boolean pollPaused = false;
    /**
     * Limits the back-navigation interstitial in exitCallScreen to one attempt per screen
     * instance.
     */
    public boolean adShown = false;
    /** Inbound calls ask for the participant list to be scrolled to its end. */
    public boolean pendingScrollToEnd = false;
    /** Set once the user has switched the call over to the waiting party. */
    public boolean participantsChanged = false;

    /**
     * Starts the call screen, optionally after showing an ad first.
     */
    public static void startWithPermissions(Activity activity, boolean showAd,
                                            boolean usePreparingDialog, String analyticsLabel,
                                            String phoneNumber) {
        // The action that opens the call screen for the number. Every path except the
        // preparing-dialog early return either runs it directly or hands it to the ad manager to
        // run after the ad.
        PhoneNumberAction start = new PhoneNumberAction(activity, phoneNumber);
        FriendInvitePromotion.init();
        if (showAd && !AppUtils.isActivityInvalid(activity)) {
            // With no analytics label, the start action itself is used as the after-consent
            // callback; otherwise x9_2 wraps the label together with it.
            Runnable afterConsent = analyticsLabel == null
                    ? start
                    : new x9_2(activity, analyticsLabel, start, 25);
            if (usePreparingDialog) {
                AdWaterfallManager adWaterfall = AdWaterfallManager.getInstance();
                // If a preparing dialog is already set, this request returns without running start
                // at all.
                if (adWaterfall.preparingDialog != null) {
                    return;
                }
                // When no interstitial is loaded and shouldPrefetch(activity, 2) allows it, the
                // preparing dialog is shown and the ad follows it. Otherwise the back-navigation
                // ad is shown directly.
                if (adWaterfall.interstitialAd == null && adWaterfall.shouldPrefetch(activity, 2)) {
                    adWaterfall.showPreparingDialogThenAd(activity, 2, afterConsent, start);
                    return;
                }
                adWaterfall.showBackNavAd(activity, afterConsent, start);
                return;
            }
            AdWaterfallManager.getInstance().showBackNavAd(activity, afterConsent, start);
            return;
        }
        // No ad was asked for, or the activity is no longer usable, so the call screen opens at
        // once.
        start.run();
    }

    /**
     * Does nothing while a call is live. Otherwise runs {@code work} on the current
     * activity, or defers it to the next one when there is no usable activity or it
     * is the call screen itself.
     */
    public static void runWhenActivityReady(CallEndedTask work) {
        if (PhoneCallManager2.isCallActive()) return;
        TrackableActivity resumed = AppContextHolder.current.getCurrentActivity();
        if (!AppUtils.isActivityInvalid(resumed) && !(resumed instanceof PhoneCallScreen)) {
            work.accept(resumed);
            return;
        }
        // A plain assignment, so it replaces any consumer stored earlier. preparePostCallState and
        // reportCallNotConnected write the same slot, and whichever writes last wins.
        AppContextHolder.current.pendingConsumer = new PostCallHintConsumer(work, 4);
    }

    /**
     * Toggles the reconnecting banner against the toolbar timer. The timer becomes INVISIBLE
     * rather than GONE, so the toolbar keeps its size. When the banner hides, the timer is
     * repainted with the current count if the call is connected and not ended.
     */
    public final void updateReconnectingBanner(boolean visible) {
        View banner = findViewById(R.id.call_reconnecting_banner);
        if (banner != null) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                View toolbar = findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // Copies the toolbar's top padding so the banner's text starts at the same top
                    // offset as the toolbar content.
                    banner.setPadding(
                            banner.getPaddingLeft(),
                            toolbar.getPaddingTop(),
                            banner.getPaddingRight(),
                            banner.getPaddingBottom());
                }
            }
        }
        TextView timer = findViewById(R.id.toolbar_title);
        if (timer != null) {
            timer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            if (!visible && callConnected && !callEnded) {
                timer.setText(AppUtils.formatDuration(elapsedSeconds));
            }
        }
    }

    /**
     * One tick of the call timer. It paints the count before incrementing, so the tick right after
     * connection shows 0 seconds and the next shows 1. It then posts a code 4
     * PhoneCallScreenRunnable after AppConstants.callTimerIntervalMs. Once callEnded is set it
     * only logs and posts nothing, which ends the chain.
     */
    public final void updateCallTimer() {
        if (callEnded) {
            analytics.logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.updateTimer, "Call is disconnected. Stop timer");
            return;
        }
        // During hold the label is left alone, but the count below still advances, so held time is
        // included in the duration.
        if (!callHeld) {
            TextView timerView = findViewById(R.id.toolbar_title);
            if (timerView != null) {
                timerView.setText(AppUtils.formatDuration(elapsedSeconds));
            }
        }
        elapsedSeconds++;
        handler.postDelayed(new PhoneCallScreenRunnable(this, 4), AppConstants.callTimerIntervalMs.intValue());
    }

    /**
     * Logs callAttemptFailed for calls that never connected or that lasted under one second, and
     * skips numbers in the test-number list. Example: a call connected with elapsedSeconds 0 has
     * duration 0 < 1 and logs reason connected_lt_min_duration. A call the user cancelled before
     * it connected logs cancelled_before_connect with duration forced to 0.
     */
    public final void reportCallAttemptFailed() {
        if (mobileNumber == null || !AppHelpers.containsEquivalentContact(
                mobileNumber.number, AppConstants.getTestNumberList())) {
            int duration = callConnected ? elapsedSeconds : 0;
            int minSeconds = 1;
            if (!callConnected || duration < minSeconds) {
                String stage = !callConnected ? (cancelledBeforeConnect ? "cancelled_before_connect" : "not_connected") : "connected_lt_min_duration";
                String direction = outboundCall ? "outbound" : "inbound";
                // Locale.US keeps the digits in the label the same on every device locale.
                analytics.logEventWithLabel(getScreen(), AnalyticsEvent.callAttemptFailed,
                        String.format(
                                Locale.US,
                                "reason=%s|direction=%s|duration_s=%d|min_duration_s=%d",
                                stage, direction, duration, minSeconds));
            }
        }
    }

    /**
     * Polls again in 300 ms while a hang-up is running and the window has focus.
     */
    public final void rescheduleStatusCheck() {
        // Removing the old poll first keeps at most one poll queued. Each bail-out leaves nothing
        // scheduled, and onWindowFocusChanged starts polling again when focus returns during a
        // hang-up.
        cancelRefreshTask();
        if (!hangUpInProgress || pollPaused || isFinishing() || isDestroyed()
                || !windowReady || !hasWindowFocus()) return;
        refreshTask = new PhoneCallScreenRunnable(this, 8);
        handler.postDelayed(refreshTask, 300L);
    }

    /**
     * Handles string results passed back to this screen. In both contact cases, an existing
     * callContact makes the new entry primaryParticipant, which switches the screen to mode 2;
     * otherwise setupContact builds callContact. placeCall then redraws, and it dials only if
     * nothing was dialed yet.
     */
    @Override
    public final void onDialogAction(String value) {
        analytics.logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.processFinish, "Output:" + value);
        switch (value) {
            case "hang_up_in_dialog":
                // Clicking the hang-up button reuses whatever click listener refreshCallControls
                // set for the current call mode, so a hang-up from a dialog takes the same path as
                // a tap.
                ImageView button = findViewById(R.id.hang_up);
                button.performClick();

                break;
            case "load_contact_with_number":
                analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.loadContactWithNumber);
                if (callContact != null) {
                    primaryParticipant = new ContactEntry(contact, Integer.valueOf(0), mobileNumber, false, "");

                } else {
                    setupContact();

                }
                placeCall();
                break;

            case "app_review_cancel":
                finishWithResult();
                break;
            case "app_review_confirm":
                AppRating.getInstance().showAppReviewDialog(this, this);
                break;
            case "app_review_rate_confirm":
                AppRating.getInstance().showInAppReviewOrStoreReview(this, this, null, null);
                // Flags the screen to finish when the user returns from the review flow, through
                // onResume.
                finishOnResume = true;
                break;

            case "save_contact":
                if (callContact != null) {
                    contact.name = mobileNumber.displayName;
                    primaryParticipant = new ContactEntry(contact, Integer.valueOf(0), mobileNumber, false, "");

                } else {
                    setupContact();
                }
                placeCall();
                break;
            case "load_contact_with_number_failed":
                analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.loadContactWithNumberFailed);
                analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.makeupContactWithoutId);
                // The lookup failed, so a contact is made from the number alone. The formatted
                // number becomes its name, the number is stored at index 0, and
                // ScheduleContactTask saves it. PhoneCallManager's inbox entry is replaced as
                // well. If contact is null, only a log entry is written.
                if (contact != null) {
                    inboxItem = new InboxItem(mobileNumber.number);
                    PhoneCallManager.getInstance().inboxItem = inboxItem;
                    contact.name = inboxItem.getFormattedNumber();
                    contact.putNumber(Integer.valueOf(0), mobileNumber);
                    ScheduleContactTask contactTask = new ScheduleContactTask(
                            this, this,
                            contact
                    );
                    contactTask.execute();
                } else {
                    analytics.logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.makeupContactWithoutId,
                            "mContact is null, cannot make up new contact");
                }

                break;
        }
    }

    /**
     * Only ordinals 2 and 3 act; every other state is just logged.
     */
    @Override
    public final void onCallEvent(CallState state) {
        Logger2.logWithPrefix("CallStatus:", state.toString(), analytics,
                AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.onCallStatusChanged);
        int ordinal = state.ordinal();
        // ordinal 2: connected, ordinal 3: call ended
        if (ordinal == 2) {
            analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.callConnected);
            neverConnectedAttempts = 0;
            TextView holdCallTextView = findViewById(R.id.hold_call_text);
            TextView muteTextView = findViewById(R.id.mute_text);
            TextView speakerTextView = findViewById(R.id.speaker_text);
            TextView keypadTextView = findViewById(R.id.keypad_text);
            // A missing hold view means the current content lacks the call controls. The call
            // layout is restored, the free one when present, and all four views are looked up
            // again before use.
            if (holdCallTextView == null) {
                if (UserInfo.instance.isFreePlan() && freeLayoutView != null) {
                    showFreeLayout();
                } else {
                    setContentView(binding.root);
                }
                holdCallTextView = findViewById(R.id.hold_call_text);
                muteTextView = findViewById(R.id.mute_text);
                speakerTextView = findViewById(R.id.speaker_text);
                keypadTextView = findViewById(R.id.keypad_text);
            }
            TextView addCallTextView = findViewById(R.id.add_call_text);
            if (addCallTextView != null) {
                addCallTextView.setVisibility(View.GONE);
                addCallTextView.setOnTouchListener(null);
            }
            keypadEnabled = true;
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // bounds from its minimum size first.
            Drawable holdCallDrawable = getDrawable(R.drawable.ic_hold_orange_no_circle);
            if (holdCallDrawable != null) {
                holdCallDrawable.setBounds(0, 0, holdCallDrawable.getMinimumWidth(), holdCallDrawable.getMinimumHeight());
            } else {
                Logger2.logError("holdCallDrawable is null", AnalyticsLogger.getInstance());
            }
            holdCallTextView.setCompoundDrawables(null, holdCallDrawable, null, null);
            Drawable muteDrawable = getDrawable(R.drawable.ic_mute_new_red_no_circle);
            if (muteDrawable != null) {
                muteDrawable.setBounds(0, 0, muteDrawable.getMinimumWidth(), muteDrawable.getMinimumHeight());
            } else {
                Logger2.logError("muteDrawable is null", AnalyticsLogger.getInstance());
            }
            muteTextView.setCompoundDrawables(null, muteDrawable, null, null);
            // callConnected is read before it is set, so only the first connected event starts the
            // timer. A repeated connected event would otherwise start a second chain and the count
            // would advance twice per interval.
            boolean wasConnected = callConnected;
            callConnected = true;
            updateKeypadButton(keypadTextView);
            // Speaker state comes from AudioSwitch's selected device, so the button follows the
            // actual audio route. The cast assumes the manager instance is a TwilioCallManager.
            AudioSwitch audioSwitch = ((TwilioCallManager) PhoneCallManager2.getInstance()).audioSwitch;
            speakerOn = audioSwitch != null && (audioSwitch.getSelectedAudioDevice() instanceof AudioDevice.Speakerphone);
            updateSpeakerButton(speakerTextView);
            updateBluetoothButton(findViewById(R.id.bluetooth_text),
                    PhoneCallManager2.getInstance().supportsBackgroundCall());
            // In the shown code, onScreenAttached is only reached from here and from the
            // permission result, so the manager is attached only after the call connects.
            requestBluetoothPermission();
            holdCallTextView.setTextColor(getColor(R.color.black));
            muteTextView.setTextColor(getColor(R.color.black));
            TextView callingViaView = findViewById(R.id.calling_via_pelrenor);
            callingViaView.setText(R.string.make_call_connected);
            // The connected flag is also written to the preferences store under
            // is_current_call_connected.
            AppleAuthManager.getPrefsInstance().putValue("is_current_call_connected", Boolean.TRUE);
            // The first connection starts the timer chain. Each tick reposts itself until callEnded is set.
            if (!wasConnected) {
                updateCallTimer();
            }
            if (UserInfo.instance.isFreePlan() && freeLayoutView != null) {
                if (pendingTask != null) {
                    handler.removeCallbacks(pendingTask);
                    pendingTask = null;
                }
                pendingTask = new PhoneCallScreenRunnable(this, 6);
                handler.postDelayed(pendingTask, 500L);
            }
        } else if (ordinal == 3) {
            // On call end the pending free-plan task is dropped. If the banner never loaded, a
            // fresh one is scheduled 500 ms later.
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
            if (UserInfo.instance.isFreePlan() && freeLayoutView != null && !bannerAdLoaded) {
                if (pendingTask != null) {
                    handler.removeCallbacks(pendingTask);
                    pendingTask = null;
                }
                pendingTask = new PhoneCallScreenRunnable(this, 6);
                handler.postDelayed(pendingTask, 500L);
            }
            cancelStatusTask();
            // From here on status polls may run; if a hang-up is already under way, polling starts
            // now.
            windowReady = true;
            if (hangUpInProgress) {
                rescheduleStatusCheck();
            }
            // Outcome order. An outbound call that never connected, was not cancelled and was not
            // being hung up takes the not-connected path. A connected outbound call that attempted
            // a reconnect takes the failed-reconnect path. Every other case, inbound calls
            // included, goes to beginHangUp. Example: outbound, callConnected false,
            // shouldTriggerPostCall true clears the flag and invites, sets both end flags and
            // calls finishCancelled without a dialog.
            if (outboundCall && !callConnected && !cancelledBeforeConnect && !hangUpInProgress) {
                // The static flag is read and cleared together, so a later ended event cannot act
                // on the same value. placeCall also clears it before dialing.
                boolean triggerPostCall = PhoneCallManager2.shouldTriggerPostCall;
                PhoneCallManager2.shouldTriggerPostCall = false;
                if (triggerPostCall) {
                    PhoneCallManager2.getInstance().clearInvites();
                    callEnded = true;
                    hangUpInProgress = true;
                    finishCancelled();
                    return;
                }
                reportCallNotConnected(false);
                return;
            }
            if (outboundCall && callConnected && reconnectAttempted && !cancelledBeforeConnect && !hangUpInProgress) {
                reportCallNotConnected(true);
                return;
            }
            beginHangUp();
        }
    }

    /**
     * Grey unless connected and not held; otherwise on or off following active. Callers pass
     * supportsBackgroundCall as active, except refreshCallControls, which passes false.
     */
    public final void updateBluetoothButton(TextView view, boolean active) {
        if (view == null) {
            Logger2.logError("bluetoothTextView is null", AnalyticsLogger.getInstance());
            return;
        }

        Drawable drawable =
                getDrawable(
                        !isConnectedNotHeld()
                                ? R.drawable.ic_bluetooth_gray
                                : (active
                                        ? R.drawable.ic_bluetooth_on
                                        : R.drawable.ic_bluetooth));
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            Logger2.logError("bluetoothDrawable is null", AnalyticsLogger.getInstance());
        }
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Repaints the hold, mute, speaker, Bluetooth and keypad icons from the current flags without
     * touching the hold or mute listeners. Hold is coloured only in mode 1, matching
     * refreshCallControls, which gives hold a listener only in that mode.
     */
    public final void refreshCallButtons() {
        TextView holdCallTextView = findViewById(R.id.hold_call_text);
        if (holdCallTextView != null) {
            Drawable drawable = getDrawable(
                    isConnectedNotHeld() && getCallMode() == 1
                            ? (holdActive
                                    ? R.drawable.ic_hold_orange
                                    : R.drawable.ic_hold_orange_no_circle)
                            : R.drawable.ic_hold_new_gray_no_circle);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holdCallTextView.setCompoundDrawables(null, drawable, null, null);
            }
        }

        TextView muteTextView = findViewById(R.id.mute_text);
        if (muteTextView != null) {
            Drawable drawable = getDrawable(
                    !isConnectedNotHeld()
                            ? R.drawable.ic_mute_new_gray_no_circle
                            : (muted ? R.drawable.ic_mute_new_red
                                    : R.drawable.ic_mute_new_red_no_circle));
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                muteTextView.setCompoundDrawables(null, drawable, null, null);
            }
        }

        updateSpeakerButton(findViewById(R.id.speaker_text));
        updateBluetoothButton(findViewById(R.id.bluetooth_text),
                PhoneCallManager2.getInstance().supportsBackgroundCall());

        TextView keypadTextView = findViewById(R.id.keypad_text);
        if (keypadTextView != null) {
            updateKeypadButton(keypadTextView);
        }
    }

    public final void updateSpeakerButton(TextView view) {
        if (view == null) {
            Logger2.logError("speakerTextView is null", AnalyticsLogger.getInstance());
            return;
        }

        Drawable drawable = getDrawable(
                !isConnectedNotHeld()
                        ? R.drawable.ic_speaker_new_gray_no_circle
                        : (speakerOn
                                ? R.drawable.ic_speaker_new_green
                                : R.drawable.ic_speaker_new_green_no_circle));
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            Logger2.logError("speakerDrawable is null", AnalyticsLogger.getInstance());
        }
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shared gate for every control icon: the call has connected and is not on hold.
     */
    public final boolean isConnectedNotHeld() {
        return callConnected && !callHeld;
    }

    /**
     * Each cancel helper removes its task only if one is stored and then clears the field, so
     * repeated calls do nothing more.
     */
    public final void cancelStatusTask() {
        if (statusTickTask != null) {
            handler.removeCallbacks(statusTickTask);
            statusTickTask = null;
        }
    }

    public final void cancelAdTimeout() {
        if (adTimeoutTask != null) {
            handler.removeCallbacks(adTimeoutTask);
            adTimeoutTask = null;
        }
    }

    public final void cancelRefreshTask() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * Free plan only. The ad area is hidden and its container emptied, and a failure in
     * removeAllViews is reported instead of thrown so the native-ad hand-off below still runs.
     */
    public final void removeAdViews() {
        if (!UserInfo.instance.isFreePlan()) {
            return;
        }
        View layout = findViewById(R.id.ad_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
            View container = layout.findViewById(R.id.ad_view_layout);
            if (container instanceof ViewGroup) {
                AdWaterfallManager adWaterfall = AdWaterfallManager.getInstance();
                try {
                    ((ViewGroup) container).removeAllViews();
                } catch (Throwable e) {
                    AnalyticsLogger.getInstance().reportError(e instanceof Exception ? (Exception) e : new Exception(e));
                }
                // Keep the shown native ad aside so it can be destroyed later
                NativeAd nativeAd = adWaterfall.nativeAd;
                if (nativeAd != null) {
                    adWaterfall.previousNativeAd = nativeAd;
                    adWaterfall.nativeAd = null;
                }
            }
        }
    }

    /**
     * Opens the keypad only while connected and not held, but an open keypad can be closed in any
     * state. The free plan toggles the inline keypad in place, swapping it with the ad area. Other
     * plans swap the whole content view, so banner, names and picture are bound again on the new
     * layout, and closing redraws the participants. Controls are rebuilt afterwards because the
     * views may be new objects.
     */
    public final void toggleDialpad() {
        if (!(isConnectedNotHeld() || dialpadVisible)) return;
        if (UserInfo.instance.isFreePlan()) {
            dialpadVisible = !dialpadVisible;
            View container = findViewById(R.id.inline_dialpad_container);
            if (container != null) container.setVisibility(dialpadVisible ? View.VISIBLE : View.GONE);
            View adLayout = findViewById(R.id.ad_layout);
            if (adLayout != null) adLayout.setVisibility(dialpadVisible ? View.GONE : View.VISIBLE);
        } else if (dialpadVisible) {
            setContentView(binding.root);
            setBannerAd();
            updateParticipantView();
            dialpadVisible = false;
        } else {
            setContentView(R.layout.activity_make_call_with_keypad);
            setBannerAd();
            new DialPadManager(this, this).setupView(Boolean.FALSE);
            bindContactNames();
            loadContactPicture();
            dialpadVisible = true;
        }
        refreshCallControls();
        TextView keypad = findViewById(R.id.keypad_text);
        if (keypad != null) updateKeypadButton(keypad);
    }

    /**
     * Leaves the screen; free-plan users may first see a back-navigation interstitial. The ad is
     * tried only when at least 60000 ms have passed since last_back_nav_ad_time and adShown is
     * false. Example: a last ad 45 s ago fails the first check and finishes without logging a
     * branch. When the ad runs, a code 7 timeout is armed 4 s out, and a code 3 runnable serves as
     * both the after-ad and the fallback action.
     */
    public final void exitCallScreen() {
        cancelStatusTask();
        AppConstants.ensureLoaded();
        UserInfo userInfo = UserInfo.instance;
        if (userInfo.isFreePlan()) {
            long lastAdTime = AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time");
            if (System.currentTimeMillis() - lastAdTime >= 60000L && !adShown) {
                // The ad cooldown is checked once more right before the ad is shown
                AppConstants.ensureLoaded();
                if (userInfo.isFreePlan()) {
                    long lastAdTimeAgain = AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time");
                    if (System.currentTimeMillis() - lastAdTimeAgain >= 60000L && !adShown) {
                        adShown = true;
                        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.hangUpAndShowAds, "branch=interstitial");
                        cancelAdTimeout();
                        adTimeoutTask = new PhoneCallScreenRunnable(this, 7);
                        handler.postDelayed(adTimeoutTask, 4000L);
                        PhoneCallScreenRunnable afterAd = new PhoneCallScreenRunnable(this, 3);
                        AdWaterfallManager.getInstance().showBackNavAd(this, afterAd, afterAd);
                        return;
                    }
                }
                analytics.logEventWithLabel(getScreen(), AnalyticsEvent.hangUpAndShowAds, "branch=exit_immediate");
                finishWithResult();
                return;
            }
        }
        finishWithResult();
    }

    /**
     * Before Build.VERSION_CODES.S there is no BLUETOOTH_CONNECT runtime permission to ask for.
     * With it granted, or with no Bluetooth output present, the manager is attached at once.
     * Otherwise the request uses code 100, which onRequestPermissionsResult matches.
     */
    public final void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED
                || !hasBluetoothDevice()) {
            PhoneCallManager2.getInstance().onScreenAttached(this);
            return;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 100);
    }

    /**
     * Skips setContentView when the free layout is already the content root, so repeated placeCall
     * or connected events do not re-attach the same view.
     */
    public final void showFreeLayout() {
        if (freeLayoutView == null) return;
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0 && content.getChildAt(0) == freeLayoutView) {
            return;
        }
        setContentView(freeLayoutView);
    }

    /**
     * Normal exit with RESULT_OK. Extras carry callConnected, callDurationSeconds, the active
     * record's id or null, and the other party's name and number, the last two only when no Chat
     * screen was opened. The analytics label uses 0 for unconnected calls, e.g.
     * connected=1|duration_s=42. Pending timeout and poll tasks are cancelled first so neither
     * fires while finishing.
     */
    public final void finishWithResult() {
        cancelAdTimeout();
        cancelRefreshTask();
        int duration = callConnected ? elapsedSeconds : 0;
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.callEnd,
                String.format("connected=%d|duration_s=%d", callConnected ? 1 : 0, duration));
        boolean openedChat = openChatAfterCall();
        Intent result = new Intent();
        result.putExtra("callConnected", callConnected);
        result.putExtra("callDurationSeconds", elapsedSeconds);
        PhoneCallRecord activeCall = PhoneCallManager.getInstance().activeCall;
        result.putExtra(
                "callId",
                activeCall != null
                ? activeCall.id
                : null
        );
        if (callContact != null && !openedChat) {
            result.putExtra("otherName", callContact.getName());
            result.putExtra("otherNumber", callContact.getFormattedNumber());
        }

        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final String getScreenId() {
        return "PhoneCallScreen";
    }

    /**
     * Cancel exit. It does the same task cleanup, analytics and optional Chat launch as
     * finishWithResult, but returns RESULT_CANCELED with no extras.
     */
    public final void finishCancelled() {
        cancelAdTimeout();
        cancelRefreshTask();
        int duration = callConnected ? elapsedSeconds : 0;
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.callEnd,
                String.format("connected=%d|duration_s=%d", callConnected ? 1 : 0, duration));
        openChatAfterCall();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Finishes the screen when the call drops while it is in the background. callEnded also makes
     * this run at most once.
     */
    public final void onBackgroundDisconnect() {
        if (callEnded || isFinishing()) {
            return;
        }
        callEnded = true;
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction,
                "background_disconnect_finish");
        PhoneCallManager2.getInstance().clearInvites();
        finishWithResult();
    }

    /** 1 = single call, 2 = with a second party, 3 = several participants. */
    public final int getCallMode() {
        // primaryParticipant takes precedence over the list size: with it set and three
        // participants the mode is still 2. With it null, two or more entries give 3, and one or
        // none gives 1.
        if (primaryParticipant != null) {
            return 2;
        } else if (participants.size() > 1) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Starts the hang-up flow. callEnded is set before the re-entry check, so a repeated call
     * still marks the call ended but schedules nothing new. It arms a code 7 timeout at 15 s and a
     * code 5 status task at 1 s. It then exits at once if the activity is already going away, and
     * otherwise starts status polling.
     */
    public final void beginHangUp() {
        analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.hangUpAndShowAds);
        callEnded = true;
        if (hangUpInProgress) {
            return;
        }
        hangUpInProgress = true;
        cancelAdTimeout();
        adTimeoutTask = new PhoneCallScreenRunnable(this, 7);
        handler.postDelayed(adTimeoutTask, 15000L);

        cancelStatusTask();
        statusTickTask = new PhoneCallScreenRunnable(this, 5);
        handler.postDelayed(statusTickTask, 1000L);

        if (isFinishing() || isDestroyed()) {
            exitCallScreen();
            PhoneCallManager2.getInstance().clearInvites();
            return;
        }
        rescheduleStatusCheck();
    }

    /**
     * Checks output devices only. BLE headsets are counted only from Build.VERSION_CODES.S, where
     * that type constant exists, and a missing AudioManager counts as no device.
     */
    public final boolean hasBluetoothDevice() {
        AudioManager audioManager = getSystemService(AudioManager.class);
        if (audioManager == null) return false;
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && type == AudioDeviceInfo.TYPE_BLE_HEADSET)) {
                return true;
            }
        }
        return false;
    }

    /** Opens Chat for the called number after an outbound call; returns whether it did. */
    public final boolean openChatAfterCall() {
        // Only outbound calls open Chat, and only while the screen is at least STARTED and neither
        // finishing nor destroyed.
        if (!outboundCall || isFinishing() || isDestroyed() || !getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            return false;
        }
        // The dialed number comes first, and the contact's formatted number is the fallback.
        String number = mobileNumber != null
                ? mobileNumber.number
                : (callContact != null ? callContact.getFormattedNumber() : null);
        if (number == null || number.isEmpty() || !UserInfo.shouldOpenChatAfterCall()) {
            return false;
        }
        // If this screen was started for result by Chat itself, no second Chat is opened.
        ComponentName caller = getCallingActivity();
        if (caller != null && Chat.class.getName().equals(caller.getClassName())) {
            return false;
        }
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "open_chat_after_call");
        startActivity(new Intent(this, Chat.class).putExtra("number", number));
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 116 && data != null) {
            String addedNumber = data.getStringExtra("added_number");
            if (addedNumber != null) {
                mobileNumber = new MobileNumber(addedNumber);
                contact = new Contact("");
                CallableTaskHolder taskHolder = new CallableTaskHolder(24);
                ContactLookupCallable contactTask = new ContactLookupCallable(
                        this, this,
                        contact, mobileNumber.number
                );
                taskHolder.submit(contactTask.dialogShower, contactTask, contactTask.completer);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (!hangUpInProgress && !callEnded) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "leave_call_screen_keep_alive");
            moveTaskToBack(true);
            return;
        }
        finishWithResult();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoredFromBundle = savedInstanceState != null;
        boolean hintCall = getIntent() != null
                && getIntent().getBooleanExtra("makeCall", false);
        boolean wasPending = makeCallPending;
        boolean callActive = PhoneCallManager2.isCallActive();
        // A live call is never stale. Without one, a makeCall launch is stale unless
        // makeCallPending was set, and any other launch is stale when restored from saved state.
        // Example: the system recreates the screen after the call dropped, so restoredFromBundle
        // is true, no call is active, and the screen finishes at once.
        boolean staleRestore = !callActive
                && (hintCall ? !wasPending : restoredFromBundle);

        if (staleRestore) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.makeCall,
                    "skip_restore_no_live_call");
            finish();
            return;
        }
        if (hintCall) {
            // The static flag is consumed here, so a later launch cannot reuse it.
            callRequested = makeCallPending;
            makeCallPending = false;
        }

        // Checks that every view of the layout is present before binding it
        View view = getLayoutInflater().inflate(R.layout.activity_phone_call_screen, null, false);
        // missingId is set before each lookup, so the first absent view breaks out of the block
        // with its own id, and the exception names that resource. missingParent switches to the
        // banner for the banner's two child lookups and back afterwards.
        View missingParent = view;
        int missingId;
        boolean bound = false;
        findViews:
        {
            missingId = R.id.ad_layout;
            View adLayoutView = CommonUtils.findViewByIdRecursive(R.id.ad_layout, view);
            if (adLayoutView == null) break findViews;
            AdLayoutBinding.bind(adLayoutView);
            missingId = R.id.add_call_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.add_call_text, view) == null) break findViews;
            missingId = R.id.affiliate;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.affiliate, view) == null) break findViews;
            missingId = R.id.blank_between_mute_and_keypad;
            View blankView = CommonUtils.findViewByIdRecursive(R.id.blank_between_mute_and_keypad, view);
            if (blankView == null) break findViews;
            missingId = R.id.bluetooth_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.bluetooth_text, view) == null) break findViews;
            missingId = R.id.call_header_container;
            FrameLayout headerContainer = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.call_header_container, view);
            if (headerContainer == null) break findViews;
            missingId = R.id.call_reconnect_debug_bar;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.call_reconnect_debug_bar, view) == null) break findViews;
            missingId = R.id.call_reconnecting_banner;
            View reconnectingBanner = CommonUtils.findViewByIdRecursive(R.id.call_reconnecting_banner, view);
            if (reconnectingBanner == null) break findViews;
            missingParent = reconnectingBanner;
            missingId = R.id.call_reconnecting_subtitle;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.call_reconnecting_subtitle, reconnectingBanner) == null) break findViews;
            missingId = R.id.call_reconnecting_title;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.call_reconnecting_title, reconnectingBanner) == null) break findViews;
            missingParent = view;
            missingId = R.id.calling_via_pelrenor;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.calling_via_pelrenor, view) == null) break findViews;
            missingId = R.id.conference_call_recycler_view;
            if ((RecyclerView) CommonUtils.findViewByIdRecursive(R.id.conference_call_recycler_view, view) == null) break findViews;
            missingId = R.id.connection_restored_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.connection_restored_text, view) == null) break findViews;
            missingId = R.id.first_row_of_buttons;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.first_row_of_buttons, view) == null) break findViews;
            missingId = R.id.hang_up;
            if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.hang_up, view) == null) break findViews;
            missingId = R.id.hold_call_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.hold_call_text, view) == null) break findViews;
            missingId = R.id.international_service_toolbar;
            View serviceToolbar = CommonUtils.findViewByIdRecursive(R.id.international_service_toolbar, view);
            if (serviceToolbar == null) break findViews;
            InternationalServiceToolbarBinding.bind(serviceToolbar);
            missingId = R.id.keypad_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.keypad_text, view) == null) break findViews;
            missingId = R.id.mute_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.mute_text, view) == null) break findViews;
            missingId = R.id.name;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.name, view) == null) break findViews;
            missingId = R.id.name_and_affiliate;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.name_and_affiliate, view) == null) break findViews;
            missingId = R.id.pictureUrl;
            if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.pictureUrl, view) == null) break findViews;
            missingId = R.id.readable_number;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.readable_number, view) == null) break findViews;
            missingId = R.id.second_row_of_buttons;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.second_row_of_buttons, view) == null) break findViews;
            missingId = R.id.speaker_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.speaker_text, view) == null) break findViews;
            // Only the root, the spacer between mute and keypad, and the header container are
            // handed to the binding; the other views are only checked for presence.
            binding = new PhoneCallScreenBinding((LinearLayout) view, blankView, headerContainer);
            bound = true;
        }
        if (!bound) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingParent.getResources().getResourceName(missingId)));
        }

        // The free plan shows its own layout, hides the toolbar's left button and sets up the
        // inline keypad at once. binding.root is still built and checked, because later code falls
        // back to it.
        if (UserInfo.instance.isFreePlan()) {
            freeLayoutView = getLayoutInflater()
                    .inflate(R.layout.activity_phone_call_screen_free, null);
            setContentView(freeLayoutView);
            View backBtn = freeLayoutView.findViewById(R.id.toolbar_left);
            if (backBtn != null) backBtn.setVisibility(View.GONE);
            new DialPadManager(this, this).setupView(Boolean.FALSE);
            View adLayout = findViewById(R.id.ad_layout);
            if (adLayout != null) {
                adLayout.setVisibility(View.VISIBLE);
            }
            // AppUtils adjusts the hang-up container's bottom margin from the free layout's
            // insets.
            AppUtils.applyBottomMarginInsets(freeLayoutView, freeLayoutView.findViewById(R.id.hang_up_container));
        } else {
            setContentView(binding.root);
        }
        if (!callConnected) {
            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            if (toolbarTitle != null) {
                toolbarTitle.setText(R.string.server_connecting);
            }
        }
        View toolbarContainer = findViewById(R.id.toolbar);
        if (!UserInfo.instance.isFreePlan() && toolbarContainer != null) {
            toolbarContainer.setBackgroundResource(R.drawable.bg_call_header_gradient);
        }
        ViewCompat.setOnApplyWindowInsetsListener(toolbarContainer, new androidx.appcompat.widget.a_2(9));
        // LiveData.observe ties this observer to the lifecycle, so it gets states only while the
        // screen is at least STARTED.
        PhoneCallManager2.getInstance().callStateLive.observe(this, new CallStateObserver(this, 0));
        Intent intent = getIntent();
        mobileNumber = intent.getParcelableExtra("callingNumber");
        outboundCall = intent.getBooleanExtra("makeCall", false);

        contact = new Contact("");
        // Three ways in. With no number, placeCall just draws the screen and stops at the null
        // callContact check. On an incoming call without READ_CONTACTS, the contact is built from
        // the number and answered at once. Otherwise a contact lookup is submitted in the
        // background with this screen passed in.
        if (mobileNumber == null) {
            placeCall();
        } else if (!ContactUtils.hasPermissions(this, new String[]{Manifest.permission.READ_CONTACTS})
                && !outboundCall) {
            String number = mobileNumber.number;
            inboxItem = new InboxItem(number);
            PhoneCallManager.getInstance().inboxItem = inboxItem;
            setupContact();
            placeCall();
        } else {
            String number = mobileNumber.number;
            inboxItem = new InboxItem(number);
            PhoneCallManager.getInstance().inboxItem = inboxItem;
            CallableTaskHolder taskHolder = new CallableTaskHolder(24);
            ContactLookupCallable contactTask = new ContactLookupCallable(
                    this, this,
                    contact, mobileNumber.number
            );
            taskHolder.submit(contactTask.dialogShower, contactTask, contactTask.completer);
        }
        activityResumed = true;
        // Free plan arms the code 1 task 5 s out, removing any earlier one first.
        if (UserInfo.instance.isFreePlan()) {
            AppConstants.ensureLoaded();
            if (connectingTimeoutTask != null) {
                handler.removeCallbacks(connectingTimeoutTask);
                connectingTimeoutTask = null;
            }
            connectingTimeoutTask = new PhoneCallScreenRunnable(this, 1);
            handler.postDelayed(connectingTimeoutTask, 5000L);
        }
    }

    @Override
    public final void onDestroy() {
        // Every handler task field is cleared here so no delayed task runs against the destroyed
        // activity.
        cancelAdTimeout();
        cancelRefreshTask();
        cancelStatusTask();
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        if (connectingTimeoutTask != null) {
            handler.removeCallbacks(connectingTimeoutTask);
            connectingTimeoutTask = null;
        }
        if (delayedUiTask != null) {
            handler.removeCallbacks(delayedUiTask);
            delayedUiTask = null;
        }
        if (UserInfo.instance.isFreePlan()) {
            AdWaterfallManager adWaterfall = AdWaterfallManager.getInstance();
            // Both the current native ad and the one set aside by removeAdViews are destroyed
            // here.
            NativeAd ad = adWaterfall.previousNativeAd;
            adWaterfall.previousNativeAd = null;
            NativeAd currentAd = adWaterfall.nativeAd;
            if (currentAd != null) {
                adWaterfall.nativeAd = null;
                if (ad != null) {
                    try {
                        ad.destroy();
                    } catch (Throwable e) {
                        AnalyticsLogger.getInstance().reportError(e instanceof Exception ? (Exception) e : new Exception(e));
                    }
                }
                ad = currentAd;
            }
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Throwable e) {
                    AnalyticsLogger.getInstance().reportError(e instanceof Exception ? (Exception) e : new Exception(e));
                }
            }
            bannerAdLoaded = false;
        }
        // observeForever is not bound to the lifecycle, so the observer must be removed here or it
        // keeps receiving states after destroy.
        PhoneCallManager2.getInstance().stateLive.removeObserver(statusObserver);
        super.onDestroy();
        activityResumed = false;
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );
        // Code 100 matches requestBluetoothPermission. Only a grant attaches the screen to the
        // call manager; a denial or an empty result, as from an interrupted request, is only
        // logged.
        if (requestCode == 100) {
            if (
                    grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                AnalyticsLogger.getInstance().logTriple(
                        "PhoneCallScreen",
                        "onRequestPermissionsResult",
                        "bluetooth permission granted"
                );
                PhoneCallManager2.getInstance().onScreenAttached(this);
            } else {
                AnalyticsLogger.getInstance().logTriple(
                        "PhoneCallScreen",
                        "onRequestPermissionsResult",
                        "bluetooth permission denied"
                );
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        activityResumed = true;
        // Set after sending the user to review; returning here ends the call screen with
        // RESULT_OK.
        if (finishOnResume) {
            finishWithResult();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Stop the background observer while the screen is visible
        PhoneCallManager2.getInstance().stateLive.removeObserver(statusObserver);

        activityResumed = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        activityResumed = false;

        // The forever observer is added only while the call is live and no hang-up is running;
        // onStart removes it when the screen is visible again.
        if (!callEnded && !isFinishing() && !hangUpInProgress) {
            // Keep observing call state while the screen is in the background
            PhoneCallManager2.getInstance().stateLive.observeForever(statusObserver);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Polls stop while the window lacks focus. Regaining focus during a hang-up restarts them
        // once the ended event has arrived.
        if (hasFocus && hangUpInProgress && windowReady) {
            rescheduleStatusCheck();
        }
    }

    /**
     * Copies the call's outcome into locals and hands them to a PostCallSurfaceConsumer in
     * AppContextHolder.current.pendingConsumer, since the screen finishes right after. showAd
     * applies the same 60000 ms back-navigation cooldown as exitCallScreen but ignores adShown.
     * originalNumber is set only for connected calls, and outboundNumber only for connected
     * outbound calls; otherwise both are null.
     */
    public final void preparePostCallState(boolean showEndedDialog) {
        int duration = elapsedSeconds;
        boolean connected = callConnected;
        boolean free = UserInfo.instance.isFreePlan();
        boolean cancelled = cancelledBeforeConnect;
        PhoneCallRecord activeCall = PhoneCallManager.getInstance().activeCall;
        String callSid = activeCall != null ? activeCall.callSid : null;
        AppConstants.ensureLoaded();
        boolean showAd =
                UserInfo.instance.isFreePlan()
                        && (System.currentTimeMillis() - AppleAuthManager.getPrefsInstance().getLong2("last_back_nav_ad_time")
                        >= 60000L);
        String originalNumber = connected && mobileNumber != null ? mobileNumber.number : null;
        PostCallFlags flags = new PostCallFlags();
        // Each run gets its own handler and three new AtomicBooleans, so step state from an
        // earlier call is never shared.
        flags.handler = new Handler(Looper.getMainLooper());
        flags.stepOne = new AtomicBoolean();
        flags.stepTwo = new AtomicBoolean();
        flags.stepThree = new AtomicBoolean();
        String outboundNumber = outboundCall && callConnected && mobileNumber != null ? mobileNumber.number : null;
        AppContextHolder.current.pendingConsumer = new PostCallSurfaceConsumer(
                flags, originalNumber, free, duration, connected, cancelled, callSid, showAd,
                showEndedDialog, outboundNumber);
    }

    /**
     * Rebuilds icons and touch listeners for each control according to the call mode. Listeners
     * are created anew each time, with codes 0 for hold, 1 for keypad (set in updateKeypadButton),
     * 2 for Bluetooth, 3 for speaker and 4 for mute. Hold gets a listener only in mode 1, so in
     * other modes a listener set earlier remains.
     */
    public final void refreshCallControls() {
        TextView addCallTextView = findViewById(R.id.add_call_text);
        if (addCallTextView != null) {
            addCallTextView.setVisibility(View.GONE);
            addCallTextView.setOnTouchListener(null);
        }

        TextView holdCallTextView = findViewById(R.id.hold_call_text);
        if (holdCallTextView != null) {
            int mode = getCallMode();

            Drawable drawable = null;
            if (mode == 1) {
                drawable = getDrawable(
                        isConnectedNotHeld()
                                ? R.drawable.ic_hold_orange_no_circle
                                : R.drawable.ic_hold_new_gray_no_circle);
                holdCallTextView.setOnTouchListener(new PhoneCallTouchListener(this, holdCallTextView, 0));
            } else {
                drawable = getDrawable(R.drawable.ic_hold_new_gray_no_circle);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                Logger2.logError("holdCallDrawable is null", AnalyticsLogger.getInstance());
            }
            holdCallTextView.setCompoundDrawables(null, drawable, null, null);
        }

        TextView bluetoothTextView = findViewById(R.id.bluetooth_text);
        if (bluetoothTextView != null) {
            updateBluetoothButton(bluetoothTextView, false);
            bluetoothTextView.setOnTouchListener(new PhoneCallTouchListener(this, bluetoothTextView, 2));
        }

        TextView speakerTextView = findViewById(R.id.speaker_text);
        updateSpeakerButton(speakerTextView);
        speakerTextView.setOnTouchListener(new PhoneCallTouchListener(this, speakerTextView, 3));

        TextView muteTextView = findViewById(R.id.mute_text);
        Drawable drawable = getDrawable(
                isConnectedNotHeld()
                        ? R.drawable.ic_mute_new_red_no_circle
                        : R.drawable.ic_mute_new_gray_no_circle);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            Logger2.logError("muteDrawable is null", AnalyticsLogger.getInstance());
        }
        muteTextView.setCompoundDrawables(null, drawable, null, null);
        muteTextView.setOnTouchListener(new PhoneCallTouchListener(this, muteTextView, 4));

        TextView keypadTextView = findViewById(R.id.keypad_text);
        if (keypadEnabled) {
            updateKeypadButton(keypadTextView);
        }
        View hangupView = findViewById(R.id.hang_up);
        if (hangupView != null) {
            // Hang-up click listener: mode 2 uses variant 0 or 1 depending on primaryFirst, and
            // all other modes use variant 2.
            if (getCallMode() == 2) {
                if (primaryFirst) {
                    hangupView.setOnClickListener(new PhoneCallClickListener(this, 0));
                } else {
                    hangupView.setOnClickListener(new PhoneCallClickListener(this, 1));
                }
            } else {
                hangupView.setOnClickListener(new PhoneCallClickListener(this, 2));
            }
        }
        // The free layout's toolbar left button is hidden again after each rebuild.
        if (freeLayoutView != null && hangupView != null) {
            View adCall = freeLayoutView.findViewById(R.id.toolbar_left);
            if (adCall != null) {
                adCall.setVisibility(View.GONE);
            }
        }

        View blankView = findViewById(R.id.blank_between_mute_and_keypad);
        // Mode 3 hides hold, Bluetooth, keypad and the spacer between mute and keypad. Other modes
        // show them again, so leaving mode 3 restores the row.
        if (getCallMode() == 3) {

            if (blankView != null) {
                blankView.setVisibility(View.GONE);
            }
            if (bluetoothTextView != null) {
                bluetoothTextView.setVisibility(View.GONE);
            }
            if (holdCallTextView != null) {
                holdCallTextView.setVisibility(View.GONE);
            }
            keypadTextView.setVisibility(View.GONE);
        } else {
            if (blankView != null) {
                blankView.setVisibility(View.VISIBLE);
            }
            if (bluetoothTextView != null) {
                bluetoothTextView.setVisibility(View.VISIBLE);
            }
            if (holdCallTextView != null) {
                holdCallTextView.setVisibility(View.VISIBLE);
            }
            keypadTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds callContact from contact and mobileNumber, using the number's display name when the
     * contact has no name, and appends it to participants. Incoming calls set pendingScrollToEnd.
     * Each call appends another entry, so a second setupContact on the same screen makes two
     * participants and, without a primaryParticipant, mode 3.
     */
    public final void setupContact() {
        analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.setContact);
        final String name = contact.getName();
        if (name.isEmpty()) {
            analytics.logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN,
                    AnalyticsEvent.setContact, "Contact name is empty, set number readable as name");
            contact.name = mobileNumber.displayName;
        } else {
            analytics.logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.setContact, "Contact name is not empty. Name:" + name);
        }
        callContact = new ContactEntry(
                contact,
                Integer.valueOf(0),
                mobileNumber,
                false,
                ""
        );

        pendingScrollToEnd = !outboundCall;

        participants.add(callContact);
    }

    /**
     * Grey unless connected and not held, filled while the keypad is open, and outline otherwise.
     * The code 1 touch listener is attached here, so if the drawable cannot be loaded the button
     * gets no new listener.
     */
    public final void updateKeypadButton(TextView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = null;
        if (!isConnectedNotHeld()) {
            drawable = getDrawable(R.drawable.ic_keypad_new_gray_no_circle);
        } else if (dialpadVisible) {
            drawable = getDrawable(R.drawable.ic_keypad_purple);
        } else {
            drawable = getDrawable(R.drawable.ic_keypad_purple_no_circle);
        }
        if (drawable == null) {
            Logger2.logError("keypadDrawable is null", AnalyticsLogger.getInstance());
            return;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
        view.setOnTouchListener(new PhoneCallTouchListener(this, view, 1));
    }

    @Override
    public final void setBannerAd() {
        // Any plan other than free with its layout uses the base class banner. The free layout
        // loads its native banner into ad_view_layout at most once per screen.
        if (!UserInfo.instance.isFreePlan() || freeLayoutView == null) {
            super.setBannerAd();
            return;
        }
        if (bannerAdLoaded) {
            return;
        }
        View layout = findViewById(R.id.ad_layout);
        if (layout == null) {
            return;
        }
        LinearLayout bannerView = layout.findViewById(R.id.ad_view_layout);
        if (bannerView == null) {
            return;
        }
        // Set before the load starts, so a second call while loading returns early.
        bannerAdLoaded = true;
        AdWaterfallManager.getInstance().loadBannerAd(this, bannerView, 0, null,
                new AdWaterfall(AnalyticsComponent.CREDITS_PROVIDER, "native", "native"), false);
    }

    /**
     * Draws the screen, then answers or dials at most once. The guards run in order: already
     * dialed, restored or unrequested outbound, no callContact. Each early return leaves
     * callDialed false, so a later call, e.g. after a contact-lookup result, can still dial once
     * callContact exists. Incoming calls go to onIncomingCall. Outbound calls fetch a fresh access
     * token with the dial as its callback, record the outgoing call and post PENDING.
     */
    public final void placeCall() {
        if (UserInfo.instance.isFreePlan() && freeLayoutView != null) {
            showFreeLayout();
        } else {
            setContentView(binding.root);
        }
        if (!callConnected) {
            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            if (toolbarTitle != null) {
                toolbarTitle.setText(R.string.server_connecting);
            }
        }
        // With the free layout in use, the banner is not loaded here.
        if (!UserInfo.instance.isFreePlan() || freeLayoutView == null) {
            setBannerAd();
        }

        updateParticipantView();
        refreshCallControls();

        if (callDialed) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.makeCall, "skip_duplicate");
            return;
        }

        if (restoredFromBundle || (outboundCall && !callRequested)) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.makeCall,
                    "skip_restore"
            );
            return;
        }

        if (callContact == null) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.makeCall,
                    "contact_list_item_is_null"
            );
            return;
        }

        String phoneNumber = callContact.getFormattedNumber();
        if (!outboundCall) {
            analytics.logEventWithLabel(
                    getScreen(),
                    AnalyticsEvent.makeCall,
                    "incoming_call"
            );
            PhoneCallManager.getInstance().onIncomingCall(contact, phoneNumber);
        } else {
            analytics.logEventWithLabel(
                    getScreen(),
                    AnalyticsEvent.makeCall,
                    "outgoing_call"
            );
            PhoneCallManager2 callManager = PhoneCallManager2.getInstance();
            AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "makeCallWithoutAskingPermission", phoneNumber);
            // Without a current activity on the manager, the token fetch and dial are skipped, but
            // the call record and the PENDING state are still written.
            if (callManager.currentActivityRef != null) {
                // Cleared before dialing, so the never-connected check in onCallEvent only sees a
                // value set after this dial started.
                PhoneCallManager2.shouldTriggerPostCall = false;
                TwilioCallManager twilioManager = (TwilioCallManager) callManager;
                TwilioCallManager.debugLog(new StringBuilder("makeCall phoneNumber=").append(phoneNumber)
                        .append(" hasAccessToken=").append(!PhoneCallManager2.accessToken.isEmpty())
                        .append(" activeCall=").append(TwilioCallManager.describeCall(twilioManager.activeCall)).toString());
                AnalyticsLogger twilioLogger = TwilioCallManager.logger;
                twilioLogger.logEventWithLabel(twilioManager.getScreen(), AnalyticsEvent.tryMakeTwillioCall, phoneNumber);
                if (twilioManager.currentActivityRef == null) {
                    TwilioCallManager.debugLog("makeCall aborted: mCurrentActivityRef is null");
                } else {
                    TwilioCallManager.debugLog("makeCall fetching fresh access token before dialing");
                    twilioLogger.logEventWithLabel(twilioManager.getScreen(), AnalyticsEvent.tryMakeTwillioCall,
                            "fetching fresh token before call");
                    twilioManager.getAccessToken(new CallTask(twilioManager, phoneNumber, 22),
                            new CallManagerCallback(twilioManager, 3), false, 0);
                }
            }
            PhoneCallManager callHistory = PhoneCallManager.getInstance();
            AnalyticsLogger.getInstance().logTriple("PhoneCallHistory", "newOutgoingCall",
                    "Number:" + phoneNumber + ", Contact:" + contact.toString());
            PhoneCallManager.log.logEventWithLabel(AnalyticsComponent.PHONE_CALL_HISTORY,
                    AnalyticsEvent.recordOutgoingCallActivity,
                    "Number:" + phoneNumber + ", Contact:" + contact.getDisplayName());
            // A new record is created only when no activeCall exists yet; an existing one is kept
            // and nothing is added to the inbox entry.
            if (callHistory.activeCall == null) {
                PhoneCallRecord record = callHistory.activeCall = new PhoneCallRecord("out", phoneNumber);
                callHistory.inboxItem.addCallRecord(record, contact);
            }
            PhoneCallManager.postCallStatus(CallState.PENDING);
        }
        // Reached by both the incoming and the outgoing branch, which makes every later placeCall
        // a redraw only.
        callDialed = true;
    }

    /**
     * Binds the photo by number first, and loads it from the contact when that binder returns
     * false.
     */
    public final void loadContactPicture() {
        ImageView pictureView = findViewById(R.id.pictureUrl);
        if (pictureView != null && callContact != null) {
            if (!ContactUtils.bindContactPhoto(this, pictureView,
                    mobileNumber != null ? mobileNumber.number : "",
                    callContact.contact)) {
                ContactUtils.loadContactPhoto(this, pictureView, callContact.contact, false);
            }
        }
    }

    public final void setContactVisible(boolean visible) {
        View pictureView = findViewById(R.id.pictureUrl);
        View nameAndAffiliate = findViewById(R.id.name_and_affiliate);

        if (pictureView != null) {
            pictureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (nameAndAffiliate != null) {
            nameAndAffiliate.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The name line shows the contact name, or the raw number when the name is empty. The separate
     * number line is hidden whenever it would repeat the name, and the affiliate line shows the
     * contact's lookupKey.
     */
    public final void bindContactNames() {
        TextView nameTextView = findViewById(R.id.name);
        TextView affiliateTextView = findViewById(R.id.affiliate);
        TextView readableNumberTextView = findViewById(R.id.readable_number);
        if (callContact == null || nameTextView == null || affiliateTextView == null) return;
        if (callContact.getName().equals("")) {
            nameTextView.setText(callContact.getRawNumber());
            affiliateTextView.setText("");
            if (readableNumberTextView != null) {
                readableNumberTextView.setVisibility(View.GONE);
            }
        } else {
            String name = callContact.getName();
            nameTextView.setText(name);
            affiliateTextView.setText(callContact.contact != null ? callContact.contact.lookupKey : "");
            if (readableNumberTextView != null) {
                String raw = callContact.getRawNumber();
                if (name.equals(raw)) {
                    readableNumberTextView.setVisibility(View.GONE);
                } else {
                    readableNumberTextView.setText(raw);
                    readableNumberTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** After the participants changed: redraws them and the controls that depend on the call mode. */
    public final void updateCallViews() {
        updateParticipantView();
        refreshCallControls();
    }

    /**
     * Mode 1 shows the single-contact header; modes 2 and 3 hide it and show the recycler. In mode
     * 2 the list is primaryParticipant then callContact when primaryFirst, and the reverse
     * otherwise. With more than one participant, callContact is replaced by a synthetic row named
     * with the conference-call string, with an empty number and its fourth argument true. Mode 3
     * lists all participants. Each redraw creates a new adapter and layout manager.
     */
    public final void updateParticipantView() {
        switch (getCallMode()) {
            case 1: {
                View view = findViewById(R.id.conference_call_recycler_view);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                setContactVisible(true);
                bindContactNames();
                loadContactPicture();
                break;
            }

            case 2: {
                RecyclerView recyclerView = findViewById(R.id.conference_call_recycler_view);
                recyclerView.setVisibility(View.VISIBLE);
                setContactVisible(false);

                ArrayList<ContactEntry> list = new ArrayList<>();
                if (primaryFirst) {
                    list.add(primaryParticipant);
                }

                if (participants.size() > 1) {
                    String conferenceCall = getResources().getString(R.string.make_call_conference_call);
                    MobileNumber mobileNumber = new MobileNumber("");
                    Contact contact = new Contact(conferenceCall);
                    ContactEntry conferenceCallContact = new ContactEntry(
                            contact,
                            Integer.valueOf(0),
                            mobileNumber,
                            true,
                            ""
                    );
                    list.add(conferenceCallContact);
                } else {
                    list.add(callContact);
                }

                if (!primaryFirst) {
                    list.add(primaryParticipant);
                }

                participantAdapter = new CallListAdapter(list, false, this);
                recyclerView.setAdapter(participantAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                break;
            }

            case 3: {
                RecyclerView recyclerView = findViewById(R.id.conference_call_recycler_view);
                recyclerView.setVisibility(View.VISIBLE);
                setContactVisible(false);

                participantAdapter = new CallListAdapter(participants, true, this);
                recyclerView.setAdapter(participantAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                refreshCallControls();
                break;
            }
        }
    }

    /**
     * Counts and logs a call that did not connect, queues a CallNotConnectedDialog in the
     * pendingConsumer slot, and finishes with RESULT_CANCELED. Reconnect failures use
     * PhoneCallManager2.pendingCount, and never-connected ones use neverConnectedAttempts.
     * Example: with neverConnectedAttempts at 0, isFirstAttempt is true, the counter becomes 1 and
     * the label reads call_not_connected|attempt=1|reason=never_connected. A second failure before
     * any connection logs attempt=2 with isFirstAttempt false.
     */
    public final void reportCallNotConnected(boolean isReconnect) {
        boolean isFirstAttempt;
        if (isReconnect) {
            isFirstAttempt = PhoneCallManager2.pendingCount == 0;
            PhoneCallManager2.pendingCount++;
        } else {
            isFirstAttempt = neverConnectedAttempts == 0;
            neverConnectedAttempts++;
        }

        String reason = isReconnect ? "reconnect_failed" : "never_connected";
        int attemptCount = isReconnect ? PhoneCallManager2.pendingCount : neverConnectedAttempts;
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction,
                String.format("call_not_connected|attempt=%d|reason=%s", attemptCount, reason));

        // Number and entry are captured now and handed to the dialog, which is stored outside this
        // activity.
        String otherNumber = callContact != null ? callContact.getFormattedNumber() : null;
        ContactEntry contactEntry = callContact;

        AnalyticsComponent analyticsComponent = getScreen();
        // Tasks are cancelled and both end flags set before finishing, so no pending poll or
        // timeout re-enters the end flow.
        cancelAdTimeout();
        cancelRefreshTask();
        cancelStatusTask();
        PhoneCallManager2.getInstance().clearInvites();
        callEnded = true;
        hangUpInProgress = true;
        AppContextHolder.current.pendingConsumer = new CallNotConnectedDialog(isFirstAttempt,
                isReconnect, analyticsComponent, otherNumber, contactEntry, reason);
        finishCancelled();
    }

    /**
     * Ends a hang-up. If the activity is already going away it exits directly. Otherwise the free
     * plan marks a successful experience for connected non-test numbers and logs short or failed
     * attempts. The post-call consumer is then stored, invites are cleared and the screen finishes
     * with RESULT_OK.
     */
    public final void endCallAndShowPostCall() {
        if (isFinishing() || isDestroyed()) {
            exitCallScreen();
            PhoneCallManager2.getInstance().clearInvites();
            return;
        }
        try {
            if (UserInfo.instance.isFreePlan()) {
                if (callConnected && (mobileNumber == null
                        || !AppHelpers.containsEquivalentContact(
                        mobileNumber.number, AppConstants.getTestNumberList()))) {
                    UserInfo.markSuccessfulExperience("call_success");
                }
                reportCallAttemptFailed();
            }
            // Example: paid plan, connected, cancelledBeforeConnect set gives false and
            // branch=post_call_chain. On the free plan any connected call gives true.
            boolean showEndedDialog = callConnected
                    && (UserInfo.instance.isFreePlan() || !cancelledBeforeConnect);
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.hangUpAndShowAds,
                    showEndedDialog ? "branch=call_ended_dialog" : "branch=post_call_chain");
            preparePostCallState(showEndedDialog);
            PhoneCallManager2.getInstance().clearInvites();
            finishWithResult();
        } catch (Throwable t) {
            PhoneCallManager2.getInstance().clearInvites();
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.hangUpAndShowAds, "post_call_ui_exception");
            exitCallScreen();
            if (t instanceof Exception) {
                AnalyticsLogger.getInstance().reportError((Exception) t);
            } else {
                AnalyticsLogger.getInstance().reportError(new Exception(t));
            }
        }
    }
}
