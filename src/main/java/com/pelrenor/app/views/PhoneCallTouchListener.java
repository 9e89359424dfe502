/*
 * Drives the in-call control buttons on PhoneCallScreen by touch, with each listener bound to one
 * button's TextView and one action id. Every branch first calls AppUtils.disableForSecond, then
 * acts only when the button's top compound drawable is present and, for most branches, when
 * isConnectedNotHeld reports true. Hold, Bluetooth and mute work on the TwilioCallManager obtained
 * by casting the PhoneCallManager2 singleton, flipping state on both the manager and the screen.
 * Each branch then swaps the button icons and text to match.
 */
package com.pelrenor.app.views;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import app.ads2.CallTask;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;
import app.coachmark.OnboardingUtils;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import logging.Logger2;

import java.util.List;

// Action ids: 0 hold, 1 dialpad, 2 bluetooth, 3 speaker, others mute.
public final class PhoneCallTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch. Any id above 3 or below 0 falls to the mute branch.
     */
    public final int action;
    public final PhoneCallScreen screen;
    /**
     * The button this listener is attached to. Its top compound drawable (index 1 in left, top,
     * right, bottom order) is checked by every branch before acting.
     */
    public final TextView textView;

    public PhoneCallTouchListener(PhoneCallScreen phoneCallScreen, TextView buttonView, int action) {
        this.action = action;
        screen = phoneCallScreen;
        textView = buttonView;
    }

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        int selectedAction = action;
        PhoneCallScreen screen = this.screen;
        TextView textView = this.textView;
        switch (selectedAction) {
            case 0: {
                boolean resumed = PhoneCallScreen.activityResumed;
                AppUtils.disableForSecond(view);
                if (screen.isConnectedNotHeld()) {
                    Drawable topDrawable = textView.getCompoundDrawables()[1];
                    if (topDrawable != null && screen.isConnectedNotHeld()) {
                        // The singleton is cast to TwilioCallManager, so a different
                        // PhoneCallManager2 subtype would throw ClassCastException here.
                        TwilioCallManager callManager = (TwilioCallManager) PhoneCallManager2.getInstance();
                        AnalyticsLogger.getInstance().logPair("TwilioCallManager", "hold");
                        if (callManager.activeCall != null) {
                            String callRoute = callManager.activeCall.getFrom() + " -> " + callManager.activeCall.getTo();
                            AnalyticsLogger.getInstance().logEventWithLabel(callManager.getScreen(), AnalyticsEvent.holdCall, callRoute);
                            // The new hold value comes from the call's own isOnHold, while the
                            // icon and text below flip screen.holdActive separately. When
                            // activeCall is null only the screen changes.
                            boolean hold = !callManager.activeCall.isOnHold();
                            callManager.activeCall.hold(hold);
                        }
                        TextView holdText = (TextView) screen.findViewById(R.id.hold_call_text);
                        if (holdText == null) {
                            Logger2.e("holdTextView is null", AnalyticsLogger.getInstance());
                        } else {
                            // The icon is picked from holdActive before it flips. When hold was
                            // active, the no-circle icon is shown. When it was off, the circled
                            // icon is shown for the now-held state.
                            Drawable holdDrawable = screen.holdActive ? screen.getDrawable(R.drawable.ic_hold_orange_no_circle) : screen.getDrawable(R.drawable.ic_hold_orange);
                            // This flip only happens when hold_call_text exists. If it is missing,
                            // holdActive stays as it was and the name colours below follow the old
                            // value.
                            screen.holdActive = !screen.holdActive;
                            if (holdDrawable != null) {
                                // Drawables given to setCompoundDrawables need explicit bounds,
                                // unlike setCompoundDrawablesWithIntrinsicBounds. The drawable's
                                // minimum size is used here.
                                holdDrawable.setBounds(0, 0, holdDrawable.getMinimumWidth(), holdDrawable.getMinimumHeight());
                            } else {
                                Logger2.e("holdDrawable is null", AnalyticsLogger.getInstance());
                            }
                            holdText.setCompoundDrawables(null, holdDrawable, null, null);
                        }
                        TextView nameText = (TextView) screen.findViewById(R.id.name);
                        TextView affiliateText = (TextView) screen.findViewById(R.id.affiliate);
                        // Read after the flip, so a call just put on hold greys the name and
                        // affiliate text and swaps the status line to the on-hold string.
                        if (screen.holdActive) {
                            nameText.setTextColor(screen.getColor(R.color.gray_btn_bg_pressed_color));
                            affiliateText.setTextColor(screen.getColor(R.color.gray_btn_bg_pressed_color));
                            ((TextView) screen.findViewById(R.id.calling_via_pelrenor)).setText(R.string.make_call_on_hold);
                        } else {
                            nameText.setTextColor(screen.getColor(R.color.black));
                            affiliateText.setTextColor(screen.getColor(R.color.black));
                            ((TextView) screen.findViewById(R.id.calling_via_pelrenor)).setText(R.string.make_call_via_pelrenor);
                        }
                        // Only with the user_hold_music_enabled setting on does the server hear
                        // about the new hold state. It is sent as yes or no from holdActive after
                        // the flip, with a loading dialog shown and the reply wrapped under the
                        // tag play_hold_music.
                        if (OnboardingUtils.isSettingEnabled(UserInfo.instance, "user_hold_music_enabled")) {
                            boolean holdActive = screen.holdActive;
                            ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.playHoldMusic);
                            AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(screen, R.string.server_connecting));
                            ServerSideApi.apiService.playHoldMusic("YOUR_API_SECRET", "android", ServerSideApi.session.getFeatureCode(), UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), holdActive ? "yes" : "no").enqueue(ServerSideApi.wrapCallback(null, "play_hold_music"));
                        }
                    }
                }
                break;
            }
            case 1: {
                boolean resumed = PhoneCallScreen.activityResumed;
                AppUtils.disableForSecond(view);
                // The dialpad toggles while the call is connected and not held, or whenever it is
                // already visible. That lets a dialpad opened earlier still be closed after the
                // call goes on hold.
                if ((screen.isConnectedNotHeld() || screen.dialpadVisible) && textView.getCompoundDrawables()[1] != null) {
                    screen.toggleDialpad();
                    break;
                }
                break;
            }
            case 2: {
                boolean resumed = PhoneCallScreen.activityResumed;
                AppUtils.disableForSecond(view);
                if (screen.isConnectedNotHeld()) {
                    Drawable topDrawable = textView.getCompoundDrawables()[1];
                    if (topDrawable != null && screen.isConnectedNotHeld()) {
                        AnalyticsLogger.getInstance().logTriple("PhoneCallScreen", "clickOnBluetooth", "click on bluetooth button");
                        // Before Android 12 (API level S) Bluetooth connections need no runtime
                        // permission. From S on, BLUETOOTH_CONNECT must be granted before any
                        // route is touched; otherwise the else branches below run instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || androidx.core.content.ContextCompat.checkSelfPermission(screen, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                            TwilioCallManager callManager = (TwilioCallManager) PhoneCallManager2.getInstance();
                            // Starts true and is cleared on each path that ends away from
                            // Bluetooth. It decides the Bluetooth button state at the end.
                            boolean bluetoothOn = true;
                            Handler handler = callManager.mainHandler;
                            AnalyticsLogger.getInstance().logPair("TwilioCallManager", "bluetooth()");
                            AudioSwitch audioSwitch = callManager.audioSwitch;
                            // With no AudioSwitch, nothing is rerouted and the button is shown as
                            // off.
                            if (audioSwitch == null) {
                                bluetoothOn = false;
                            } else {
                                List<AudioDevice> availableAudioDevices = audioSwitch.getAvailableAudioDevices();
                                AudioSwitch currentSwitch = callManager.audioSwitch;
                                // Bluetooth counts as in use when a BluetoothHeadset is selected
                                // or the manager's bluetoothScoActive flag is set. In that case
                                // this tap turns Bluetooth off; otherwise it tries to turn it on.
                                boolean isReallyUsingBluetooth = currentSwitch == null
                                        ? callManager.bluetoothScoActive
                                        : currentSwitch.getSelectedAudioDevice() instanceof AudioDevice.BluetoothHeadset || callManager.bluetoothScoActive;
                                if (isReallyUsingBluetooth) {
                                    // Turning off records Earpiece as the wanted device class and
                                    // clears any pending switch before choosing it. If no earpiece
                                    // is listed, selection is skipped, but
                                    // prepareNonBluetoothAudioRoute still runs and the button
                                    // still shows off.
                                    callManager.suppressAudioRouting = true;
                                    callManager.pendingAudioSwitch = false;
                                    callManager.selectedDeviceClass = AudioDevice.Earpiece.class;
                                    AnalyticsLogger.getInstance().logTriple("TwilioCallManager", "bluetooth()", "Try to select earpiece automatically");
                                    AudioDevice earpiece = TwilioCallManager.findDeviceOfClass(AudioDevice.Earpiece.class, availableAudioDevices);
                                    if (earpiece != null) {
                                        callManager.audioSwitch.selectDevice(earpiece);
                                        TwilioCallManager.logSelectedDevice("bluetooth", earpiece);
                                    }
                                    callManager.prepareNonBluetoothAudioRoute();
                                    bluetoothOn = false;
                                } else {
                                    AnalyticsLogger.getInstance().logTriple("TwilioCallManager", "bluetooth()", "Try to select bluetooth automatically");
                                    // Turning on clears the manager's speaker flag and lifts
                                    // routing suppression before any device is looked up.
                                    callManager.speakerOn = false;
                                    callManager.suppressAudioRouting = false;
                                    AudioDevice headset = TwilioCallManager.findDeviceOfClass(AudioDevice.BluetoothHeadset.class, availableAudioDevices);
                                    if (headset != null) {
                                        // A queued routeFallbackRunnable is removed so it cannot
                                        // run after the headset has been chosen.
                                        handler.removeCallbacks(callManager.routeFallbackRunnable);
                                        AudioManager audioManager = TwilioCallManager.getAudioManager();
                                        if (audioManager != null) {
                                            // Mode 3 is AudioManager.MODE_IN_COMMUNICATION, set
                                            // with speakerphone off before the headset is
                                            // selected.
                                            audioManager.setMode(3);
                                            audioManager.setSpeakerphoneOn(false);
                                        }
                                        AnalyticsLogger.getInstance().logTriple("TwilioCallManager", "bluetooth()", "device: " + headset);
                                        callManager.audioSwitch.selectDevice(headset);
                                        callManager.selectedDeviceClass = AudioDevice.BluetoothHeadset.class;
                                        callManager.pendingAudioSwitch = false;
                                        TwilioCallManager.logSelectedDevice("bluetooth", headset);
                                        // CallTask id 4 is posted on the manager's main handler to
                                        // run 250 ms after the headset selection.
                                        handler.postDelayed(new CallTask(callManager, 4), 250L);
                                    } else {
                                        // With no headset listed, the fallback route is applied
                                        // and Bluetooth stays the wanted class. The switch is left
                                        // pending only when connect permission is missing, and the
                                        // button shows on only if SCO or a Bluetooth route is
                                        // already active.
                                        callManager.applyBluetoothRouteFallback();
                                        callManager.selectedDeviceClass = AudioDevice.BluetoothHeadset.class;
                                        callManager.pendingAudioSwitch = !TwilioCallManager.hasBluetoothConnectPermission();
                                        if (!callManager.bluetoothScoActive && !TwilioCallManager.isBluetoothRouteActive()) {
                                            bluetoothOn = false;
                                        }
                                    }
                                }
                            }
                            // The Bluetooth button reflects the final bluetoothOn. When it ends
                            // on, the screen's speaker flag is cleared and its button redrawn, so
                            // both are not shown on at once.
                            screen.updateBluetoothButton((TextView) screen.findViewById(R.id.bluetooth_text), bluetoothOn);
                            if (bluetoothOn) {
                                screen.speakerOn = false;
                                screen.updateSpeakerButton((TextView) screen.findViewById(R.id.speaker_text));
                            }
                        } else if (!screen.hasBluetoothDevice()) {
                            Toast.makeText(screen, screen.getString(R.string.no_bluetooth_device_connected), Toast.LENGTH_SHORT).show();
                        } else {
                            screen.requestBluetoothPermission();
                        }
                    }
                }
                break;
            }
            case 3: {
                boolean resumed = PhoneCallScreen.activityResumed;
                AppUtils.disableForSecond(view);
                if (screen.isConnectedNotHeld()) {
                    Drawable topDrawable = textView.getCompoundDrawables()[1];
                    if (topDrawable != null) {
                        TrackableActivity.analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "speaker_button");
                        if (screen.isConnectedNotHeld()) {
                            // speakerOn is inverted from its previous value.
                            screen.speakerOn = !screen.speakerOn;
                            screen.updateSpeakerButton((TextView) screen.findViewById(R.id.speaker_text));
                            // Turning speaker on always shows Bluetooth as off. Turning it off
                            // shows Bluetooth as on exactly when the manager reports
                            // supportsBackgroundCall.
                            if (screen.speakerOn) {
                                screen.updateBluetoothButton((TextView) screen.findViewById(R.id.bluetooth_text), false);
                                break;
                            } else {
                                boolean supportsBackgroundCall = PhoneCallManager2.getInstance().supportsBackgroundCall();
                                screen.updateBluetoothButton((TextView) screen.findViewById(R.id.bluetooth_text), supportsBackgroundCall);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                boolean resumed = PhoneCallScreen.activityResumed;
                AppUtils.disableForSecond(view);
                if (screen.isConnectedNotHeld()) {
                    Drawable topDrawable = textView.getCompoundDrawables()[1];
                    if (topDrawable != null) {
                        TrackableActivity.analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "mute_button");
                        // Unlike speaker and Bluetooth, mute is skipped entirely while holdActive
                        // is set.
                        if (screen.isConnectedNotHeld() && !screen.holdActive) {
                            TwilioCallManager callManager = (TwilioCallManager) PhoneCallManager2.getInstance();
                            AnalyticsLogger.getInstance().logPair("TwilioCallManager", "mute");
                            if (callManager.activeCall != null) {
                                String callRoute = callManager.activeCall.getFrom() + " -> " + callManager.activeCall.getTo();
                                AnalyticsLogger.getInstance().logEventWithLabel(callManager.getScreen(), AnalyticsEvent.muteCall, callRoute);
                                // As with hold, the new mute value comes from the call's own
                                // isMuted, while screen.muted flips separately. With no activeCall
                                // only the icon changes.
                                boolean mute = !callManager.activeCall.isMuted();
                                callManager.activeCall.mute(mute);
                            }
                            TextView muteText = (TextView) screen.findViewById(R.id.mute_text);
                            // Chosen from muted before the flip. Muting shows the circled red
                            // icon, and unmuting shows the no-circle one.
                            Drawable muteDrawable = screen.muted ? screen.getDrawable(R.drawable.ic_mute_new_red_no_circle) : screen.getDrawable(R.drawable.ic_mute_new_red);
                            screen.muted = !screen.muted;
                            if (muteDrawable != null) {
                                muteDrawable.setBounds(0, 0, muteDrawable.getMinimumWidth(), muteDrawable.getMinimumHeight());
                            } else {
                                Logger2.e("drawable is null", AnalyticsLogger.getInstance());
                            }
                            muteText.setCompoundDrawables(null, muteDrawable, null, null);
                        }
                    }
                }
            }
        }
        // Returning false leaves every touch event unconsumed, so the view's own pressed-state and
        // click handling still run.
        return false;
    }
}
