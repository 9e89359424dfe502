/*
 * Acts as a callback and helper whose behavior depends on the kind chosen at construction, with
 * value and target as its only state, each read differently per kind. Number-search callbacks
 * treat value as a request id and compare it with the view model's requestCounter before posting a
 * SearchResult. Data-tab callbacks page plans into DataTabViewModel. The JSON readers use value as
 * a nesting depth and hand deep objects to readObjectSuspend on a loop-driven runner. Other kinds
 * use target as a char buffer, a bitmap format, a bounded assignment list or a byte scratch holder
 * for varints. Every method casts target with `as`, so calling one on a handler built for a
 * different kind throws ClassCastException.
 */
package app.payload

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.cache.MessageListener2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.models.ArrayResponseListener
import com.pelrenor.app.models.NetworkCallback
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.network.ServerRequestException
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.ResultConsumer
import app.recovery.PlanRepurchaseViewModel
import app.recovery.RestoreNumberViewModel
import datatab.LoadState
import datatab.DataTabViewModel
import app.dispatch3.ActionDispatcher
import app.pricing.LoadCallback
import app.prefix.CityOption
import app.prefix.NumberSearchViewModel
import app.prefix.SearchResult
import app.prefix.SearchState
import org.json.JSONArray
import org.json.JSONObject
import app.callbacks3.BatchListener
import dataplans.DataPlan
import app.finance.Statement
import app.dispatch2.DispatchTask
import text.StringHelper
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.core.AppStateHolder
import app.ui.ContactDetailAction
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID

/**
 * Primary constructor: value is a per-kind counter, id, offset or limit, kind picks the branch in
 * onDone, onLoaded and toString, and target holds the object each method casts to.
 */
class PayloadHandler(@JvmField var value: Int, @JvmField val kind: Int, @JvmField var target: Any?) :
    MessageListener2, BatchListener, ResourceTranscoder<Bitmap, ByteArray>, LoadCallback, ee.s0_2, l2.m_2, ResponseErrorHandler {

    /**
     * The Boolean parameter is never read; it only gives this overload a signature distinct from
     * the single-Int one, so no kind-based setup runs and target stays null.
     */
    constructor(kind: Int, unused: Boolean) : this(0, kind, null)

    /**
     * Only the lexer is kept, as target with kind 18, and value starts at 0, which readElement
     * uses as the nesting depth; the configuration argument is dropped.
     */
    constructor(configuration: rt.j_2, lexer: hd.f_2) : this(0, 18, lexer)

    /**
     * Sets value and target up front for the kinds whose methods need them before first use; any
     * kind not listed gets a p3.k_2 holder, which readExtractorVarint expects.
     */
    constructor(kind: Int) : this(0, kind, null) {
        when (kind) {
            // Kind 7 prepares transcode: JPEG as the format and 100 as the quality passed to
            // compress.
            7 -> {
                val format = Bitmap.CompressFormat.JPEG
                target = format
                value = 100
            }
            // Kind 14 holds the cf.x_2 instance whose a_data array readVarint reads, with value
            // starting at 0 as the consumed-byte total.
            14 -> target = cf.x_2(8)
            // Kind 15 backs setAssignments and getAssignments, and value 128 is the most entries
            // setAssignments keeps.
            15 -> {
                target = ArrayList<Any?>()
                value = 128
            }
            19 -> {
                value = 255
                target = null
            }
            else -> target = p3.k_2(8)
        }
    }

    /**
     * Wraps a single block group in a one-element array, stored as target under kind 21.
     */
    constructor(value: Int, entry: blocks.BlockGroup) : this(value, 21, arrayOf(entry))

    /**
     * Pairs two block groups under kind 21 with a fixed value of 62.
     */
    constructor(first: blocks.BlockGroup, second: blocks.BlockGroup) : this(62, 21, arrayOf(first, second))

    constructor(value: Int, entries: Array<blocks.BlockGroup>) : this(value, 13, entries)

    /**
     * Only the listener and value are kept, under kind 5; the session and context are not stored.
     */
    constructor(session: UserInfo, listener: ArrayResponseListener, context: Context, value: Int) : this(value, 5, listener)

    /**
     * Moves the bottom sheet held in target to the state stored in value, and returns true
     * whatever state it ends in.
     */
    override fun A(view: View): Boolean {
        (target as BottomSheetBehavior<*>).setState(value)
        return true
    }

    /**
     * Compresses with the format and quality stored by the kind 7 constructor, recycles the source
     * bitmap resource only after compress returns, and hands back the encoded bytes.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<ByteArray> {
        val stream = ByteArrayOutputStream()
        resource.get().compress(target as Bitmap.CompressFormat, value, stream)
        resource.recycle()
        return BytesResource(stream.toByteArray())
    }

    /**
     * A stale request, where value no longer equals requestCounter, is ignored so an older search
     * cannot overwrite a newer one; otherwise an ERROR result with an empty list echoes the
     * current query, type and region.
     */
    override fun handleErrorCode(e1: Exception, code: Int) {
        val requestId = this.value
        val viewModel = target as NumberSearchViewModel
        if (requestId != viewModel.requestCounter.get()) {
            return
        }
        val state = viewModel.results
        val results = ArrayList<CityOption>()
        val query = viewModel.query
        val searchType = viewModel.numberType
        val region = viewModel.region
        val status = SearchState.ERROR
        state.postValue(SearchResult(status, region, searchType, query, results))
    }

    /**
     * Cache-hit path: the cached string must parse as a JSON array, which goes to the listener's
     * onSuccess; any parse exception is reported to analytics and becomes onFailure with reason
     * "parse_error", so the listener gets exactly one of the two calls.
     */
    override fun onStatusChanged(key: String, json: String) {
        val listener = target as ArrayResponseListener
        UserInfo.logMessage(StringHelper.start("getFreeUserAdInfo() cache HIT, key=", key, ", length=").append(json.length).toString())
        try {
            val array = JSONArray(json)
            UserInfo.logMessage("getFreeUserAdInfo() parsed cached JSON, size=" + array.length())
            // Only the two known keys get content logging; any other key still reaches onSuccess.
            if ("free_user_ad_info_reward_list" == key) {
                UserInfo.logRewardList("CacheDataManager(cache hit)", array)
            } else if ("free_user_ad_info_ad_units" == key) {
                UserInfo.logAdUnits("CacheDataManager(cache hit)", array)
            }
            listener.onSuccess(array)
            return
        } catch (e1: Exception) {
            UserInfo.logMessage(StringHelper.start("getFreeUserAdInfo() cache parse_error, key=", key, ", error=").append(e1.message)
                .toString())
            AnalyticsLogger.getInstance().reportError(e1)
            listener.onFailure("parse_error", e1)
            return
        }
    }

    /**
     * Cache-miss path: builds a NetworkCallback around this handler and enqueues the check-in
     * status request with a fresh random UUID as request id, so no two calls share one.
     */
    override fun onMessage(key: String) {
        UserInfo.logMessage("getFreeUserAdInfo() cache MISS, key=" + key + ", requesting getCheckInStatus")
        val callback = NetworkCallback(this, 1)
        val deviceId = ServerSideApi.device.getDeviceId()
        val sessionToken = UserInfo.getUserToken()
        val userNumber = UserInfo.getUserNumber()
        val accountId = UserInfo.getAccountId()
        val requestId = UUID.randomUUID().toString()
        AnalyticsLogger.logLongMessage(StringHelper.start("getCheckInStatus - Request: deviceID=", deviceId, ", userNumber=", userNumber, ", accountId=").append(accountId)
            .append(", requestId=").append(requestId).toString())
        val call = ServerSideApi.service.getCheckinStatus("", requestId, "YOUR_API_SECRET", "android", deviceId, sessionToken, userNumber,
            accountId)
        val analytics = ServerSideApi.analytics
        val callEnqueue = AnalyticsEvent.callEnqueue
        // The enqueue event is logged before enqueue, so it is recorded even when the call later
        // fails.
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, callEnqueue, "get_check_in_status")
        call.enqueue(ServerSideApi.createCallback(callback, "get_check_in_status"))
    }

    /**
     * Rethrows the error stored in field l of the target, if any; when l is null it returns
     * normally.
     */
    override fun a() {
        val error = (target as le.s_2).l
        if (error != null) {
            throw error
        }
    }

    /**
     * Kind 8 routes completion to PlanRepurchaseViewModel and every other kind to
     * RestoreNumberViewModel, each time as a DispatchTask carrying value as the index and this
     * handler, run through the view model's runOnMainThread.
     */
    override fun onDone() {
        when (kind) {
            8 -> {
                val client = target as PlanRepurchaseViewModel
                val index = this.value
                PlanRepurchaseViewModel.runOnMainThread(client, DispatchTask(index, 9, this))
                return
            }
            else -> {
                val client = target as RestoreNumberViewModel
                val index = this.value
                RestoreNumberViewModel.runOnMainThread(client, DispatchTask(index, 10, this))
                return
            }
        }
    }

    /**
     * Builds CityOption rows from the "phone_numbers" array of a current response; a null
     * response, missing array or no usable items all give an empty list and a NO_RESULTS status.
     */
    override fun handleRevenue(response: JSONObject?) {
        val requestId = this.value
        val viewModel = target as NumberSearchViewModel
        if (requestId != viewModel.requestCounter.get()) {
            return
        }
        val results = ArrayList<CityOption>()
        if (response != null) {
            val numbers = response.optJSONArray("phone_numbers")
            if (numbers != null) {
                for (i in 0 until numbers.length()) {
                    val item = numbers.optJSONObject(i)
                    if (item != null) {
                        val number = item.optString("number", "")
                        var readable = item.optString("readable", "")
                        // Items whose number and readable text are both empty are skipped; if only
                        // readable is empty, number is used as the display text.
                        if (!number.isEmpty() || !readable.isEmpty()) {
                            val query = viewModel.query
                            if (TextUtils.isEmpty(readable)) {
                                readable = number
                            }
                            if (!TextUtils.isEmpty(query)) {
                                // A query with non-digit characters is shown in place of its digit form
                                var position = 0
                                // This loop only finds the first non-digit in the query; an
                                // all-digit query leaves readable unchanged, and the inner break
                                // ensures the rewrite runs at most once.
                                while (position < query.length) {
                                    val ch = query[position]
                                    if (ch >= '0' && ch <= '9') {
                                        position++
                                        continue
                                    }
                                    val digits = AppStateHolder.digitsOnly(query)
                                    if (TextUtils.isEmpty(digits)) {
                                        break
                                    }
                                    // Each position starting with a digit is tested against the
                                    // full digit form. If digitsOnly gives "123" for query "1-23",
                                    // readable "555 1234" is checked at each index, matches at
                                    // index 4, and becomes "555 1-234".
                                    val builder = StringBuilder(readable.length)
                                    val length = readable.length
                                    val digitsLength = digits.length
                                    var index = 0
                                    while (index < length) {
                                        val current = readable[index]
                                        if (current >= '0' && current <= '9') {
                                            val end = index + digitsLength
                                            if (end <= length && readable.substring(index, end) == digits) {
                                                builder.append(query)
                                                index = end
                                                continue
                                            }
                                        }
                                        builder.append(current)
                                        index++
                                    }
                                    readable = builder.toString()
                                    break
                                }
                            }
                            results.add(CityOption(readable, number, viewModel.query))
                        }
                    }
                }
            }
        }
        // The status is decided after the loop, so a response whose items were all skipped still
        // reports NO_RESULTS.
        val status = if (results.isEmpty()) SearchState.NO_RESULTS else SearchState.RESULTS
        viewModel.results.postValue(SearchResult(status, viewModel.region, viewModel.numberType, viewModel.query, results))
    }

    /**
     * Ends a search with no more pages; an empty-catalog state is published only when no query is
     * active and no local plans were loaded, so existing content stays on screen.
     */
    override fun onStatus(message: String) {
        val viewModel = target as DataTabViewModel
        viewModel.searching = false
        viewModel.hasMore = false
        if (!DataTabViewModel.hasQuery(viewModel) && viewModel.localPlans.isEmpty()) {
            val items = ArrayList<DataPlan>()
            viewModel.publishState(LoadState.EMPTY_CATALOG, items, null, null)
        }
    }

    /**
     * Like handleErrorCode, but an exception message containing "result" is shown as NO_RESULTS
     * rather than ERROR; a null message always counts as ERROR.
     */
    override fun logError(key: String, e1: Exception) {
        val requestId = this.value
        val viewModel = target as NumberSearchViewModel
        val state = viewModel.results
        if (requestId != viewModel.requestCounter.get()) {
            return
        }
        val message = e1.message
        if (message != null && message.contains("result")) {
            val results = ArrayList<CityOption>()
            val query = viewModel.query
            val searchType = viewModel.numberType
            val region = viewModel.region
            val status = SearchState.NO_RESULTS
            state.postValue(SearchResult(status, region, searchType, query, results))
            return
        }
        val results = ArrayList<CityOption>()
        val query = viewModel.query
        val searchType = viewModel.numberType
        val region = viewModel.region
        val status = SearchState.ERROR
        state.postValue(SearchResult(status, region, searchType, query, results))
    }

    /**
     * Failure end of paging: clears the searching and hasMore flags before the publish check.
     */
    override fun onComplete() {
        val viewModel = target as DataTabViewModel
        viewModel.searching = false
        viewModel.hasMore = false
        // Same rule as onStatus, but the state is ERROR.
        if (!DataTabViewModel.hasQuery(viewModel) && viewModel.localPlans.isEmpty()) {
            val items = ArrayList<DataPlan>()
            viewModel.publishState(LoadState.ERROR, items, null, null)
        }
    }

    /**
     * Merges one page into localPlans, with value as the page offset; offset 0 clears earlier
     * pages so a fresh load does not keep stale plans.
     */
    override fun onItems(products: ArrayList<*>, totalCount: Int) {
        val viewModel = target as DataTabViewModel
        val localItems = viewModel.localPlans
        val offset = this.value
        if (offset == 0) {
            localItems.clear()
        }
        val eligible = viewModel.dataModel.isPointsUser()
        val converted = ArrayList<DataPlan>()
        // ResultConsumer converts each raw product into converted, given whether the user is a
        // points user.
        products.forEach(ResultConsumer(converted, eligible))
        // Existing ids are collected first, so each new plan is added only if its id is unseen;
        // this drops repeats both against earlier pages and within this page, and keeps first-seen
        // order.
        val seenIds = HashSet<Any?>()
        val size = localItems.size
        var i = 0
        while (i < size) {
            val item = localItems[i]
            i++
            seenIds.add((item as DataPlan).id)
        }
        val convertedSize = converted.size
        var j = 0
        while (j < convertedSize) {
            val item = converted[j]
            j++
            val product = item as DataPlan
            if (seenIds.add(product.id)) {
                localItems.add(product)
            }
        }
        // Example: offset 20 with 10 products, 3 of them repeats, moves localPlans from 20 to 27
        // and pageOffset to 30; with totalCount 50, hasMore is true. An empty page always ends
        // paging, even if fewer than totalCount plans were kept.
        viewModel.pageOffset = products.size + offset
        viewModel.hasMore = !products.isEmpty() && localItems.size < totalCount
        // While a search query is active the local list is updated but not published, so the
        // search results on screen are not replaced.
        if (!DataTabViewModel.hasQuery(viewModel)) {
            if (localItems.isEmpty()) {
                val items = ArrayList<DataPlan>()
                viewModel.publishState(LoadState.EMPTY_CATALOG, items, null, null)
            } else {
                val items = ArrayList(localItems)
                viewModel.publishState(LoadState.CONTENT, items, null, null)
            }
            val locale = Locale.US
            val pageSize = products.size
            val localCount = localItems.size
            val hasMore = viewModel.hasMore
            val builder = StringHelper.start("DataTab_eSIM_vm - requestLocalPage_onResult, offset=", offset,
                ", products_in_page=", pageSize, ", totalCount=")
            StringHelper.appendCounts(totalCount, localCount, ", localItems=", ", hasMore=", builder)
            AnalyticsLogger.logLongMessage(builder.append(hasMore).toString())
        } else {
            val locale = Locale.US
            val pageSize = products.size
            val searchMode = DataTabViewModel.hasQuery(viewModel)
            AnalyticsLogger.logLongMessage(StringHelper.start("DataTab_eSIM_vm - requestLocalPage_onResult_skip_publish, offset=", offset,
                ", products_in_page=", pageSize, ", searchMode=").append(searchMode).toString())
        }
        // When more remains, a ContactDetailAction built with this handler and code 3 is handed to
        // the view model's executor and searching is left as it was; only the final page clears
        // searching.
        if (viewModel.hasMore) {
            viewModel.executor.execute(ContactDetailAction(this, 3))
            return
        }
        viewModel.searching = false
        val locale = Locale.US
        AnalyticsLogger.logLongMessage("DataTab_eSIM_vm - local_paging_complete, final_localItems=" + localItems.size)
    }

    /**
     * Returns -3 without touching the queue when flag q of the target is set; otherwise value
     * picks the entry of array e, and the count that queue.q returns for positionUs and d is
     * passed to B and returned.
     */
    override fun i(positionUs: Long): Int {
        val period = target as le.s_2
        val track = this.value
        if (period.q) {
            return -3
        }
        val loader = period.e[track] as le.r_2
        val queue = loader.c
        val skipped = queue.q(positionUs, loader.d)
        queue.B(skipped)
        return skipped
    }

    /**
     * False whenever flag q is set; otherwise the result of s on the entry's queue, with the entry
     * chosen by value as in i and n.
     */
    override fun isReady(): Boolean {
        val period = target as le.s_2
        val track = this.value
        if (!period.q) {
            val loader = period.e[track] as le.r_2
            if (loader.c.s(loader.d)) {
                return true
            }
        }
        return false
    }

    /**
     * Same routing as onDone, but the statement result is forwarded in an ActionDispatcher with
     * codes 11 and 12, so the view model receives the loaded data on the main thread.
     */
    override fun onLoaded(result: Statement) {
        when (kind) {
            8 -> {
                val client = target as PlanRepurchaseViewModel
                val index = this.value
                PlanRepurchaseViewModel.runOnMainThread(client, ActionDispatcher(this, index, result, 11))
                return
            }
            else -> {
                val client = target as RestoreNumberViewModel
                val index = this.value
                RestoreNumberViewModel.runOnMainThread(client, ActionDispatcher(this, index, result, 12))
                return
            }
        }
    }

    /**
     * Grows the char buffer in target when it cannot hold oldSize plus additional, to at least
     * double oldSize. With size 16, oldSize 10 and additional 8, required 18 gives doubled 20, so
     * the new size is 20; it also grows when size equals required exactly.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        val required = additional + oldSize
        val buffer = target as CharArray
        if (buffer.size <= required) {
            val doubled = oldSize * 2
            val grown = Arrays.copyOf(buffer, if (required < doubled) doubled else required)
            this.target = grown
        }
    }

    /**
     * Returns a snapshot copy wrapped read-only, so callers can't change the stored list, and
     * later setAssignments calls do not change a list already returned; it locks on this like
     * setAssignments.
     */
    @Synchronized
    fun getAssignments(): List<*> {
        return Collections.unmodifiableList(ArrayList(target as ArrayList<*>))
    }

    /**
     * True only when target holds a non-null value; the u7.b cast itself fails if target holds
     * another type.
     */
    fun isSet(): Boolean {
        return (target as u7.b?) != null
    }

    /**
     * Uses the same q guard and e[value] lookup as i, returning -3 when q is set and otherwise the
     * result of x on the entry's queue.
     */
    override fun n(formatHolder: xm.c_2, buffer: fd.f_2, flags: Int): Int {
        val period = target as le.s_2
        val track = this.value
        if (period.q) {
            return -3
        }
        val loader = period.e[track] as le.r_2
        return loader.c.x(formatHolder, buffer, flags, loader.d)
    }

    /**
     * Reads one element from the lexer in target, dispatching on the peeked token: 1 and 0 become
     * primitives with isString true and false, 6 reads a key map, 8 reads an array, and any other
     * token raises the "unexpected" error.
     */
    fun readElement(): rt.m_2 {
        val lexer = target as hd.f_2
        val token = lexer.z()
        if (token.toInt() == 1) {
            return readPrimitive(true)
        }
        if (token.toInt() == 0) {
            return readPrimitive(false)
        }
        if (token.toInt() == 6) {
            var element: rt.m_2
            // value counts nested maps being read; below depth 200 the map is read by direct
            // recursion into readElement, and value is decremented after either path so sibling
            // objects start from the same depth.
            if (++value != 200) {
                var next = lexer.g(6)
                if (lexer.z().toInt() == 4) {
                    hd.f_2.q(lexer, "Unexpected leading comma", 0, null, 6)
                    throw NullPointerException()
                }
                val map = LinkedHashMap<String, rt.m_2>()
                // Each pass reads a key, consumes token 5, recurses for its value and checks the
                // next token: 4 continues the loop and 7 ends it; any other token is an error, and
                // a later key repeated in the map replaces the earlier one.
                while (lexer.c()) {
                    val key = lexer.j()
                    lexer.g(5)
                    map.put(key, readElement())
                    next = lexer.f()
                    if (next.toInt() == 4) {
                        continue
                    }
                    if (next.toInt() != 7) {
                        hd.f_2.q(lexer, "Expected end of the object or comma", 0, null, 6)
                        throw NullPointerException()
                    }
                    break
                }
                // Leaving the loop with token 6 still pending means no entry was read, so the code
                // consumes the closing 7; a trailing 4 is rejected as a trailing comma in an
                // object.
                if (next.toInt() == 6) {
                    lexer.g(7)
                } else if (next.toInt() == 4) {
                    st.q_2.m(lexer, "object")
                    throw NullPointerException()
                }
                element = rt.y_2(map)
            } else {
                // Deeply nested objects continue on a heap-based runner instead of the call stack
                val block = st.DeepJsonReadBlock(this, null)
                val function = d8.a_2(block)
                val argument = Unit
                // Fields a, b, c and d of the runner start as the block, Unit, the runner itself
                // and the undefined marker; the loop below keeps resuming until c is null, and
                // then d holds the finished element.
                val runner = ds.c_2(null)
                runner.a = block
                runner.b = argument
                runner.c = runner
                val undefined = ds.a_2.a
                runner.d = undefined
                while (true) {
                    val pending = runner.d
                    val completion = runner.c
                    if (completion == null) {
                        j.h_2.l(pending)
                        element = pending as rt.m_2
                        break
                    }
                    // With nothing pending, the current block is invoked with the runner and its
                    // argument; a non-suspending outcome resumes the completion at once, a thrown
                    // error resumes it with a failure, and a suspended block leaves the runner to
                    // feed it later.
                    if (undefined == pending) {
                        var outcome: Any?
                        try {
                            val current = runner.a
                            val currentArgument = runner.b
                            if (current == null) {
                                val context = completion.context
                                val continuation = if (context == kotlin.coroutines.EmptyCoroutineContext) hs.d_2(completion)
                                else hs.e_2(completion, context)
                                outcome = current!!.invoke(runner, currentArgument, continuation)
                            } else {
                                outcome = current.invoke(runner, currentArgument, completion)
                            }
                        } catch (e1: Throwable) {
                            completion.resumeWith(j.h_2.d(e1))
                            continue
                        }
                        if (outcome != hs.a_2.COROUTINE_SUSPENDED) {
                            completion.resumeWith(outcome)
                        }
                        continue
                    }
                    // A pending value is taken first and d is reset to the marker, so a resume
                    // that stores a new value is not mistaken for the one just delivered.
                    runner.d = undefined
                    completion.resumeWith(pending)
                }
            }
            value--
            return element
        }
        if (token.toInt() != 8) {
            hd.f_2.q(lexer, "Cannot read Json element because of unexpected " + st.q_2.s(token), 0, null, 6)
            throw NullPointerException()
        }
        return readArray()
    }

    /**
     * After the opening token, elements are read until the lexer's c returns false; after each
     * element the next token must be 4 or 9, otherwise the error is raised at lexer position b_3.
     */
    fun readArray(): rt.e_2 {
        val lexer = target as hd.f_2
        var token = lexer.f()
        if (lexer.z().toInt() == 4) {
            hd.f_2.q(lexer, "Unexpected leading comma", 0, null, 6)
            throw NullPointerException()
        }
        val elements = ArrayList<rt.m_2>()
        while (lexer.c()) {
            elements.add(readElement())
            token = lexer.f()
            if (token.toInt() != 4) {
                val closing = if (token.toInt() == 9) 1 else 0
                val position = lexer.b_3
                if (closing == 0) {
                    hd.f_2.q(lexer, "Expected end of the array or comma", position, null, 4)
                    throw NullPointerException()
                }
            }
        }
        // As with objects, a pending 8 with no elements consumes the closing 9, and a pending 4 is
        // rejected as a trailing comma in the array.
        if (token.toInt() == 8) {
            lexer.g(9)
        } else if (token.toInt() == 4) {
            st.q_2.m(lexer, "array")
            throw NullPointerException()
        }
        return rt.e_2(elements)
    }

    // The leading zero bits of the first byte give the number of bytes that follow
    fun readVarint(input: hd.h_2): Long {
        val reader = target as cf.x_2
        val scratch = reader.a_data
        var i = 0
        // First byte 0 has no marker bit, so Long.MIN_VALUE is returned at once and value is not
        // advanced.
        input.b(scratch, 0, 1, false)
        val first = reader.a_data[0].toInt() and 0xff
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // The marker bit is cleared and the following bytes are shifted in big-endian. Example:
        // first byte 0x40 gives mask 0x40, one extra byte and a start of 0; next byte 0x05 yields
        // 5.
        var result = first and mask.inv()
        input.b(reader.a_data, 1, extraBytes, false)
        while (i < extraBytes) {
            val bytes = reader.a_data
            i++
            result = (bytes[i].toInt() and 0xff) + (result shl 8)
        }
        // value keeps a running total of bytes consumed by all calls; the example adds 2.
        value = extraBytes + 1 + value
        return result.toLong()
    }

    /**
     * Same decoding as readVarint, but on the p3.k_2 scratch held in target by the default kind,
     * with the same Long.MIN_VALUE return for a zero first byte and the same update to value.
     */
    fun readExtractorVarint(input: i4.i_2): Long {
        val reader = target as p3.k_2
        val scratch = reader.a
        var i = 0
        input.b(scratch, 0, 1, false)
        val first = reader.a[0].toInt() and 0xff
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var result = first and mask.inv()
        input.b(reader.a, 1, extraBytes, false)
        while (i < extraBytes) {
            val bytes = reader.a
            i++
            result = (bytes[i].toInt() and 0xff) + (result shl 8)
        }
        value = extraBytes + 1 + value
        return result.toLong()
    }

    /**
     * The unquoted path reads with l and the quoted path with j; only an unquoted "null" maps to
     * the shared rt.v_2 instance, so a quoted "null" stays a string.
     */
    fun readPrimitive(isString: Boolean): rt.c0_2 {
        val lexer = target as hd.f_2
        val content: String
        if (!isString) {
            content = lexer.l()
        } else {
            content = lexer.j()
        }
        if (!isString && content == "null") {
            return rt.v_2
        }
        return rt.s_2(content, isString, null)
    }

    /**
     * Replaces the whole list while holding the lock; more than value entries are cut to the first
     * value, with a warning. With value 128 and 130 entries, 2 are ignored and 128 are kept. The
     * Boolean is addAll's result, false when the new list is empty.
     */
    @Synchronized
    fun setAssignments(assignments: List<*>): Boolean {
        (target as ArrayList<Any?>).clear()
        if (assignments.size > value) {
            Log.w("FirebaseCrashlytics", "Ignored " + (assignments.size - value) + " entries when adding rollout assignments. Maximum allowable: " + value,
                null)
            val kept = assignments.subList(0, value)
            return (target as ArrayList<Any?>).addAll(kept)
        }
        return (target as ArrayList<Any?>).addAll(assignments)
    }

    /**
     * Only kind 17 treats target as a char buffer and value as its used length, so the string
     * holds exactly the chars appended; other kinds use the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            17 -> String(target as CharArray, 0, value)
            else -> super.toString()
        }
    }

    /**
     * Appends at the used length held in value, growing the buffer first through ensureCapacity,
     * so value stays equal to the char count that toString returns.
     */
    fun append(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        ensureCapacity(this.value, length)
        val buffer = target as CharArray
        val position = this.value
        text.toCharArray(buffer, position, 0, text.length)
        this.value += length
    }

    /**
     * Same stale-request check and ERROR result as handleErrorCode, for connection failures.
     */
    override fun onConnectionError(e1: ServerRequestException) {
        val requestId = this.value
        val viewModel = target as NumberSearchViewModel
        if (requestId != viewModel.requestCounter.get()) {
            return
        }
        val state = viewModel.results
        val results = ArrayList<CityOption>()
        val query = viewModel.query
        val searchType = viewModel.numberType
        val region = viewModel.region
        val status = SearchState.ERROR
        state.postValue(SearchResult(status, region, searchType, query, results))
    }

    companion object {
        @JvmStatic
        fun readObjectSuspend(reader: PayloadHandler, scope: ds.b, continuation: `is`.a_2): Any? {
            var current = reader
            var currentScope = scope
            val lexer = current.target as hd.f_2
            var reused: st.ReadObjectFrame? = null
            // A frame passed in with the top bit of x set is reused with that bit cleared; any
            // other continuation gets a new frame wrapped around it.
            if (continuation is st.ReadObjectFrame) {
                val flags = continuation.x
                if ((flags and Int.MIN_VALUE) != 0) {
                    continuation.x = flags - Int.MIN_VALUE
                    reused = continuation
                }
            }
            val frame = reused ?: st.ReadObjectFrame(current, continuation)
            val result = frame.v
            val suspended = hs.a_2.COROUTINE_SUSPENDED
            val label = frame.x
            val token: Byte
            val content: LinkedHashMap<String, rt.m_2>
            var complete = false
            // Label 1 means a value has just been read: the saved key, map and reader are
            // restored, the result is stored under the key, and the next token decides whether to
            // read another key (4) or finish (7); any other token is an error.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val key = frame.u
                content = frame.t
                current = frame.s
                val savedScope = frame.r
                j.h_2.l(result)
                content.put(key, result as rt.m_2)
                token = (current.target as hd.f_2).f()
                if (token.toInt() != 4) {
                    if (token.toInt() != 7) {
                        hd.f_2.q(current.target as hd.f_2, "Expected end of the object or comma", 0, null, 6)
                        throw NullPointerException()
                    }
                    complete = true
                } else {
                    currentScope = savedScope
                }
            } else {
                // Label 0 is the first entry: the opening token is consumed, a leading comma is
                // rejected, and an empty insertion-ordered map is started.
                j.h_2.l(result)
                token = lexer.g(6)
                if (lexer.z().toInt() == 4) {
                    hd.f_2.q(lexer, "Unexpected leading comma", 0, null, 6)
                    throw NullPointerException()
                }
                content = LinkedHashMap()
            }
            if (!complete) {
                val currentLexer = current.target as hd.f_2
                if (currentLexer.c()) {
                    // Suspend so the next value is read on the runner rather than the call stack
                    val key = currentLexer.j()
                    currentLexer.g(5)
                    val argument = Unit
                    // Key, map, reader and scope go into the frame with label 1 before returning,
                    // because the runner resumes this frame with the value it reads.
                    frame.r = currentScope
                    frame.s = current
                    frame.t = content
                    frame.u = key
                    frame.x = 1
                    val runner = currentScope as ds.c_2
                    runner.c = frame
                    runner.b = argument
                    return suspended
                }
            }
            val endLexer = current.target as hd.f_2
            // A token still at 6 means the object was empty, so the closing 7 is consumed; a token
            // of 4 here means a comma was followed by no key, which is rejected.
            if (token.toInt() == 6) {
                endLexer.g(7)
            } else if (token.toInt() == 4) {
                st.q_2.m(endLexer, "object")
                throw NullPointerException()
            }
            return rt.y_2(content)
        }
    }
}
