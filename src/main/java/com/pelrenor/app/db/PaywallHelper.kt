/*
 * Decides whether a hard paywall should be shown for the signed-in account, launches it, and
 * records one analytics event for it. It also holds the app's database and DAO handles and some
 * unrelated static helpers for geometry, rounding, input-method extras, transport-stream clock
 * reading and search-result conversion. The paywall path runs in this order: fetchUserStatus
 * starts a server lookup keyed by account id and sets sessionPending, the cached plan state in
 * cachedPlanState is later checked against the current account, and showHardPaywall either shows a
 * loading dialog or starts the activity that buildActivationIntent picks. All of this state lives
 * in mutable companion fields that every caller shares.
 */
package com.pelrenor.app.db

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appsearch.exceptions.AppSearchException
import androidx.collection.ArrayMap
import androidx.room.Room
import androidx.savedstate.SavedStateRegistryOwner

import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppUtils
import app.callbacks.LoadingLogoDialog
import checks.ArgumentChecks
import app.coachmark.OnboardingUtils
import com.pelrenor.app.R
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew
import com.pelrenor.app.feature_verify_code.GetVerificationNumberOfferActivity
import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.tabs.MainTabNew
import com.pelrenor.app.views.MyApplication
import com.pelrenor.app.views.TrackableActivity
import config.ConverterConfig
import converters.DocumentConverter
import builders.SearchHitBuilder
import app.delegate.DelegateAdapter
import util.MethodToInvoke
import app.priredex.FreeAdsPaywallTracker
import app.handlers.Screen
import app.ads2.NotificationConfig as LaunchState
import app.tasks7.ContactLookup
import media.PacketReader
import proto.DocumentMessage
import proto.DocumentMessageBuilder
import proto.ResultMessage
import proto.ResultPageMessage
import results.MatchDetails
import results.SearchDocument
import results.SearchHit
import results.SearchHitPage
import app.support.CallRecord
import app.verification.ManagedNumber as VerifyCodeNumberEntry

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.Locale

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Only the companion's static members and two abstract members; instances exist only through
 * subclasses.
 */
abstract class PaywallHelper {
    /**
     * Single-method callback, so Kotlin and Java callers can pass a lambda.
     */
    fun interface BalanceListener {
        fun onChanged()
    }


    /**
     * Subclasses write count bytes of array starting at offset.
     */
    abstract fun writeBytes(
        array: ByteArray,
        offset: Int,
        count: Int
    )

    companion object {
        @JvmField
        var database: AppDatabase? = null

        @JvmField
        var accountDao: CameraRepository? = null
        @JvmField
        var planDao: MessageRecordDao? = null
        @JvmField
        var numberDao: ContactInboxDao? = null
        @JvmField
        var contactDao: SolneToDao? = null
        @JvmField
        var subscriptionDao: MultiRoleHandler? = null
        @JvmField
        var callLogDao: BenefitListBinding? = null
        @JvmField
        var messageDao: WelcomeFaqItemBinding? = null
        @JvmField
        var settingsDao: ItemBinding? = null
        @JvmField
        var notificationDao: ChooseAppItemBinding? = null
        @JvmField
        var smsDao: TeamMemberDaoImpl? = null
        @JvmField
        var deviceDao: PurchaseRepository? = null
        @JvmField
        var rateDao: AppContextHolder? = null
        @JvmField
        var profileDao: MultiRoleAdapter? = null

        // Plan state shared by all paywall checks; each reader compares its accountId with the
        // current account, so a value left from another account is treated as absent.
        @JvmField
        var cachedPlanState: CallRecord? = null
        // Account id of the last lookup fetchUserStatus started; a second lookup for the same id
        // is skipped.
        @JvmField
        var lastSessionKey: String = ""
        // True while a lookup started by fetchUserStatus is in flight; canShowHardPaywall and
        // showHardPaywall change their behaviour while it is set.
        @JvmField
        var sessionPending = false
        // When set, trackHardPaywallEvent logs the "lookup_failed" route instead of reading the
        // cached state; fetchUserStatus clears it when it starts a lookup.
        @JvmField
        var lookupFailed = false
        // Once true, trackHardPaywallEvent logs nothing more.
        @JvmField
        var paywallTracked = false
        // At most one loading dialog is held here, so it can be dismissed from any later call.
        @JvmField
        var progressDialog: LoadingLogoDialog? = null

        /** Told on a background thread when a purchase leaves a positive balance; none by default. */
        @JvmField
        var listener: BalanceListener? = null

        @JvmStatic
        fun getBririVelLabel(): String {
            (getActivePlanState()?.snapshot as BririVelSnapshot?)?.let { return it.label }
            val cached = getCachedPlanState(UserInfo.instance)
            if (isHardPaywallCandidate() && cached != null) {
                (cached.snapshot as BririVelSnapshot?)?.let { return it.label }
            }
            return ""
        }

        @JvmStatic
        fun isHardPaywallActive(): Boolean {
            val active = getActivePlanState()
            if (active != null && OnboardingUtils.isAvailableStatus(active.status)) return true
            return isHardPaywallCandidate()
        }

        @JvmStatic
        fun getActivePlanState(): CallRecord? {
            val stateNullable = cachedPlanState ?: return null
            if (!stateNullable.eligible || stateNullable.status == 5) return null
            if (!isFreeAdsActive(UserInfo.instance)) return null
            if ((stateNullable.accountId as String) != (UserInfo.getAccountId() ?: "")) return null
            return stateNullable
        }

        @JvmStatic
        fun isHardPaywallCandidate(): Boolean {
            if (!AnalyticsLogger.isFacebookReady() || !AnalyticsLogger.isFirebaseReady()) return false
            val user = UserInfo.instance
            if (!isFreeAdsActive(user)) return false
            val state = getCachedPlanState(user) ?: return false
            if (!OnboardingUtils.isAvailableStatus(state.status)) return false
            return true
        }

        @JvmStatic
        fun trackHardPaywallEvent() {
            if (paywallTracked || !AnalyticsLogger.isFacebookReady()) return
            val sessionKey = UserInfo.getAccountId() ?: ""
            if (sessionKey.isEmpty() || sessionKey != lastSessionKey || sessionPending) return

            // A failed lookup is logged with route=lookup_failed, e.g.
            // "hard_paywall|arm=hard|route=lookup_failed" when Firebase is ready.
            if (lookupFailed) {
                AnalyticsLogger.getInstance().logEventWithLabel(
                    AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                    java.lang.String.format(
                        Locale.US, "hard_paywall|arm=%s|route=lookup_failed",
                        if (AnalyticsLogger.isFirebaseReady()) "hard" else "baseline"
                    )
                )
                paywallTracked = true
                return
            }

            // Without a cached state for this same account nothing is logged and paywallTracked
            // stays false, so a later call can still log.
            val cachedState = cachedPlanState ?: return
            if ((cachedState.accountId as String) != sessionKey) return
            AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                java.lang.String.format(
                    Locale.US, "hard_paywall|arm=%s|route=%s",
                    if (AnalyticsLogger.isFirebaseReady()) "hard" else "baseline",
                    OnboardingUtils.verificationMethodName(cachedState.status)
                )
            )
            paywallTracked = true
        }

        @JvmStatic
        fun getCachedPlanState(user: UserInfo): CallRecord? {
            val cached = cachedPlanState ?: return null
            if ((cached.accountId as String) != (UserInfo.getAccountId() ?: "")) return null
            return cached
        }

        // Picks the paywall screen from the ordinal of the state's status: 0 to 3 each map to one
        // activity and any other value yields null.
        private fun buildActivationIntent(activity: TrackableActivity<*>, state: CallRecord): Intent? {
            val route = MethodToInvoke.ordinal(state.status)
            return when (route) {
                0 -> Intent(
                    activity,
                    BririVelNew::class.java
                ).apply {
                    // NEW_TASK with CLEAR_TASK starts the paywall as the root of a fresh task, so
                    // back cannot return to the main tabs. The "hard_paywall" extra is what
                    // hasHardPaywallExtra looks for later.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("hard_paywall", true)
                }

                1 -> Intent(
                    activity,
                    DedicatedNumberOffer::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("hard_paywall", true)
                }

                // Route 2 needs the number entry passed as an extra; without one this returns null
                // and showHardPaywall launches nothing.
                2 -> (state.numberEntry as VerifyCodeNumberEntry?)?.let { numberEntry ->
                    Intent(
                        activity,
                        ReactivateVerificationNumberActivity::class.java
                    ).apply {
                        putExtra("verify_code_number_entry", numberEntry)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("hard_paywall", true)
                    }
                }

                3 -> Intent(
                    activity,
                    GetVerificationNumberOfferActivity::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("hard_paywall", true)
                }

                else -> null
            }
        }

        // Suspends until the producer's channel is closed, then runs the block.
        @JvmStatic
        suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
            // The coroutine's Job must be the producer scope itself, so this is rejected when
            // called from a child coroutine of the producer.
            check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
            try {
                // Resumes only through the scope's close handler; block runs in finally, so it
                // runs whether the channel closes or the waiting coroutine is cancelled.
                suspendCancellableCoroutine<Unit> { cont ->
                    scope.invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)

        @JvmStatic
        @Synchronized
        @Suppress("DEPRECATION")
        fun initDatabase(context: Context?) {
            if (database != null || context == null) return
            // Migrations run step by step from schema 1 up to 21. When Room finds no migration
            // path, fallbackToDestructiveMigration makes it drop and recreate the tables, and
            // stored data is lost.
            database = Room.databaseBuilder(context, AppDatabase::class.java, "pelrenor_db")
                .addMigrations(
                    AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7,
                    AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10,
                    AppDatabase.MIGRATION_10_11, AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_13,
                    AppDatabase.MIGRATION_13_14, AppDatabase.MIGRATION_14_15, AppDatabase.MIGRATION_15_16,
                    AppDatabase.MIGRATION_16_17, AppDatabase.MIGRATION_17_18, AppDatabase.MIGRATION_18_19,
                    AppDatabase.MIGRATION_19_20, AppDatabase.MIGRATION_20_21
                )
                .fallbackToDestructiveMigration()
                .build()

            // Each DAO field is filled from the one database built above; rateDao wraps the
            // database in an AppContextHolder instead of coming from a DAO getter.
            accountDao = database!!.phoneCallRecordDao()
            planDao = database!!.internationalRateDao()
            numberDao = database!!.textMessageDao()
            contactDao = database!!.solneToDao()
            subscriptionDao = database!!.inboxItemDao()
            callLogDao = database!!.teamMemberDao()
            messageDao = database!!.reminderMessageDao()
            settingsDao = database!!.scheduleMessageDao()
            notificationDao = database!!.greetingMenuDao()
            smsDao = database!!.verifyCodeChannelDao()
            deviceDao = database!!.scheduleDao()
            rateDao = AppContextHolder(database!!)
            profileDao = database!!.profileDao()
        }

        // Recursively gathers the stored result lists for the document's schema and its nested documents.
        @JvmStatic
        fun collectChildResults(
            entry: DocumentMessage,
            key: String,
            scoredDoc: MultiRoleAdapter,
            builder: ArrayMap<String, List<String>>,
        ) {
            // The first hit for a schema wins: later nested documents with the same schema never
            // replace it, and an empty list is not stored at all. The lookup key is key followed
            // by the schema, found under key in childResults.
            if (!builder.containsKey(entry.getSchema())) {
                val qualifiedType = key + entry.getSchema()
                val entries = scoredDoc.childResults[key].orEmpty()[qualifiedType].orEmpty()
                if (entries.isNotEmpty()) {
                    builder[entry.getSchema()] = entries
                }
            }
            // Depth-first over every document value of every property, so nested documents at any
            // depth are visited after their parent.
            for (i in 0 until entry.getPropertiesCount()) {
                val p = entry.getProperties(i)
                for (j in 0 until p.getDocumentValuesCount()) {
                    collectChildResults(p.getDocumentValues(j), key, scoredDoc, builder)
                }
            }
        }

        @JvmStatic
        fun isFreeAdsActive(user: UserInfo): Boolean {
            val plan = UserInfo.getAccountPlan()
            val status = UserInfo.getAccountStatus()

            val isTempAccount = UserInfo.isTempAccountNumber()
            val missingCredentials = UserInfo.hasMissingCredentials()

            return "free_ads" == plan && "active" == status && !isTempAccount && !missingCredentials
        }

        @JvmStatic
        fun isPaywallEligible(user: UserInfo): Boolean {
            val plan = UserInfo.getAccountPlan()
            val status = UserInfo.getAccountStatus()
            val isTempAccnt = UserInfo.isTempAccountNumber()
            val missingCredentials = UserInfo.hasMissingCredentials()

            if ("free_ads" == plan && "active" == status && !isTempAccnt && !missingCredentials) {
                return true
            }

            if (status == null || status.isEmpty() || "active" == status) return false

            if (isTempAccnt || missingCredentials) return false

            return true
        }

        @JvmStatic
        fun hasHardPaywallExtra(activity: android.app.Activity): Boolean {
            return activity.intent?.getBooleanExtra("hard_paywall", false) == true
        }

        @JvmStatic
        fun hideToolbarLeft(activity: TrackableActivity<*>) {
            if (hasHardPaywallExtra(activity)) {
                activity.findViewById<View?>(
                    R.id.toolbar_left
                )?.visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        fun canShowHardPaywall(): Boolean {
            if (!AnalyticsLogger.isFacebookReady() || !AnalyticsLogger.isFirebaseReady()) return false
            val user = UserInfo.instance

            if (!isPaywallEligible(user)) return false

            // While a lookup is pending the paywall stays eligible.
            if (!sessionPending) {
                val state = getCachedPlanState(user)
                if (state == null || state.status == 5) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun showHardPaywall(fromLookup: Boolean) {
            if (!AnalyticsLogger.isFacebookReady() || !AnalyticsLogger.isFirebaseReady()) {
                dismissProgressDialog()
                return
            }
            val user = UserInfo.instance

            if (!isPaywallEligible(user)) {
                dismissProgressDialog()
                return
            }

            val activity = AppContextHolder.current.currentActivity()
            if (activity == null || AppUtils.isActivityInvalid(activity)) return
            // A paywall screen already carries the extra, so this stops it from launching another
            // copy of itself.
            if (hasHardPaywallExtra(activity)) {
                dismissProgressDialog()
                return
            }
            if (activity !is MainTabNew) return

            // A direct call only posts a retry with fromLookup=true to the decor view and returns,
            // so the real work runs in a later message on the UI thread.
            if (!fromLookup) {
                activity.window.decorView.post(Runnable { showHardPaywall(true) })
                return
            }

            // Starts the lookup only when none is pending and the account differs from
            // lastSessionKey; otherwise it does nothing and the cached state is used.
            fetchUserStatus()

            // While the lookup is still in flight, show a loading dialog
            if (sessionPending) {
                val dialog = progressDialog
                val alreadyShowing = dialog != null && dialog.isShowing
                if (alreadyShowing || AppUtils.isActivityInvalid(activity)) {
                    return
                }
                dismissProgressDialog()
                progressDialog = LoadingLogoDialog(activity).apply {
                    setMessage(activity.getString(R.string.server_connecting))
                    setCancelable(false)
                    show()
                }
                return
            }

            val state = getCachedPlanState(user)
            // Status 5 or no state for this account means no paywall, so the dialog is closed.
            if (state == null || state.status == 5) {
                dismissProgressDialog()
                return
            }
            dismissProgressDialog()

            // A null intent from an unknown route or a missing number entry leaves the user on the
            // main tabs with the dialog already closed.
            val intent = buildActivationIntent(activity, state) ?: return

            // Clears any pending deep link and launch so they do not act after the paywall takes
            // over the task.
            MyApplication.deepLinkTarget = null
            LaunchState.clearPendingLaunch()
            activity.startActivity(intent)
        }

        @JvmStatic
        fun dismissProgressDialog() {
            // Clears the field before dismissing, so a call made during the dismissal sees null; a
            // null dialog is still passed on to dismissSafely.
            val dialog = progressDialog
            progressDialog = null
            ContactLookup.dismissSafely(dialog)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return Math.sqrt(dy * dy + dx * dx).toFloat()
        }

        @JvmStatic
        fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return Math.sqrt(dy * dy + dx * dx).toFloat()
        }

        @JvmStatic
        fun fetchUserStatus() {
            val user = UserInfo.instance
            // Active free_ads accounts may look up without the analytics readiness checks; other
            // paywall-eligible accounts need both checks to pass.
            val canLookup = isFreeAdsActive(user) ||
                    (AnalyticsLogger.isFacebookReady() && AnalyticsLogger.isFirebaseReady() && isPaywallEligible(user))
            if (!canLookup) return
            val sessionKey = UserInfo.getAccountId() ?: ""
            if (sessionPending || sessionKey == lastSessionKey) return
            sessionPending = true
            lastSessionKey = sessionKey
            lookupFailed = false

            val abTestEnabled = AnalyticsLogger.enableReturningUserPaywall
            val capturedSessionKey = sessionKey
            // Both server requests report to the same tracker, which holds the session key
            // captured when the lookup started and the A/B flag.
            val tracker = FreeAdsPaywallTracker(capturedSessionKey, abTestEnabled)

            ServerSideApi.getBririVelSnapshot(
                true,
                Screen(
                    tracker,
                    15
                )
            )
            ServerSideApi.getVerifyCodeNumbers(
                AppContextHolder.current.applicationContext(),
                DelegateAdapter(tracker)
            )
        }

        // Reads the 33-bit clock value from the packet's adaptation field, or returns
        // -9223372036854775807 when the packet carries none for the given id.
        @JvmStatic
        fun readPcrFromPacket(packet: PacketReader, startOfPacket: Int, pcrPid: Int): Long {
            packet.setPosition(startOfPacket)
            // Every rejection returns the same sentinel value, so callers cannot tell which check
            // failed.
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            // The packet is rejected when header bit 0x800000 is set or the id held in the
            // header's 0x1fff00 bits, shifted down by 8, is not pcrPid.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            if (((0x1fff00 and header) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Needs the 0x20 header bit, an adaptation length of at least 7, at least 7 bytes left
            // and the 0x10 bit in the next byte. Evaluation stops at the first false test, so
            // later reads happen only when earlier tests pass.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(0, pcrBytes, 6)
                // Builds 33 bits: four full bytes shifted by 25, 17, 9 and 1, plus the top bit of
                // the fifth. If all five bytes are 0xFF, this gives 2^33 - 1 = 8589934591.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                        ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                        ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                        ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                        ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun round(value: Float): Int {
            // Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3, while -2.4 becomes
            // -2.9, which toInt truncates to -2.
            return (value + if (value < 0.0f) -0.5f else 0.5f).toInt()
        }

        @JvmStatic
        fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
            setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
            // Creates an extras bundle when there is none, so the three puts below cannot hit a
            // null bundle.
            if (info.extras == null) {
                info.extras = Bundle()
            }
            // SpannableStringBuilder copies the text, so later edits to the caller's text do not
            // change what is stored. Null text stores a null value under the key.
            val builder = if (text != null) SpannableStringBuilder(text) else null
            // The keys are the androidx EditorInfoCompat surrounding-text keys, so code that reads
            // them through that class finds these values.
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        @JvmStatic
        fun sum(values: IntArray): Int {
            var total = 0
            for (value in values) {
                total += value
            }
            return total
        }

        @JvmStatic
        @Throws(AppSearchException::class)
        fun toSearchHitPage(page: ResultPageMessage, scoredDoc: MultiRoleAdapter, config: ConverterConfig): SearchHitPage {
            // Keeps the results' order and passes the next-page token through unchanged. An
            // exception from any hit ends the whole conversion, so no partial page is returned.
            val hits = ArrayList<SearchHit>(page.getResultsCount())
            for (i in 0 until page.getResultsCount()) {
                hits.add(toSearchHit(page.getResults(i), scoredDoc, config))
            }
            return SearchHitPage(page.getNextPageToken(), hits)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        @Throws(AppSearchException::class)
        fun toSearchHit(result: ResultMessage, scoredDoc: MultiRoleAdapter, config: ConverterConfig): SearchHit {
            // The prefix comes from b.v applied to the document builder; it is used for conversion
            // and as the lookup key in collectChildResults.
            val documentBuilder = result.getDocument().toBuilder() as DocumentMessageBuilder
            val prefix = android.support.v4.media.session.b.v(documentBuilder)
            val document = DocumentConverter.toDocument(documentBuilder, prefix, scoredDoc, config)
            val builder = SearchHitBuilder(
                android.support.v4.media.session.b.l(prefix),
                android.support.v4.media.session.b.k(prefix)
            )
            // resetIfBuilt is called before each change to the builder's fields, and built is set
            // only at the end.
            builder.resetIfBuilt()
            builder.document = document
            builder.resetIfBuilt()
            for (i in 0 until result.getAdditionalScoresCount()) {
                val score = result.getAdditionalScores(i)
                builder.resetIfBuilt()
                (builder.rankingSignals as ArrayList<Double>).add(score)
            }
            if (result.hasSnippet()) {
                for (i in 0 until result.getSnippet().getEntriesCount()) {
                    val entry = result.getSnippet().getEntries(i)
                    for (j in 0 until entry.getSnippetMatchesCount()) {
                        val match = entry.getSnippetMatches(j)
                        val exactPosition = match.getExactMatchPosition()
                        // Each check fails only when a length is negative, e.g. position 4 with
                        // length -1 gives 4 > 3; a sum that overflows Int can also fail it.
                        if (exactPosition > match.getExactMatchLength() + exactPosition) {
                            throw IllegalArgumentException("Start point must be less than or equal to end point")
                        }
                        if (exactPosition > match.getSubmatchLength() + exactPosition) {
                            throw IllegalArgumentException("Start point must be less than or equal to end point")
                        }
                        val windowPosition = match.getWindowPosition()
                        if (windowPosition > match.getWindowLength() + match.getWindowPosition()) {
                            throw IllegalArgumentException("Start point must be less than or equal to end point")
                        }
                        // One MatchDetails per snippet match and per embedding match, added in
                        // entry order.
                        val matchInfo = MatchDetails()
                        builder.resetIfBuilt()
                        (builder.matchInfos as ArrayList<MatchDetails>).add(matchInfo)
                    }
                    for (j in 0 until entry.getEmbeddingMatchesCount()) {
                        val embeddingMatch = entry.getEmbeddingMatches(j)
                        // Rejects embedding metric type values outside the range 1 to 3 given
                        // here.
                        ArgumentChecks.checkInRange(
                            embeddingMatch.getMetricType().value, 1, "Embedding search metric type", 3
                        )
                        val matchInfo = MatchDetails()
                        builder.resetIfBuilt()
                        (builder.matchInfos as ArrayList<MatchDetails>).add(matchInfo)
                    }
                }
            }
            for (i in 0 until result.getJoinedResultsCount()) {
                val joined = result.getJoinedResults(i)
                // Joined results may not contain joined results of their own, so the recursive
                // toSearchHit call below goes only one level deep.
                if (joined.getJoinedResultsCount() != 0) {
                    throw AppSearchException(2, "Nesting joined results within joined results not allowed.", null)
                }
                val joinedHit = toSearchHit(joined, scoredDoc, config)
                builder.resetIfBuilt()
                (builder.joinedResults as ArrayList<SearchHit>).add(joinedHit)
            }
            // Holds each schema's first non-empty stored list, as gathered by collectChildResults.
            val childResults = ArrayMap<String, List<String>>(0)
            collectChildResults(documentBuilder, prefix, scoredDoc, childResults)
            builder.resetIfBuilt()
            (builder.parentTypes as Bundle).clear()
            for ((type, values) in childResults) {
                val list = ArrayList<String>(values.size)
                for (value in values) {
                    list.add(value)
                }
                (builder.parentTypes as Bundle).putStringArrayList(type, list)
            }
            // Marked built before the SearchHit is made from the builder's current collections.
            builder.built = true
            return SearchHit(
                (builder.document as SearchDocument).parcel,
                builder.matchInfos as ArrayList<MatchDetails>,
                builder.packageName as String,
                builder.databaseName as String,
                builder.joinedResults as ArrayList<SearchHit>,
                builder.rankingSignals as ArrayList<Double>,
                builder.parentTypes as Bundle
            )
        }
    }
}
