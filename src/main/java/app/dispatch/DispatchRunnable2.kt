/*
 * Runs one of many unrelated deferred tasks against a single stored target, choosing the task by
 * an integer kind fixed at construction. The general constructor accepts any target and kind,
 * while the playback constructor fixes the kind at 22 for message delivery. run() switches on the
 * kind, casts the target to the type that branch expects and does the work. The longer branches
 * (reference-count release, font loading, message delivery) are split into private helpers. A kind
 * paired with a target of the wrong type fails with a ClassCastException when run, so callers must
 * match them. Beyond the target, the only shared state is one lazily created single-thread
 * executor used for scanner frame analysis.
 */
package app.dispatch

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.media.ImageReader
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.util.Size
import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.t0_2
import animation.AnimationHandler
import animation.FrameCallbackAdapter
import animation.SpringAnimator
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.CallConnectTask
import app.callbacks.ImagePicker
import app.callbacks.JwtTokenManager
import app.billing.CompletionHandler
import appconfig.ConfigFetcher
import binding.CameraBinder
import builders.AnalysisBuilder
import camera.CameraFactory
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.pelrenor.app.R
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.models.TeamMember
import com.pelrenor.app.tabs.MainTabNew
import com.pelrenor.app.views.ContactUs
import com.pelrenor.app.views.SearchUser
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.UpgradeToTeamPlan
import com.tapjoy.TJOfferwallDiscoverView
import java.util.concurrent.Future
import config.AnalysisConfig
import config.ConfigSnapshot
import config.ImageOutputKeys
import config.MutableConfig
import androidx.activity.result.ActivityResultLauncher
import emoji.EmojiMetadata
import fontload.FontLoader
import logging.PlayerLog
import mapping.BufferMapper
import metadata.MetadataReader
import options.PreviewOptions
import player.DeliverableMessage
import player.PlaybackLoop
import playback.EventAction
import playback.EventDispatcher
import provider.ContentUriHelper
import resource.CountedResource
import safety.CrashShield
import scanner.FrameAnalyzer
import scanner.ScannerController
import scheduling.TaskTrigger
import state.ModeWatcher
import trace.Tracing
import typeface.TypefaceHelper
import util.LogTags
import java.io.File
import java.nio.MappedByteBuffer
import java.util.LinkedHashSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import java.util.function.BiConsumer

/**
 * Both fields are set once in a constructor and never change, so an instance performs the same
 * task on the same target every time it runs.
 */
class DispatchRunnable2 : Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 have their own branches, and any other
     * value falls to the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Object the chosen branch casts and acts on; the type it must have depends entirely on kind.
     */
    @JvmField
    val target: Any?

    constructor(loop: PlaybackLoop, message: DeliverableMessage) {
        // Kind 22 routes run() to deliverMessage(). The loop argument is not stored.
        kind = 22
        target = message
    }

    /**
     * Decrements the resource's pending count under its lock and releases the resource when the
     * count reaches zero; a resource already marked released is left untouched. Example: a count
     * of 2 becomes 1 and returns early, while a count of 1 becomes 0 and triggers release().
     */
    private fun releaseResource() {
        val resource = target as CountedResource
        synchronized(resource.lock) {
            if (!resource.released) {
                resource.pendingCount -= 1L
                val remaining = resource.pendingCount
                // Other holders are still outstanding, so release waits for the last decrement.
                if (remaining > 0L) {
                    return
                }
                // A negative count means more decrements than holders. The error is recorded on
                // the resource rather than thrown, and release is skipped.
                if (remaining < 0L) {
                    val failure = IllegalStateException()
                    synchronized(resource.lock) {
                        resource.failure = failure
                    }
                    return
                }
                // Runs while the lock is still held, so no concurrent decrement can see the count
                // at zero before release finishes.
                resource.release()
                return
            }
        }
    }

    /**
     * Fetches a font, builds a typeface and emoji metadata from it, and reports the outcome to the
     * loader's callback. cleanUp() is called after both success and failure.
     */
    private fun loadFont() {
        val loader = target as FontLoader
        synchronized(loader.lock) {
            // If the loader's callback is already cleared, nobody is left to notify, so the fetch
            // is skipped entirely.
            if (loader.callback == null) {
                return
            }
        }
        try {
            val fontInfo = loader.fetchFont()
            val statusCode: Int = fontInfo.resultCode
            if (statusCode == 2) {
                synchronized(loader.lock) { }
            }
            // Any non-zero status becomes an exception, so the catch block below reports it
            // through onFailed.
            if (statusCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
            }
            val metadata: EmojiMetadata = try {
                // The trace sections nest. This outer one is closed by the finally at the end of
                // the block, and each inner section is closed by its own finally.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fontInfos = arrayOf(fontInfo)
                Tracing.beginSection("TypefaceCompat.createFromFontInfo")
                val typeface: Typeface? = try {
                    TypefaceHelper.impl.createFromFontInfo(context, fontInfos, 0)
                } finally {
                    Trace.endSection()
                }
                // The font file is memory-mapped for the metadata reader. A null map or a null
                // typeface aborts with an exception, which is then reported as a failure.
                val map: MappedByteBuffer? = BufferMapper.mapFile(loader.context, fontInfo.uri)
                if (map == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, MetadataReader.read(map))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading.
            synchronized(loader.lock) {
                val callback = loader.callback
                if (callback != null) {
                    callback.onLoaded(metadata)
                }
            }
            loader.cleanUp()
        } catch (th: Throwable) {
            synchronized(loader.lock) {
                val callback = loader.callback
                if (callback != null) {
                    callback.onFailed(th)
                }
            }
            loader.cleanUp()
        }
    }

    /**
     * Hands the message to its receiver, then marks it processed. The finally sets the processed
     * flag even when the receiver throws.
     */
    private fun deliverMessage() {
        val message = target as DeliverableMessage
        try {
            synchronized(message) { }
            try {
                message.receiver.handleMessage(message.type, message.payload)
            } finally {
                message.markAsProcessed(true)
            }
        } catch (e: ExoPlaybackException) {
            PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    // Each kind selects one deferred task on its target.
    override fun run() {
        when (this.kind) {
            // Marks the proxy closed and detaches the image listener so no further images are
            // delivered. The underlying reader is closed here only when no images are still open.
            0 -> {
                val proxy = target as ImageReaderProxy
                synchronized(proxy.lock) {
                    proxy.closed = true
                    val holder = proxy.readerHolder
                    synchronized(holder) {
                        (holder.reader as ImageReader).setOnImageAvailableListener(null, null)
                    }
                    if (proxy.openImageCount == 0) {
                        proxy.closeReader()
                    }
                }
            }
            1 -> {
                // Clears the stored runnable reference, then takes any single pending image out of
                // its slot and processes it, all under the queue lock.
                val queue = target as ImageProcessorQueue
                synchronized(queue.lock) {
                    queue.pendingRunnable = null
                    val pending = queue.pendingImage
                    if (pending != null) {
                        queue.pendingImage = null
                        queue.process(pending)
                    }
                }
            }
            // Cancels the capture request's future, interrupting its thread if the task is already
            // running.
            2 -> {
                ((target as CaptureRequest).future as Future<*>).cancel(true)
            }
            // Runs one animation frame. Each registered spring animator whose delayed start has
            // passed is advanced by the time since its last frame and checked for rest, and
            // another frame callback is posted while any animator remains.
            3 -> {
                // The handler that gets driven is the dispatcher's owner, not the target itself.
                val handler = (target as AnimationHandler).dispatcher.owner as AnimationHandler
                val frameTime: Long = SystemClock.uptimeMillis()
                val list = handler.animationCallbacks
                // An animator whose delayed start time is later than this moment is skipped this
                // frame.
                val removeTime: Long = SystemClock.uptimeMillis()
                var i = 0
                // Uses an index rather than an iterator because finished animators are nulled in
                // place, not removed, during this loop.
                while (i < list.size) {
                    val g = list.get(i) as SpringAnimator?
                    if (g != null) {
                        val delayedStarts = handler.delayedStartTimes
                        val switchLong = delayedStarts.get(g) as Long?
                        if (switchLong == null || switchLong < removeTime) {
                            if (switchLong != null) {
                                delayedStarts.remove(g)
                            }
                            val lastFrameTime: Long = g.lastFrameTime
                            // The first frame after a start only records the time and applies the
                            // current value, because there is no earlier frame to measure a delta
                            // from.
                            if (lastFrameTime == 0L) {
                                g.lastFrameTime = frameTime
                                g.setPropertyValue(g.value)
                            } else {
                                g.lastFrameTime = frameTime
                                val durationScale: Float = SpringAnimator.handler().durationScale
                                // A duration scale of zero makes the delta Int.MAX_VALUE
                                // milliseconds. Otherwise elapsed time is divided by the scale;
                                // for example, 32 ms at scale 0.5 gives a 64 ms step.
                                val deltaTime: Long = if (durationScale == 0.0f) {
                                    2147483647L
                                } else {
                                    ((frameTime - lastFrameTime) / durationScale).toLong()
                                }
                                var isAtEquilibrium = false
                                // An end request snaps the animator to its final position with
                                // zero velocity, first adopting any pending final position.
                                if (g.endRequested) {
                                    val pendingPosition: Float = g.pendingFinalPosition
                                    // Float.MAX_VALUE is the marker meaning no final position is
                                    // pending.
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        g.spring.finalPosition = pendingPosition.toDouble()
                                        g.pendingFinalPosition = Float.MAX_VALUE
                                    }
                                    g.value = g.spring.finalPosition.toFloat()
                                    g.velocity = 0.0f
                                    g.endRequested = false
                                    isAtEquilibrium = true
                                } else {
                                    // A new final position that arrives mid-flight is applied
                                    // halfway through the step. The spring runs half the delta
                                    // toward the old target, then half toward the new one. With
                                    // integer halving, a 17 ms delta gives two 8 ms steps.
                                    if (g.pendingFinalPosition != Float.MAX_VALUE) {
                                        val spring = g.spring
                                        val halfDelta: Long = deltaTime / 2L
                                        val state = spring.updateValues(g.value.toDouble(), g.velocity.toDouble(), halfDelta)
                                        val spring2 = g.spring
                                        spring2.finalPosition = g.pendingFinalPosition.toDouble()
                                        g.pendingFinalPosition = Float.MAX_VALUE
                                        val secondHalf = spring2.updateValues(state.value.toDouble(), state.velocity.toDouble(), halfDelta)
                                        g.value = secondHalf.value
                                        g.velocity = secondHalf.velocity
                                    } else {
                                        val step = g.spring.updateValues(g.value.toDouble(), g.velocity.toDouble(), deltaTime)
                                        g.value = step.value
                                        g.velocity = step.velocity
                                    }
                                    // Keeps the value within the finite float range.
                                    g.value = Math.min(Math.max(g.value, -3.4028235E38f), Float.MAX_VALUE)
                                    val currentValue: Float = g.value
                                    val currentVelocity: Float = g.velocity
                                    val spring3 = g.spring
                                    // The spring is at rest when both its speed and its distance
                                    // from the final position are under the spring's thresholds;
                                    // the value then snaps exactly onto the final position.
                                    if (Math.abs(currentVelocity) < spring3.velocityThreshold && Math.abs(currentValue - spring3.finalPosition.toFloat()) < spring3.valueThreshold) {
                                        g.value = g.spring.finalPosition.toFloat()
                                        g.velocity = 0.0f
                                        isAtEquilibrium = true
                                    }
                                }
                                g.value = Math.max(Math.min(g.value, Float.MAX_VALUE), -3.4028235E38f)
                                g.setPropertyValue(g.value)
                                // A finished animator is stopped and its delayed start is
                                // forgotten. Its callback slot is set to null and the list is
                                // marked dirty, which keeps the outer loop's indexes valid.
                                if (isAtEquilibrium) {
                                    val arrayList = g.endListeners
                                    g.running = false
                                    val handler2 = SpringAnimator.handler()
                                    handler2.delayedStartTimes.remove(g)
                                    val callbacks2 = handler2.animationCallbacks
                                    val index: Int = callbacks2.indexOf(g)
                                    if (index >= 0) {
                                        callbacks2.set(index, null)
                                        handler2.listDirty = true
                                    }
                                    // Resetting the frame time makes a later restart take the
                                    // first-frame path above.
                                    g.lastFrameTime = 0L
                                    g.startValueSet = false
                                    var i4 = 0
                                    while (i4 < arrayList.size) {
                                        if (arrayList.get(i4) != null) {
                                            throw ClassCastException()
                                        }
                                        i4++
                                    }
                                    // Null listener entries are swept from the back, so each
                                    // removal does not shift indexes still to be visited.
                                    if (arrayList.size - 1 >= 0) {
                                        var i5: Int = arrayList.size - 1
                                        while (true) {
                                            if (arrayList.get(i5) == null) {
                                                arrayList.removeAt(i5)
                                            }
                                            if (i5 == 0) {
                                                break
                                            }
                                            i5--
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++
                }
                // Nulled slots are compacted once, after the full pass, instead of during it.
                if (handler.listDirty) {
                    if (list.size - 1 >= 0) {
                        var i6: Int = list.size - 1
                        while (true) {
                            if (list.get(i6) == null) {
                                list.removeAt(i6)
                            }
                            if (i6 == 0) {
                                break
                            }
                            i6--
                        }
                    }
                    // On API 33 and above, a list that has become empty notifies the idle
                    // listener.
                    if (list.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        handler.idleListener.onIdle()
                    }
                    handler.listDirty = false
                }
                // Another frame is requested only while animators remain, so the loop stops by
                // itself once all have finished.
                if (list.size > 0) {
                    val choreographerHolder = handler.choreographerHolder
                    val frameRunnable = handler.frameCallbackRunnable
                    (choreographerHolder.choreographer as Choreographer).postFrameCallback(FrameCallbackAdapter(0, frameRunnable))
                }
            }
            4 -> {
                releaseResource()
            }
            5 -> {
                (target as DefaultTimeBar).d(false)
            }
            // The scheduled flag is cleared before execute(), so during execution the task no
            // longer reads as scheduled.
            6 -> {
                val task = (target as TaskTrigger).task
                task.scheduled = false
                task.execute()
            }
            7 -> {
                val owner = target as t0_2
                val lifecycleRegistry = owner.f
                if (owner.b == 0) {
                    owner.c = true
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            // Opens the system insert-contact screen with an empty name. The extra asks the
            // contacts app to finish once saving completes.
            8 -> {
                val launcher = target as ActivityResultLauncher<Intent>
                val intent = Intent("android.intent.action.INSERT")
                intent.setType("vnd.android.cursor.dir/contact")
                intent.putExtra("name", "")
                intent.putExtra("finishActivityOnSaveCompleted", true)
                launcher.launch(intent, null)
            }
            // The target is a boxed contact id. The !! throws a NullPointerException if the DAO
            // has not been set.
            9 -> {
                val memberId = target as Long
                val store = PaywallHelper.smsDao!!
                // A missing id does nothing; the member found is deleted.
                val member: TeamMember? = store.findByContactId(memberId)
                if (member != null) {
                    store.delete(member)
                }
            }
            // Logs the contact-us action first, then opens the contact screen from the upgrade
            // screen.
            10 -> {
                val upgradeToTeamPlan: UpgradeToTeamPlan = target as UpgradeToTeamPlan
                AnalyticsLogger.getInstance().logEventWithLabel(upgradeToTeamPlan.getScreen(), AnalyticsEvent.userAction, "team_plan_contact_us")
                upgradeToTeamPlan.startActivity(Intent(upgradeToTeamPlan, ContactUs::class.java))
            }
            // countDown runs in a finally, so a thread waiting on the latch is released even if
            // dismissing the dialogs throws.
            11 -> {
                val countDownLatch: CountDownLatch = target as CountDownLatch
                try {
                    AppDialogs.dismissCurrentDialogs()
                } finally {
                    countDownLatch.countDown()
                }
            }
            12 -> {
                AnalyticsLogger.getInstance().logEventWithLabel(target as AnalyticsComponent, AnalyticsEvent.userAction, "dialog_incomplete_phone_number_close")
            }
            13 -> {
                (target as Dialog).dismiss()
            }
            // Starts the camera app with a new image file as its output, exposed through the file
            // provider. The uri is also kept in a static field on ImagePicker.
            14 -> {
                val imagePicker: ImagePicker = target as ImagePicker
                val fragmentActivity: FragmentActivity = imagePicker.activity
                val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
                try {
                    val file: File = imagePicker.createImageFile()
                    val uri = ContentUriHelper.uriForFile(AppContextHolder.instance.appContext(), "com.pelrenor.app.fileprovider", file)
                    ImagePicker.pendingUri = uri
                    captureIntent.putExtra("output", uri)
                    // Lets the camera app read the provider uri.
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val fragment: Fragment? = imagePicker.subform
                    // Starting from the fragment, when one is set, sends the result to that
                    // fragment instead of the activity.
                    if (fragment == null) {
                        fragmentActivity.startActivityForResult(captureIntent, 102)
                    } else {
                        fragment.startActivityForResult(captureIntent, 102)
                    }
                } catch (e: Exception) {
                    if (fragmentActivity is TrackableActivity<*>) {
                        AnalyticsLogger.logException(e)
                    }
                    AppDialogs.showDialogWithTag(imagePicker.activity, fragmentActivity.getString(R.string.error_open_camera_failed), fragmentActivity.getString(R.string.contact_support), fragmentActivity.getString(R.string.okay_got_it), null, null)
                }
            }
            // Timeout for a JWT refresh. The future is failed only if it is still the current
            // pending refresh and not yet done, so a refresh that finished or was replaced in the
            // meantime is left alone.
            15 -> {
                val future: CompletableFuture<*> = target as CompletableFuture<*>
                synchronized(JwtTokenManager.lock) {
                    if (JwtTokenManager.pendingRefresh === future && !future.isDone) {
                        val timeoutException: Throwable = TimeoutException("JWT refresh timed out after 20 seconds")
                        AnalyticsLogger.logLongMessage("JwtTokenManager - Async refresh timeout: " + timeoutException.message)
                        future.completeExceptionally(timeoutException)
                        JwtTokenManager.pendingRefresh = null
                    }
                }
            }
            // Opens the main tab screen and finishes the search screen, so it is removed from the
            // back stack.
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
            // The controller is deactivated only in mode 2; in any other mode it is left
            // unchanged.
            19 -> {
                val watcher = target as ModeWatcher
                if (watcher.controller.mode == 2) {
                    watcher.controller.setActive(false)
                }
            }
            20 -> {
                (target as Future<*>).cancel(true)
            }
            21 -> {
                loadFont()
            }
            22 -> {
                deliverMessage()
            }
            // Builds a camera preview and a frame-analysis use case for the scanner and binds both
            // to its lifecycle, replacing any earlier binding. Any failure is logged, not thrown.
            23 -> {
                val scanner = target as ScannerController
                try {
                    val previewOptions = PreviewOptions(0.toByte(), 1)
                    val preview = CameraFactory.createPreview(previewOptions)
                    val linkedHashSet = LinkedHashSet<Any?>()
                    // The selector is given an empty filter set.
                    val selector = CameraFilterSet()
                    selector.filters = linkedHashSet
                    preview.setSurfaceProvider(scanner.previewView.getSurfaceProvider())
                    val config = AnalysisBuilder(1).config as MutableConfig
                    val targetSize: Size = scanner.targetSize
                    config.insertOption(ImageOutputKeys.TARGET_RESOLUTION, targetSize)
                    config.insertOption(AnalysisConfig.OPTION_MODE, 0)
                    val aspectRatioKey = ImageOutputKeys.TARGET_ASPECT_RATIO
                    var aspectRatio: Any? = null
                    // A missing option shows up as IllegalArgumentException and is treated as
                    // unset.
                    try {
                        aspectRatio = config.retrieveOption(aspectRatioKey)
                    } catch (e: IllegalArgumentException) {
                    }
                    // Resolution and aspect ratio cannot both be set. Because the resolution was
                    // just inserted, any aspect ratio already on the config makes this throw.
                    if (aspectRatio != null) {
                        val resolutionKey = ImageOutputKeys.TARGET_RESOLUTION
                        var resolution: Any? = null
                        try {
                            resolution = config.retrieveOption(resolutionKey)
                        } catch (e: IllegalArgumentException) {
                        }
                        if (resolution != null) {
                            throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                        }
                    }
                    // The use case is built from a snapshot of the config, and its analyzer runs
                    // on the shared single-thread executor.
                    val analysis = AnalysisUseCase(AnalysisConfig(ConfigSnapshot.copyOf(config)))
                    analysis.setAnalyzer(analyzerExecutor, FrameAnalyzer(scanner))
                    // An existing binding is cleared before binding again. providerFuture.get()
                    // blocks until the camera provider is ready.
                    if (scanner.boundCamera != null) {
                        (scanner.providerFuture.get() as CameraBinder).unbindAll()
                    }
                    scanner.boundCamera = (scanner.providerFuture.get() as CameraBinder).bind(scanner.lifecycleOwner, selector, preview, analysis)
                } catch (e: Exception) {
                    Log.e(LogTags.tag(), Log.getStackTraceString(e))
                }
            }
            24 -> {
                (target as TJOfferwallDiscoverView).a()
            }
            25 -> {
                (target as com.tapjoy.c0_2).a()
            }
            // Calls the completion handler with false unless the crash shield has disabled the
            // config fetcher. A throw from the handler is passed to the shield instead of leaving
            // run().
            26 -> {
                val completionHandler = target as CompletionHandler
                if (!CrashShield.isDisabled(ConfigFetcher::class.java)) {
                    try {
                        completionHandler.onComplete(false)
                    } catch (th2: Throwable) {
                        CrashShield.handle(ConfigFetcher::class.java, th2)
                    }
                }
            }
            // Sends one last event before releasing the listener set, so the event is dispatched
            // before release.
            27 -> {
                val dispatcher = target as EventDispatcher
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, EventAction(1))
                dispatcher.listenerSet.release()
            }
            28 -> {
                AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity)
            }
            else -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
        }
    }

    /**
     * General constructor. The caller must choose a kind whose branch expects the type of this
     * target.
     */
    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        target = obj
    }

    /**
     * The executor is created on the first scanner bind in kind 23.
     */
    private companion object {
        // One analyzer thread is shared by every scanner bind.
        private val analyzerExecutor by lazy { Executors.newSingleThreadExecutor() }
    }
}
