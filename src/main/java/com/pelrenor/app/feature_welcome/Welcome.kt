/*
 * Acts as a launch screen that installs a splash screen and then routes the user. When
 * Navigator.getFirstPage returns an intent, the splash is held by a keep-on-screen condition and a
 * runnable is posted after 2000 ms. When it returns null, control passes straight to WelcomeNew
 * and this activity finishes. goToNextPage repeats the first-page lookup, starts that intent
 * without animation and finishes, giving the permission screens a fresh, cleared task. onDestroy
 * unregisters receiver from the local broadcast manager.
 */
package com.pelrenor.app.feature_welcome

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import app.callbacks.AnalyticsLogger
import app.callbacks.Navigator
import com.facebook.internal.d_2
import com.pelrenor.app.views.AskPermission
import com.pelrenor.app.views.AskPermissionNew
import com.pelrenor.app.views.TrackableActivity
import conditions.SplashCondition
import app.ui.input.ActionRunnable
import splash.Column
import splashscreen.SplashScreenCompat

@Deprecated("Use WelcomeNew")
open class Welcome : TrackableActivity<ViewBinding>() {
    /**
     * Looks the first page up again instead of reusing the one from onCreate, so it acts on the
     * state at the time it runs; a null result leaves this activity on screen.
     */
    fun goToNextPage() {
        val i = Navigator.getFirstPage(this@Welcome)
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            val target = i.component
            if (target != null) {
                // The permission screens are started in a fresh task.
                if (target.className == AskPermission::class.java.getName() || target.className == AskPermissionNew::class.java.getName()) {
                    // NEW_TASK together with CLEAR_TASK removes every activity already in the
                    // task, so Back from the permission screen cannot return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
            startActivity(i)
            // Passing 0 for both animations suppresses the transition, matching
            // FLAG_ACTIVITY_NO_ANIMATION on the intent.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    val receiver = d_2(this, 14)

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Devices on API 31 or later get SplashScreenCompat and older ones get Column; either way
        // install is called ahead of super.onCreate.
        val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenCompat(this)
        } else {
            Column(this)
        }
        splashScreen.install()
        super.onCreate(savedInstanceState)
        val firstPage = Navigator.getFirstPage(this@Welcome)
        if (firstPage != null) {
            AnalyticsLogger.logLongMessage("Welcome.onCreate: logged-in user, cold start on Welcome with SplashTheme")

            val androidSplashScreenDuration = 2000L

            run {
                splashScreen.setKeepOnScreenCondition(SplashCondition(3))
            }

            // The 2000 ms value is converted to Int and back to Long for postDelayed, which leaves
            // it unchanged.
            val duration = androidSplashScreenDuration.toInt()
            val runnable = ActionRunnable(this, 21)

            val handler = Handler()
            handler.postDelayed(runnable, duration.toLong())
        } else {
            // With no first page there is nothing to route to, so WelcomeNew takes over and this
            // activity closes without animation.
            val i = Intent(this, WelcomeNew::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(i)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiver)
    }

    companion object {
        @JvmField
        val ENABLED: Boolean

        init {
            AnalyticsLogger.getInstance()
            // ENABLED becomes true when the companion loads, right after
            // AnalyticsLogger.getInstance has been called once.
            ENABLED = true
        }
    }
}
