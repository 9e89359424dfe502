/*
 * Runnable that carries out one of three jobs chosen by mode, each for a context and an
 * application id. Mode 0 starts a renewal upgrade and reports failure, mode 1 hands both values to
 * FacebookSdk.c, and every other mode sends an install event once per application id.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import com.facebook.FacebookSdk
import com.pelrenor.app.R
import safety.CrashGuard
import ondevice.FacebookActivityTracker
import ondevice.FacebookEventLogger
import ondevice.FacebookEventType

/**
 * Runs one of several deferred tasks selected by [mode] for the given context and id.
 */
class DeferredAppTask(
    private val context: Context,
    private val applicationId: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // On failure the debug event is always logged, but the dialog appears only when
                // context is an Activity that AppUtils does not report as invalid.
                if (!SpecialPromotionLinkRouter.startRenewalUpgrade(context, applicationId)) {
                    AnalyticsLogger.instance.logEventWithLabel(
                        AnalyticsComponent.NAVIGATION,
                        AnalyticsEvent.debugLog,
                        "renew_additional_number_line_not_found"
                    )
                    if (context is Activity && !AppUtils.isActivityInvalid(context)) {
                        AppDialogs.showSimpleDialogNoCallback(
                            context.getString(R.string.connection_failed),
                            context, null, null
                        )
                    }
                }
            }
            1 -> {
                FacebookSdk.c(context, applicationId)
            }
            else -> {
                val tracker = FacebookActivityTracker::class.java
                if (CrashGuard.isDisabled(tracker)) return
                try {
                    val prefs = context.getSharedPreferences(
                        "com.facebook.sdk.attributionTracking", 0
                    )
                    // The preference key is per application id, and 0 (the default when missing)
                    // means nothing has been sent yet. Storing a timestamp afterwards makes later
                    // runs skip the send.
                    val key = applicationId + "pingForOnDevice"
                    if (prefs.getLong(key, 0L) == 0L) {
                        val logger = FacebookEventLogger::class.java
                        if (!CrashGuard.isDisabled(logger)) {
                            try {
                                FacebookEventLogger.instance.sendEvents(
                                    FacebookEventType.MOBILE_APP_INSTALL,
                                    applicationId,
                                    emptyList()
                                )
                            } catch (th: Throwable) {
                                CrashGuard.handleThrowable(logger, th)
                            }
                        }
                        // Written even when the logger is disabled or sendEvents threw, so the
                        // send is not attempted again for this id.
                        val editor = prefs.edit()
                        editor.putLong(key, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (th: Throwable) {
                    // Any throwable from this branch, preference access included, goes to
                    // CrashGuard under the tracker class.
                    CrashGuard.handleThrowable(tracker, th)
                }
            }
        }
    }
}
