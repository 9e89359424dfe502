/*
 * Handles the same incoming-call intent actions as IncomingPhoneCallService, reading the
 * CallInvite from PhoneCallManager2's inviteLive and driving PhoneCallManager and
 * PhoneCallManager2. It posts no notification and never calls startForeground. handleIncomingCall
 * raises volume, registers the call and may open ReceiveCall; ACTION_ACCEPT always opens
 * PhoneCallScreen, whatever the invite type. PhoneCallManager2.ready is set true when
 * incoming-call setup finishes and cleared by the accept, reject, cancel, end-notification and
 * unknown actions.
 */
package com.pelrenor.app.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.IBinder

import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.HasScreen
import app.callbacks.LogOutputStream
import app.callbacks.MiscUtils

import com.pelrenor.app.models.CallInvite
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.ValueHolder
import com.pelrenor.app.views.PhoneCallScreen
import com.pelrenor.app.views.ReceiveCall

import java.util.ArrayList
import java.util.Objects

import concurrent.PlaybackCounter

import app.ads2.PhoneCallManager
import app.ads2.PhoneCallManager2

import logging.LogHelper

import events.EventListener2

open class IncomingPhoneCallServiceNew : Service(), HasScreen, EventListener2 {
    /**
     * Exposed as a plain Java field and starts empty; within this class it is only read by
     * ACTION_ACCEPT, where any element makes that path throw before ready is cleared or playback
     * stops.
     */
    @JvmField
    val pendingItems = ArrayList<Any>()

    init {
        Contact("")
    }

    final override fun handleEvent(event: String) {
        if (event == "load_contact_with_number") {
        } else if (event == "load_contact_with_number_failed") {
        }
    }

    final override fun onBind(intent: Intent): IBinder? {
        return null
    }

    final override fun onCreate() {
        super.onCreate()

        // The observer result is never usable here, so this always ends in the catch
        try {
            // The getObserver lookup and call go through reflection, and every resulting exception
            // lands in the single Exception handler, which only logs.
            val aClass = VoiceConnectionService::class.java
            val method = aClass.getMethod("getObserver", *arrayOf(Context::class.java))

            Objects.requireNonNull(method.invoke(null, this))
            throw ClassCastException()

        } catch (e: Exception) {
            logger.logDebug("VoiceConnectionService not available")
        }
    }

    /**
     * Same gate order as the other service: a null intent or action returns START_NOT_STICKY,
     * ACTION_END_NOTIFICATION is handled before the invite lookup, and a missing invite returns
     * START_NOT_STICKY.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AnalyticsLogger.instance.logEvent(screen, AnalyticsEvent.onStartCommand)
        if (intent == null) {
            return START_NOT_STICKY
        }
        val action = intent.action
        LogHelper.logd("Action: ", action, AnalyticsLogger.instance, screen, AnalyticsEvent.onStartCommand)
        if (action == null) {
            AnalyticsLogger.instance.logEventWithLabel(
                screen,
                AnalyticsEvent.onStartCommand,
                "Action is null"
            )
            return START_NOT_STICKY
        }
        if (action == "ACTION_END_NOTIFICATION") {
            PhoneCallManager2.ready = false
            return START_STICKY
        }

        // try is used as an expression; the returns inside leave onStartCommand, so callInvite is
        // only ever bound to the cast invite.
        val callInvite = try {
            val option = PhoneCallManager2.getInstance().inviteLive.getValue()

            if (option == null) {
                AnalyticsLogger.instance.logTriple(
                    "IncomingPhoneCallService", "onStartCommand",
                    "Failed to get call invite, Call invite is null"
                )
                return START_NOT_STICKY
            } else {
                option as CallInvite
            }
        } catch (e: IllegalArgumentException) {
            AnalyticsLogger.instance.logTriple(
                "IncomingPhoneCallService",
                "onStartCommand",
                "Failed to create call invite: " + e.message
            )
            AnalyticsLogger.instance.logEventWithLabel(
                screen,
                AnalyticsEvent.view,
                "Failed to create call invite$e"
            )
            return START_NOT_STICKY
        }

        // Defaults to 0 when absent; it is only forwarded as an extra, since this service posts no
        // notification.
        val notificationId = intent.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0)
        when (action) {
            "ACTION_INCOMING_CALL" -> {
                handleIncomingCall(callInvite, notificationId)
                return START_STICKY
            }

            "ACTION_ACCEPT" -> {
                PhoneCallManager2.getInstance()
                    .addInvite(ValueHolder(callInvite.getE164From()))

                // Verification-channel invites get no special screen or verify extras here.
                val activityClass: Class<*> = PhoneCallScreen::class.java
                val launchIntent = Intent(this, activityClass)

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                launchIntent.putExtra(
                    "INCOMING_CALL_NOTIFICATION_ID",
                    notificationId
                )
                launchIntent.action = "ACTION_ACCEPT"
                val mobileNumber = MobileNumber(callInvite.getE164From())
                launchIntent.putExtra("callingNumber", mobileNumber)
                launchIntent.putExtra("makeCall", false)
                startActivity(launchIntent)
                // No pending item is expected at this point
                pendingItems.iterator().apply { while (hasNext()) { throw MiscUtils.unexpectedElement(this) } }
                PhoneCallManager2.ready = false
                PlaybackCounter.getInstance()
                PlaybackCounter.stop()
                return START_STICKY
            }

            "ACTION_REJECT" -> {
                val applicationContext = applicationContext
                // Rejects the twilioInvite when present, ends the PhoneCallManager2 call only when
                // meldarexInvite is set, and always ends the PhoneCallManager session by id.
                callInvite.twilioInvite?.let {  it.reject(applicationContext) }

                callInvite.meldarexInvite?.let {
                    PhoneCallManager2.getInstance()
                        .endCall()
                }

                val sessionId = callInvite.getSessionId()
                PhoneCallManager
                    .getInstance().endCall(sessionId)
                PhoneCallManager2.ready = false;
                PlaybackCounter.getInstance()
                PlaybackCounter.stop()
                return START_STICKY
            }

            "ACTION_CANCEL_CALL" -> {
                // Cancel ends the call on both managers whatever invite objects are set.
                val sessionId = callInvite.getSessionId()
                PhoneCallManager2.getInstance().endCall()
                PhoneCallManager.getInstance().endCall(sessionId)
                PhoneCallManager2.ready = false
                PlaybackCounter.getInstance()
                PlaybackCounter.stop()
                return START_STICKY
            }


            else -> {
                PhoneCallManager2.ready = false
                return START_STICKY
            }
        }
    }


    /**
     * Same steps as the other service's version minus the notification: a Contact with the number
     * at index 0, a volume raise, PhoneCallManager registration, a conditional ReceiveCall launch,
     * then ready set true.
     */
    private fun handleIncomingCall(callInvite: CallInvite, notificationId: Int) {

        AnalyticsLogger.instance
            .logPair("IncomingPhoneCallService", "handleIncomingCall(CallInvite, int)")
        AnalyticsLogger.instance.logEventWithLabel(
            screen,
            AnalyticsEvent.view,
            "handleIncomingCall"
        )
        val number = callInvite.getE164From()
        val contact = Contact("")
        val mobileNumber = MobileNumber(number)
        contact.putNumber(0, mobileNumber)
        AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "handleIncomingCall")
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val currentInterruptionFilter = notificationManager.currentInterruptionFilter

        // Volume changes only when Do Not Disturb access is granted and the filter is
        // INTERRUPTION_FILTER_ALL. With a ring maximum of 7, a stream at volume 2 becomes 3,
        // because max(2, 3.5) truncates to 3. Flags of 0 show no volume UI.
        if (notificationManager.isNotificationPolicyAccessGranted &&
            currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
        ) {
            // Change the volume
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(
                AudioManager.STREAM_RING,
                java.lang.Double.max(
                    audioManager.getStreamVolume(AudioManager.STREAM_RING).toDouble(),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.5
                ).toInt(), 0
            )
            audioManager.setStreamVolume(
                AudioManager.STREAM_NOTIFICATION,
                java.lang.Double.max(
                    audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toDouble(),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.5
                ).toInt(), 0
            )
        }
        PhoneCallManager.getInstance()
            .onIncomingCall(contact, callInvite.getE164From())
        AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "sendCallInviteToActivity")

        // Below API 29, or with the app in the foreground, ReceiveCall starts directly; otherwise
        // this method opens no screen at all.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || AppConstants.isAppInForeground()) {
            AnalyticsLogger.instance.logEventWithLabel(
                screen,
                AnalyticsEvent.view,
                "send_call_invite"
            )
            val intent = Intent(this, ReceiveCall::class.java)
            intent.action = "ACTION_INCOMING_CALL"
            intent.putExtra(
                "INCOMING_CALL_NOTIFICATION_ID",
                notificationId
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val callingNumber = MobileNumber(callInvite.getE164From())
            intent.putExtra("name", contact.displayName)
            intent.putExtra("affiliate", contact.lookupKey)
            intent.putExtra("callingNumber", callingNumber)
            startActivity(intent)
        }
        PhoneCallManager2.ready = true;
    }

    companion object {
        /**
         * Shared by all instances; onCreate writes its single debug line here.
         */
        @JvmField
        val logger = LogOutputStream(IncomingPhoneCallServiceNew::class.java)
    }
}
