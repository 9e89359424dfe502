/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores an integer
 * opcode and two untyped values, and run() branches on the opcode, casts both values to the types
 * that branch needs and then acts on them. The instance keeps no state of its own beyond those
 * three values, so branches share state only through the objects passed in, such as view models,
 * previews and providers. A caller must pair each opcode with a payload and extra of the matching
 * types, because a mismatch only surfaces as a ClassCastException when run() executes. Opcodes
 * outside 0 to 28 fall through to the thread-settings branch.
 */
package app.dispatch4

import android.content.Context
import android.os.StrictMode
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.fragment.app.strictmode.Violation
import app.ads2.CallbackDispatcher
import app.bidding.BidTokenError
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppUtils
import app.callbacks4.ExtendedShowState
import app.callbacks4.SendMessageCallback
import app.callbacks4.StreakState
import app.callflow.HybridDispatcher
import app.camera.PreviewHolder
import app.jaltara.LoadingState
import app.columns.Column
import app.components.LateProvider
import app.components.LazyValueSet
import app.decoder.DecoderStats
import app.drm.SessionReservation
import app.feature.FeatureUtils
import app.finance.AccountItem
import app.finance.ActionType
import app.finance.Datapoint
import app.finance.EntryGroup
import app.finance.ReportSummary
import app.finance.Statement
import app.finance.Trend
import app.format.TrackFormat
import app.friendinvite.FriendInvitePromotion
import app.futures.CancelledState
import app.futures.SettableTask
import app.tasks2.ValueProvider
import app.media.VideoDimensions
import app.callbacks.MiscUtils
import app.player.VideoSizeEvent
import app.preview.SurfaceViewPreview
import app.preview.TexturePreview
import modelasset.ChannelLimits
import app.runnables.RatesRunnable
import app.recovery.ChannelPurchaseResult
import app.recovery.ConsumableEvent
import app.recovery.PlanRepurchaseViewModel
import app.recovery.PlanSelection
import app.recovery.RecoveryDraft
import app.recovery.RestoreNumberViewModel
import app.recovery.VerificationChannel
import app.referrer.ReferrerUtils
import app.source.MediaPeriodKey
import app.surface.SurfaceRequestData
import app.threads.ThreadSettings
import app.verify.channels.ChannelVerifyViewModel
import app.verify.channels.VerifyChannelCallback
import app.video.VideoEventDispatcher
import com.pelrenor.app.R
import com.pelrenor.app.db.DispatchWrapper
import com.pelrenor.app.views.EnterEmailSignIn
import com.pelrenor.app.feature_sign_up.EnterEmailSignInAfterPhoneFailure
import com.pelrenor.app.views.EnterNumberSignIn
import com.pelrenor.app.views.Chat
import com.pelrenor.app.feature_sms.NewMessageNew
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity
import com.pelrenor.app.models.ItemStatus
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.y2_2
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min

/**
 * Runs one of several small deferred actions, selected by [opcode], on the
 * captured [payload] and [extra].
 */
class TaskRunnable(val opcode: Int, val payload: Any?, val extra: Any?) : Runnable {

    /**
     * Builds an opcode 10 action: the callback becomes the payload and the message becomes the
     * extra, which run() later posts as an error on the callback's view model.
     */
    constructor(
        callback: VerifyChannelCallback,
        text: String,
        firstValue: Double,
        secondValue: Double,
        message: String
    ) : this(10, callback, message)

    /**
     * Executes the single action chosen by opcode on the current thread; any exception a branch
     * throws, including the deliberate rethrow in opcode 1, propagates to whoever calls run().
     */
    override fun run() {
        // Each branch casts payload and extra without checking, so the generic casts on lists and
        // maps are unchecked and wrong element types would only fail later, when an element is
        // used.
        @Suppress("UNCHECKED_CAST")
        when (opcode) {
            0 -> {
                val ac = payload as VerifyCodeChannelActivity
                val window = extra as Window
                // Sizes a dialog window to the smaller of a dimension cap and the screen width
                // minus a gutter on each side; e.g. a 1080 px screen with a 48 px gutter leaves
                // 984 px, so a 600 px cap yields 600, while a screen narrower than twice the
                // gutter clamps to 0.
                val maxWidth = ac.resources.getDimensionPixelSize(R.dimen.verify_code_channel_enable_window_max_width)
                val gutter = ac.resources.getDimensionPixelSize(R.dimen.verify_code_channel_enable_window_gutter)
                val screenWidth = ac.resources.displayMetrics.widthPixels
                val availableWidth = max(0, screenWidth - gutter * 2)
                val dialogWidth = min(maxWidth, availableWidth)
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The attributes are read back after setLayout and addFlags so that gravity and
                // dim amount are changed on top of them rather than replacing them.
                val lp = window.getAttributes()
                lp.gravity = Gravity.CENTER
                lp.dimAmount = 0.58f
                window.setAttributes(lp)
            }
            1 -> {
                val tag = payload as String
                val e = extra as Violation
                // Logs the fragment strict-mode violation with its tag and then rethrows it, so
                // the thread running this task fails instead of continuing past the violation.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", e)
                throw e
            }
            2 -> {
                val msgItem0 = payload as VideoEventDispatcher
                val format = extra as VideoDimensions
                val componentListener = msgItem0.listener
                val player = componentListener.player
                // The new size is stored on the player before listeners are notified, so a
                // listener that reads the player's video size during the event already sees the
                // new value.
                player.videoSize = format
                player.listeners.sendEvent(25, VideoSizeEvent(format))
            }
            3 -> {
                val msgItem0 = payload as VideoEventDispatcher
                val counters = extra as DecoderStats
                // Briefly takes and releases the lock on the counters before they are forwarded.
                synchronized(counters) {}
                val componentListener = msgItem0.listener
                val analytics = componentListener.player.analytics
                // The event time is computed for the period tracker's current reading period; the
                // cast fails if that period is not a MediaPeriodKey.
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod as MediaPeriodKey)
                analytics.sendEvent(eventTime, 1020, CallbackDispatcher(eventTime, counters, 13))
            }
            4 -> {
                val reservation = payload as SessionReservation
                val format = extra as TrackFormat
                val manager = reservation.manager
                // Proceeds only when the manager's p field is nonzero and the reservation was not
                // released meanwhile; otherwise nothing changes. The t field must be set at that
                // point, since the !! throws otherwise.
                if (manager.p != 0 && !reservation.released) {
                    val looper = manager.t!!
                    // The session is opened with the reservation's own event dispatcher and the
                    // track format, and the reservation is then added to the manager's n
                    // collection.
                    reservation.session = manager.f(looper, reservation.eventDispatcher, format, false)
                    manager.n.add(reservation)
                }
            }
            5 -> {
                val exception = payload as Exception
                val applicationContext = extra as Context
                val instance = AnalyticsLogger.getInstance()
                val analyticsComponent = AnalyticsComponent.MY_APPLICATION
                val analyticsEvent = AnalyticsEvent.reportException
                // The label is the fixed prefix plus the exception message; a null message appends
                // the text "null", and the whole label is cut to at most 100 characters before
                // logging.
                val stringBuilder = StringBuilder().append("play_install_referrer_read:")
                val message = exception.message
                val txt = StringBuilder().append(stringBuilder).append(message).toString()
                instance.logEventWithLabel(analyticsComponent, analyticsEvent, AnalyticsLogger.truncateAt(100, txt))
                // The referrer read failure is marked as reported only after the analytics event
                // has been logged.
                ReferrerUtils.markReported(applicationContext)
            }
            6 -> {
                val runnable = payload as EnterEmailSignIn
                val valueString = extra as String
                // Starts a user lookup for the entered value, passing the email screen and its
                // sign-in listener.
                ServerSideApi.hasUser(runnable, runnable.signInListener, valueString)
            }
            7 -> {
                val runnable = payload as EnterEmailSignInAfterPhoneFailure
                val valueString = extra as String
                val target = runnable.signInListener
                // Same lookup as opcode 6, for the email screen reached after a phone sign-in
                // failure, with that screen's own listener.
                ServerSideApi.hasUser(runnable, target, valueString)
            }
            8 -> {
                val runnable2 = payload as EnterNumberSignIn
                val valueString = extra as String
                // Here the number screen is passed both as the context and as the listener for the
                // lookup result.
                ServerSideApi.hasUser(runnable2, runnable2, valueString)
            }
            9 -> {
                val activity = payload as MyChannelsActivity
                val c = extra as Trend
                // The confirm tap is logged before any checks, so it is recorded even when the
                // request below is not sent.
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "dialog_enable_channel_confirm")
                val viewModel = activity.viewModel
                val repository = viewModel.persistence
                val verifyingLive = viewModel.verifyingLive
                // The sending flag blocks a second request while one is running; nothing happens
                // at all when sending is set or canProceed() is false.
                if (!viewModel.sending && viewModel.canProceed()) {
                    val list = viewModel.channelRows
                    // Prefers the first stored channel row whose trend matches the tapped row's
                    // after trimming, and falls back to the tapped row when no stored row matches.
                    val iterator = list.iterator()
                    val found: Trend? = null
                    var chosen = found
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        val name = candidate.trend
                        if (ChannelVerifyViewModel.equalsTrimmed(name, c.trend)) {
                            chosen = candidate
                            break
                        }
                    }
                    val row = chosen ?: c
                    val slug = row.trend.trim()
                    if (slug.isEmpty()) {
                        viewModel.postError("app slug is empty")
                    } else {
                        // Add mode looks up the price entry for the user's plan length, while any
                        // other mode takes the default entry; either lookup returning null stops
                        // with a "price unavailable" error.
                        val mode = viewModel.resolveCheckoutMode()
                        val validPrice = if (mode == ActionType.ADD) {
                            val entries = row.toEntries()
                            ChannelLimits.findForLength(ChannelLimits.planLength(viewModel.userAccount), entries as List<Datapoint>)
                        } else {
                            val entries = row.toEntries()
                            ChannelLimits.defaultEntry(entries as List<Datapoint>)
                        }
                        if (validPrice == null) {
                            viewModel.postError("price unavailable")
                        } else {
                            val price = validPrice.value
                            val duration = validPrice.key
                            val vpb = row.tag as Map<String?, Double?>?
                            // The normalized price map is built but not used further.
                            val pricesMap = if ((vpb == null || vpb.isEmpty())) {
                                emptyMap<String, Double>()
                            } else {
                                val mutable = LinkedHashMap<String, Double>()
                                for ((key, value) in vpb) {
                                    if (key != null && key.trim().isNotEmpty() && value != null) {
                                        mutable.put(key.trim(), value)
                                    }
                                }
                                Collections.unmodifiableMap(mutable)
                            }
                            // A blank duration key defaults to "3mo"; for example " 6MO " keeps
                            // its text here and is lowercased to "6mo" only in the checkout branch
                            // below.
                            val duration2 = duration.trim().takeIf { it.isNotEmpty() } ?: "3mo"
                            val currentBalanceValue = UserInfo.getAccountBalance()
                            // The price goes through toCentsIf with the premium flag before it is
                            // handed to the callback together with the balance read just before.
                            val finalPrice = FeatureUtils.toCentsIf(price, viewModel.premiumEnabled)
                            // Both flags are raised before the request is started, so the UI shows
                            // progress and a repeated tap is rejected by the sending check above.
                            viewModel.sending = true
                            verifyingLive.setValue(true)
                            val callback = VerifyChannelCallback(viewModel, slug, mode, currentBalanceValue, finalPrice)
                            if (mode == ActionType.ADD) {
                                // Add mode sends only the slug; the duration is checked only in
                                // the checkout path.
                                repository.addChannel(slug, callback)
                            } else {
                                val duration3 = duration2.trim().lowercase()
                                // An unknown period undoes both in-progress flags before posting
                                // the error, because no request is made and no callback would
                                // clear them.
                                if (!ChannelVerifyViewModel.validPeriods.contains(duration3)) {
                                    viewModel.sending = false
                                    verifyingLive.setValue(false)
                                    viewModel.postError("invalid duration")
                                } else {
                                    // Checkout is sent for a single-element slug list with the
                                    // normalized period; the callback receives the slug, mode,
                                    // balance and price captured above.
                                    repository.checkout(
                                        listOf(slug),
                                        duration3,
                                        callback
                                    )
                                }
                            }
                        }
                    }
                }
            }
            10 -> {
                val callback2 = payload as VerifyChannelCallback
                val message2 = extra as String
                // Failure path for a verify request: clears the sending flag and the live
                // in-progress value, then posts the message, leaving the view model ready for a
                // new attempt.
                val viewModel = callback2.outerContext
                viewModel.sending = false
                viewModel.verifyingLive.setValue(false)
                viewModel.postError(message2)
            }
            11 -> {
                val dispatcher = payload as HybridDispatcher
                val rules = extra as List<*>
                val viewModel = dispatcher.priorView as ChannelVerifyViewModel
                // Clears the awaiting flag before the rules are converted and the channels
                // refreshed.
                viewModel.awaiting = false
                val mapped = ArrayList<EntryGroup>(rules.size)
                val iterator = rules.iterator()
                // The loop ends only once addNext has consumed every element of the iterator; the
                // result list is preallocated to the rule count.
                while (iterator.hasNext()) {
                    MiscUtils.addNext(iterator, mapped)
                }
                // Stores a read-only view of the mapped rules so later code cannot change the list
                // through the view model, then refreshes the channels from it.
                viewModel.channelRules = Collections.unmodifiableList(mapped)
                viewModel.refreshChannels()
            }
            12 -> {
                val callback = payload as BidTokenCallback
                val error = extra as BidTokenError
                // Hands the callback and the bid token error to y2_2.a.
                y2_2.a(callback, error)
            }
            13 -> {
                val lateProvider = payload as LateProvider
                val provider = extra as ValueProvider
                // A provider can be supplied only once: any delegate other than the empty one
                // means provide() already ran, and this throws IllegalStateException.
                if (lateProvider.delegate !== LateProvider.EMPTY_DELEGATE) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the lock the pending handler is taken and cleared and the delegate is set
                // in one step, so code holding the same lock never sees the new delegate with the
                // old handler still attached.
                val waiters = synchronized(lateProvider) {
                    val handler = lateProvider.handler
                    lateProvider.handler = null
                    lateProvider.delegate = provider
                    handler
                }
                // The handler is called outside the lock; if it was already null, the !! throws a
                // NullPointerException after the delegate has been set.
                waiters!!.handle(provider)
            }
            14 -> {
                val valueSet = payload as LazyValueSet
                val provider = extra as ValueProvider
                // Under the set's lock the provider is either queued, while values is still null,
                // or resolved right away with provide() and its result added to values.
                synchronized(valueSet) {
                    val values = valueSet.values
                    if (values == null) {
                        valueSet.pendingProviders.add(provider)
                    } else {
                        values.add(provider.provide())
                    }
                }
            }
            15 -> {
                val activity = payload as Chat
                val editText = extra as TextView
                Chat.applyToTextView(activity, editText)
            }
            16 -> {
                val activity = payload as Chat
                val onComplete = extra as Runnable?
                if (activity.messageAdapter != null) {
                    // Records whether the streak was active before updateStreak, so a reload
                    // happens only on a change from inactive to active and not on every refresh.
                    val currentStreakState = (activity.chatViewModel.streak.getValue() as StreakState).active
                    activity.chatViewModel.updateStreak(activity.inboxItem)
                    if (!currentStreakState && (activity.chatViewModel.streak.getValue() as StreakState).active) {
                        // While messages are loading the reload is deferred through pendingReload
                        // rather than starting a second load.
                        if (activity.isLoading) {
                            activity.pendingReload = true
                        } else {
                            activity.refreshMessages(true)
                        }
                    }
                    // The list from withStreakItem is cast to a concrete ArrayList of messages
                    // before it is handed to the adapter.
                    @Suppress("UNCHECKED_CAST")
                    val messages = activity.chatViewModel.withStreakItem(activity.inboxItem) as java.util.ArrayList<com.pelrenor.app.models.Message2>
                    activity.messageAdapter.setMessages(messages)
                    val entries = activity.inboxItem?.entries
                    // The stored signature is rebuilt from the inbox entries after the adapter is
                    // updated; a null inbox item passes null entries.
                    activity.lastSignature = Chat.buildMessagesSignature(entries)
                    val controller = activity.scheduleController
                    controller?.maybeShowTooltip()
                    // The completion callback runs last and only when the adapter exists; with no
                    // adapter nothing in this branch runs, including onComplete.
                    onComplete?.run()
                }
            }
            17 -> {
                val activity = payload as Chat
                val streakState = extra as ExtendedShowState
                val controller = activity.scheduleController
                if (controller != null) {
                    val scheduleViewModel = controller.viewModel
                    val currentLoadingState = scheduleViewModel.loadingState.getValue() as LoadingState?
                    if ((currentLoadingState == null || !currentLoadingState.loading) && (!streakState.enabled)) {
                        scheduleViewModel.loadSchedule(streakState)
                    }
                }
            }
            18 -> {
                val activity = payload as Chat
                val editText = extra as EditText
                // Focuses the field and asks for the keyboard through AppUtils, with the chat
                // screen as the context.
                AppUtils.requestFocusWithKeyboard(activity, editText)
            }
            19 -> {
                val activity = payload as NewMessageNew
                val onComplete = extra as Runnable?
                val adapter = activity.chatAdapter
                if (adapter != null) {
                    @Suppress("UNCHECKED_CAST")
                    val messages = activity.viewModel.withStreakItem(activity.inboxItem) as java.util.ArrayList<com.pelrenor.app.models.Message2>
                    adapter.setMessages(messages)
                    val controller = activity.toolbarHelper
                    controller?.maybeShowTooltip()
                    onComplete?.run()
                }
            }
            20 -> {
                val callback = payload as SendMessageCallback
                val name = extra as String
                // Records the invite promotion asynchronously for the callback's host and the
                // given name.
                FriendInvitePromotion.recordPromotionAsync(callback.host, name, 2)
            }
            21 -> {
                val dispatch = payload as DispatchWrapper
                val invoice = extra as ReportSummary
                val viewModel = dispatch.target as PlanRepurchaseViewModel
                // Success path for a repurchase: counts the request and clears the in-flight flag
                // before the balance is saved.
                viewModel.requestCount++
                viewModel.requestInFlight = false
                // The invoice amount goes through toCentsIf with the subscription flag and is
                // saved as the balance before the result is published.
                val purchaseCents = FeatureUtils.toCentsIf(invoice.amount, viewModel.isSubscribed)
                viewModel.executor.saveBalance(purchaseCents)
                viewModel.retryPending = false
                viewModel.isLoading.setValue(false)
                val result = ChannelPurchaseResult(null, true, false)
                // The result is wrapped in a ConsumableEvent so observers can handle it once
                // rather than again on each later observation.
                viewModel.purchaseResult.setValue(ConsumableEvent(result))
            }
            22 -> {
                val dispatch = payload as DispatchWrapper
                val message = extra as String
                val viewModel = dispatch.target as PlanRepurchaseViewModel
                // Failure path for a repurchase: clears the retry and loading flags and posts the
                // message; requestCount and the in-flight flag are left as they are.
                viewModel.retryPending = false
                viewModel.isLoading.setValue(false)
                viewModel.postError(message)
            }
            23 -> {
                val runnable = payload as RatesRunnable
                val data = extra as Statement
                val viewModel = runnable.target as RestoreNumberViewModel
                val selectedChannels = viewModel.items as List<VerificationChannel>
                // The balance data is passed to the view model first; a non-null balance value
                // then decides the plan period and overrides the selected id.
                viewModel.onBalanceLoaded(data)
                val durationMonths = data.balance?.value
                val channelCount = selectedChannels.size
                val finalFrom = if (durationMonths != null) {
                    // Only the low 32 bits of the value are compared: 90 gives "3mo", 180 gives
                    // "6mo", 365 gives "1yr", and any other value gives an empty string, which
                    // leads to the invalid duration result.
                    when (durationMonths.toLong() and 0xFFFFFFFFL) {
                        90L -> "3mo"
                        365L -> "1yr"
                        180L -> "6mo"
                        else -> ""
                    }
                } else {
                    // The selected duration is used only when the quote has no balance count. It
                    // must be one of SUPPORTED_DURATIONS.
                    val from = viewModel.selectedId.trim().lowercase()
                    if (RestoreNumberViewModel.SUPPORTED_DURATIONS.contains(from)) from else ""
                }
                if (finalFrom.isEmpty()) {
                    // With no valid period, a selection is reported with zero counts except the
                    // max, which is the number of selected channels.
                    viewModel.onPlanSelected(PlanSelection("invalid duration", 0, channelCount, 0, false))
                } else {
                    val draft = RecoveryDraft(finalFrom)
                    val selectedServices = draft.selectedServices
                    // Duplicate channels are removed while keeping their order, so each distinct
                    // channel is checked and counted once.
                    val uniqueChannels = LinkedHashSet(selectedChannels)
                    for (entry in uniqueChannels) {
                        val phone = entry.phoneNumber
                        // A channel missing its slug or phone counts as unavailable without
                        // searching the transactions.
                        if (entry.appSlug.isEmpty() || phone.isEmpty()) {
                            draft.maxCount++
                            draft.selectedId = "number is not available"
                        } else {
                            val iterator = (data.transactions as List<AccountItem>).iterator()
                            var matched = false
                            while (iterator.hasNext()) {
                                val tx = iterator.next()
                                // A transaction matches only if it is active, pinned, HELD or
                                // RECYCLED, its title equals the slug ignoring case and its note
                                // equals the phone exactly; the first match adds the channel and
                                // ends the search.
                                if (tx.active) {
                                    if (tx.pinned) {
                                        val status = tx.status
                                        if ((status === ItemStatus.HELD || status === ItemStatus.RECYCLED) &&
                                            entry.appSlug.equals(tx.title, ignoreCase = true) &&
                                            phone.equals(tx.note)
                                        ) {
                                            selectedServices.add(entry)
                                            matched = true
                                            break
                                        }
                                    }
                                }
                            }
                            // Channels with no matching transaction also count as unavailable;
                            // e.g. three channels, one with a blank phone, one matched and one
                            // unmatched, add 2 to maxCount and leave one selected service.
                            if (matched) continue
                            draft.maxCount++
                            draft.selectedId = "number is not available"
                        }
                    }
                    // With nothing restorable the draft's counters are reported right away;
                    // otherwise restoring continues with restoreNext and the same draft.
                    if (selectedServices.isEmpty()) {
                        viewModel.onPlanSelected(PlanSelection(draft.selectedId, draft.selectedCount, draft.maxCount, draft.pageIndex, draft.isExpanded))
                    } else {
                        viewModel.restoreNext(draft)
                    }
                }
            }
            24 -> {
                val column = payload as Column
                val draft = extra as RecoveryDraft
                // The processed total becomes the draft's page index and is reported together with
                // the draft's other counters to the owning view model.
                val processedCount = draft.totalCount
                draft.pageIndex = processedCount
                val restoreViewModel = column.owner as RestoreNumberViewModel
                restoreViewModel.onPlanSelected(
                    PlanSelection(draft.selectedId, draft.selectedCount, draft.maxCount, processedCount, draft.isExpanded)
                )
            }
            25 -> {
                val task = payload as SettableTask
                val callable = extra as Callable<*>
                // A cancelled task is left untouched and the callable never runs; otherwise its
                // result completes the task, and any Throwable it throws, errors included, fails
                // the task instead of escaping run().
                if (task.state !is CancelledState) {
                    try {
                        task.complete(callable.call())
                    } catch (th: Throwable) {
                        task.fail(th)
                    }
                }
            }
            26 -> {
                val activity = payload as PreviewHolder
                val callback = extra as SurfaceRequestData
                val previewView = activity.target as PreviewView
                // Passes the surface request to the preview view's h field through its Q method.
                previewView.h.Q(callback)
            }
            27 -> {
                val preview = payload as SurfaceViewPreview
                val request = extra as SurfaceRequestData
                val surfaceCallback = preview.surfaceCallback
                // Pending work is cancelled before the new request replaces the old one, and
                // surfaceProvided is reset so the new request is not completed with a surface from
                // an earlier one.
                surfaceCallback.cancelPending()
                surfaceCallback.request = request
                val size = request.resolution as Size
                surfaceCallback.targetSize = size
                surfaceCallback.surfaceProvided = false
                // If the current surface cannot complete the request, the holder is given the
                // requested resolution as a fixed size, so completion waits for a surface of that
                // size; e.g. a 1280x720 request sets a 1280x720 holder.
                if (!surfaceCallback.tryToComplete()) {
                    val msg = "SurfaceViewImpl"
                    val message = "Wait for new Surface creation."
                    android.support.v4.media.session.b.i(msg, message, null)
                    surfaceCallback.owner.surfaceView.getHolder().setFixedSize(size.width, size.height)
                }
            }
            28 -> {
                val p = payload as TexturePreview
                val request = extra as SurfaceRequestData
                val surfaceRequest = p.surfaceRequest
                if (surfaceRequest != null) {
                    // The stored request and its pending result are cleared only if they are this
                    // same request, so a newer request that has replaced it is kept.
                    if (surfaceRequest === request) {
                        p.surfaceRequest = null
                        p.pendingResult = null
                    }
                }
                // The completion handle is released and cleared whether or not the request
                // matched.
                val callback = p.completionHandle
                if (callback != null) {
                    callback.release()
                    p.completionHandle = null
                }
            }
            else -> {
                // Any opcode not listed above treats the payload as thread settings: priority and
                // an optional strict-mode policy are applied to the current thread before the task
                // runs, so the task runs under them and the thread keeps them afterwards.
                val msgItem = payload as ThreadSettings
                val task = extra as Runnable
                val priority = msgItem.priority
                android.os.Process.setThreadPriority(priority)
                val policy = msgItem.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
        }
    }
}
