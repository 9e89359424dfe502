/*
 * Packs several deferred jobs into one Runnable, choosing the job by kind and reading its inputs
 * from three untyped slots: a Long and two Any? values that each kind casts in run. The first
 * constructor always sets kind 0, which opens the contacts editor. The other two constructors take
 * kind explicitly and differ only in the order of their parameters. Jobs include a guarded query,
 * loading contact details, forwarding video output events to player analytics and listeners, and
 * reading a timestamped cache entry whose outcome is posted to a main-thread handler. Because the
 * casts happen in run, a wrong pairing of kind and values fails only when the job runs.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

import com.applovin.impl.n5_2
import com.ironsource.Ea
import com.ironsource.Va
import com.pelrenor.app.R
import com.pelrenor.app.views.ContactDetail
import com.unity3d.mediation.LevelPlayAdError

import org.json.JSONException
import org.json.JSONObject

import app.ads2.ListenerEvent
import app.billing.QueryExecutor
import app.billing.VerifyBeforeSendPresenter
import app.cache.CacheManager
import app.cache.readCacheValue
import app.cache.MessageDispatcher
import app.cache.MessageListener2
import app.tasks7.ContactLoadTask
import app.legacyplayer.video.LegacyVideoEventDispatcher
import app.player.analytics.EventTask
import app.player.video.VideoEventDispatcher
import safety.CrashGuard

class SwitchingRunnable : Runnable {
    val kind: Int
    val longValue: Long
    /**
     * Despite its name, this slot holds a String only for kind 0 and the default branch; kind 1,
     * for example, stores a Context here.
     */
    val stringValue: Any?
    val contextValue: Any?

    constructor(contactId: Long, contactLookupKey: String, context: Activity) {
        kind = 0
        longValue = contactId
        stringValue = contactLookupKey
        contextValue = context
    }

    override fun run() {
        when (kind) {
            0 -> {
                val contactId = longValue
                val contactLookupKey = stringValue as String
                val context = contextValue as Activity
                // The contact is addressed by a lookup URI built from both the id and the lookup
                // key.
                val uri = ContactsContract.Contacts.getLookupUri(contactId, contactLookupKey)
                val editIntent = Intent(Intent.ACTION_EDIT)
                editIntent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                // Asks the contacts editor to close once the contact is saved, so control returns
                // to the activity with request code 110.
                editIntent.putExtra("finishActivityOnSaveCompleted", true)
                try {
                    context.startActivityForResult(
                        editIntent,
                        110
                    )
                } catch (e: ActivityNotFoundException) {
                    // If no activity can handle the edit intent, the error is printed and
                    // reported, and a dialog shows the removed-contact message.
                    e.printStackTrace()
                    AnalyticsLogger.getInstance().reportError(e)
                    AppDialogs.showSimpleDialogNoCallback(
                        context.getString(R.string.contact_removed_from_system_address_book),
                        context,
                        "",
                        context.getString(R.string.okay_got_it)
                    )
                }
            }

            1 -> {
                val context = stringValue as Context
                val conversationId = longValue
                val presenter = contextValue as VerifyBeforeSendPresenter
                // The query runs only while CrashGuard has not disabled QueryExecutor. Any
                // Throwable it raises goes to CrashGuard.handleThrowable instead of propagating
                // out of run.
                if (!CrashGuard.isDisabled(QueryExecutor::class.java)) {
                    try {
                        QueryExecutor.runQuery(
                            QueryExecutor.instance,
                            context,
                            conversationId,
                            presenter,
                            null,
                            8
                        )
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(QueryExecutor::class.java, th)
                    }
                }
            }

            2 -> {
                // Kinds 2 to 4 pass the stored values to a static helper of the stored object; the
                // order of the arguments differs between helpers.
                n5_2.a(stringValue as n5_2, contextValue as Thread, longValue)
            }

            3 -> {
                Ea.e(stringValue as Ea, contextValue as com.ironsource.d3_2.c_2, longValue)
            }

            4 -> {
                Va.k(stringValue as Va, longValue, contextValue as LevelPlayAdError)
            }

            5 -> {
                val holder = stringValue as ContactDetail
                val resolver = contextValue as ContentResolver
                val contactId = longValue
                // The holder is passed twice, along with its contact, the resolver and the id.
                val AsyncTask = ContactLoadTask(holder, resolver, contactId, holder.contact, holder)
                AsyncTask.execute()
            }

            6 -> {
                val videoView = stringValue as VideoEventDispatcher
                val ffiFormatCtx = contextValue
                val timestamp = longValue
                val player = videoView.listener.player
                val analytics = player.analytics
                // One event time is taken and used both for sendEvent and inside the EventTask.
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 26, EventTask(eventTime, ffiFormatCtx, timestamp, 0))
                // The listener event fires only when the stored object is the same instance as the
                // player's current videoOutput; an equal but different object does not match.
                if (player.videoOutput === ffiFormatCtx) {
                    player.listeners.sendEvent(26, androidx.appcompat.widget.a_2(22))
                }
            }

            7 -> {
                val view = stringValue as LegacyVideoEventDispatcher
                val ffiStmt = contextValue
                val state = longValue
                val player = view.listener.player
                val analytics = player.analytics
                val eventTime = analytics.currentEventTime()
                // This mirrors kind 6 but passes 2 instead of 0 as the EventTask's last argument
                // and sends a ListenerEvent.
                analytics.sendEvent(eventTime, 26, EventTask(eventTime, ffiStmt, state, 2))
                if (player.videoOutput === ffiStmt) {
                    player.listeners.sendEvent(26, ListenerEvent(5))
                }
            }

            else -> {
                val key = stringValue as String
                val listener = contextValue as MessageListener2
                val maxAgeMs = longValue
                try {
                    // CacheManager.instance must be set before this runs.
                    val store = CacheManager.instance!!.store
                    // runBlocking holds the thread running this Runnable until the cache read
                    // finishes; every outcome is then posted to mainHandler.
                    val rawValue = kotlinx.coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext) { store.readCacheValue(key) }
                    if (!rawValue.isNullOrEmpty()) {
                        val jsonObj = JSONObject(rawValue)
                        // The entry is JSON with "value" and "timestamp" fields; a missing field
                        // becomes "" or 0.
                        val dataValue = jsonObj.optString("value", "")
                        val timestamp = jsonObj.optLong("timestamp", 0L)
                        // With maxAgeMs 60000 and an entry written 1000 ms ago, the entry is
                        // valid. If maxAgeMs is 0 or less, expiry is not checked at all. A missing
                        // timestamp of 0 with a positive maxAgeMs counts as expired.
                        val isValid =
                            if (maxAgeMs > 0) (System.currentTimeMillis() - timestamp) < maxAgeMs else true
                        if (isValid && dataValue.isNotEmpty()) {
                            CacheManager.instance!!.mainHandler.post(
                                com.meldarex.webrtc.lib.v_2(
                                    listener,
                                    key,
                                    dataValue,
                                    21
                                )
                            )
                        } else {
                            if (!isValid) "getValue - Cache expired for: $key" else "getValue - Empty value for: $key"
                            // The third MessageDispatcher argument tells the outcomes apart: 0 for
                            // an empty raw entry, 1 for an expired entry or empty value, 2 for a
                            // JSON parse error and 3 for any other exception.
                            CacheManager.instance!!.mainHandler.post(MessageDispatcher(listener, key, 1))
                        }
                    } else {
                        CacheManager.instance!!.mainHandler.post(MessageDispatcher(listener, key, 0))
                    }
                } catch (e: JSONException) {
                    // JSONException is caught before Exception so that parse errors get their own
                    // code.
                    AnalyticsLogger.getInstance().reportError(e)
                    e.message
                    CacheManager.instance!!.mainHandler.post(MessageDispatcher(listener, key, 2))
                } catch (e: Exception) {
                    AnalyticsLogger.getInstance().reportError(e)
                    e.message
                    CacheManager.instance!!.mainHandler.post(MessageDispatcher(listener, key, 3))
                }

            }
        }
    }

    /**
     * This constructor and the next fill the same fields and differ only in where longValue
     * appears in the parameter list.
     */
    constructor(first: Any?, longValue: Long, second: Any?, kind: Int) {
        this.kind = kind
        stringValue = first
        this.longValue = longValue
        contextValue = second
    }

    constructor(first: Any?, second: Any?, longValue: Long, kind: Int) {
        this.kind = kind
        stringValue = first
        contextValue = second
        this.longValue = longValue
    }
}
