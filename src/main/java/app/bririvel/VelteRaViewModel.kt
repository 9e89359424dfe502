/*
 * Runs a screen for buying plan time for a phone number. It loads a product list, a
 * purchase/balance sync and a number snapshot, each tracked by its own LoadState. It merges these
 * with values kept in SavedStateHandle into one PlanViewState, posted on stateLiveData, while
 * one-off errors go out on effectLiveData. Network results return through callbacks that hold this
 * view model: ResultConsumer tagged 0 for products and 1 for the snapshot, and
 * SyncPurchasesListener for the sync. Every method here that changes a load state or the phase
 * republishes, and isSessionValid blocks new work once the view model is cleared or the account or
 * token has changed.
 */
package app.bririvel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.diagnostics.DateUtils2
import app.veltera.VelteRaProduct
import app.purchases.SyncPurchasesListener
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.models.MultiPurposeHandler
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import java.util.UUID
import okhttp3.ResponseBody
import retrofit2.Callback
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max

class VelteRaViewModel(
    @JvmField val savedState: SavedStateHandle
) : ViewModel() {

    @JvmField val accountSession: UserInfo
    @JvmField val mainHandler: Handler
    @JvmField val stateLiveData: MutableLiveData<PlanViewState>
    @JvmField val effectLiveData: MutableLiveData<NavigationEvent>
    @JvmField var products: List<VelteRaProduct>

    @JvmField var amount = 0.0
    @JvmField var productsState: LoadState
    @JvmField var syncState: LoadState
    @JvmField var snapshotState: LoadState
    /**
     * Only read here as a field of the sync-failure analytics label.
     */
    @JvmField var requestId: String
    /**
     * Set once and never reset here, so the snapshot is requested at most once per view model
     * instance, even if that request fails.
     */
    @JvmField var requested: Boolean = false
    /**
     * Set by onCleared and checked by isSessionValid, so late callbacks cannot start new loads.
     */
    @JvmField var cleared: Boolean = false
    @JvmField var days: Int = 0
    @JvmField var phase: PurchaseState
    /**
     * Starts at 3 when the interstitial flag is saved as true, otherwise at 1.
     */
    @JvmField var purchaseFlowStep: Int

    /**
     * Persisted in saved state, so after process recreation it still holds the account id from the
     * first creation, and isSessionValid can spot an account switch.
     */
    @JvmField val screenAccountId: String?

    @JvmField val currentAccountId: String

    init {
        accountSession = UserInfo.instance
        mainHandler = Handler(Looper.getMainLooper())
        stateLiveData = MutableLiveData()
        effectLiveData = MutableLiveData()
        products = emptyList()
        productsState = LoadState.IDLE
        syncState = LoadState.IDLE
        snapshotState = LoadState.IDLE
        requestId = ""

        // Written only when absent, so a restored state keeps its original account id instead of
        // taking the current one.
        if (!savedState.contains(KEY_SCREEN_ACCOUNT_ID)) {
            savedState[KEY_SCREEN_ACCOUNT_ID] = UserInfo.getAccountId()
        }
        screenAccountId = savedState.get<String>(KEY_SCREEN_ACCOUNT_ID)
        // Not persisted: it is read fresh on every creation, so only the account id survives
        // recreation.
        currentAccountId = UserInfo.getUserToken()

        val storedDays = savedState.get<Int>(KEY_PURCHASED_DAYS) ?: 0
        // A positive saved day count starts the screen in SYNC_FAILED. That disables payment,
        // blocks fetchProducts and stops refresh from syncing.
        phase = if (storedDays > 0) PurchaseState.SYNC_FAILED else PurchaseState.IDLE

        purchaseFlowStep = if (savedState.get<Boolean>(KEY_PURCHASE_INTERSTITIAL_COMPLETED) == true) 3 else 1

        // Publishing here gives observers a first state before any load has finished.
        publishState()
    }

    override fun onCleared() {
        cleared = true
        // A null token removes every pending callback and message posted to the main handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun getEntryMode(): Int {
        // A missing key means mode 1 (keep). An unknown string throws, and many methods call this,
        // so a bad saved value makes them throw as well.
        val value = savedState.get<String>(KEY_ENTRY_MODE) ?: return 1
        return when (value) {
            "KEEP_EXISTING_NUMBER" -> 1
            "GET_FREE_NUMBER"      -> 2
            else -> throw IllegalArgumentException("No enum constant com.pelrenor.app.feature_expired_plan.ui.VelteRaViewModel.Mode.$value")
        }
    }

    fun isSessionValid(): Boolean =
        !cleared &&
                screenAccountId == UserInfo.getAccountId() &&
                currentAccountId == UserInfo.getUserToken()

    fun setSnapshot(snapshot: BririVelSnapshot?) {
        // Mode 2 (free) never loads a snapshot, and an invalid session only republishes.
        if (!isSessionValid() || getEntryMode() == 2) {
            publishState()
            return
        }
        // A snapshot already in saved state wins over the one passed in, which is ignored.
        if (savedState.contains(KEY_SNAPSHOT)) {
            snapshotState = LoadState.READY
            publishState()
            return
        }
        // Only a successful snapshot is stored; a null or failed one leads to a server request.
        if (snapshot != null && snapshot.isSuccess()) {
            savedState[KEY_SNAPSHOT] = snapshot
            snapshotState = LoadState.READY
            publishState()
            return
        }
        requestSnapshot()
    }

    fun getModeName(): String =
        if (getEntryMode() == 2) "free" else "keep"

    fun fetchProducts() {
        // Prevents a second load while one is in flight, and any load once the phase has left
        // IDLE.
        if (!isSessionValid() || productsState == LoadState.LOADING || phase != PurchaseState.IDLE) return
        productsState = LoadState.LOADING
        publishState()
        val callback = ResultConsumer(this, 0)
        ServerSideApi.api.getVelteRaProducts(
            "", UUID.randomUUID().toString(), "API_SECRET_PLACEHOLDER", "android",
            UserInfo.instance.getDeviceId(), UserInfo.getUserToken(), UserInfo.getUserNumber(),
            UserInfo.getAccountId()
        ).enqueue(
            MultiPurposeHandler(callback, "keep_number_products", false, 8) as Callback<ResponseBody>
        )
    }

    fun publishState() {
        val snap = savedState.get<BririVelSnapshot>(KEY_SNAPSHOT)
        val number = if (snap == null) "" else snap.phoneNumber
        val expiredAtMs = snap?.let { DateUtils2.toEpochMillis(it.planExpiredAt) } ?: 0L
        val selected = getSelectedProduct()
        // Example: in keep mode with no snapshot the number is empty, so canPay is false even when
        // everything else is ready.
        val canPay = isSessionValid()
                && selected != null
                && productsState == LoadState.READY
                && syncState == LoadState.READY
                && phase == PurchaseState.IDLE
                && (getEntryMode() == 2 || number.isNotEmpty())
        val storedDays = savedState.get<Int>(KEY_PURCHASED_DAYS) ?: 0
        // Whole days left until the plan expires, or -1 when the expiry is unknown
        val deadlineMs = if (expiredAtMs == 0L) 0L else max(0L, expiredAtMs - System.currentTimeMillis())
        // Example: an expiry 36 hours ahead gives 129,600,000 / 86,400,000 = 1.5, which rounds up
        // to 2 days; a past expiry clamps to 0 and gives 0.
        val planDeadline = if (expiredAtMs == 0L) -1L
                           else ceil(deadlineMs.toDouble() / TimeUnit.DAYS.toMillis(1).toDouble()).toLong()
        val state = PlanViewState(number, planDeadline, amount, products, selected,
            productsState, syncState, phase, storedDays, canPay, snapshotState)
        // LiveData.setValue must run on the main thread, so every caller of publishState must run
        // there.
        stateLiveData.value = state
    }

    fun refresh() {
        if (!isSessionValid()) {
            publishState()
            return
        }
        // Sync starts only while the phase is IDLE; an invalid session just republishes.
        if (phase == PurchaseState.IDLE) syncPurchases(false, false)
    }

    fun syncPurchases(afterPayment: Boolean, router: Boolean) {
        // Allows one sync at a time, and the two flags pass straight through to
        // SyncPurchasesListener.
        if (syncState == LoadState.LOADING) return
        syncState = LoadState.LOADING
        publishState()
        val callback = SyncPurchasesListener(this, afterPayment, router)
        ServerSideApi.getAccountBalance(AppContextHolder.instance.getContext(), callback, false)
    }

    fun requestSnapshot() {
        if (!isSessionValid() || requested) return
        requested = true
        snapshotState = LoadState.LOADING
        publishState()
        val callback = ResultConsumer(this, 1)
        ServerSideApi.getBririVelSnapshot(true, callback)
    }

    fun getSelectedProduct(): VelteRaProduct? {
        val selectedId = savedState.get<String>(KEY_SELECTED_PRODUCT_ID)
        // A missing selected id matches no product, so the result is null and canPay stays false.
        for (product in products) if (product.productId.equals(selectedId)) return product
        return null
    }

    fun onSyncFailed(reason: String) {
        // Moving off IDLE turns off canPay and stops fetchProducts and refresh from starting work.
        phase = PurchaseState.SYNC_FAILED
        publishState()
        logUserAction("keep_number_sync_fail", "mode=" + getModeName(), "id=" + requestId, "days=" + days, "reason=" + reason)
        emitEffect(PurchaseError.SYNC_ERROR)
    }

    fun emitEffect(effect: PurchaseError) {
        val event = NavigationEvent(effect)
        // Each error is wrapped in a new NavigationEvent, so observers get it as a separate
        // emission.
        effectLiveData.setValue(event)
    }

    companion object {
        private const val KEY_ENTRY_MODE = "entry_mode"
        private const val KEY_SCREEN_ACCOUNT_ID = "screen_account_id"
        private const val KEY_SNAPSHOT = "number_snapshot"
        private const val KEY_SELECTED_PRODUCT_ID = "selected_product_id"
        private const val KEY_PURCHASED_DAYS = "purchased_days"
        private const val KEY_PURCHASE_INTERSTITIAL_COMPLETED = "purchase_interstitial_completed"

        @JvmStatic
        fun logUserAction(action: String, vararg details: String) {
            // The action and details are merged by joinKeyParts into one label, all logged as a
            // user action of the same component.
            AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent("VelteRaActivityView"),
                AnalyticsEvent.userAction,
                AnalyticsLogger.joinKeyParts(action, *details)
            )
        }
    }
}
