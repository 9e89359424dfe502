/*
 * Bundles many unrelated roles into one class: each constructor sets kind and fills the untyped
 * slots primary, secondary and tertiary, and each method casts those slots to the types its role
 * needs, so calling a method on an instance built for another role fails with a cast or null
 * error. The roles include Room and WorkManager data access, a line reader, a Glide image source,
 * a barcode bit-field decoder, a store of email variants with derived dependency maps, a blocking
 * analytics logger, permission-prompt and network callbacks, and a view binding. A few callbacks
 * branch on kind, while the rest rely only on what the slots hold. Stateful roles need a call
 * order: hasNextLine buffers the line that nextLine hands out, addVariant must be followed by
 * rebuild or rebuildAll, and logEvent waits for onEvent to release the latch it installs.
 */
package com.pelrenor.app.db

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleRegistry as e0_2
import androidx.lifecycle.LifecycleOwner as f0_2
import androidx.work.impl.WorkDatabase_Impl

import app.callbacks.AnalyticsEvent
import app.callbacks.AppDialogs
import app.callbacks.AppHelpers
import app.callbacks.ContactUtils
import app.callbacks.AnalyticsLogger
import prompts.PromptAnswerListener
import app.callbacks.AnalyticsComponent

import actions.ActivityAction
import adlogs.AdLog
import ads.PlacementManager
import ads.PlacementTimer
import analytics.EventLogger
import analytics.EventReceiver
import balances.BalanceSync
import billing.Balance
import app.contacts2.ExceptionFormatter
import androidx.viewbinding.ViewBinding as RootBinding
import com.google.zxing.common.BitArray as BitRow
import blocks.BlockResult
import camera.CaptureSession
import chains.LinkedValue
import androidx.collection.SimpleArrayMap as SimpleSmallMap
import androidx.collection.ArrayMap as SmallMap
import androidx.collection.ArraySet as SmallSet
import androidx.core.util.Preconditions
import common.TaskDispatcher
import completers.RequestQueue
import androidx.room.util.CursorUtil
import decoded.AiFieldParser
import decoded.DecodedCharacter
import decoded.DecodedDigits
import decoded.DecodedInfo
import dialogs.DismissListener
import analytics.EventLogger as OriginEventLogger
import androidx.work.impl.utils.SerialExecutor
import futures.ResultCallback
import imagestreams.ImageSource
import logging.Logger
import parsing.ParsingState
import placements.LoadedPlacement
import placements.PlacementCallback
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import popups.PopupState
import scheduling.Priority as DeliveryPriority
import prompts.PermissionPromptListener
import requests.PendingRequest
import com.bumptech.glide.load.data.InputStreamRewinder as StreamRewinder
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement as SharedStatement
import androidx.room.RoomSQLiteQuery as SqlQuery
import androidx.sqlite.db.SupportSQLiteStatement
import tasks.DeferredTask
import transport.BackendContext
import uploads.UploadCallback
import uploads.UploadStore
import androidx.viewbinding.ViewBindings
import androidx.work.impl.model.SystemIdInfo as SystemId

import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.measurement.internal.zzgz
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.measurement.internal.zzpj
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.pelrenor.app.R
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.StoredChannelMessage
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.network.ServerRequestException
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.CallEndedTask
import com.pelrenor.app.views.DialPad
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.UpgradeToTeamPlan

import app.search.EmailVariants

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// kind selects which of the adapter's roles this instance plays.
@Suppress("UNCHECKED_CAST")
class MultiRoleAdapter : PermissionPromptListener, ImageSource, UploadCallback, Callback<ResponseBody>,
    PromptAnswerListener, DismissListener, ResultCallback<Any?>, EventLogger, EventReceiver,
    ResponseErrorHandler, RootBinding {

    /**
     * Set once by a constructor and never changed. onAccept, onDecline, onResponse, the Retrofit
     * onFailure, getRoot and toString branch on it; the other methods ignore it and depend only on
     * what the slots hold.
     */
    val kind: Int
    /**
     * Role-dependent first slot, for example a database, a BufferedReader, a bit row, a stream
     * rewinder, an activity, a placement id or the variants map. Every read is an unchecked cast,
     * so a wrong type shows up only when a method runs.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot, for example a Handler, a lock object, a parsing state, a pending-line deque or
     * the reverse-dependency map, depending on kind.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot, which some roles also use as mutable state: the look-ahead line for the reader,
     * the latch for logEvent, the last posted dispatch for postDispatch, or the dependency-order
     * map for the variants store.
     */
    @JvmField
    var tertiary: Any? = null

    /** Search-schema role: child result lists by key prefix, then by qualified type. */
    @JvmField
    val childResults: MutableMap<String, Map<String, List<String>>> = HashMap()

    /** The child result lists under the key prefix, by qualified type; empty when none are known. */
    fun getChildren(prefix: String): Map<String, List<String>> = childResults[prefix] ?: emptyMap()

    /**
     * Leaves every slot null; instances built this way get their slots through the public fields
     * or setters such as setBackendName.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the values in declaration order: first, second and third become primary, secondary
     * and tertiary.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Fills the same slots as the four-value constructor, but the leading parameter is the
     * tertiary value: third, first and second map to tertiary, primary and secondary.
     */
    constructor(third: Any?, first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 14 is the email-variants store: primary maps a name to its variants, secondary will
        // hold reverse dependencies and tertiary the dependency orders, all starting empty. Kind
        // 29 puts one shared immutable empty list in both primary and secondary. Any other kind
        // gets an empty string and two fresh lists.
        when (kind) {
            14 -> {
                primary = SmallMap<String, Any?>(0)
                secondary = SmallMap<String, Any?>(0)
                tertiary = SmallMap<String, Any?>(0)
            }
            29 -> {
                primary = Collections.EMPTY_LIST
                secondary = primary
            }
            else -> {
                primary = ""
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }
        }
    }

    /**
     * WorkManager SystemIdInfo access: the insertion adapter and the shared delete statement are
     * created over the same database, so insertSystemIdInfo and removeSystemIdInfo run them inside
     * that database's transactions.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 12
        primary = database
        secondary = MultiRoleInsertionAdapter(database, 15)
        tertiary = MessageDataStatement(database, 23)
    }

    /**
     * Lifecycle dispatch role: primary is a LifecycleRegistry for the provider and secondary a
     * Handler bound to the looper of the constructing thread, which therefore must have one;
     * postDispatch posts through it.
     */
    constructor(provider: f0_2) {
        kind = 1
        primary = e0_2(provider)
        secondary = Handler()
    }

    /**
     * App database role: getRecentMessages reads primary, and the insertion adapter and shared
     * statement built over the same database fill the other slots.
     */
    constructor(database: AppDatabase) {
        kind = 0
        primary = database
        secondary = MultiRoleInsertionAdapter(database, 12)
        tertiary = MessageDataStatement(database, 22)
    }

    /**
     * Task-executor role: primary wraps the service in a SerialExecutor, so runnables passed to
     * executeOnTaskThread run one at a time in submission order; secondary is a Handler on the
     * main looper.
     */
    constructor(service: ExecutorService) {
        kind = 15
        secondary = Handler(Looper.getMainLooper())
        tertiary = TaskDispatcher(this, 3)
        primary = SerialExecutor(service)
    }

    /**
     * Glide image-source role. Pool and parsers are checked first and throw NullPointerException
     * with the given message when null; the stream itself is not checked and is wrapped with the
     * pool in a rewinder that getImageType, getImageOrientation and decodeBitmap rewind before
     * each read.
     */
    constructor(stream: InputStream?, parsers: ArrayList<*>?, pool: ByteArrayPool?) {
        kind = 4
        Preconditions.checkNotNull(pool, "Argument must not be null")
        secondary = pool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        primary = StreamRewinder(stream, pool)
    }

    /**
     * Bit-field decoder role: the shared parsing state starts at bit 0 with encoding 1, which
     * decodeGeneralPurposeField handles in its numeric branch, and tertiary is a StringBuilder
     * reused for every field.
     */
    constructor(bits: BitRow) {
        kind = 16
        val parsingState = ParsingState()
        parsingState.position = 0
        parsingState.encoding = 1
        secondary = parsingState
        tertiary = StringBuilder()
        primary = bits
    }

    /**
     * Blocking analytics role: primary is the wrapped logger and secondary a private lock object
     * for logEvent; tertiary stays null until logEvent installs a latch.
     */
    constructor(logger: OriginEventLogger) {
        kind = 22
        val unit = TimeUnit.MILLISECONDS
        secondary = Any()
        primary = logger
    }

    /**
     * toString role: secondary and tertiary start on the same head node, and toString prints the
     * values of the nodes after it in braces, after the class name held in primary.
     */
    constructor(className: String) {
        kind = 27
        secondary = LinkedValue(0.toByte(), 13)
        tertiary = secondary
        primary = className
    }

    /**
     * Line-reader role: lines queued in pending are handed out before anything is read from
     * reader, and tertiary holds the look-ahead line.
     */
    constructor(pending: ArrayDeque<String>, reader: BufferedReader) {
        kind = 21
        secondary = pending
        primary = reader
    }

    companion object {
        /**
         * Binds a status row by finding the status dot and then the status text inside view. id
         * tracks the lookup in progress, so when a view is missing the exception names that view's
         * resource. The result is a kind 19 instance whose primary is the root LinearLayout, which
         * getRoot returns for that kind; a root of another type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): MultiRoleAdapter {
            var id = R.id.data_sub_status_dot
            val statusDot = ViewBindings.findChildViewById<View>(view, R.id.data_sub_status_dot)
            if (statusDot != null) {
                id = R.id.data_sub_status_text
                val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.data_sub_status_text)
                if (statusText != null) {
                    return MultiRoleAdapter(view as LinearLayout, statusDot, statusText, 19)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Counts, for every variant reachable from name, how many variants depend on it.
        @JvmStatic
        fun countDependents(
            name: String,
            variants: Map<String, EmailVariants>,
            visited: SmallSet<String>,
            counts: SmallMap<String, Int>
        ) {
            // The visited set makes each reachable variant expand its dependency list only once,
            // which also stops recursion on cycles, so counts end up as the number of edges into
            // each dependency from reachable variants. Example: A needs B and C, B needs C.
            // Visiting A counts B as 1, recursion into B counts C as 1, and back in A C becomes 2
            // without being revisited.
            if (!visited.contains(name)) {
                visited.add(name)
                // A name missing from variants makes this cast throw NullPointerException, so each
                // dependency needs its own entry.
                val variant = variants[name] as EmailVariants
                for (index in 0 until variant.getDependencyCount()) {
                    val dependency = variant.getDependency(index)
                    var count = counts.get(dependency)
                    // The first time a dependency is seen, its count starts at zero before the
                    // increment.
                    if (count == null) {
                        count = 0
                    }
                    counts.put(dependency, count + 1)
                    countDependents(dependency, variants, visited, counts)
                }
            }
        }

        // Reads count bits starting at start as a big-endian number.
        @JvmStatic
        fun readBits(start: Int, count: Int, bits: BitRow): Int {
            var value = 0
            // The first bit read becomes the highest bit of the result. Example: count 3 over bits
            // 1, 0, 1 sets 1 shl 2 and 1 shl 0, giving 5. Callers check the row size before
            // reading; counts above 31 would not fit in an Int.
            for (offset in 0 until count) {
                if (bits.get(start + offset)) {
                    value = value or (1 shl (count - offset - 1))
                }
            }
            return value
        }
    }

    /**
     * Both branches record the prompt as shown and the permission as asked before going on. Kind 2
     * then runs a plain Runnable from tertiary; any other kind treats tertiary as a
     * PermissionPromptListener and reports the grant to it, which can be another instance whose
     * onPermissionGranted opens the contact editor.
     */
    override fun onAccept() {
        when (kind) {
            2 -> {
                val activity = primary as Activity
                val permission = secondary as String
                ContactUtils.markPromptShown(activity, permission)
                ContactUtils.setPermissionAsked(permission)
                (tertiary as Runnable).run()
            }
            else -> {
                val activity = primary as Activity
                val permission = secondary as String
                ContactUtils.markPromptShown(activity, permission)
                ContactUtils.setPermissionAsked(permission)
                (tertiary as PermissionPromptListener).onPermissionGranted()
            }
        }
    }

    /**
     * Fills the look-ahead slot tertiary when it is empty and reports whether a line is available,
     * so repeated calls without nextLine consume nothing. Pending lines are taken first exactly as
     * queued, even blank or padded ones; lines from the reader are trimmed and blank ones skipped.
     * Example: reader lines "  " and " ab " yield "ab".
     */
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        val pending = secondary as ArrayDeque<String>
        if (tertiary as String? == null) {
            if (!pending.isEmpty()) {
                tertiary = pending.poll()
                return true
            }
            var line: String
            do {
                val read = (primary as BufferedReader).readLine()
                // tertiary takes the raw result first, so end of stream leaves it null and a later
                // call tries the reader again.
                tertiary = read
                if (read == null) {
                    return false
                }
                line = read.trim()
                tertiary = line
            } while (line.isEmpty())
        }
        return true
    }

    /**
     * Balance-refresh error callback: it ends the refresher in tertiary as unsuccessful, passing
     * the CallEndedTask from primary, the same way logError, onFailure2, onConnectionError and
     * onInvalidRefreshToken do.
     */
    override fun handleErrorCode(error: Exception?, code: Int) {
        (tertiary as BalanceRefresher).finish(false, primary as CallEndedTask)
    }

    /**
     * Rewinds the stream before each call, so header parsing starts from the first byte even after
     * earlier reads, then asks Glide's ImageHeaderParserUtils to run the parsers with the shared
     * byte pool.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val parsers = tertiary as List<ImageHeaderParser>
        val stream = (primary as StreamRewinder).rewindAndGet()
        return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, stream, secondary as ByteArrayPool)
    }

    /**
     * assertNotMainThread throws when called on the main thread. The insert runs in a transaction;
     * if it throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
     * insert back.
     */
    fun insertSystemIdInfo(info: SystemId) {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (secondary as MultiRoleInsertionAdapter).insert(info)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    // Checks for the five-bit latch pattern 00100 at the given position.
    fun isLatchAt(position: Int): Boolean {
        val bits = primary as BitRow
        // Returns false only when position already lies past the last bit.
        if (position + 1 > bits.size) {
            return false
        }
        for (offset in 0 until 5) {
            val at = offset + position
            // Near the end of the row only the bits that exist are checked, so a short tail can
            // still count as a latch. Example: with row size 10 and position 8, bits 8 and 9 must
            // be clear, offset 2 falls outside the row, and the result is true.
            if (at >= bits.size) {
                break
            }
            // Offset 2 must be set and offsets 0, 1, 3 and 4 clear, which is the 00100 pattern.
            if (offset == 2) {
                if (!bits.get(position + 2)) {
                    return false
                }
            } else if (bits.get(at)) {
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    fun nextLine(): String {
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = tertiary as String
        tertiary = null
        return line
    }

    /**
     * The previous dispatch kept in tertiary, if any, has run() called synchronously on this
     * thread before the one for event is created. The new one is then kept in tertiary and posted
     * at the front of the handler's queue, ahead of messages already waiting.
     */
    fun postDispatch(event: androidx.lifecycle.Lifecycle.Event) {
        val previous = tertiary as androidx.fragment.app.h_2?
        previous?.run()
        val next = androidx.fragment.app.h_2(primary as e0_2, event)
        tertiary = next
        (secondary as Handler).postAtFrontOfQueue(next)
    }

    /**
     * Clears both derived maps and then recomputes them for each stored name, so names without
     * dependencies end up with no derived entries.
     */
    fun rebuildAll() {
        (secondary as SmallMap<*, *>).clear()
        (tertiary as SmallMap<*, *>).clear()
        for (name in (primary as SmallMap<String, *>).keys) {
            rebuild(name)
        }
    }

    // Rebuilds the reverse dependencies and the dependency order of the variants stored under name.
    fun rebuild(name: String) {
        // Stale entries for name are removed first, so a name whose variants were removed or lost
        // all dependencies keeps nothing in the derived maps.
        val dependentsByName: SimpleSmallMap<String, Any?> = secondary as SmallMap<String, Any?>
        dependentsByName.remove(name)
        val orderByName: SimpleSmallMap<String, Any?> = tertiary as SmallMap<String, Any?>
        orderByName.remove(name)
        // When no variants are stored under name, nothing more happens after the removals.
        val variants = (primary as SmallMap<String, Map<String, EmailVariants>>).get(name)
        if (variants != null) {
            // reverse maps each dependency to the names of the variants that list it. Example: A
            // and C both depend on B, which gives B mapped to A and C, in the iteration order of
            // the values.
            val reverse: SimpleSmallMap<String, MutableList<String>> = SmallMap(0)
            for (variant in variants.values) {
                for (index in 0 until variant.getDependencyCount()) {
                    val dependency = variant.getDependency(index)
                    var list = reverse.get(dependency)
                    if (list == null) {
                        list = ArrayList()
                        reverse.put(dependency, list)
                    }
                    list.add(variant.getName())
                }
            }
            // Stored only when at least one variant has a dependency.
            if (!reverse.isEmpty()) {
                dependentsByName.put(name, reverse)
            }
            val order: SimpleSmallMap<String, Any?> = SmallMap(0)
            // For each variant with dependencies, builds a breadth-first order of its transitive
            // dependencies. countDependents gives each reachable dependency its number of incoming
            // edges, each processed edge lowers that number, and a dependency is emitted and
            // queued once it reaches zero, after every reachable variant that needs it. The root
            // itself is emitted only if something reachable depends on it.
            for (variant in variants.values) {
                if (variant.getDependencyCount() > 0) {
                    val key = variant.getName()
                    val root = variant.getName()
                    val counts = SmallMap<String, Int>(0)
                    countDependents(root, variants, SmallSet(0), counts)
                    val sorted = ArrayList<Any?>()
                    val queue = ArrayDeque<String>()
                    // Example: A needs B and C, B needs C, so the counts are B 1 and C 2. Polling
                    // A brings B to 0, which is emitted, and C to 1; polling B brings C to 0,
                    // which is emitted. The order stored under A holds entries for B and then C.
                    queue.add(root)
                    while (!queue.isEmpty()) {
                        val current = variants[queue.poll()] as EmailVariants
                        for (index in 0 until current.getDependencyCount()) {
                            val dependency = current.getDependency(index)
                            // Every name reached here was counted by countDependents, so the cast
                            // to Int finds a value.
                            val count = counts.get(dependency) as Int
                            val remainingCount = count - 1
                            counts.put(dependency, remainingCount)
                            if (remainingCount == 0) {
                                sorted.add(android.support.v4.media.session.b.u(dependency))
                                queue.add(dependency)
                            }
                        }
                    }
                    order.put(key, sorted)
                }
            }
            // Like reverse, the order map is stored only when it is not empty.
            if (!order.isEmpty()) {
                orderByName.put(name, order)
            }
        }
    }

    /**
     * Deletes through the shared compiled statement: it is acquired after the main-thread check,
     * bound with the id or SQL NULL, and executed inside a transaction. It is released in finally
     * after endTransaction, so it goes back for reuse even when the delete throws.
     */
    fun removeSystemIdInfo(workSpecId: String?) {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotMainThread()
        val statement: SharedStatement = tertiary as MessageDataStatement
        val compiled: SupportSQLiteStatement = statement.acquire()
        if (workSpecId == null) {
            compiled.bindNull(1)
        } else {
            compiled.bindString(1, workSpecId)
        }
        database.beginTransaction()
        try {
            compiled.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.release(compiled)
        }
    }

    /**
     * Rejects null with NullPointerException; build reads this value from primary and fails when
     * it is missing.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Cancels the expiry task pending for this placement id, notifies the manager only when
     * secondary holds no callback, then schedules a refresh timer after refreshDelay and an expiry
     * timer after twice that, replacing the map entries for this id. Example: refreshDelay 30000
     * schedules the refresh at 30 s and the expiry at 60 s.
     */
    fun onPlacementLoaded(placement: LoadedPlacement, refreshDelay: Long) {
        val placementId = primary as String
        AdLog.debug("Placement Loaded : " + placementId)
        val manager = tertiary as PlacementManager
        val expiryTasks = manager.expiryTasks
        if (expiryTasks.containsKey(placementId)) {
            manager.handler.removeCallbacks(expiryTasks.get(placementId) as Runnable)
        }
        if (secondary as PlacementCallback? == null) {
            manager.onLoaded(placement.ad)
        }
        val refreshTask = PlacementTimer(manager, placementId, refreshDelay, 0)
        manager.refreshTasks.put(placementId, refreshTask)
        manager.handler.postDelayed(refreshTask, refreshDelay)
        val expiryTask = PlacementTimer(manager, placementId, refreshDelay, 1)
        expiryTasks.put(placementId, expiryTask)
        manager.handler.postDelayed(expiryTask, 2L * refreshDelay)
    }

    /**
     * Creates the per-name map on first use and replaces any variant with the same name. The
     * derived maps are not touched here; rebuild(name) or rebuildAll must run afterwards for the
     * reverse dependencies and orders to reflect the change.
     */
    fun addVariant(variant: EmailVariants, name: String) {
        val all: SimpleSmallMap<String, MutableMap<String, EmailVariants>> =
            primary as SmallMap<String, MutableMap<String, EmailVariants>>
        var variants = all.get(name)
        if (variants == null) {
            variants = SmallMap(0)
            all.put(name, variants)
        }
        variants.put(variant.getName(), variant)
    }

    /**
     * Handles the balance response only once: it goes on only if the refresher is not cancelled
     * and compareAndSet flips completed from false to true, so a second or concurrent response is
     * ignored. A missing or non-finite account_balance, or a currency_unit other than USD or
     * Points in any letter case, ends the refresh as failed. Example: 12.5 with unit points gives
     * a balance of 12.5 marked as points; unit EUR fails.
     */
    override fun handleRevenue(response: JSONObject?) {
        val refresher = tertiary as BalanceRefresher
        if (!(refresher.cancelled as AtomicBoolean).get() && (refresher.completed as AtomicBoolean).compareAndSet(false, true)) {
            var balance: Balance? = null
            if (response != null) {
                val amount = response.optDouble("account_balance", Double.NaN)
                // currency_unit defaults to USD when absent, and account_balance defaults to NaN,
                // which the finite check rejects.
                val unit = response.optString("currency_unit", "USD")
                if (amount.isFinite() && ("USD".equals(unit, ignoreCase = true) || "Points".equals(unit, ignoreCase = true))) {
                    balance = Balance(amount, "Points".equals(unit, ignoreCase = true))
                }
            }
            if (balance == null) {
                refresher.finish(false, primary as CallEndedTask)
                return
            }
            // On success the user's stored balance is updated from the whole response before the
            // follow-up task runs with the phone number from secondary.
            UserInfo.instance.updateBalance(response)
            BalanceSync.getInstance()
            val number = secondary as String
            val task = DeferredTask(22, this, balance)
            ServerSideApi.runWithNumber(LinkedValue(20, task, number), number)
        }
    }

    /**
     * Logged errors also end the balance refresh as unsuccessful.
     */
    override fun logError(message: String?, error: Exception?) {
        (tertiary as BalanceRefresher).finish(false, primary as CallEndedTask)
    }

    /**
     * Collects every missing required property before failing, so one exception names all of them.
     * Example: with backendName and priority both unset the message is "Missing required
     * properties: backendName priority". The byte array in secondary may be null.
     */
    fun build(): BackendContext {
        var missing: String
        if (primary as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (tertiary as DeliveryPriority? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BackendContext(primary as String, secondary as ByteArray?, tertiary as DeliveryPriority)
    }

    /**
     * Rewinds first, so decoding starts at the first byte even after a header parser has read from
     * the stream; the result is whatever BitmapFactory returns, which is null when the stream
     * cannot be decoded.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (primary as StreamRewinder).rewindAndGet()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * Kind 18 roots are TextInputLayouts, kind 19 roots the LinearLayout from bind, and any other
     * kind a CardView; a primary of another type throws ClassCastException.
     */
    override fun getRoot(): View {
        return when (kind) {
            18 -> primary as TextInputLayout
            19 -> primary as LinearLayout
            else -> primary as CardView
        }
    }

    /**
     * Decodes field after field from initialPosition, appending to builder whatever non-null text
     * AiFieldParser.parseFields returns for each field's raw text. A digit carried out of one
     * field is passed as remaining into the next. Decoding stops when a field leaves the position
     * unchanged, and the builder text is returned, including anything the caller put there.
     */
    @Throws(FormatException::class, NotFoundException::class)
    fun decodeAllCodes(initialPosition: Int, builder: StringBuilder): String {
        var position = initialPosition
        var remaining: String? = null
        while (true) {
            val info = decodeGeneralPurposeField(position, remaining)
            val parsed = AiFieldParser.parseFields(info.newString)
            if (parsed != null) {
                builder.append(parsed)
            }
            remaining = if (info.isRemaining) info.remainingValue.toString() else null
            val next = info.newPosition
            if (position == next) {
                return builder.toString()
            }
            position = next
        }
    }

    /**
     * Decodes one field from startPosition using the shared state and buffer; the buffer is
     * cleared first and seeded with the carried digit, if any. The state's encoding picks the
     * branch: 2 alphanumeric, 3 ISO/IEC 646, anything else numeric. Each branch either consumes
     * characters or switches encoding and returns an unfinished result so the outer loop
     * dispatches again.
     */
    @Throws(FormatException::class)
    fun decodeGeneralPurposeField(startPosition: Int, remaining: String?): DecodedInfo {
        val bits = primary as BitRow
        val state = secondary as ParsingState
        val buffer = tertiary as StringBuilder
        buffer.setLength(0)
        if (remaining != null) {
            buffer.append(remaining)
        }
        // Encoding is not reset here, so a field starts in whatever encoding the previous field
        // ended with.
        state.position = startPosition
        var lastPosition = 0
        lateinit var result: BlockResult
        var finished = false
        var position = 0
        do {
            lastPosition = state.position
            val encoding = state.encoding
            if (encoding == 2) {
                // Alphanumeric block
                while (true) {
                    val blockStart = state.position
                    var isAlphanumeric = false
                    // A block is alphanumeric when the next five bits read 5 to 15, or else the
                    // next six bits read 16 to 62; fewer than five remaining bits never qualify.
                    // Example: 00101 reads 5 and qualifies.
                    if (blockStart + 5 <= bits.size) {
                        val fiveBits = readBits(blockStart, 5, bits)
                        if (fiveBits in 5 until 16) {
                            isAlphanumeric = true
                        } else if (blockStart + 6 <= bits.size) {
                            val sixBits = readBits(blockStart, 6, bits)
                            isAlphanumeric = sixBits in 16 until 63
                        }
                    }
                    if (isAlphanumeric) {
                        val charStart = state.position
                        val fiveBits = readBits(charStart, 5, bits)
                        val decodedChar: DecodedCharacter
                        // Five-bit 15 decodes to the '$' sentinel that ends the field. Five-bit
                        // values 5 to 14 give char codes 48 to 57, since 5 + 43 = 48.
                        if (fiveBits == 15) {
                            decodedChar = DecodedCharacter(charStart + 5, '$')
                        } else if (fiveBits in 5 until 15) {
                            decodedChar = DecodedCharacter(charStart + 5, (fiveBits + 43).toChar())
                        } else {
                            val sixBits = readBits(charStart, 6, bits)
                            // Values reaching this point are six-bit 32 to 62: 32 to 57 give char
                            // codes 65 to 90 through the +33 offset, and 58 to 62 go through the
                            // table below.
                            if (sixBits in 32 until 58) {
                                decodedChar = DecodedCharacter(charStart + 6, (sixBits + 33).toChar())
                            } else {
                                val code = when (sixBits) {
                                    58 -> 42
                                    59 -> 44
                                    60 -> 45
                                    61 -> 46
                                    62 -> 47
                                    else -> throw IllegalStateException(
                                        "Decoding invalid alphanumeric value: " + sixBits.toString()
                                    )
                                }
                                decodedChar = DecodedCharacter(charStart + 6, code.toChar())
                            }
                        }
                        state.position = decodedChar.newPosition
                        val next = state.position
                        val character = decodedChar.value
                        // The sentinel is not appended; the field finishes with the buffer text
                        // and the position just past the sentinel.
                        if (character == '$') {
                            result = BlockResult(DecodedInfo(next, buffer.toString()), true, 3)
                            break
                        }
                        buffer.append(character)
                        continue
                    }
                    // No alphanumeric value here. If three more bits exist and all are clear, they
                    // are skipped and encoding switches to numeric; otherwise a 00100 latch skips
                    // five bits, clamped to the row end, and switches to ISO/IEC 646. If neither
                    // matches, position stays put and the outer loop stops for lack of progress.
                    var checkPos = state.position
                    val end = checkPos + 3
                    var latched = false
                    if (end <= bits.size) {
                        while (true) {
                            if (checkPos >= end) {
                                state.position += 3
                                state.encoding = 1
                                latched = true
                                break
                            }
                            if (bits.get(checkPos)) {
                                break
                            }
                            checkPos++
                        }
                    }
                    if (!latched && isLatchAt(state.position)) {
                        val current = state.position
                        val size = bits.size
                        if (current + 5 < size) {
                            state.position = current + 5
                        } else {
                            state.position = size
                        }
                        state.encoding = 3
                    }
                    result = BlockResult(null, false, 3)
                    break
                }
                finished = result.finished
            } else if (encoding == 3) {
                // ISO/IEC 646 block
                while (true) {
                    val blockStart = state.position
                    var isIso = false
                    // An ISO/IEC 646 block starts with five bits reading 5 to 15, or else seven
                    // bits reading 64 to 115, or else eight bits reading 232 to 252.
                    if (blockStart + 5 <= bits.size) {
                        val fiveBits = readBits(blockStart, 5, bits)
                        if (fiveBits in 5 until 16) {
                            isIso = true
                        } else if (blockStart + 7 <= bits.size) {
                            val sevenBits = readBits(blockStart, 7, bits)
                            if (sevenBits in 64 until 116) {
                                isIso = true
                            } else if (blockStart + 8 <= bits.size) {
                                val eightBits = readBits(blockStart, 8, bits)
                                isIso = eightBits in 232 until 253
                            }
                        }
                    }
                    if (isIso) {
                        val charStart = state.position
                        val fiveBits = readBits(charStart, 5, bits)
                        val decodedChar: DecodedCharacter
                        // Five-bit values share the alphanumeric mapping. Seven-bit 64 to 89 give
                        // char codes 65 to 90 (+1) and 90 to 115 give 97 to 122 (+7); eight-bit
                        // values go through the table below, and any other eight-bit value throws
                        // FormatException.
                        if (fiveBits == 15) {
                            decodedChar = DecodedCharacter(charStart + 5, '$')
                        } else if (fiveBits in 5 until 15) {
                            decodedChar = DecodedCharacter(charStart + 5, (fiveBits + 43).toChar())
                        } else {
                            val sevenBits = readBits(charStart, 7, bits)
                            if (sevenBits in 64 until 90) {
                                decodedChar = DecodedCharacter(charStart + 7, (sevenBits + 1).toChar())
                            } else if (sevenBits in 90 until 116) {
                                decodedChar = DecodedCharacter(charStart + 7, (sevenBits + 7).toChar())
                            } else {
                                val code = when (readBits(charStart, 8, bits)) {
                                    232 -> 33
                                    233 -> 34
                                    234 -> 37
                                    235 -> 38
                                    236 -> 39
                                    237 -> 40
                                    238 -> 41
                                    239 -> 42
                                    240 -> 43
                                    241 -> 44
                                    242 -> 45
                                    243 -> 46
                                    244 -> 47
                                    245 -> 58
                                    246 -> 59
                                    247 -> 60
                                    248 -> 61
                                    249 -> 62
                                    250 -> 63
                                    251 -> 95
                                    252 -> 32
                                    else -> throw FormatException.getFormatInstance()
                                }
                                decodedChar = DecodedCharacter(charStart + 8, code.toChar())
                            }
                        }
                        state.position = decodedChar.newPosition
                        val next = state.position
                        val character = decodedChar.value
                        if (character == '$') {
                            result = BlockResult(DecodedInfo(next, buffer.toString()), true, 3)
                            break
                        }
                        buffer.append(character)
                        continue
                    }
                    // Same exits as the alphanumeric branch: three clear bits switch to numeric,
                    // while a 00100 latch switches back to alphanumeric.
                    var checkPos = state.position
                    val end = checkPos + 3
                    var latched = false
                    if (end <= bits.size) {
                        while (true) {
                            if (checkPos >= end) {
                                state.position += 3
                                state.encoding = 1
                                latched = true
                                break
                            }
                            if (bits.get(checkPos)) {
                                break
                            }
                            checkPos++
                        }
                    }
                    if (!latched && isLatchAt(state.position)) {
                        val current = state.position
                        val size = bits.size
                        if (current + 5 < size) {
                            state.position = current + 5
                        } else {
                            state.position = size
                        }
                        state.encoding = 2
                    }
                    result = BlockResult(null, false, 3)
                    break
                }
                finished = result.finished
            } else {
                // Numeric block
                while (true) {
                    // With seven or more bits left, a block is numeric unless its first four bits
                    // are all clear; with four to six bits left it is numeric; with fewer than
                    // four it is not.
                    val blockStart = state.position
                    val size = bits.size
                    val isNumeric: Boolean
                    if (blockStart + 7 <= size) {
                        var index = blockStart
                        var anySet = false
                        while (index < blockStart + 3) {
                            if (bits.get(index)) {
                                anySet = true
                                break
                            }
                            index++
                        }
                        isNumeric = if (anySet) true else bits.get(blockStart + 3)
                    } else {
                        isNumeric = blockStart + 4 <= size
                    }
                    if (isNumeric) {
                        val numStart = state.position
                        // A full pair is seven bits holding value - 8 = first * 11 + second, and a
                        // digit of 10 is never appended. Example: seven-bit 45 gives 37, so digits
                        // 3 and 4 and "34" is appended. Near the row end only four bits are read
                        // and position jumps to the row end: 0 gives no digits, and n gives the
                        // single digit n - 1.
                        val end = numStart + 7
                        val digits: DecodedDigits
                        if (end > bits.size) {
                            val fourBits = readBits(numStart, 4, bits)
                            if (fourBits == 0) {
                                digits = DecodedDigits(bits.size, 10, 10)
                            } else {
                                digits = DecodedDigits(bits.size, fourBits - 1, 10)
                            }
                        } else {
                            val value = readBits(numStart, 7, bits) - 8
                            digits = DecodedDigits(end, value / 11, value % 11)
                        }
                        val newPosition = digits.newPosition
                        state.position = newPosition
                        val first = digits.firstDigit
                        val second = digits.secondDigit
                        // A first digit of 10 finishes the field; if the second is a real digit it
                        // goes out as the remaining value, which decodeAllCodes hands to the next
                        // field. Example: seven-bit 118 gives 110, digits 10 and 0, so the field
                        // ends carrying 0.
                        if (first == 10) {
                            val info = if (second == 10) DecodedInfo(newPosition, buffer.toString())
                            else DecodedInfo(newPosition, buffer.toString(), second)
                            result = BlockResult(info, true, 3)
                        } else {
                            buffer.append(first)
                            // Two real digits keep the numeric loop going; a real first digit
                            // followed by 10 finishes the field after appending it.
                            if (second != 10) {
                                buffer.append(second)
                                continue
                            }
                            result = BlockResult(DecodedInfo(state.position, buffer.toString()), true, 3)
                        }
                    } else {
                        // Not numeric: if the next bits, up to four and cut short at the row end,
                        // are all clear, encoding switches to alphanumeric and position moves on
                        // four bits.
                        val checkPos = state.position
                        var latch = false
                        if (checkPos + 1 <= bits.size) {
                            var offset = 0
                            latch = true
                            while (offset < 4) {
                                val at = offset + checkPos
                                if (at >= bits.size) {
                                    break
                                }
                                if (bits.get(at)) {
                                    latch = false
                                    break
                                }
                                offset++
                            }
                        }
                        if (latch) {
                            state.encoding = 2
                            state.position += 4
                        }
                        result = BlockResult(null, false, 3)
                    }
                    finished = result.finished
                    break
                }
            }
            // A pass that moved nothing, or a block that finished, ends the loop.
            position = state.position
        } while (lastPosition != position && !finished)
        // The result of the last pass decides whether a carried digit goes out with the final
        // position and text.
        val info = result.decodedInformation as DecodedInfo?
        if (info != null && info.isRemaining) {
            return DecodedInfo(position, buffer.toString(), info.remainingValue)
        }
        return DecodedInfo(position, buffer.toString())
    }

    /**
     * Logs through the wrapped logger and then blocks up to 500 ms until onEvent reports the
     * matching _ae event. The lock on secondary lets only one call wait at a time, and the latch
     * is installed before forwarding so a callback arriving during the call is not missed. The
     * latch is cleared afterwards, so a late callback finds none and is ignored; an interrupt is
     * logged and the method returns without waiting further.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(secondary!!) {
            val logger = Logger.INSTANCE
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle)
            tertiary = CountDownLatch(1)
            (primary as OriginEventLogger).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                if ((tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null
                )
            }
            tertiary = null
        }
    }

    /**
     * Runs the runnable on the serial executor, after every runnable submitted before it.
     */
    fun executeOnTaskThread(runnable: Runnable) {
        (primary as SerialExecutor).execute(runnable)
    }

    /**
     * Returns up to 20 stored messages for the channel number and app slug, newest first by
     * received_at_epoch_millis and then by message_sid. A null argument is bound as SQL NULL, and
     * because = NULL is never true in SQL such a call returns an empty list. Must not run on the
     * main thread.
     */
    fun getRecentMessages(channelPhoneNumber: String?, appSlug: String?): ArrayList<StoredChannelMessage> {
        val database = primary as RoomDatabase
        val query = SqlQuery.acquire("SELECT * FROM VerifyCodeChannelMessages WHERE channel_phone_number = ? AND app_slug = ? ORDER BY received_at_epoch_millis DESC, message_sid DESC LIMIT 20", 2)
        if (channelPhoneNumber == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, channelPhoneNumber)
        }
        if (appSlug == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, appSlug)
        }
        database.assertNotMainThread()
        val cursor = database.query(query)
        return try {
            // Column lookups throw IllegalArgumentException when the result lacks a column, before
            // any row is read.
            val messageSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_sid")
            val channelPhoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_phone_number")
            val appSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_slug")
            val fromNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_number")
            val messageContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_content")
            val receivedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_at")
            val receivedAtMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "received_at_epoch_millis")
            val historyTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history_type")
            val messages = ArrayList<StoredChannelMessage>(cursor.count)
            while (cursor.moveToNext()) {
                // Each cell is read as null when it is null in the row; received_at_epoch_millis
                // becomes a nullable Long.
                val messageSid = if (cursor.isNull(messageSidIndex)) null else cursor.getString(messageSidIndex)
                val phoneNumber = if (cursor.isNull(channelPhoneNumberIndex)) null else cursor.getString(channelPhoneNumberIndex)
                val slug = if (cursor.isNull(appSlugIndex)) null else cursor.getString(appSlugIndex)
                val fromNumber = if (cursor.isNull(fromNumberIndex)) null else cursor.getString(fromNumberIndex)
                val messageContent = if (cursor.isNull(messageContentIndex)) null else cursor.getString(messageContentIndex)
                val receivedAt = if (cursor.isNull(receivedAtIndex)) null else cursor.getString(receivedAtIndex)
                val receivedAtMillis = if (cursor.isNull(receivedAtMillisIndex)) null else cursor.getLong(receivedAtMillisIndex)
                var historyType: String? = null
                if (!cursor.isNull(historyTypeIndex)) {
                    historyType = cursor.getString(historyTypeIndex)
                }
                messages.add(
                    StoredChannelMessage(
                        messageSid, phoneNumber, slug, fromNumber, messageContent, receivedAt, receivedAtMillis, historyType
                    )
                )
            }
            messages
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Upload result for the batch whose id is in secondary, for the app id in primary, using the
     * service in tertiary. Status 200 or 204 with no error deletes the batch and logs success;
     * anything else logs and marks the batch failed. The finally block resets the service's u flag
     * and calls O() on every path, the early returns included.
     */
    override fun onUploadComplete(source: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        val batchId = (secondary as zzpj).a
        val service = tertiary as zzpg
        val appId = primary as String
        service.b().m()
        service.l0()
        var body = response
        try {
            // A null body becomes an empty array, so the failure path can still decode it to text.
            if (body == null) {
                body = ByteArray(0)
            }
            if ((status == 200 || status == 204) && error == null) {
                val queue: UploadStore = service.c
                zzpg.U(queue)
                queue.deleteBatch(batchId)
                service.a().o.c("Successfully uploaded batch from upload queue. appId, status", appId, status)
                val network: zzgz = service.b
                zzpg.U(network)
                // After a successful delete, the service moves straight on with this app only when
                // network.r() returns true and the upload store still has batches queued for the
                // app; otherwise it calls N().
                if (network.r()) {
                    val pendingQueue: UploadStore = service.c
                    zzpg.U(pendingQueue)
                    if (pendingQueue.hasQueuedBatches(appId)) {
                        service.t(appId)
                        return
                    }
                }
                service.N()
                return
            }
            // Failure path: the body is decoded as UTF-8 and at most its first 32 characters are
            // logged when no exception was given; otherwise the exception is logged. Example: a
            // 100-character body logs its first 32 characters, a 10-character body logs all of it.
            val text = String(body, StandardCharsets.UTF_8)
            val prefix = text.substring(0, Math.min(32, text.length))
            service.a().l.d(
                appId, "Network upload failed. Will retry later. appId, status, error", status,
                if (error == null) prefix else error
            )
            val queue: UploadStore = service.c
            zzpg.U(queue)
            queue.markBatchFailed(batchId)
            service.N()
        } finally {
            service.u = false
            service.O()
        }
    }

    /**
     * Resets the popup to no current dialog with state 1, then runs the optional runnable in
     * primary and after it the required one in secondary.
     */
    override fun onDismiss() {
        val popup = tertiary as PopupState
        popup.current = null
        popup.state = 1
        val onDismissed = primary as Runnable?
        onDismissed?.run()
        (secondary as Runnable).run()
    }

    /**
     * Clears the session's pending future, then fails each queued request through the request
     * queue in list order and empties the list, so no request is failed twice.
     */
    override fun onFailure(error: Throwable) {
        (tertiary as CaptureSession).pendingFuture = null
        val pending = primary as ArrayList<*>
        if (!pending.isEmpty()) {
            val size = pending.size
            var index = 0
            while (index < size) {
                val request = pending[index] as PendingRequest
                index++
                (secondary as RequestQueue).fail(request)
            }
            pending.clear()
        }
    }

    /**
     * Kind 9 handles a password-reset reply and any other kind an invite-team-members reply. Both
     * dismiss the loading dialog first and report unsuccessful HTTP codes or empty bodies under
     * distinct labels; any exception, including a JSONException for a missing key, is caught and
     * reported with a formatted label.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (kind) {
            9 -> {
                val activity = tertiary as UnifiedAccountPasswordActivity
                val screen = AnalyticsComponent.SERVER_SIDE_API
                ServerSideApi.dismissLoadingDialog(ServerSideApi.activeContext)
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.resetPassword, primary as String)
                            val json = JSONObject(body.string())
                            // Only a result of success stores the new session: the user token for
                            // the email in secondary, the account fields, the optional verify
                            // fields and JWT tokens, which default to empty strings when absent,
                            // and a cleared reset-pending flag, before the activity action runs on
                            // the main thread.
                            if (json.getString("result") == "success") {
                                val userToken = json.getString("user_token")
                                val userInfo = UserInfo.instance
                                val email = secondary as String
                                UserInfo.saveUserToken(email, userToken)
                                userInfo.persistAccountFields(json.getJSONObject("account"))
                                UserInfo.setVerifyMethod(json.optString("verify_method"))
                                UserInfo.setRequiredVerifyNumber(json.optString("required_verify_number"))
                                val accessToken = json.optString("jwt_access_token")
                                val refreshToken = json.optString("jwt_refresh_token")
                                AnalyticsLogger.logLongMessage("accessToken:<redacted>;refreshToken:<redacted>")
                                ContactUtils.saveJwtTokens(accessToken, refreshToken)
                                UserInfo.setResetPasswordPending(false)
                                ServerSideApi.runOnMainThread(ActivityAction(activity, 4))
                            } else {
                                activity.showMessage("reset_password_failed")
                            }
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, "reset_password_failed_1")
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, "reset_password_failed_2")
                    }
                } catch (e: Exception) {
                    val message = ExceptionFormatter.format(e, StringBuilder("reset_password_failed_3_"))
                    AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, message)
                }
            }

            else -> {
                val upgrade = secondary as UpgradeToTeamPlan
                val screen = AnalyticsComponent.SERVER_SIDE_API
                ServerSideApi.dismissLoadingDialog(ServerSideApi.activeContext)
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.inviteTeamMembers, primary as String)
                            val json = JSONObject(body.string())
                            // failed_team_members is read as a string and parsed again as a JSON
                            // array. A non-empty array becomes the static failed list, built with
                            // the instance in tertiary, and the message is shown by the instance
                            // in secondary. Example: "[]" shows the success message.
                            val failedMembers = JSONArray(json.getString("failed_team_members"))
                            if (failedMembers.length() != 0 && failedMembers.toString().isNotEmpty() && failedMembers.toString() != "[]") {
                                UpgradeToTeamPlan.failedMembers =
                                    AppHelpers.parseFailedMembers(failedMembers, tertiary as UpgradeToTeamPlan)
                                upgrade.showMessage("invited_team_members_failed")
                            } else {
                                upgrade.showMessage("invited_team_members_success")
                            }
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, "invite_team_members_1")
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, "invite_team_members_2")
                    }
                } catch (e: Exception) {
                    val message = ExceptionFormatter.format(e, StringBuilder("invite_team_members_3_"))
                    AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.reportException, message)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Success only clears the session's pending future; the request list in primary is left as it
     * is.
     */
    override fun onSuccess(result: Any?) {
        (tertiary as CaptureSession).pendingFuture = null
    }

    /**
     * Logs the add-contact event with the number from primary, stores the number on the activity
     * when it is a DialPad, and opens the contact editor with the phone prefilled and request code
     * 109. When no app handles the intent, an alert is shown instead.
     */
    override fun onPermissionGranted() {
        val tracker = AnalyticsLogger.getInstance()
        val dialPad = tertiary as TrackableActivity<*>
        val screen = dialPad.screen
        val addContact = AnalyticsEvent.addContact
        val number = primary as String
        tracker.logEventWithLabel(screen, addContact, number)
        val mobileNumber = MobileNumber(number)
        if (dialPad is DialPad) dialPad.mobileNumber = mobileNumber
        val intent = Intent("android.intent.action.INSERT")
        intent.type = "vnd.android.cursor.dir/contact"
        intent.putExtra("name", "")
        intent.putExtra("phone", mobileNumber.number)
        // finishActivityOnSaveCompleted asks the contacts editor to return to this activity after
        // saving.
        intent.putExtra("finishActivityOnSaveCompleted", true)
        try {
            dialPad.startActivityForResult(intent, 109)
        } catch (e: ActivityNotFoundException) {
            val title = dialPad.getString(R.string.cannot_insert_contact_title)
            val content = dialPad.getString(R.string.cannot_insert_contact_content)
            val ok = dialPad.getString(R.string.ok)
            AppDialogs.showAlert(title, dialPad, content, ok)
        }
    }

    /**
     * Forwards to the rewinder, which fixes its mark limits.
     */
    override fun stopGrowingBuffers() {
        (primary as StreamRewinder).fixMarkLimits()
    }

    /**
     * Releases a waiting logEvent only for the _ae event and only while a latch is installed;
     * other events and late callbacks are ignored.
     */
    override fun onEvent(bundle: Bundle?, name: String?) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Unknown names get the shared immutable empty map, so callers must not modify the result.
     */
    fun getVariants(name: String): Map<*, *> {
        val variants = (primary as SmallMap<String, Map<*, *>>).get(name)
        return variants ?: Collections.EMPTY_MAP
    }

    /**
     * Shows the denied message for the contacts-write permission on the DialPad in tertiary.
     */
    override fun onPermissionDenied() {
        ContactUtils.showPermissionDenied(tertiary as DialPad, "android.permission.WRITE_CONTACTS")
    }

    /**
     * Kind 27 prints the class name from primary followed by the node values in braces, separated
     * by a comma and a space; the head node is skipped. Array values are printed through
     * deepToString of a one-element wrapper with the outer brackets trimmed. Example: an IntArray
     * holding 1 and 2 prints as [1, 2]. Other kinds use the default toString.
     */
    override fun toString(): String {
        return when (kind) {
            27 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var link = (secondary as LinkedValue).next as LinkedValue?
                var separator = ""
                while (link != null) {
                    val value = link.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    link = link.next as LinkedValue?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Returns the row for workSpecId, or null when there is none; only the first row is read. The
     * main-thread check runs after binding but before the query, and the cursor and query are
     * released in finally.
     */
    fun getSystemIdInfo(workSpecId: String?): SystemId? {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        val query = SqlQuery.acquire("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        database.assertNotMainThread()
        val cursor = database.query(query)
        return try {
            val workSpecIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id")
            val systemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_id")
            if (cursor.moveToFirst()) {
                val id = cursor.getString(workSpecIdIndex)
                val systemId = cursor.getInt(systemIdIndex)
                SystemId(id, systemId)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Both branches record the prompt as shown but, unlike onAccept, do not record the permission
     * as asked. Kind 2 shows the denied message on the activity; other kinds forward the denial to
     * the listener in tertiary.
     */
    override fun onDecline() {
        when (kind) {
            2 -> {
                val activity = primary as Activity
                val permission = secondary as String
                ContactUtils.markPromptShown(activity, permission)
                ContactUtils.showPermissionDenied(activity, permission)
            }
            else -> {
                ContactUtils.markPromptShown(primary as Activity, secondary as String)
                (tertiary as PermissionPromptListener).onPermissionDenied()
            }
        }
    }

    /**
     * Another failure path for the balance refresh, ending it the same way handleErrorCode does.
     */
    override fun onFailure2(message: String?, response: JSONObject?, error: Exception?) {
        (tertiary as BalanceRefresher).finish(false, primary as CallEndedTask)
    }

    /**
     * Connection errors also end the balance refresh as unsuccessful.
     */
    override fun onConnectionError(error: ServerRequestException?) {
        (tertiary as BalanceRefresher).finish(false, primary as CallEndedTask)
    }

    /**
     * Orientation counterpart of getImageType, with the same rewind, parsers and pool.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val parsers = tertiary as List<ImageHeaderParser>
        val stream = (primary as StreamRewinder).rewindAndGet()
        return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, stream, secondary as ByteArrayPool)
    }

    /**
     * An invalid refresh token also ends the balance refresh as unsuccessful.
     */
    override fun onInvalidRefreshToken(error: ServerRequestException?) {
        (tertiary as BalanceRefresher).finish(false, primary as CallEndedTask)
    }

    /**
     * Transport failure for the same two requests: dismisses the loading dialog and reports the
     * error under a label ending in _4_, for the password reset when kind is 9 and for the team
     * invite otherwise.
     */
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        when (kind) {
            9 -> {
                ServerSideApi.dismissLoadingDialog(ServerSideApi.activeContext)
                val message = ExceptionFormatter.format(error, StringBuilder("reset_password_failed_4_"))
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, message)
            }
            else -> {
                ServerSideApi.dismissLoadingDialog(ServerSideApi.activeContext)
                val message = ExceptionFormatter.format(error, StringBuilder("invite_team_members_4_"))
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, message)
            }
        }
    }
}
