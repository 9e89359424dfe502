/*
 * Shows the welcome screen behind a splash screen held for about two seconds, wires the
 * learn-more, sign-in and sign-up controls, and can open a rating prompt when the launching intent
 * asks for it. onCreate logs creation with the device id through the shared tracker and registers
 * a local broadcast receiver, which onDestroy unregisters, so the two calls must stay paired.
 */
package com.pelrenor.app.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelrenor.app.R
import com.pelrenor.app.models.UserInfo
import common.Action
import common.Analytics
import common.RatingPrompt
import common.UiUtils
import databinding.WelcomeBinding

open class Welcome : BaseActivity() {

    @JvmField
    var active = true

    @JvmField
    val goToEmailReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        val autoFillHelper = installSplashScreen()
        super.onCreate(savedInstanceState)

        binding = WelcomeBinding.inflate(layoutInflater)
        // binding is not declared in this class, so each use casts it to WelcomeBinding.
        setContentView((binding as WelcomeBinding).root)


        val btnLearnMore = findViewById<TextView>(R.id.btn_learn_more)
        UiUtils.setupLinkText(this, 2131886210, null, R.id.btn_learn_more, 2131887418)
        btnLearnMore.setOnClickListener {
        }

        (binding as WelcomeBinding).btnSignIn.setOnClickListener {
        }

        (binding as WelcomeBinding).btnSignUp.setOnClickListener {
        }

        // The splash screen stays up while active is set; the delayed callback clears it.
        autoFillHelper.setKeepOnScreenCondition { active }

        // A Handler made with no looper uses the current thread's looper, here the main thread, so
        // the flag clears on the UI thread after 2000 ms.
        @Suppress("DEPRECATION")
        Handler().postDelayed({
            active = false
        }, 2000L)

        UiUtils.setupWindow(this)

        // A missing extra reads as false, so the prompt shows only when the caller sets it true.
        val willShowRating = intent.getBooleanExtra("will_show_rating", false)

        if (willShowRating) {
            RatingPrompt.getInstance().show(this)
        }

        tracker.log(screen, Action.onCreate, "Device id:${UserInfo.instance.getDeviceId()}")

        LocalBroadcastManager.getInstance(this).registerReceiver(
            goToEmailReceiver,
            IntentFilter("com.talkheap.fax.ACTION_GO_TO_ENTER_EMAIL_SIGN_IN")
        )
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from onCreate so the broadcast manager keeps no reference to
        // this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goToEmailReceiver)
    }

    companion object {
        @JvmField
        val tracker = Analytics.getInstance()
    }
}
