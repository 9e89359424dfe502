/*
 * Runs as an Android service that handles a ringing call through intent actions. For each action
 * it reads the current CallInvite from PhoneCallManager2's inviteLive, then shows an incoming-call
 * notification, accepts, rejects or cancels the call. handleIncomingCall runs the foreground
 * notification through the companion's buildNotification, which uses createCallChannel and
 * buildActivityIntent. It then raises ring volume and may open the call screen directly. The
 * notification's Answer and Decline buttons send ACTION_ACCEPT and ACTION_REJECT back to
 * onStartCommand, and PhoneCallManager2.ready is the shared flag: set true once an incoming call
 * is set up, cleared by the accept, reject, cancel, end-notification and unknown actions.
 */
package com.pelrenor.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.AppUtils
import app.callbacks.ContactUtils
import app.callbacks.HasScreen

import com.pelrenor.app.R
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelAnswerActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelCallActivity
import com.pelrenor.app.models.CallInvite
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.ValueHolder
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.views.PhoneCallScreen
import com.pelrenor.app.views.ReceiveCall

import concurrent.PlaybackCounter

import app.ads2.PhoneCallManager
import app.ads2.PhoneCallManager2

import logging.LogHelper

import androidx.core.app.NotificationCompat

import events.EventListener2

/**
 * Not bindable, since onBind returns null; all work arrives as started-service intents carrying an
 * action and, optionally, INCOMING_CALL_NOTIFICATION_ID.
 */
open class IncomingPhoneCallService : Service(), HasScreen, EventListener2 {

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

    /**
     * Gates run in a fixed order: a null intent or null action returns START_NOT_STICKY, and
     * ACTION_END_NOTIFICATION is handled before the invite lookup, so it works with no live
     * invite. Only then is the CallInvite fetched; failing to get it also returns
     * START_NOT_STICKY, while every action that gets past these gates returns START_STICKY.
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
                screen, AnalyticsEvent.onStartCommand, "Action is null"
            )
            return START_NOT_STICKY
        }
        if (action.equals("ACTION_END_NOTIFICATION")) {
            PhoneCallManager2.ready = false
            return START_STICKY
        }

        val callInvite: CallInvite
        try {
            // The invite comes from shared state in PhoneCallManager2, not from the intent; the
            // intent supplies only the action and the notification id.
            val o = PhoneCallManager2.getInstance().inviteLive.getValue()

            if (o == null) {
                AnalyticsLogger.instance.logTriple(
                    "IncomingPhoneCallService", "onStartCommand",
                    "Failed to get call invite, Call invite is null"
                )
                return START_NOT_STICKY
            } else {
                callInvite = o as CallInvite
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
        val twilio = callInvite.twilioInvite;
        // Defaults to 0 when the sender put no id; the same value becomes the foreground
        // notification id and the activity PendingIntent request code in buildNotification.
        var notificationId =
            intent.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0)
        when (action) {
            "ACTION_INCOMING_CALL" -> {
                handleIncomingCall(callInvite, notificationId)
                return START_STICKY
            }

            "ACTION_ACCEPT" -> {
                // The caller's E.164 number is recorded as an invite in PhoneCallManager2 before
                // any activity is started.
                PhoneCallManager2.getInstance()
                    .addInvite(ValueHolder(callInvite.getE164From()))

                // Verification-channel invites are answered in VerifyChannelAnswerActivity, all
                // others in PhoneCallScreen.
                val activityClass: Class<*> = if (callInvite.isVerificationChannel) {
                    VerifyChannelAnswerActivity::class.java
                } else {
                    PhoneCallScreen::class.java
                }
                val launchIntent = Intent(this, activityClass)

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                launchIntent.putExtra(
                    "INCOMING_CALL_NOTIFICATION_ID",
                    notificationId
                )
                if (callInvite.isVerificationChannel) {
                    launchIntent.putExtra("verify_channel_call_sid", callInvite.getSessionId())
                    // A missing twilioInvite, missing custom parameters or a missing to_number key
                    // all yield an empty string rather than null.
                    val toNumber = twilio?.customParameters?.get("to_number") ?: ""
                    launchIntent.putExtra("verify_channel_to_number", toNumber)
                }
                launchIntent.setAction("ACTION_ACCEPT")
                val mobileNumber = MobileNumber(callInvite.getE164From())
                launchIntent.putExtra("callingNumber", mobileNumber)
                launchIntent.putExtra("makeCall", false)
                startActivity(launchIntent)
                // Accept, reject and cancel all end with the same teardown: clear ready, call
                // PlaybackCounter.getInstance(), then the static PlaybackCounter.stop().
                PhoneCallManager2.ready = false
                PlaybackCounter.getInstance()
                PlaybackCounter.stop()
                return START_STICKY
            }

            "ACTION_REJECT" -> {
                val applicationContext = applicationContext
                // Reject acts on whichever invite objects are present: twilioInvite rejects
                // itself, a non-null meldarexInvite ends the call through PhoneCallManager2, and
                // PhoneCallManager ends the session by id in every case.
                if (twilio != null) {
                    twilio.reject(applicationContext)
                }
                callInvite.meldarexInvite?.run {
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
                // Unlike reject, cancel ends the call on both managers unconditionally, whether or
                // not meldarexInvite is set.
                val sessionId = callInvite.getSessionId()
                PhoneCallManager2.getInstance().endCall()
                PhoneCallManager.getInstance().endCall(sessionId)
                PhoneCallManager2.ready = false
                PlaybackCounter.getInstance()
                PlaybackCounter.stop()
                return START_STICKY
            }


            else -> {
                // Unknown actions reach this branch only with a valid invite, because the invite
                // lookup above runs first.
                PhoneCallManager2.ready = false
                return START_STICKY
            }
        }
    }

    /**
     * Sets up a ringing call: builds a Contact holding only the caller number at index 0, posts
     * the foreground notification on API 26+, raises volume and registers the call with
     * PhoneCallManager. It then opens the call activity only where a direct start is allowed, and
     * marks ready last.
     */
    private fun handleIncomingCall(callInvite: CallInvite, notificationId: Int) {

        AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "handleIncomingCall(CallInvite, int)")
        AnalyticsLogger.instance.logEventWithLabel(
            screen, AnalyticsEvent.view, "handleIncomingCall"
        )
        val number = callInvite.getE164From()
        val contact = Contact("")
        val mobileNumber = MobileNumber(number)
        contact.putNumber(0, mobileNumber)
        AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "handleIncomingCall")

        val sdkInt = Build.VERSION.SDK_INT
        // Below API 26 no notification is posted and startForeground is not called; only the
        // logged label differs.
        if (sdkInt >= Build.VERSION_CODES.O) {
            AnalyticsLogger.instance.logEventWithLabel(
                screen, AnalyticsEvent.view, "show_notification"
            )
            AnalyticsLogger.instance.logEventWithLabel(
                screen, AnalyticsEvent.view, "handleIncomingCall: startForeground"
            )
            // Importance here only picks the channel id prefix in createCallChannel ("call-low" or
            // "call-high"); the channel itself is always created at IMPORTANCE_MAX.
            val importance = if (AppConstants.isAppInForeground()) {
                NotificationManager.IMPORTANCE_LOW
            } else {
                NotificationManager.IMPORTANCE_HIGH
            }
            // The foreground notification uses the notificationId from the intent, the same id the
            // Answer and Decline intents carry back.
            startForeground(
                notificationId,
                buildNotification(
                    applicationContext, callInvite, contact, notificationId, importance
                )
            )
        } else {
            AnalyticsLogger.instance.logEventWithLabel(
                screen, AnalyticsEvent.view, "no_notification"
            )
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val currentInterruptionFilter = notificationManager.currentInterruptionFilter
        // Volume changes only when Do Not Disturb access is granted and the filter is
        // INTERRUPTION_FILTER_ALL, so an active Do Not Disturb mode is left alone. With a ring
        // maximum of 7, a stream at volume 2 becomes 3, because max(2, 3.5)
        // truncates to 3. Flags of 0 show no volume UI.
        if (notificationManager.isNotificationPolicyAccessGranted &&
            currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
        ) {
            // Raise ring and notification volume to at least half of the ring maximum
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(
                AudioManager.STREAM_RING,
                kotlin.math.max(
                    audioManager.getStreamVolume(AudioManager.STREAM_RING).toDouble(),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.5
                ).toInt(), 0
            )
            audioManager.setStreamVolume(
                AudioManager.STREAM_NOTIFICATION,
                kotlin.math.max(
                    audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toDouble(),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.5
                ).toInt(), 0
            )
        }
        // The call is registered with PhoneCallManager before the activity launch below.
        PhoneCallManager.getInstance()
            .onIncomingCall(contact, callInvite.getE164From())
        AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "sendCallInviteToActivity")
        // Android 10 (API 29) restricts activity starts from the background, so the screen is
        // launched directly only below API 29 or while the app is in the foreground. Example: API
        // 28 always launches; API 30 in the background does not and relies on the notification's
        // full-screen intent.
        if (sdkInt < Build.VERSION_CODES.Q || AppConstants.isAppInForeground()) {
            AnalyticsLogger.instance.logEventWithLabel(
                screen, AnalyticsEvent.view, "send_call_invite"
            )
            // getCallActivityClass chooses VerifyChannelCallActivity or ReceiveCall; the extras
            // match buildActivityIntent, but the action is ACTION_INCOMING_CALL.
            val intent = Intent(this, getCallActivityClass(callInvite))
            intent.setAction("ACTION_INCOMING_CALL")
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
        // Set after the notification and launch, so ready becomes true only when the whole setup
        // ran without throwing.
        PhoneCallManager2.ready = true;
    }

    companion object {

        /**
         * A null invite, or any invite that is not a verification channel, maps to ReceiveCall.
         */
        @JvmStatic
        fun getCallActivityClass(callInvite: CallInvite?): Class<*> =
            if (callInvite != null && callInvite.isVerificationChannel) {
                VerifyChannelCallActivity::class.java
            } else {
                ReceiveCall::class.java
            }

        @JvmStatic
        fun createCallChannel(importance: Int): String {
            val soundUri: String
            if (AppUtils.isDeviceSupported()) {
                soundUri = UserInfo.getCallRingtoneUri()
            } else {
                val context = AppContextHolder.viewModel.getContext()
                soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.packageName + "/" +
                        context.resources.getIdentifier(
                            "call_normal_repeating",
                            "raw", context.packageName
                        )
            }
            val parsedUri = Uri.parse(soundUri)


            // A URI with no path makes Kotlin string concatenation append the text "null" to the
            // prefix.
            val callChannelId: String = (if (importance == NotificationManager.IMPORTANCE_LOW) {
                "call-low"
            } else {
                "call-high"
            }) + parsedUri.path
            val callChannel = NotificationChannel(
                callChannelId,
                "Voice Channel",
                NotificationManager.IMPORTANCE_MAX
            )
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            callChannel.enableLights(true)
            callChannel.setLightColor(Color.GREEN)
            callChannel.description = "Call Notifications"
            callChannel.enableVibration(true)
            // No delay, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            callChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            callChannel.setSound(parsedUri, audioAttributes)
            // Shown on the lock screen with its sensitive content hidden.
            callChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager =
                AppContextHolder.viewModel.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(callChannel)
            return callChannelId
        }

        /**
         * Builds the incoming-call notification. On API 26+ it uses a channel from
         * createCallChannel, one custom RemoteViews for both the normal and heads-up views, a
         * full-screen intent to the call activity and a 60 s timeout. On supported devices it adds
         * FLAG_INSISTENT so the sound repeats until dismissed. Below 26 it uses NotificationCompat
         * with the same layout, without click handlers on the buttons.
         */
        @JvmStatic
        fun buildNotification(
            context: Context, callInvite: CallInvite, contact: Contact, notificationId: Int,
            importance: Int
        ): Notification {
            AnalyticsLogger.instance.logPair("IncomingPhoneCallService", "createNotification")

            val api = Build.VERSION.SDK_INT

            val contentIntent =
                buildActivityIntent(context, callInvite, contact, notificationId)

            // Request code is notificationId, and FLAG_UPDATE_CURRENT replaces the extras of a
            // matching PendingIntent, so a new call with the same id refreshes name and number.
            val intent =
                PendingIntent.getActivity(
                    context, notificationId, contentIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            val extras = Bundle()
            extras.putString("CALL_SID", callInvite.getSessionId())
            val ringtone = Uri.parse(UserInfo.getCallRingtoneUri())

            if (api >= Build.VERSION_CODES.O) {

                val text = context.getString(R.string.someone_is_calling, contact.getDisplayName())

                val callChannelId = createCallChannel(importance)
                val builder = Notification.Builder(context, callChannelId)

                // Reject and accept service intents both use request code 0 but differ by action,
                // so they stay separate PendingIntents; UPDATE_CURRENT makes the newest
                // notificationId overwrite earlier extras.
                val rejectIntent = PendingIntent.getService(
                    context, 0,
                    Intent(
                        context,
                        IncomingPhoneCallService::class.java
                    ).setAction("ACTION_REJECT")
                        .putExtra(
                            "INCOMING_CALL_NOTIFICATION_ID",
                            notificationId
                        ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val acceptIntent: PendingIntent?
                if(!ContactUtils.hasPermissions(context, arrayOf(android.Manifest.permission.RECORD_AUDIO))) {
                    acceptIntent = PendingIntent.getActivity(
                        context,
                        notificationId,
                        buildActivityIntent(context, callInvite, contact, notificationId),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    acceptIntent = PendingIntent.getService(
                        context, 0,
                        Intent(
                            context,
                            IncomingPhoneCallService::class.java
                        ).setAction("ACTION_ACCEPT")
                            .putExtra(
                                "INCOMING_CALL_NOTIFICATION_ID",
                                notificationId
                            ),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                val soundUri = Uri.parse(UserInfo.getCallRingtoneUri())
                val view = RemoteViews(context.packageName, R.layout.view_call_notification)
                view.setTextViewText(R.id.name, contact.getDisplayName());
                view.setTextViewText(R.id.call_type, "Incoming call");
                // && binds tighter than ||, so buttons are wired below API 29, or below API 31
                // when the app is in the background. Example: API 30 in the background wires them;
                // API 30 in the foreground or any API 31+ hides them.
                if(api < Build.VERSION_CODES.Q || !AppConstants.isAppInForeground() && api < Build.VERSION_CODES.S){
                    view.setOnClickPendingIntent(R.id.btn_answer, acceptIntent);
                    view.setOnClickPendingIntent(R.id.btn_decline, rejectIntent);
                }
                else {
                    view.setViewVisibility(R.id.btn_answer, View.GONE);
                    view.setViewVisibility(R.id.btn_decline, View.GONE);
                }
                ContactUtils.bindCallerNumber(view, callInvite.getE164From());

                val notification = builder.setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                        .setCategory(Notification.CATEGORY_CALL)
                        .setExtras(extras)
                        .setOngoing(true)
                        .setAutoCancel(true)
                    .setCustomContentView(view)
                    .setCustomHeadsUpContentView(view)
                    .setContentIntent(intent)
                    .setFullScreenIntent(intent, true)
                    .setTimeoutAfter(60000)

                // The sound goes both on the builder and on the built Notification's sound field;
                // on API 26+ the platform plays the channel's sound.
                builder.setSound(soundUri)

                val notification1 = notification.build()

                notification1.sound = soundUri

                if (AppUtils.isDeviceSupported()) {
                    notification1.flags = notification1.flags or Notification.FLAG_INSISTENT
                }

                // Default vibrate and lights are ORed on top of whatever defaults the builder
                // already set.
                notification1.defaults =
                    notification1.defaults or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS

                return notification1
            } else {
                val views = RemoteViews(context.packageName, R.layout.view_call_notification)
                views.setTextViewText(R.id.name, contact.getDisplayName());
                views.setTextViewText(R.id.call_type, "Incoming call");
                val builder = NotificationCompat.Builder(context)

                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setContentTitle(context.getString(R.string.app_name))
                val text = context.getString(R.string.someone_is_calling, contact.getDisplayName())
                builder.setContentText(text)
                builder.setAutoCancel(true)
                builder.setSound(ringtone)
                builder.setExtras(extras)
                builder.setContentIntent(intent)
                // NotificationCompat ignores the channel id below API 26, which is when this
                // branch runs.
                builder.setChannelId("test_app_notification")
                builder.setCustomContentView(views)
                builder.setCustomBigContentView(views)
                builder.setColor(Color.rgb(214, 10, 37))

                val notification1 = builder.build()

                if (AppUtils.isDeviceSupported()) {
                    notification1.flags = notification1.flags or Notification.FLAG_INSISTENT
                }

                return notification1
            }
        }

        /**
         * Builds the intent behind the notification tap, the full-screen intent and the
         * no-permission Answer button. It uses action ACTION_INCOMING_CALL_NOTIFICATION with
         * CLEAR_TOP and carries the notification id, the contact's display name, lookupKey as
         * "affiliate" and the caller number.
         */
        @JvmStatic
        fun buildActivityIntent(
            context: Context,
            callInvite: CallInvite,
            contact: Contact,
            notificationId: Int,
        ): Intent {
            val contentIntent =
                Intent(
                    context,
                        getCallActivityClass(callInvite)
                    ).setAction("ACTION_INCOMING_CALL_NOTIFICATION")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val mobileNumber = MobileNumber(callInvite.getE164From())
            contentIntent.putExtra(
                "INCOMING_CALL_NOTIFICATION_ID",
                notificationId
            )
            contentIntent.putExtra("name", contact.getDisplayName())
            contentIntent.putExtra("affiliate", contact.lookupKey)
            contentIntent.putExtra("callingNumber", mobileNumber)
            return contentIntent
        }

    }
}
