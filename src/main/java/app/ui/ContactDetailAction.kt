/*
 * Executes one of many small deferred actions, picked by the kind code, against a target that is
 * passed in as Any and cast to the type that case expects. Each case stands alone: it may close a
 * screen, navigate, refresh a view model, log analytics, trim text, release a resource or scan
 * views. A target of the wrong type fails with a ClassCastException at the cast. Several cases
 * reach an object held by the target, such as a handler's activity or a listener's target, so the
 * caller must pair each kind with the matching wrapper.
 */
package app.ui

import android.widget.EditText
import app.billing.ErrorHandler
import app.billing.PendingPurchase
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.AppleAuthManager
import app.callbacks.Navigator
import app.callbacks4.ChatViewModel
import app.callbacks4.LayoutChangeListener
import app.binding2.ChatBinding
import app.coachmark.OnboardingUtils
import app.countdown.CountdownTask
import safety.CrashGuard
import datatab.DataTabViewModel
import app.dispatch3.Presenter
import app.io.StreamUtil
import app.payload.PayloadHandler
import app.preview.PreviewController
import app.recovery.PlanRepurchaseViewModel
import app.recovery.RestoreNumberViewModel
import app.recovery.SharedInstance
import app.recovery.ValueHolder
import app.resources.ResourceHolder
import app.runnables.RatesRunnable
import app.esim2.EsimProductsDataStoreManager
import app.signup.HasUserResponseHandler
import app.sync.Checks
import app.tasks4.EventUtil
import app.tasks4.ViewCollector
import app.tasks4.ViewTreeScanner
import app.ui.input.InputController
import app.viewfilter.ViewFilter
import com.pelrenor.app.R
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.feature_esim.ui.data_tab.DataTab
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity
import com.pelrenor.app.views.EnterEmailSignIn
import com.pelrenor.app.feature_sign_up.EnterEmailSignInAfterPhoneFailure
import com.pelrenor.app.views.EnterEmailSignUp
import com.pelrenor.app.feature_sign_up.EnterEmailSignUpNew
import com.pelrenor.app.views.EnterNumberSignIn
import com.pelrenor.app.views.EnterPasswordSignUp
import com.pelrenor.app.views.Chat
import com.pelrenor.app.views.NewMessage
import com.pelrenor.app.feature_sms.NewMessageNew
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.TrackableActivity
import com.vungle.ads.internal.v2_2
import esim.action.DetailActionListener
import java.io.ByteArrayInputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The target is untyped so that one class can carry many callbacks. Kind decides both the cast and
 * the action, and any unlisted value enables an input controller.
 */
class ContactDetailAction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as DetailActionListener).onBack()
            1 -> {
                val tab = target as DataTab
                // Shows the data introduction only once: the visited flag is stored before the
                // introduction is shown, and nothing happens if the tab is no longer added.
                if (tab.isAdded && !OnboardingUtils.isSettingEnabled(UserInfo.instance, "has_visited_data_tab_esim")) {
                    AppleAuthManager.getPrefsInstance().putBoolean2("has_visited_data_tab_esim", true)
                    tab.showDataIntroduction()
                }
            }
            2 -> {
                val viewModel = target as DataTabViewModel
                AnalyticsLogger.logLongMessage("DataTab_eSIM_vm - background_start, preloadSearchResultMap + startLocalPaging")
                val repository = viewModel.repository
                AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - preloadSearchResultMap_submitted")
                val index = repository.getCache()
                // The search map is loaded only when its flag reports it unloaded. A null cache
                // skips the preload, but local paging can still start below.
                if (index != null) {
                    val mapLoaded: AtomicBoolean = index.searchMapLoaded
                    if (!mapLoaded.get()) {
                        index.loadSearchResultMap()
                    }
                    EsimProductsDataStoreManager.logInfo("preloadSearchResultMap - mapLoaded=" + mapLoaded.get() + ", mapSize=" + index.searchResultMap.size)
                }
                // The searching flag keeps a repeated run from requesting the first page again
                // while it is set.
                if (!viewModel.searching) {
                    viewModel.searching = true
                    viewModel.requestLocalPage(0)
                }
            }
            3 -> {
                val viewModel = (target as PayloadHandler).target as DataTabViewModel
                // Requests the page at the view model's current offset, so paging continues from
                // where it stopped.
                viewModel.requestLocalPage(viewModel.pageOffset)
            }
            4 -> {
                val task = target as CountdownTask
                // Counts the task down by one per run, and the completion fires at zero. Example:
                // a count of 1 becomes 0 and completes. A count of 0 becomes -1, and check throws
                // IllegalStateException with the count as the message.
                val remaining = task.count - 1
                task.count = remaining
                if (remaining <= 0) {
                    check(remaining >= 0) { task.count.toString() }
                    task.completion.onComplete()
                }
            }
            5 -> {
                val request = target as PendingPurchase
                // The done flag limits delivery to one time. The listener, if any, gets the value,
                // and the request is removed from its owner's pending list before it is marked
                // done.
                if (!request.done) {
                    val listener = request.listener
                    if (listener != null) {
                        listener.onResult(request.value)
                    }
                    request.owner.pending.remove(request)
                    request.done = true
                }
            }
            6 -> (target as com.google.android.exoplayer2.drm.a_2).b(null)
            7 -> {
                val handler = target as HasUserResponseHandler
                val activity = handler.activity as EnterEmailSignIn
                val screen = activity.screen
                EnterEmailSignIn.analytics.logEventWithLabel(screen, AnalyticsEvent.tapButton, "sign_up")
                Navigator.routeNewUser(activity, com.unity3d.ads.adplayer.b(handler, 14))
                activity.finish()
            }
            8 -> {
                val handler = target as HasUserResponseHandler
                val activity = handler.activity as EnterEmailSignInAfterPhoneFailure
                val screen = activity.screen
                EnterEmailSignInAfterPhoneFailure.logger.logEventWithLabel(screen, AnalyticsEvent.tapButton, "sign_up")
                Navigator.routeNewUser(activity, com.unity3d.ads.adplayer.b(activity, 15))
                activity.finish()
            }
            9 -> {
                val activity = target as EnterEmailSignUp
                AnalyticsLogger.getInstance().logTriple("EnterEmailSignUp", "gotoOverwriteFlow", "User email:${activity.emailText()}")
                ServerSideApi.sendVerifyCode(activity, activity.emailText(), activity)
            }
            10 -> {
                val activity = target as EnterEmailSignUpNew
                // The connection-failed dialog is shown only while the activity is still valid, so
                // no dialog is attached to a finishing screen.
                if (!AppUtils.isActivityInvalid(activity)) {
                    AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null)
                }
            }
            11 -> {
                val activity = (target as HasUserResponseHandler).activity as EnterEmailSignUpNew
                val phone = activity.number
                // Requests a verify code for the entered number and then, without waiting for a
                // reply, opens the password sign-up step with the same number.
                ServerSideApi.sendVerifyCodeForNumber(ErrorHandler(2), phone)
                val number = activity.number
                val mobileNumber = MobileNumber(number)
                Navigator.openSignUpWithPassword(activity, mobileNumber, phone, true)
            }
            12 -> {
                val activity = target as EnterNumberSignIn
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToEnterEmailSignInPage)
                Navigator.openSignInOption(activity)
            }
            13 -> (target as EnterPasswordSignUp).finish()
            14 -> v2_2.a(target as v2_2)
            15 -> {
                val activity = target as EsimActivationActivity
                Navigator.openDataTab(activity)
                activity.finish()
            }
            16 -> {
                val chat = (target as LayoutChangeListener).target as Chat
                val adapter = chat.messageAdapter
                // Scrolls to the last message only when the adapter exists and has messages, since
                // size - 1 would be -1 for an empty list.
                if (adapter != null && adapter.messages.size > 0) {
                    chat.messageList.scrollToPosition(adapter.messages.size - 1)
                }
            }
            17 -> {
                val input = target as EditText
                val editable = input.text
                // The limit counts UTF-8 bytes, not characters: 150 bytes on a free plan and 480
                // otherwise. Multibyte characters therefore reach it sooner.
                if (editable.toString().toByteArray().size > if (UserInfo.instance.isFreePlan) 150 else 480) {
                    // Trim text before the cursor until it fits the byte limit of the plan
                    do {
                        val maxBytes = if (UserInfo.instance.isFreePlan) 150 else 480
                        // Each pass deletes a quarter of the byte excess as characters, at least
                        // one, ending at the cursor. Example: a free plan with 190 bytes has an
                        // excess of 40, so 10 characters before the cursor are removed. When the
                        // cursor is at 0, the cut is taken from the end of the text.
                        val diff = Math.max(1, (editable.toString().toByteArray().size - maxBytes) / 4)
                        var end = input.selectionEnd
                        if (end <= 0) {
                            end = editable.length
                        }
                        editable.delete(Math.max(0, end - diff), end)
                    } while (editable.toString().toByteArray().size > if (UserInfo.instance.isFreePlan) 150 else 480)
                    // Moves the cursor to the end after trimming, because the deletions can leave
                    // it anywhere.
                    input.setSelection(editable.length)
                }
            }
            18 -> {
                val presenter = target as Presenter
                // Sending is re-enabled only while the presenter's activity is still valid.
                if (!AppUtils.isActivityInvalid(presenter.activity as TrackableActivity<*>)) {
                    (presenter.viewModel as ChatViewModel).setSendEnabled(true)
                }
            }
            19 -> {
                // Clicks the first row's box only if a view holder is currently bound at position
                // 0. Otherwise the cast yields null and nothing happens.
                val holder = (target as NewMessage).contactList.findViewHolderForAdapterPosition(0) as ContactViewHolder?
                if (holder != null) {
                    holder.box.performClick()
                }
            }
            20 -> {
                val chat = (target as LayoutChangeListener).target as NewMessageNew
                val adapter = chat.chatAdapter
                if (adapter != null && adapter.messages.size > 0) {
                    (NewMessageNew.getBinding(chat) as ChatBinding).messageList.scrollToPosition(chat.chatAdapter.messages.size - 1)
                }
            }
            21 -> (target as MultiRoleHandler).refresh()
            22 -> (target as PlanRepurchaseViewModel).requestRetry()
            23 -> (target as RestoreNumberViewModel).loadBalance()
            24 -> {
                val viewModel = (target as RatesRunnable).target as RestoreNumberViewModel
                // Clears the in-progress flag and the loading state, then publishes a planSelected
                // value that wraps the shared instance.
                viewModel.restoreInProgress = false
                viewModel.loading.setValue(false)
                viewModel.planSelected.setValue(ValueHolder(SharedInstance.INSTANCE))
            }
            25 -> {
                val controller = target as PreviewController
                // Stops the preview and clears the callback, so a second run finds null and does
                // nothing.
                controller.callback?.let {
                    it.stopPreview()
                    controller.callback = null
                }
            }
            26 -> StreamUtil.closeQuietly(target as ByteArrayInputStream)
            27 -> (target as ResourceHolder).release()
            28 -> {
                val scanner = target as ViewTreeScanner
                val activityRef = scanner.activityRef
                // The scan is skipped when CrashGuard suppresses the scanner class. Exceptions
                // inside the scan are swallowed, and other throwables reach the outer catch and
                // are reported.
                if (!CrashGuard.isSuppressed(ViewTreeScanner::class.java)) {
                    try {
                        try {
                            // Root and activity both come from activityRef.get(), which can return
                            // null, so the loop runs only when both exist.
                            val root = Checks.rootViewOf(activityRef.get())
                            val activity = activityRef.get()
                            if (root != null && activity != null) {
                                for (view in ViewCollector.collectViews(root)) {
                                    if (ViewFilter.isIgnored(view)) {
                                        continue
                                    }
                                    val text = ViewCollector.textOf(view)
                                    // Views with empty text or more than 300 characters are not
                                    // tracked. For example, a 301-character label is skipped.
                                    if (text.length <= 0 || text.length > 300) {
                                        continue
                                    }
                                    EventUtil.trackView(view, root, activity.localClassName)
                                }
                            }
                        } catch (ignored: Exception) {
                            // scanning failures are ignored
                        }
                    } catch (error: Throwable) {
                        CrashGuard.report(ViewTreeScanner::class.java, error)
                    }
                }
            }
            else -> (target as InputController).setInputEnabled(true)
        }
    }
}
