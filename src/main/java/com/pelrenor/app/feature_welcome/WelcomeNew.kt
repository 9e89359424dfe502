/*
 * Shows the welcome screen with plan-selection and sign-in buttons, or forwards a user who already
 * has a destination. onCreate installs a splash screen, inflates the layout and checks that each
 * required view exists. It then builds WelcomeBinding and wires both buttons. Unless the intent
 * carries stay_on_welcome, it keeps the splash through WelcomeNewLauncher and posts a runnable
 * after 2000 ms. goToNextPageIfNeeded starts the intent from Navigator.getFirstPage; with none,
 * and no prior purchase lookup in flight, it clears autoAdvance and starts WebClipboardSignIn.
 * receiver is registered for two local actions at the end of onCreate and unregistered in
 * onDestroy.
 */
package com.pelrenor.app.feature_welcome

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding2.WelcomeBinding
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppUtils
import app.callbacks.ContactUtils
import app.callbacks.Navigator
import app.clipboard.WebClipboardSignIn
import com.facebook.internal.d_2
import com.pelrenor.app.R
import com.pelrenor.app.feature_rating.AppRating
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.views.AskPermission
import com.pelrenor.app.views.AskPermissionNew
import com.pelrenor.app.views.TrackableActivity
import app.ui.input.ActionRunnable
import splash.Column
import splashscreen.SplashScreenCompat
import app.support2.CommonUtils
import app.welcome.WelcomeNewClickListener
import app.welcome.WelcomeNewLauncher

open class WelcomeNew : TrackableActivity<WelcomeBinding>() {
    /**
     * Starts true and is set to false when the user must stay here, either by stay_on_welcome in
     * onCreate or by goToNextPageIfNeeded finding no first page.
     */
    var autoAdvance = true

    val receiver = d_2(this, 15)

    fun goToNextPageIfNeeded() {
        val firstPage = Navigator.getFirstPage(this@WelcomeNew)
        if (firstPage != null) {
            val target = firstPage.getComponent()
            AnalyticsLogger.logLongMessage("WelcomeNew.goToNextPageIfNeeded: Navigation.getFirstPage returned intent, target=" + (if (target != null) target.className else "null"))
            firstPage.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            val target2 = firstPage.getComponent()
            // The class name is matched against AskPermission and AskPermissionNew to decide
            // whether the started activity gets a fresh, cleared task.
            if (target2 != null && (target2.className == AskPermission::class.java.getName() || target2.className == AskPermissionNew::class.java.getName())) {
                AnalyticsLogger.logLongMessage("WelcomeNew.goToNextPageIfNeeded: target is AskPermission, add NEW_TASK | CLEAR_TASK flags")
                firstPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(firstPage)
            overridePendingTransition(0, 0)
            finish()
            // finish only marks the activity to close, so this log line still runs after it.
            AnalyticsLogger.logLongMessage("WelcomeNew.goToNextPageIfNeeded: startActivity and finish called")
        } else {
            // While priorPurchaseInFlight is set the method returns early and leaves autoAdvance
            // untouched, so a later call can still advance.
            if (ContactUtils.priorPurchaseInFlight) {
                AnalyticsLogger.logLongMessage("WelcomeNew.goToNextPageIfNeeded: prior-device purchase lookup in flight")
                return
            }
            autoAdvance = false
            AnalyticsLogger.logLongMessage("WelcomeNew.goToNextPageIfNeeded: Navigation.getFirstPage returned null, stay on WelcomeNew")
            WebClipboardSignIn.start(this, 1)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsLogger.logLongMessage("WelcomeNew.onCreate: start")
        // Same API 31 split as in the other welcome screen, written here as a literal.
        val splashScreen = if (Build.VERSION.SDK_INT >= 31) {
            SplashScreenCompat(this)
        } else {
            Column(this)
        }
        splashScreen.install()
        AnalyticsLogger.logLongMessage("WelcomeNew.onCreate: SplashScreen.installSplashScreen called, will keep splash until ad flow finishes")
        super.onCreate(savedInstanceState)
        // Inflated with a null parent and not attached; the root is later handed to
        // setContentView.
        val rootView = layoutInflater.inflate(R.layout.activity_main_new, null, false)

        // id always holds the view about to be looked up and moves forward only after a successful
        // lookup. When a lookup fails, id still names the missing view for the exception at the
        // end. For example, if select_plan is absent, id stays R.id.select_plan and the message
        // names that resource.
        var id = R.id.buttons
        val buttons = CommonUtils.findViewByIdRecursive(R.id.buttons, rootView) as LinearLayout?
        if (buttons != null) {
            id = R.id.content
            val content = CommonUtils.findViewByIdRecursive(R.id.content, rootView) as LinearLayout?
            if (content != null) {
                id = R.id.privacy_policy
                val privacyPolicy = CommonUtils.findViewByIdRecursive(
                    R.id.privacy_policy,
                    rootView
                ) as TextView?
                if (privacyPolicy != null) {
                    // The root is cast to ConstraintLayout without a check, so a different root
                    // type throws ClassCastException rather than the missing-view exception.
                    val mainLayout = rootView as ConstraintLayout
                    id = R.id.select_plan
                    val selectPlan =
                        CommonUtils.findViewByIdRecursive(R.id.select_plan, rootView) as Button?
                    if (selectPlan != null) {
                        id = R.id.sign_in
                        val signIn = CommonUtils.findViewByIdRecursive(R.id.sign_in, rootView) as Button?
                        if (signIn != null) {
                            id = R.id.term_of_use
                            val termOfUse = CommonUtils.findViewByIdRecursive(
                                R.id.term_of_use,
                                rootView
                            ) as TextView?
                            if (termOfUse != null) {
                                id = R.id.term_of_use_and_privacy_policy
                                val termOfUseAndPrivacyPolicy =
                                    CommonUtils.findViewByIdRecursive(
                                        R.id.term_of_use_and_privacy_policy,
                                        rootView
                                    ) as LinearLayout?
                                if (termOfUseAndPrivacyPolicy != null) {
                                    id = R.id.title
                                    // content, privacyPolicy, termOfUse, termOfUseAndPrivacyPolicy
                                    // and title are fetched only to prove they exist; the binding
                                    // takes just the root and the two buttons.
                                    val title = CommonUtils.findViewByIdRecursive(
                                        R.id.title,
                                        rootView
                                    ) as TextView?
                                    if (title != null) {
                                        // binding is assigned before setContentView and before the
                                        // listeners, which read it through !!.
                                        binding = WelcomeBinding(mainLayout, selectPlan, signIn)
                                        this.setContentView(mainLayout)
                                        AnalyticsLogger.logLongMessage("WelcomeNew.onCreate: layout inflated and setContentView finished")

                                        // Both buttons share WelcomeNewClickListener; the second
                                        // argument, 0 or 1, tells them apart.
                                        binding!!.selectPlan.setOnClickListener(WelcomeNewClickListener(this, 0))

                                        binding!!.signIn.setOnClickListener(WelcomeNewClickListener(this, 1))

                                        // stay_on_welcome skips the splash hold and the delayed
                                        // runnable, so the screen stays up with autoAdvance false.
                                        if (this.getIntent().getBooleanExtra(
                                                "stay_on_welcome",
                                                false
                                            )
                                        ) {
                                            autoAdvance = false
                                        } else {
                                            // 2 * 1000L is 2000 ms, used both in the log line and
                                            // as the postDelayed delay.
                                            val androidSplashScreenDuration = 2 * 1000L
                                            splashScreen.setKeepOnScreenCondition(
                                                WelcomeNewLauncher(
                                                    this
                                                )
                                            )
                                            AnalyticsLogger.logLongMessage("WelcomeNew.setSplashScreenDuration: keepOnScreenCondition set, splashScreenDuration=" + androidSplashScreenDuration + "ms")
                                            // A Handler built with no arguments uses the current
                                            // thread's Looper, which is the main thread here
                                            // because onCreate runs there.
                                            val handler = Handler()
                                            handler.postDelayed(
                                                ActionRunnable(this, 23), androidSplashScreenDuration
                                            )
                                        }

                                        // Legal links are set up on both branches above.
                                        AppUtils.setupLegalLinks(this)
                                        val willShowRating =
                                            this.getIntent().getBooleanExtra("will_show_rating", false)
                                        // The extra defaults to false when it is missing.
                                        if (willShowRating) {
                                            AnalyticsLogger.logLongMessage("WelcomeNew.onCreate: will_show_rating=true, show rating dialog after cancel subscription/deletion")
                                            AppRating.getInstance()
                                                .showCancelSubscriptionRating(this)
                                        }

                                        val session = UserInfo.instance
                                        // The create event carries the device id from
                                        // UserInfo.instance as its label.
                                        Companion.logger.logEventWithLabel(
                                            getScreen(),
                                            AnalyticsEvent.onCreate,
                                            "Device id:" + session.deviceId
                                        )
                                        AnalyticsLogger.logLongMessage("WelcomeNew.onCreate: end, deviceId=" + session.deviceId)

                                        // Only these two actions reach receiver, and it stays
                                        // registered until onDestroy.
                                        val intentFilter = IntentFilter()
                                        intentFilter.addAction("ACTION_GO_TO_ENTER_EMAIL_SIGN_IN")
                                        intentFilter.addAction("ACTION_GO_TO_WELCOME_CAMPAIGN")
                                        LocalBroadcastManager.getInstance(this).registerReceiver(
                                            receiver, intentFilter
                                        )

                                        // This return is the only way out of the success path;
                                        // reaching the code below means some lookup returned null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the id as package:type/name for the exception message.
        val missingId = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of onCreate's success path.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(this.receiver)
    }

    companion object {
        @JvmField
        val logger: AnalyticsLogger = AnalyticsLogger.getInstance()
    }
}
