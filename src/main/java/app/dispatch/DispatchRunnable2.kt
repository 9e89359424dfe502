package app.dispatch

import android.app.Dialog
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.CallConnectTask
import app.callbacks.ImagePicker
import app.callbacks.JwtTokenManager
import com.pelrenor.app.R
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.models.TeamMember
import com.pelrenor.app.tabs.MainTabNew
import com.pelrenor.app.views.ContactUs
import com.pelrenor.app.views.SearchUser
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.UpgradeToTeamPlan
import contacts.ActivityLauncher
import futures.CompletableResult
import provider.ContentUriHelper
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.function.BiConsumer

/**
 * One Runnable type serves many deferred tasks: kind picks the branch in run() and target must
 * have the type that branch casts to, or run() throws ClassCastException.
 */
class DispatchRunnable2 : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    // Each kind selects one deferred task on its target.
    override fun run() {
        when (this.kind) {
            8 -> {
                val launcher = target as ActivityLauncher
                val intent = Intent("android.intent.action.INSERT")
                intent.setType("vnd.android.cursor.dir/contact")
                intent.putExtra("name", "")
                intent.putExtra("finishActivityOnSaveCompleted", true)
                launcher.launch(intent, null)
            }
            9 -> {
                val memberId = target as Long
                val store = PaywallHelper.teamMembers
                // A missing id does nothing; deletion uses the found member's own memberId.
                val member: TeamMember? = store.findById(memberId)
                if (member != null) {
                    store.delete(member.memberId)
                }
            }
            10 -> {
                val upgradeToTeamPlan: UpgradeToTeamPlan = target as UpgradeToTeamPlan
                AnalyticsLogger.getInstance().logEvent(upgradeToTeamPlan.getScreen(), AnalyticsEvent.userAction, "team_plan_contact_us")
                upgradeToTeamPlan.startActivity(Intent(upgradeToTeamPlan, ContactUs::class.java))
            }
            11 -> {
                val countDownLatch: CountDownLatch = target as CountDownLatch
                try {
                    AppDialogs.initialize()
                } finally {
                    // The latch counts down in a finally, so waiting threads are released even if
                    // initialize throws.
                    countDownLatch.countDown()
                }
            }
            12 -> {
                AnalyticsLogger.getInstance().logEvent(target as AnalyticsComponent, AnalyticsEvent.userAction, "dialog_incomplete_phone_number_close")
            }
            13 -> {
                (target as Dialog).dismiss()
            }
            14 -> {
                val imagePicker: ImagePicker = target as ImagePicker
                val fragmentActivity: FragmentActivity = imagePicker.activity
                val intent2 = Intent("android.media.action.IMAGE_CAPTURE")
                try {
                    val file: File = imagePicker.createImageFile()
                    val uri = ContentUriHelper.uriForFile(AppContextHolder.instance.appContext(), "com.pelrenor.app.fileprovider", file)
                    // The output uri is stored in the static photoUri before launch so it is
                    // available when the capture result arrives.
                    ImagePicker.photoUri = uri
                    intent2.putExtra("output", uri)
                    // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the camera
                    // app read the provider uri.
                    intent2.addFlags(1)
                    val fragment: Fragment? = imagePicker.subform
                    // When a fragment is set, the result with request code 102 goes to that
                    // fragment instead of the activity.
                    if (fragment == null) {
                        fragmentActivity.startActivityForResult(intent2, 102)
                    } else {
                        fragment.startActivityForResult(intent2, 102)
                    }
                } catch (e: Exception) {
                    // Only a TrackableActivity logs the exception, but the error dialog is shown
                    // for every failure.
                    if (fragmentActivity is TrackableActivity) {
                        AnalyticsLogger.getInstance().logException(e)
                    }
                    AppDialogs.showErrorDialog(imagePicker.activity, fragmentActivity.getString(R.string.error_open_camera_failed), fragmentActivity.getString(R.string.contact_support), fragmentActivity.getString(R.string.okay_got_it), null, null)
                }
            }
            15 -> {
                val completableFuture2: CompletableFuture<*> = target as CompletableFuture<*>
                synchronized(JwtTokenManager.lock) {
                    // Only the future that is still the current refresh and still unfinished is
                    // timed out. A timer left over from an older refresh does nothing.
                    if (JwtTokenManager.refreshFuture === completableFuture2 && !completableFuture2.isDone) {
                        val timeoutException: Throwable = TimeoutException("JWT refresh timed out after 20 seconds")
                        AnalyticsLogger.logMessage("JwtTokenManager - Async refresh timeout: " + timeoutException.message)
                        completableFuture2.completeExceptionally(timeoutException)
                        // The future is cleared so it no longer stands as the current refresh.
                        JwtTokenManager.refreshFuture = null
                    }
                }
            }
            16 -> {
                val searchUser: SearchUser = target as SearchUser
                searchUser.startActivity(Intent(searchUser, MainTabNew::class.java))
                searchUser.finish()
            }
            17 -> {
                (target as CallConnectTask).run()
            }
            18 -> {
                (target as BiConsumer<Any?, String>).accept(null, "")
            }
            20 -> {
                (target as CompletableResult).cancel(true)
            }
        }
    }

    /**
     * No check ties kind to obj here; a mismatch only surfaces as a ClassCastException when run()
     * executes.
     */
    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        target = obj
    }
}
