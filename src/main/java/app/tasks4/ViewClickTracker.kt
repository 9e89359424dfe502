/*
 * Wraps a view's existing click listener, so that each click first runs that listener and then
 * sends the clicked view for event prediction on the SDK executor. The root and clicked views are
 * held only through weak references, and tracking stops once either has been collected. A click is
 * sent only when a path id exists for the view and its text and EventUtil.hasQueriedEvent returns
 * false for that pair. The work runs as MultiTask case 0, which reads the screen name from this
 * tracker.
 */
package app.tasks4

import android.view.View
import com.facebook.FacebookSdk
import org.json.JSONObject
import safety.CrashGuard
import views.ViewUtil
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.Locale

class ViewClickTracker(
    hostView: View,
    rootView: View,
    activityName: String
) : View.OnClickListener {

    companion object {
        @JvmField
        val queriedEvents: HashSet<String?> = HashSet<String?>()
    }

    val delegate: View.OnClickListener?
    val viewRef: WeakReference<View>
    val hostRef: WeakReference<View>
    val screenName: String

    init {
        this.viewRef = WeakReference<View>(rootView)
        this.hostRef = WeakReference<View>(hostView)
        // The listener the host view already has is captured once here, and every click is
        // forwarded to it.
        this.delegate = ViewUtil.getClickListener(hostView)
        // Lowercased with the default locale, then every "activity" is removed; for example,
        // MainActivity becomes main.
        this.screenName = activityName.lowercase(Locale.getDefault()).replace("activity", "")
    }

    fun trackClick() {
        if (CrashGuard.isCrashing(this)) {
            return
        }

        try {
            val rootView = this.viewRef.get()
            val hostView = this.hostRef.get()
            if (rootView == null || hostView == null) {
                return
            }

            val buttonText = ViewHierarchy.getTextOfView(hostView)
            val pathId = EventStore.queryPathId(hostView, buttonText)
            // No path id, or a pair already reported as queried, ends tracking without building a
            // payload.
            if (pathId == null || EventUtil.hasQueriedEvent(pathId, buttonText)) {
                return
            }

            // Prepare the data payload
            val viewData = JSONObject()
            viewData.put("view", ViewHierarchy.describeView(rootView, hostView))
            viewData.put("screenname", this.screenName)

            // The guard is checked again after the payload is built, so nothing is scheduled if it
            // now reports this tracker.
            if (CrashGuard.isCrashing(this)) {
                return
            }

            // Run the prediction on the SDK executor
            FacebookSdk.getExecutor().execute(
                MultiTask(
                    viewData,
                    buttonText,
                    this,
                    pathId
                )
            )
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            // Only non-Exception throwables reach here; ordinary exceptions are dropped by the
            // previous catch.
            CrashGuard.handleThrowable(this, e)
        }
    }

    override fun onClick(view: View) {
        if (CrashGuard.isCrashing(this)) {
            return
        }

        try {
            if (CrashGuard.isCrashing(this)) {
                return
            }

            try {
                if (this.delegate != null) {
                    this.delegate.onClick(view)
                }

                // Tracking runs only after the original listener has returned normally; if the
                // delegate throws, tracking is skipped and the throwable goes to the crash guard.
                this.trackClick()
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }
}
