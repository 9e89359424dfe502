/*
 * Runs one of thirty callbacks chosen by an integer kind, and each one casts the stored payload to
 * the type that branch expects. The constructors only store kind and payload. run() then switches
 * on kind, so if kind and payload type do not match, the result is a ClassCastException at run
 * time rather than at construction. Most branches are short UI, ads, points, call-state or
 * playback callbacks. Kind 2 is the largest: it turns a logged graph request into conversion
 * events, trims a shared queue and posts one batch over HTTP. Every kind outside 0 to 28 falls
 * into the final branch.
 */
package app.dispatch9

import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import analytics.AnalyticsCollector
import analytics.Event
import audio.PlaybackMonitor
import audio.PlaybackState
import auth.AuthCallback
import capi.AppEventField
import capi.CapiCredentials
import capi.CapiResponseHandler
import capi.CapiWebRequests
import capi.ConversionsApiTransformer
import capi.CustomEventField
import capi.CustomEventMapping
import capi.CustomEventSection
import capi.EventType
import capi.FieldMapping
import capi.StandardEventName
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.pelrenor.app.db.SolneToDao
import com.pelrenor.app.db.DbWorker
import com.pelrenor.app.db.ItemBinding
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer
import com.pelrenor.app.feature_extra_points.PointsPurchase
import com.pelrenor.app.views.ReceiveVerificationCode
import com.pelrenor.app.views.VerificationInstructionActivity
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.service.MyFirebaseMessagingService
import com.pelrenor.app.tabs.MainTabNew
import com.pelrenor.app.tabs.PointsTab
import com.pelrenor.app.tabs.SettingsTab
import app.tasks7.ContactLookupCallable
import safety.CrashGuard
import errors.ThrowableFormatter
import events.GuardedTask
import app.ads2.ActivityRunnable
import app.ads2.RetryingValueFetcher
import app.ads2.AdStreakSession
import app.ads2.AdWaterfallManager
import app.ads2.AppOpenManager
import app.ads2.CallState
import managers.ManagerTask
import app.ads2.PhoneCallManager2
import app.ads2.PointsRequestCallback
import app.ads2.ServerVerificationConsumer
import mapping.FieldCodes
import app.bririvel.CatalogCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import player.DeliverableMessage
import app.extrapoints.BalanceRefreshCallback
import app.pricing.ProductCallback
import scheduler.EventScheduler
import scheduling.SchedulerImpl
import storage.CheckInDialogBinding
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.ContactUtils
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException

class TaskRunnable : Runnable {

    /**
     * Chooses the branch in run(). Values 0 to 28 have their own branch, and any other value goes
     * to the contact-lookup branch at the end.
     */
    @JvmField
    val kind: Int

    /**
     * Nothing checks this object's type until run() casts it for the branch chosen by kind.
     */
    @JvmField
    val payload: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Any?, payload: Any?) {
        // The marker argument is ignored, so this builds the same runnable as the two-argument
        // form.
        this.kind = kind
        this.payload = payload
    }

    /**
     * Takes the payload first and the kind second, the reverse of the other constructor's order.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Copies both session sets under the store's lock and releases the sessions
                // outside it, so a release does not run while the lock is held. Because the copy
                // is a LinkedHashSet, a session found in both sets is released once.
                val binding = payload as ChannelsViewModel
                val actionsToPerform = LinkedHashSet<ReleasableSession>()
                synchronized((binding.store as CheckInDialogBinding).lock) {
                    actionsToPerform.addAll((binding.store as CheckInDialogBinding).activeSessions as LinkedHashSet<ReleasableSession>)
                    actionsToPerform.addAll((binding.store as CheckInDialogBinding).openingSessions as LinkedHashSet<ReleasableSession>)
                }
                for (session in actionsToPerform) session.release(session)
            }
            // Hands the whole payload to the static process method of CaptureSessionOpener.
            1 -> CaptureSessionOpener.process(payload as CaptureSessionOpener)
            2 -> {
                val graphRequest = payload as com.facebook.GraphRequest
                val appEventsTag = com.facebook.LoggingBehavior.APP_EVENTS
                val clientErrorTag = com.facebook.LoggingBehavior.DEVELOPER_ERRORS
                // The path must split into exactly two parts, for example "123/activities".
                // "a/b/c" gives three parts and a null path gives a null list, and both end the
                // branch after the error line.
                val parts = graphRequest.graphPath?.split("/")
                if (parts?.size != 2) {
                    com.facebook.internal.b0_2.c.q(clientErrorTag, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", graphRequest)
                    return
                }

                var credentials: CapiCredentials
                try {
                    // A missing credentials object is turned into the exception caught just below,
                    // so the branch logs and returns without building or sending anything.
                    credentials = CapiWebRequests.credentials ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")
                } catch (e: UninitializedPropertyAccessException) {
                    com.facebook.internal.b0_2.c.q(clientErrorTag, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", e)
                    return
                }

                val url = "${credentials.baseUrl}/capi/${credentials.id}/events"
                val formData = graphRequest.graphObject
                val eventList = if (formData != null) {
                    val serialized = com.facebook.internal.k0_2.g(formData)
                    val singleEvent = serialized.toMutableMap()
                    // Whatever custom_events value came from the graph object is overwritten by
                    // the request's tag. The tag must be non-null, because the cast to Any throws
                    // on null.
                    singleEvent["custom_events"] = graphRequest.tag as Any

                    val sb = StringBuilder()
                    for (k in singleEvent.keys) sb.append(k).append(" : ").append(singleEvent[k]).append(System.getProperty("line.separator"))
                    com.facebook.internal.b0_2.c.q(appEventsTag, "CAPITransformerWebRequests", "\nGraph Request data: \n\n%s \n\n", sb)

                    val userDataMap = mutableMapOf<String, Any?>()
                    val appDataMap = mutableMapOf<String, Any?>()
                    val customEventsList = mutableListOf<Map<String, Any?>>()
                    val otherFields = mutableMapOf<String, Any?>()

                    // The event value must be a String. Any value other than the two listed names
                    // maps to OTHER, and OTHER leaves eventList null, so nothing is queued.
                    val eventEnum = when (singleEvent["event"] as String) {
                        "MOBILE_APP_INSTALL"  -> EventType.MOBILE_APP_INSTALL
                        "CUSTOM_APP_EVENTS"   -> EventType.CUSTOM
                        else                  -> EventType.OTHER
                    }

                    if (eventEnum != EventType.OTHER) {
                        for ((nk, nv) in singleEvent.entries) {
                            // Keys that match a known AppEventField are routed by their mapping's
                            // section. Keys with no match fall to the run block below. A matched
                            // key whose mapping is missing is dropped, because the let then yields
                            // Unit and the run block is skipped.
                            val field = AppEventField.values().find { it.rawValue == nk }
                            field?.let {
                                val mappingValue = (ConversionsApiTransformer.fieldMappings as Map<*, *>)[field] as FieldMapping?
                                if (mappingValue != null) {
                                    // Section ordinal 0 holds user data, 1 holds app data
                                    when (mappingValue.section.ordinal) {
                                        0 -> {
                                            // USER_DATA holds a JSON string whose entries are
                                            // merged into the user data map. A malformed string is
                                            // logged and skipped, and the other fields are still
                                            // processed.
                                            if (field == AppEventField.USER_DATA) {
                                                try {
                                                    userDataMap.putAll(com.facebook.internal.k0_2.g(JSONObject(nv as String)))
                                                } catch (e: JSONException) {
                                                    com.facebook.internal.b0_2.c.q(
                                                        appEventsTag,
                                                        "AppEventsConversionsAPITransformer",
                                                        "\n transformEvents JSONException: \n%s\n%s",
                                                        nv, e,
                                                    )
                                                }
                                            } else {
                                                ((ConversionsApiTransformer.fieldMappings as Map<*, *>)[field] as FieldMapping?)?.code?.let { n ->
                                                    if (n != 0) {
                                                        // A mapping code of 0 means the field has no output
                                                        // name, so the value is not copied.
                                                        userDataMap[FieldCodes.rawValue(n)] = nv
                                                    }
                                                }
                                            }
                                        }
                                        1 -> {
                                            ((ConversionsApiTransformer.fieldMappings as Map<*, *>)[field] as FieldMapping?)?.code?.let { n ->
                                                if (n != 0) {
                                                    // Uses the same code lookup as user data, but the
                                                    // value goes into the app data map.
                                                    appDataMap[FieldCodes.rawValue(n)] = nv
                                                }
                                            }
                                        }
                                    }
                                }
                            } ?: run {
                                // Only CUSTOM events take their custom_events value from here.
                                // Other unmatched keys are kept only if they are one of the three
                                // data processing option names.
                                if (eventEnum == EventType.CUSTOM && nk == "custom_events" && nv is String) {
                                    var parsedList: MutableList<Map<String, Any?>>? = mutableListOf()
                                    try {
                                        val rawList = com.facebook.internal.k0_2.f(JSONArray(nv))
                                        // Each array element must itself be a JSON object string.
                                        // An empty result becomes null, so an empty array adds no
                                        // custom events.
                                        for (item in rawList) parsedList!!.add(com.facebook.internal.k0_2.g(JSONObject(item as String)))
                                        if (parsedList!!.isEmpty()) parsedList = null
                                    } catch (e: JSONException) {
                                        com.facebook.internal.b0_2.c.q(appEventsTag, "AppEventsConversionsAPITransformer", "\n transformEvents JSONException: \n%s\n%s", nv, e)
                                        parsedList = null
                                    }

                                    parsedList?.let { integrationParams ->
                                        val cEvents = mutableListOf<MutableMap<String, Any?>>()
                                        for (ip in integrationParams) {
                                            val cEventFields = mutableMapOf<String, Any?>()
                                            val customDataMap = mutableMapOf<String, Any?>()
                                            for (p in ip.keys) {
                                                // Keys without a known custom field or mapping are
                                                // ignored. A mapping with a section only contributes
                                                // when that section is CUSTOM_DATA.
                                                val cField = CustomEventField.values().firstOrNull { it.rawValue == p }
                                                val cMapping = cField?.let { (ConversionsApiTransformer.customEventMappings as Map<*, *>)[it] as CustomEventMapping? }

                                                if (cField != null && cMapping != null) {
                                                    cMapping.section?.let { loc ->
                                                        if (loc == CustomEventSection.CUSTOM_DATA) customDataMap[cMapping.target.rawValue] = ConversionsApiTransformer.normalize(ip[p] as Any, p) as Any
                                                    } ?: run {
                                                        try {
                                                            if (cField == CustomEventField.EVENT_NAME && (ip[p] as String?) != null) {
                                                                var nameValue = ip[p] as String
                                                                if ((ConversionsApiTransformer.eventNameMappings as Map<*, *>).containsKey(nameValue)) {
                                                                    // Known names are replaced by their standard name's
                                                                    // raw value. If the map holds the key but a null
                                                                    // value, the name becomes an empty string. Unknown
                                                                    // names pass through unchanged.
                                                                    nameValue = ((ConversionsApiTransformer.eventNameMappings as Map<*, *>)[nameValue] as StandardEventName?)?.rawValue ?: ""
                                                                }
                                                                cEventFields[cMapping.target.rawValue] = nameValue
                                                            } else if (cField == CustomEventField.EVENT_TIME && ip[p] as Int? != null) {
                                                                cEventFields[cMapping.target.rawValue] = ConversionsApiTransformer.normalize(ip[p] as Any, p) as Any
                                                            }
                                                        } catch (cce: ClassCastException) {
                                                            // A value of the wrong type for its field is logged,
                                                            // and only that key is skipped for this event.
                                                            com.facebook.internal.b0_2.c.q(appEventsTag, "AppEventsConversionsAPITransformer", "\n transformEvents ClassCastException: \n %s ", ThrowableFormatter.format(cce))
                                                        }
                                                    }
                                                }
                                            }
                                            // custom_data is added only when at least one field
                                            // landed in it, and each parsed entry still yields one
                                            // event map.
                                            if (customDataMap.isNotEmpty()) cEventFields["custom_data"] = customDataMap
                                            cEvents.add(cEventFields)
                                        }
                                        customEventsList.addAll(cEvents)
                                    }
                                } else if (
                                    listOf("data_processing_options", "data_processing_options_country", "data_processing_options_state").contains(nk)
                                ) {
                                    otherFields[nk] = nv
                                }
                            }
                        }
                    }

                    if (eventEnum != EventType.OTHER) {
                        val installTimestamp = singleEvent["install_timestamp"]
                        // Every outgoing event starts from these shared fields: action source,
                        // user data, app data and any data processing options.
                        val commonFields = mutableMapOf<String, Any?>("action_source" to "app", "user_data" to userDataMap, "app_data" to appDataMap).apply { putAll(otherFields) }
                        when {
                            // Each custom event is merged onto its own copy of the shared fields,
                            // so its own keys win on a clash. Three parsed custom events become
                            // three outgoing maps.
                            eventEnum == EventType.CUSTOM && customEventsList.isNotEmpty() -> customEventsList.map { ev -> commonFields.toMutableMap().apply { putAll(ev) } }
                            // An install event is sent only when install_timestamp is present.
                            // Otherwise eventList is null and the branch returns.
                            eventEnum == EventType.MOBILE_APP_INSTALL && installTimestamp != null -> listOf(commonFields.toMutableMap().apply {
                                put("event_name", "MobileAppInstall")
                                put("event_time", installTimestamp)
                            })
                            else -> null
                        }
                    } else null
                } else null

                if (eventList == null) return

                // Keep at most the newest 1000 queued events and send up to 10 per request
                CapiWebRequests.queuedEvents().addAll(eventList)
                // Worked example: after adding events the queue holds 1005, so startIndex is 5 and
                // the queue is replaced by its last 1000 entries. With 1000 or fewer entries,
                // startIndex is 0 and the queue stays as it is.
                val startIndex = maxOf(0, CapiWebRequests.queuedEvents().size - 1000)
                if (startIndex > 0) CapiWebRequests.queue = CapiWebRequests.queuedEvents().subList(startIndex, CapiWebRequests.queuedEvents().size).toMutableList()
                val endIndex = minOf(CapiWebRequests.queuedEvents().size, 10)
                // Takes the first endIndex entries, which is up to 10, as the batch. The next line
                // removes exactly those entries, so they leave the queue before the request is
                // made.
                val batch = if ((0..(endIndex - 1)).isEmpty()) emptyList<Map<String, Any?>>() else CapiWebRequests.queuedEvents().subList(0, endIndex - 1 + 1).toList()
                CapiWebRequests.queuedEvents().subList(0, endIndex).clear()

                // The access key is read from credentials again at this point. A null credentials
                // object here throws out of run() instead of being caught and logged as it was
                // above.
                val mainPayload = JSONObject(mapOf<String, Any?>("data" to JSONArray(batch))).apply { put("accessKey", (CapiWebRequests.credentials ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")).accessKey) }
                val requestBody = mainPayload.toString()
                val headers = mapOf("Content-Type" to "application/json")
                val onResponseCallback = CapiResponseHandler(batch)

                var responseText: String? = null
                try {
                    with((URL(url).openConnection() as HttpURLConnection)) {
                        requestMethod = "POST"
                        headers.keys.forEach { key -> setRequestProperty(key, headers[key]) }
                        // doOutput is set after requestMethod, and it must be set before
                        // outputStream is requested for the body to be written.
                        doOutput = (requestMethod == "POST" || requestMethod == "PUT")
                        connectTimeout = 60000
                        val os = BufferedOutputStream(outputStream)
                        val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                        writer.write(requestBody)
                        writer.flush(); writer.close(); os.close()
                        val sb = StringBuilder()
                        // The body is read only for codes listed in successCodes. For any other
                        // code, an empty string is passed to the handler along with the code.
                        if (CapiWebRequests.successCodes.contains(responseCode)) {
                            BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { reader -> var line = reader.readLine(); while (line != null) { sb.append(line); line = reader.readLine() } }
                        }
                        responseText = sb.toString()
                        com.facebook.internal.b0_2.c.q(appEventsTag, "CAPITransformerWebRequests", "\nResponse Received: \n%s\n%s", responseText, responseCode)
                        onResponseCallback.invoke(responseText, responseCode)
                    }
                } catch (e: UnknownHostException) {
                    // UnknownHostException is a subclass of IOException, so it must be caught
                    // first. Only this case reports 503 to the handler.
                    com.facebook.internal.b0_2.c.q(appEventsTag, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString()); onResponseCallback.invoke(null, 503)
                } catch (e: IOException) {
                    // Other I/O failures are logged only, and the response handler is not called
                    // for this batch.
                    com.facebook.internal.b0_2.c.q(clientErrorTag, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
                }
            }
            3 -> {
                val sourceManager = payload as AppOpenManager
                // The pending callback is cleared before it is invoked, so a second run of this
                // branch, or any other path that checks pendingCallback, finds null and does
                // nothing.
                if (sourceManager.pendingCallback != null) {
                    AnalyticsLogger.log("AppOpenManager.scheduleColdStartWaitTimeout: cold-start ad wait budget exhausted (3000ms), proceeding without ad")
                    val runnable = sourceManager.pendingCallback
                    sourceManager.pendingCallback = null
                    runnable.showAdComplete()
                }
            }
            4 -> {
                val cManager = (payload as com.google.ads.mediation.d_2).c as AppOpenManager
                val activity = cManager.currentActivity
                // Skips activities that AppUtils reports as invalid, which covers the
                // null-activity case logged in the else branch.
                if (!AppUtils.isActivityInvalid(activity)) {
                    val activityName = activity.javaClass.name
                    Log.d("AppOpenManager", "Current Activity: ".plus(activityName))
                    // Only while UI testing, an activity whose class name lies outside the app's
                    // package prefix is finished. Activities of the app itself are left running.
                    if (AppOpenManager.isUiTesting() && !activityName.startsWith("com.pelrenor.app")) {
                        Log.d("AppOpenManager", "Auto-skipping App Open Ad after 5000 ms. Activity: ".plus(activityName))
                        AnalyticsLogger.log("AppOpenManager.showAdIfAvailable.onAdShowedFullScreenContent: auto-skip triggered, finishing activity=".plus(activityName)); activity.finish()
                    }
                } else {
                    Log.d("AppOpenManager", "currentActivity is null after auto-skip delay, cannot auto skip")
                    AnalyticsLogger.log("AppOpenManager.showAdIfAvailable.onAdShowedFullScreenContent: currentActivity is null after auto-skip delay, skip auto-skip")
                }
            }
            // Reports a credit to the session with a null argument.
            5 -> ((payload as AuthCallback).session as AdStreakSession).onCreditReceived(null)
            // Runs the listed runnables in order on the current thread. An exception from one
            // stops the ones after it.
            6 -> for (action in (payload as ArrayList<Runnable>)) action.run()
            7 -> (payload as ServerVerificationConsumer).accept(null)
            // A null payload makes this branch do nothing.
            8 -> (payload as Runnable?)?.run()
            9 -> (payload as ActivityRunnable).run()
            // A failure while showing the chat notification is reported to analytics instead of
            // propagating.
            10 -> { val item = payload as ItemBinding; try { MyFirebaseMessagingService.showChatNotification(item) } catch (e: Exception) { AnalyticsLogger.getInstance().reportError(e) } }
            11 -> {
                val state = payload as CallState
                // The new state is published before the ad manager reacts. The ad step is skipped
                // when there is no manager instance.
                PhoneCallManager2.getInstance().stateLive.setValue(state)
                val adManager = AdWaterfallManager.instance
                if (adManager != null) {
                    // Ordinal 0 reloads the streak from the database into the manager. Ordinals 1
                    // and 2 reset the waterfall, and any other ordinal changes nothing.
                    when (state.ordinal) { 0 -> adManager.updateStreak(SolneToDao.instance.loadStreak()); 1, 2 -> AdWaterfallManager.resetWaterfall() }
                }
            }
            // The activity comes from a weak reference, so it can be null once the activity has
            // been collected, and refresh then receives null.
            12 -> ContactUtils.refresh((payload as PhoneCallManager2).currentActivityRef?.get() as Activity?)
            13 -> {
                val callback = payload as RetryingValueFetcher
                // Requests points again for the fetcher's context. The callback wraps the fetcher
                // with 0 as its second argument, and false is passed as the last flag.
                ServerSideApi.requestPoints(callback.context, PointsRequestCallback(callback, 0), false)
            }
            14 -> {
                val ep = payload as DeliverableMessage
                var pe: ExoPlaybackException? = null
                try { synchronized(ep) {} } catch (e: ExoPlaybackException) { pe = e }

                if (pe == null) try {
                    // A playback exception from the handler is kept in pe instead of escaping, so
                    // that the finally block still runs.
                    ep.receiver.handleMessage(ep.type, ep.payload)
                } catch (e: ExoPlaybackException) {
                    pe = e
                } finally {
                    // markAsProcessed runs even when the handler threw. A failure here replaces the
                    // earlier exception.
                    try { ep.markAsProcessed(true) } catch (e: ExoPlaybackException) { pe = e }
                }

                // Any playback exception gathered above is logged, then rethrown wrapped in a
                // RuntimeException. Exceptions of other types from the handler propagate unwrapped
                // after the finally block.
                if (pe != null) {
                    logging.PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", pe)
                    throw RuntimeException(pe)
                }
            }
            // The task is skipped while CrashGuard reports GuardedTask as crashing. Any Throwable
            // it throws goes to CrashGuard instead of out of run().
            15 -> { val task = payload as GuardedTask; if (!CrashGuard.isCrashing(GuardedTask::class.java)) try { task.execute() } catch (t: Throwable) { CrashGuard.handleThrowable(GuardedTask::class.java, t) } }
            // Resets alpha to 1 after hiding the banner, so any alpha left by an earlier fade does
            // not carry over when it is shown again.
            16 -> { val screen = payload as ReceiveVerificationCode; screen.tipBanner.visibility = View.GONE; screen.tipBanner.alpha = 1f }
            // Does the same banner reset as the previous branch, for the instruction screen.
            17 -> { val screen = payload as VerificationInstructionActivity; screen.tipBanner.visibility = View.GONE; screen.tipBanner.alpha = 1f }
            // The offerwall opens only while the tab's activity is still valid.
            18 -> { val tab = payload as MainTabNew; if (!AppUtils.isActivityInvalid(tab)) AdWaterfallManager.getInstance().showOfferwall(tab) }
            19 -> (payload as PointsTab).updatePointsDisplay()
            // The request's callback must be a PointsTab. The refresh indicator is hidden before
            // the points display is updated.
            20 -> { val request = payload as PointsRequestCallback; (request.callback as PointsTab).hideRefreshing(); (request.callback as PointsTab).updatePointsDisplay() }
            // Clears the tab's running flag.
            21 -> (payload as SettingsTab).running.set(false)
            // Sends the event first and releases the listeners after it, so the send still has
            // listeners to reach.
            22 -> { val collector = payload as AnalyticsCollector; collector.sendEvent(collector.currentEventTime(), 1028, Event(10)); collector.listeners.release() }
            // Schedules a ManagerTask built from the worker with 17 as its second argument. The
            // scheduler must be a SchedulerImpl, or the cast throws.
            23 -> { val source = payload as DbWorker; ((source.scheduler as EventScheduler) as SchedulerImpl).schedule(ManagerTask(source, 17)) }
            // Refreshes the offer held by the catalog callback.
            24 -> { val offer = (payload as CatalogCallback).offer; offer.refreshOffer() }
            // Worked example: 300000 ms flags a flush and resets the counter to 0, while 299999 ms
            // leaves both as they are.
            25 -> { val monitor = payload as PlaybackMonitor; if (monitor.elapsedMs >= 300000L) { (monitor.listener.target as PlaybackState).flushPending = true; monitor.elapsedMs = 0L } }
            // Passes the payload to the static c method of LevelPlayNativeAd.
            26 -> LevelPlayNativeAd.c(payload as LevelPlayNativeAd)
            // With no selected option nothing happens. Otherwise the same option is applied again
            // before the button and option list are refreshed.
            27 -> { val purchase = (payload as BalanceRefreshCallback).pointsPurchase; val selected = purchase.selectedOption; if (selected != null) { purchase.selectOption(selected); purchase.updateContinueButton(); purchase.refreshOptions() } }
            // Calls onDone on the payload.
            28 -> (payload as ProductCallback).onDone()
            else -> { // case 29
                // This branch also receives any kind outside 0 to 28, so the payload must be a
                // ContactLookupCallable.
                val alertData = payload as ContactLookupCallable
                val progressObj = alertData.progressDialog
                // The dialog's context must be a ContextWrapper. Its base context decides whether
                // there is an Activity to show the dialog in.
                val activity = (progressObj.context as ContextWrapper).baseContext
                if (activity is Activity) {
                    progressObj.setMessage(alertData.loadingMessage)
                    progressObj.isIndeterminate = false
                    progressObj.setCancelable(false)
                    // The message and flags are set whenever the base context is an Activity. The
                    // dialog is shown only while that activity is neither finishing nor destroyed,
                    // and any exception from showing it is reported rather than thrown.
                    if (!activity.isFinishing && !(activity.isDestroyed)) {
                        try { AppDialogs.showSafely(progressObj) } catch (e: Exception) { AnalyticsLogger.getInstance().reportError(e) }
                    }
                }
            }
        }
    }
}
