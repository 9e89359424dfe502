package com.pelrenor.app.views

import android.app.Application
import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.applovin.impl.x9_2
import com.pelrenor.app.R
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.models.CreditProduct
import com.pelrenor.app.models.CurrentPlan
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.PhoneNumberProduct
import com.pelrenor.app.models.ResponseHandler
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.custom.PurchaseOption
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AnalyticsComponent
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.PredicateCheck
import app.callbacks.ToolbarHelper
import app.pricing.ResultMapper
import app.feature.FeatureUtils
import app.handlers.PlanCacheLoader
import app.cache.CacheManager
import app.lines.AccountNumberStore
import verifycode.CacheFutureCallback
import app.credits.OpenTarget
import app.callbacks4.ValueHolder
import app.tasks7.ContactLookup
import app.core2.ErrorForwarder
import app.core2.TypeSwitchHolder
import app.core2.ParseCacheFunction
import app.core2.ProductListConsumer
import app.ads2.NotificationConfig
import logging.Logger2
import theme.ActivityThemeHelper
import java.util.Locale
import util.MethodToInvoke
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.stream.Collectors
import java.util.stream.Stream
import org.json.JSONObject

class UpgradePlanNew : IAPActivity<ViewBinding>(
) {
    /**
     * Created on first use by showLoading or hideLoading, reused after that, and dismissed by
     * hideLoading once no load is counted.
     */
    @JvmField var loadingDialog: ProgressDialog? = null
    /**
     * showLoading adds one and hideLoading takes one off; the dialog stays up while this is above
     * zero.
     */
    @JvmField var pendingLoads: Int = 0
    /**
     * Set just before an automatic purchase so autoPurchaseFromRating starts at most one per
     * activity instance, however often prices arrive.
     */
    @JvmField var autoPurchaseStarted: Boolean = false

    /**
     * From the intent; when set, the line is looked up by this number among the account numbers
     * instead of taking the current line, and purchases and retention clearing target it.
     */
    @JvmField var renewalNumber: String? = null
    /**
     * True only when a line was resolved and it is one-time; in that mode both options are hidden
     * and refreshBillingInfo fills the header from the line.
     */
    @JvmField var oneTimePlan: Boolean = false
    /**
     * Read at the end of onCreate; autoPurchaseFromRating returns early while it is null or empty.
     */
    @JvmField var recommendedProductId: String? = null

    /**
     * Product id from the last duplicate purchase; non-null means purchase mode.
     */
    @JvmField var failedPurchaseKey: String? = null

    @JvmField var continueButton: Button? = null
    @JvmField var optionA: PurchaseOption? = null
    @JvmField var optionB: PurchaseOption? = null
    /**
     * Option whose plan the continue button buys; set only through selectOption, which accepts
     * visible options only.
     */
    @JvmField var selectedOption: PurchaseOption? = null

    @JvmField var balanceAmountView: TextView? = null
    @JvmField var planPriceView: TextView? = null
    @JvmField var yourNumberView: TextView? = null
    @JvmField var billLabelView: TextView? = null
    @JvmField var billValueView: TextView? = null
    @JvmField var keepPlanButton: Button? = null
    @JvmField var reactivateTitleView: TextView? = null
    @JvmField var purchaseLayout: LinearLayout? = null
    @JvmField var continueContainer: LinearLayout? = null
    @JvmField var seeRatesView: TextView? = null

    /**
     * Built by initViewModel; onResume, onPurchaseResult and refreshPlanUi build it again if it is
     * still null.
     */
    @JvmField var viewModel: AdsConsentViewModel? = null
    /**
     * Reset to false at the start of each price load in refreshPlanUi.
     */
    @JvmField var pricesLoaded = false
    /**
     * Set to true when refreshPlanUi falls back to loadProductPrices because the number's country
     * or type is not served by the upgrade endpoint.
     */
    @JvmField var legacyFetchUsed = false

    /**
     * oneTimePlan has to be known before the toolbar titles, the bill date and refreshPlanUi run,
     * because each of them branches on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDebug = true
        ActivityThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_upgrade_plan_new)

        optionA = findViewById<PurchaseOption>(R.id.purchase_option_a)
        optionB = findViewById<PurchaseOption>(R.id.purchase_option_b)
        continueButton = findViewById<Button>(R.id.btn_continue)
        balanceAmountView = findViewById<TextView>(R.id.tv_current_balance_amount)
        planPriceView = findViewById<TextView>(R.id.tv_current_plan_price)
        // The number row and the bill rows reuse a layout with tv_label and tv_value, so each view
        // is found inside its own container.
        findViewById<View>(R.id.your_number_container)?.let {
            yourNumberView = it.findViewById<TextView>(R.id.tv_value)
            it.findViewById<TextView>(R.id.tv_label)?.setText(R.string.your_number)
        }
        findViewById<View>(R.id.incoming_bill_container)?.let {
            billLabelView = it.findViewById<TextView>(R.id.tv_label)
            billValueView = it.findViewById<TextView>(R.id.tv_value)
        }
        // The two breakdown rows start hidden and get fixed labels here.
        findViewById<View>(R.id.incoming_bill_composition_1_container)?.let {
            it.visibility = View.GONE
            it.findViewById<TextView>(R.id.tv_label)?.text = "Phone number"
        }
        findViewById<View>(R.id.incoming_bill_composition_2_container)?.let {
            it.visibility = View.GONE
            it.findViewById<TextView>(R.id.tv_label)?.text = "Credits"
        }
        keepPlanButton = findViewById<Button>(R.id.btn_keep_current_plan)
        reactivateTitleView = findViewById<TextView>(R.id.tv_reactivate_title)
        purchaseLayout = findViewById<LinearLayout>(R.id.ll_purchase)
        continueContainer = findViewById<LinearLayout>(R.id.btn_continue_container)
        seeRatesView = findViewById<TextView>(R.id.tv_see_rates)
        // Adds an arrow to the rates text and colors the whole string with one span from 0 to its
        // length.
        if (seeRatesView != null) {
            val text = getString(R.string.see_call_and_text_rates) + " ↗"
            val ss = SpannableString(text)
            val color = Color.parseColor("#4355e3")
            ss.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            seeRatesView?.setText(ss)
        }
        renewalNumber = intent.getStringExtra("extra_renewal_number")
        val number = renewalNumber
        // The same lookup appears in onPurchaseResult, refreshBillingInfo and refreshPlanUi: the
        // renewal number is searched in the account numbers, and without it the current line is
        // used; either path may give null.
        val line = if (number != null) {
            AccountNumberStore.findById(number, AccountNumberStore.getAccountNumbers())
        } else {
            AccountNumberStore.getCurrentLine()
        }
        oneTimePlan = line != null && line.isOneTime
        initViewModel()
        val rightView = findViewById<TextView?>(R.id.toolbar_right)
        // With no phone number spec the free ad-supported product is used, and isKeepOrTrial on
        // its id chooses between points and credits labels.
        val currentProduct = UserInfo.getPhoneNumberSpec() ?: PhoneNumberProduct.freeAds
        val isFree = CurrentPlan.isKeepOrTrial(currentProduct.productId)
        ToolbarHelper.setToolbarTitles(
            this,
            if (oneTimePlan) R.string.verification_upgrade_your_plan else R.string.upgrade_plan_your_subscription,
            R.string.back,
            if (isFree) R.string.points else R.string.credits
        )

        rightView?.setOnClickListener(PlanClickListener(this, isFree, 0))

        findViewById<TextView?>(R.id.tv_add_more_credits)?.let {
            if (isFree) it.setText(R.string.add_more_points)
        }

        // One-time lines show their own expiry date labelled as expiring; subscriptions use the
        // stored next bill time, labelled as expiring only when renewal is stopped.
        if (oneTimePlan) {
            setNextBillDate(line?.expiresAt, true)
        } else {
            setNextBillDate(null, UserInfo.isStopRenew())
        }
        // Both options share one listener, so selection logic lives in one place.
        val listener = ViewClickDispatcher(this, 29)
        optionA!!.setOnClickListener(listener)
        optionB!!.setOnClickListener(listener)
        updatePurchaseVisibility()
        refreshPlanUi()
        recommendedProductId = intent.getStringExtra("extra_rating_recommended_account_product_id")
    }

    /**
     * In one-time mode only the billing header is refreshed from the stored line; otherwise the
     * number is shown and the brief account plan is requested. The balance is fetched in both
     * modes, and every request counts itself with showLoading, so the subscription path counts two
     * loads.
     */
    override fun onResume() {
        super.onResume()
        if (oneTimePlan) {
            refreshBillingInfo()
        } else {
            val label = UserInfo.instance.getDisplayNumber()
            yourNumberView?.text = label
            showLoading()
            if (viewModel == null) initViewModel()
            val callback = ResultCallback(UpgradePlanCallback(this, 1), 9)
            val deviceId = ServerSideApi.deviceInfo.getDeviceId()
            val authToken = UserInfo.getUserToken()
            val userNumber = UserInfo.getUserNumber()
            val accountId = UserInfo.getAccountId()
            // A fresh request id per call is logged next to the request so server and client logs
            // can be matched.
            val requestId = UUID.randomUUID().toString()
            AnalyticsLogger.logLongMessage(
                "getBriefAccountPlan - Request: deviceID=$deviceId, userNumber=$userNumber, accountId=$accountId, requestId=$requestId"
            )
            val call = ServerSideApi.apiService.getBriefAccountPlan(
                "", requestId, "YOUR_API_SECRET", "android", deviceId, authToken, userNumber, accountId
            )
            ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.NETWORK, AnalyticsEvent.callEnqueue, "get_brief_account_plan")
            call.enqueue(ServerSideApi.createCallback(callback, "get_brief_account_plan"))
        }
        updatePurchaseVisibility()
        showLoading()
        if (viewModel == null) initViewModel()
        ServerSideApi.fetchAccountBalance(this, ResultCallback(UpgradePlanCallback(this, 2), 10), true)
    }

    /**
     * After a purchase result the balance is loaded again, the bill date is worked out again and
     * both the billing header and the options are rebuilt.
     */
    override fun onPurchaseResult(code: Int, message: String?) {
        super.onPurchaseResult(code, message)
        showLoading()
        if (viewModel == null) initViewModel()
        ServerSideApi.fetchAccountBalance(this, ResultCallback(UpgradePlanCallback(this, 2), 10), true)
        val number = renewalNumber
        val line = if (number != null) {
            AccountNumberStore.findById(number, AccountNumberStore.getAccountNumbers())
        } else {
            AccountNumberStore.getCurrentLine()
        }
        // A one-time plan whose line is not found leaves the bill row as it was.
        if (oneTimePlan && line != null) {
            setNextBillDate(line.expiresAt, true)
        } else if (!oneTimePlan) {
            setNextBillDate(null, UserInfo.isStopRenew())
        }
        refreshBillingInfo()
        refreshPlanUi()
    }

    override fun onAccountLoaded(json: JSONObject?) {
        super.onAccountLoaded(json)
        updateContinueButton()
    }

    /**
     * Ends the options' loading state. In purchase mode each option with a plan shows that plan's
     * extraId as its only description, and an option whose extraId is null or empty has that text
     * cleared and hidden; the detailed description block is always hidden in that mode.
     */
    override fun onStateRefreshed(success: Boolean) {
        setPlanPromptLoading(false)
        val purchaseMode = oneTimePlan || failedPurchaseKey != null
        if (purchaseMode) {
            for (option in arrayOf(optionA, optionB)) {
                if (option == null) continue
                val product = getPlan(option) ?: continue
                val desc = product.extraId
                val hasExtra = !desc.isNullOrEmpty()
                option.normalDescTextView.text = if (hasExtra) product.extraId else ""
                option.normalDescTextView.visibility = if (hasExtra) View.VISIBLE else View.GONE
                option.descriptionLinearLayout.visibility = View.GONE
            }
        }
        updateContinueButton()
    }

    /**
     * Does nothing unless the screen is in one-time mode and the line was resolved; it then
     * relabels the balance and plan headers for a one-time number and shows the line's formatted
     * number.
     */
    fun refreshBillingInfo() {
        val number = renewalNumber
        val line = if (number != null) {
            AccountNumberStore.findById(number, AccountNumberStore.getAccountNumbers())
        } else {
            AccountNumberStore.getCurrentLine()
        }
        if (!oneTimePlan || line == null) return
        findViewById<TextView>(R.id.tv_current_balance_label)?.setText(R.string.account_numbers_remaining_balance)
        findViewById<TextView>(R.id.tv_current_plan_title)?.setText(R.string.account_numbers_your_plan_one_time)
        findViewById<View>(R.id.tv_one_time_caption)?.visibility = View.VISIBLE
        yourNumberView?.text = line.formatNumber()
        val days = line.validityPeriod
        // Zero or negative validity gives no label; for 30 days the label is the valid-for string
        // filled with AccountNumberStore.validityLabel(this, 30).
        val validityLabel = when {
            days <= 0 -> null
            else -> getString(R.string.account_numbers_valid_for, AccountNumberStore.validityLabel(this, days))
        }
        // The lambda is called at once, so priceLabel is a CreditProduct for the line's plan with
        // an empty second value.
        val priceLabel = {
            CreditProduct(line.plan, "")
        }()
        // The runnable is run now with what is already known, and the same instance is handed to
        // fetchIapProduct when the price still has to be fetched.
        val updateBills = x9_2(this, priceLabel, validityLabel, 26)
        updateBills.run()
        // A missing cached price or one of zero or less counts as unknown; no fetch is made for an
        // empty plan id.
        val cachedPrice = SubscriptionPlan.priceCache[line.plan] as Double?
        if (cachedPrice == null || cachedPrice <= 0.0) {
            if (line.plan.isNotEmpty()) {
                ServerSideApi.fetchIapProduct(this, line.plan, updateBills)
            }
        }
    }

    fun initViewModel() {
        val app = application
        // Lazily creates the shared price repository
        if (TypeSwitchHolder.instance == null) {
            // The second null check inside the lock makes sure two threads that both passed the
            // first check create only one instance.
            synchronized(TypeSwitchHolder::class.java) {
                if (TypeSwitchHolder.instance == null) {
                    TypeSwitchHolder.instance = TypeSwitchHolder(0)
                }
            }
        }
        val repository = TypeSwitchHolder.instance
        val factory = ViewModelFactory(2, app, repository)
        // The view model is created through MultiRoleHandler with a factory built around the
        // shared repository.
        val model = MultiRoleHandler(this, factory).getViewModel(AdsConsentViewModel::class.java) as AdsConsentViewModel
        viewModel = model
        // Each call adds new observers bound to this activity; the errors stream also carries
        // navigation targets posted by the click handlers below.
        model.uiState.observe(this, UpgradePlanObserver(this, 0))
        model.errors.observe(this, UpgradePlanObserver(this, 1))
    }

    // Counts overlapping loads so the dialog stays up until all of them finish
    override fun showLoading() {
        pendingLoads++
        if (pendingLoads <= 0) pendingLoads = 1
        if (loadingDialog == null) {
            loadingDialog = ServerSideApi.getLoadingDialog(this, R.string.server_connecting)
        }
        if (loadingDialog?.isShowing == false) {
            AppDialogs.showStyledDialog(loadingDialog)
        }
    }

    /**
     * Returns true when the duplicate is handled here. One-time mode or an empty id returns false
     * and leaves it to the caller; a repeat of the same id returns true without a second dialog.
     * Example: a first duplicate for "p1" stores the key, logs it and shows the dialog, and a
     * second one for "p1" returns true with nothing more.
     */
    override fun onDuplicatePurchase(productId: String): Boolean {
        if (!oneTimePlan && productId.isNotEmpty()) {
            if (productId == failedPurchaseKey) return true
            // Setting the key switches the screen into purchase mode. This affects buttonLabel,
            // onStateRefreshed and updatePurchaseVisibility until onPurchaseCompleted clears it.
            failedPurchaseKey = productId
            TrackableActivity.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.view, "dup_failed_one_time_purchase|$productId")
            val title = getString(R.string.account_numbers_get_another_number_title)
            val message = getString(R.string.account_numbers_get_another_number_message)
            val continueText = getString(R.string.okay_got_it)
            // Confirming runs BackgroundActionRunnable with the product id; the dialog is built
            // with false as its last flag.
            AppDialogs.showConfirmDialog(0, this, BackgroundActionRunnable(4, this, productId), title, message, continueText, false)
            return true
        }
        return false
    }

    /**
     * Uses the continue-with-price text only for a subscription whose renewal is stopped and with
     * no failed purchase pending; every other case says upgrade to. Both are filled with the
     * plan's priceTag.
     */
    override fun getPurchaseButtonText(plan: SubscriptionPlan): String {
        val withPrice = if (UserInfo.isStopRenew() && !oneTimePlan && failedPurchaseKey == null) {
            R.string.continue_with_price
        } else {
            R.string.upgrade_to
        }
        return getString(withPrice, plan.priceTag)
    }

    /**
     * The retention inbox is cleared for the account and target number before the base class
     * handles completion.
     */
    override fun onPurchaseCompleted(message: String?) {
        val clearAccountId = UserInfo.getAccountId()
        // Falls back to the second number when no renewal number was passed, as clickContinue
        // does.
        val clearNumber = renewalNumber ?: UserInfo.getSecondNumber()
        NotificationConfig.clearRetentionInbox(clearAccountId, clearNumber)
        super.onPurchaseCompleted(message)
        // Leaving purchase mode hides the one-time caption and rebuilds the options and purchase
        // block for the subscription path.
        if (failedPurchaseKey != null) {
            failedPurchaseKey = null
            findViewById<View>(R.id.tv_one_time_caption)?.visibility = View.GONE
            refreshPlanUi()
            updatePurchaseVisibility()
        }
        ServerSideApi.fetchAccountBalance(this, ResultCallback(UpgradePlanCallback(this, 0), 10), true)
    }

    fun clickContinue(view: View) {
        // Disables the view briefly so a double tap starts only one purchase.
        AppUtils.disableForSecond(view)
        // Returns quietly when nothing is selected or the selected option has no plan.
        val product = selectedOption?.let { getPlan(it) } ?: return
        // One-time plans go through CurrentPlan.onPurchaseError with the product id, 2 and the
        // target number rather than through startPurchase.
        if (oneTimePlan) {
            TrackableActivity.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.tryingBuyPlan, product.productId)
            CurrentPlan.getInstance().onPurchaseError(
                this,
                product.productId,
                2,
                renewalNumber ?: UserInfo.getSecondNumber(),
                ""
            )
            return
        }
        startPurchase(product)
    }

    fun clickAddMoreCredits(view: View) {
        AppUtils.disableForSecond(view)
        // Points or credits follow the same free-plan check as the toolbar in onCreate.
        val current = CurrentPlan.isKeepOrTrial((UserInfo.getPhoneNumberSpec() ?: PhoneNumberProduct.freeAds).productId)
        viewModel!!.errors.setValue(ValueHolder(if (current) OpenTarget.OPEN_POINTS else OpenTarget.OPEN_CREDITS))
    }

    /**
     * Buys the current plan again; with no current spec it logs an error and starts nothing.
     */
    fun clickKeepCurrentPlan(view: View) {
        AppUtils.disableForSecond(view)
        val current = UserInfo.getPhoneNumberSpec()
        if (current == null) {
            Logger2.logError("clickKeepCurrentPlan - Current product is null", TrackableActivity.analytics)
            return
        }
        Logger2.logEvent("keepCurrentPlan - Resubscribing to: ", current.productId, TrackableActivity.analytics, getScreen(), AnalyticsEvent.tapOnButton)
        startPurchase(current)
    }

    fun clickSeeRates(view: View) {
        AppUtils.disableForSecond(view)
        // Navigation requests go through the errors stream, which the observer built in
        // initViewModel handles.
        viewModel!!.errors.setValue(ValueHolder(OpenTarget.OPEN_INTERNATIONAL_RATES))
    }

    /**
     * Gathers the non-empty ids of all products bound to options. With none it refreshes state and
     * the button without a network call; otherwise it fetches them, with ResponseHandler receiving
     * the id list.
     */
    fun loadProductPrices() {
        val ids = ArrayList<String>()
        for (product in productsById.values) {
            val id = product?.productId?.takeIf { it.isNotEmpty() } ?: continue
            ids.add(id)
        }
        if (ids.isEmpty()) {
            onStateRefreshed(true)
            updateContinueButton()
            return
        }
        ServerSideApi.fetchIapProducts(
            ids,
            this,
            ResponseHandler(this, ids, false, 7)
        )
    }

    fun autoPurchaseFromRating() {
        // Stops when there is no recommendation, an automatic purchase already began, or the
        // screen is in one-time mode.
        if (recommendedProductId.isNullOrEmpty() || autoPurchaseStarted || oneTimePlan) return
        var option: PurchaseOption? = null
        var product: SubscriptionPlan? = null
        // Option A is checked before option B for a plan whose id equals the recommended id.
        // Example: if only B holds it, B is selected and its plan bought.
        val first = optionA
        if (first != null) {
            val plan = getPlan(first)
            if (plan != null && recommendedProductId == plan.productId) {
                product = plan
                option = first
            }
        }
        if (product == null) {
            val second = optionB
            if (second != null) {
                val plan = getPlan(second)
                if (plan != null && recommendedProductId == plan.productId) {
                    product = plan
                    option = second
                }
            }
        }
        if (product != null && option != null) {
            autoPurchaseStarted = true
            TrackableActivity.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.tapOnButton, "rating_autopurchase_upgrade|$recommendedProductId")
            selectOption(option)
            startPurchase(product)
            return
        }
        // With no matching option, a supported SKU is still bought directly by id after an
        // international option, if visible, is preselected; the purchase uses the recommended id
        // whichever option is selected.
        if (CurrentPlan.getInstance().isSupportedSku(recommendedProductId)) {
            autoPurchaseStarted = true
            TrackableActivity.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.tapOnButton, "rating_autopurchase_upgrade_direct|$recommendedProductId")
            val firstOption = optionA
            val secondOption = optionB
            if (firstOption != null && firstOption.visibility == View.VISIBLE && (getPlan(firstOption) as? PhoneNumberProduct)?.isInternational == true) {
                selectOption(firstOption)
            } else if (secondOption != null && secondOption.visibility == View.VISIBLE && (getPlan(secondOption) as? PhoneNumberProduct)?.isInternational == true) {
                selectOption(secondOption)
            }
            startPurchase(PhoneNumberProduct(recommendedProductId, null))
        }
    }

    fun setNextBillDate(dateString: String?, isExpire: Boolean) {
        // A null or empty date falls back to the stored next bill time; with neither, or when
        // formatting gives null, an error is reported and the row stays as it was.
        val raw = dateString?.takeIf { it.isNotEmpty() } ?: UserInfo.instance.getString("next_bill_time")
        if (raw.isNullOrEmpty()) {
            AnalyticsLogger.getInstance().reportError(Exception("nextBillTime is null or empty ${UserInfo.getAccountId()}"))
            return
        }
        val parsed = AppUtils.parseDateTime(raw, false)
        val formatted = AppUtils.formatDate(parsed, false)
        if (formatted == null) {
            AnalyticsLogger.getInstance().reportError(Exception("nextBillDateStr is null ${UserInfo.getAccountId()}"))
            return
        }
        // Both bill views must exist, since the label and the value are always set together.
        if (billLabelView == null || billValueView == null) return
        billLabelView?.text = getString(if (isExpire) R.string.expires_on else R.string.incoming_bill)
        billValueView?.text = formatted
    }

    /**
     * Null or hidden options are ignored; otherwise both options are cleared before the one given
     * is marked, so at most one is shown as selected. Both options must be bound.
     */
    fun selectOption(option: PurchaseOption?) {
        if (option == null || option.visibility != View.VISIBLE) return
        optionA!!.setSelectedState(false)
        optionB!!.setSelectedState(false)
        option.setSelectedState(true)
        selectedOption = option
        updateContinueButton()
    }

    /**
     * With no plan behind the selection the button is disabled with the plain continue text; with
     * a plan it is enabled and shows the price text, or the plain text if that is empty.
     */
    fun updateContinueButton() {
        val button = continueButton ?: return
        val option = selectedOption
        val product = option?.let { getPlan(it) }
        if (product == null) {
            button.isEnabled = false
            button.setText(R.string.continue_text)
        } else {
            val priceLabel = getPurchaseButtonText(product)
            if (priceLabel.isNullOrEmpty()) button.setText(R.string.continue_text) else button.text = priceLabel
            button.isEnabled = true
        }
    }

    /**
     * Rebuilds both options from scratch after resetting the purchase buttons.
     */
    fun refreshPlanUi() {
        val current = UserInfo.getPhoneNumberSpec() ?: PhoneNumberProduct.freeAds
        resetPurchaseButtons()
        // One-time mode hides both options and asks the server about the line's plan for the
        // target number, with ResultCallback receiving the answer; with no line only the purchase
        // block is updated.
        if (oneTimePlan) {
            optionA!!.visibility = View.GONE
            optionB!!.visibility = View.GONE
            val number = renewalNumber
            val line = if (number != null) {
                AccountNumberStore.findById(number, AccountNumberStore.getAccountNumbers())
            } else {
                AccountNumberStore.getCurrentLine()
            }
            if (line == null) {
                updatePurchaseVisibility()
                return
            }
            val buyNumber = renewalNumber ?: UserInfo.getSecondNumber()
            ServerSideApi.applyForeignNumber(buyNumber, line.plan, ResultCallback(this, 1))
            return
        }
        // A plan that is not renewable gets no options here.
        if (!current.isRenewable) return
        val analyticsLogger = TrackableActivity.analytics
        Logger2.logEvent("Current plan: ", current.productId, analyticsLogger, getScreen(), AnalyticsEvent.setPurchaseButtons)
        when {
            // International plans get no upgrade in either option.
            current.isInternational -> {
                bindPurchaseOption(optionA, null)
                bindPurchaseOption(optionB, null)
            }
            // Toll-free plans offer only option A: the resolved product, or else the plan with
            // period 3 and no trial, and only if that SKU is supported; otherwise A is hidden.
            current.isTollFree -> {
                val upgrade = CurrentPlan.resolveProduct(current) ?: current.withPeriod(3).withoutTrial()
                if (CurrentPlan.getInstance().isSupportedSku(upgrade.productId)) {
                    bindPurchaseOption(optionA, upgrade)
                } else {
                    optionA!!.visibility = View.GONE
                }
                bindPurchaseOption(optionB, null)
            }
            // Free ad-supported accounts get a product picked for the selected number, with period
            // 3 in A and period 2 in B, both without trial.
            UserInfo.getAccountPlan() == PhoneNumberProduct.freeAds.productId -> {
                val base = PhoneNumberProduct.pickProduct(1, UserInfo.getSelectedNumber(), false)
                bindPurchaseOption(optionA, base.withPeriod(3).withoutTrial())
                bindPurchaseOption(optionB, base.withPeriod(2).withoutTrial())
            }
            else -> {
                val upgrade = (CurrentPlan.resolveProduct(current)
                    ?: current.withPeriod(2).withoutTrial())
                bindPurchaseOption(optionB, upgrade)
                val upgrade1 = CurrentPlan.resolveUpgrade(current, upgrade)
                bindPurchaseOption(optionA, upgrade1)
            }
        }
        analyticsLogger.logEventWithLabel(getScreen(), AnalyticsEvent.setPurchaseButtons, AnalyticsLogger.describeProducts(productsById))
        onStateRefreshed(true)
        if (viewModel == null) initViewModel()
        val selectedPlan = UserInfo.getPhoneNumberSpec() ?: PhoneNumberProduct.freeAds
        val productId = selectedPlan?.productId
        // The fallback means selectedPlan is never null here; the free product or an empty id
        // skips price loading and only refreshes the button.
        if (selectedPlan == null || productId.isNullOrEmpty() || PhoneNumberProduct.freeAds.productId == productId) {
            updateContinueButton()
        } else {
            pricesLoaded = false
            legacyFetchUsed = false
            val numberInfo = UserInfo.getNumberInfo()
            val numberType = numberInfo.numberType
            val country = numberInfo.countryCode
            // Only CA, GB, AU, MX and IL numbers of any type, and US numbers that are local or
            // toll-free, use the upgrade endpoint; a null country or type, or any other case, goes
            // to the legacy fetch.
            val supportsEndpoint = !country.isNullOrEmpty() && numberType != null &&
                (country == "CA" || country == "GB" || country == "AU" || country == "MX" || country == "IL" ||
                    (country == "US" && (numberType == MobileNumber.Type.LOCAL || numberType == MobileNumber.Type.TOLLFREE)))
            if (supportsEndpoint) {
                AnalyticsLogger.logLongMessage("UpgradePlanNew::initIAPUI::loadUpgradePrices::number_country=$country, number_type=${numberType!!.getKey()}")
                val model = viewModel!!
                val repository = model.repository
                val app = model.getApplication<Application>()
                val onProducts = MultiCallbackHandler(model, 6)
                val state = model.uiState
                val previous = state.value
                // Posts a loading state that keeps the previous items and label, so the list stays
                // on screen while prices load.
                state.postValue(ListItemsHolder(2, if (previous == null) ArrayList<Any?>() else previous.items, previous?.label, false))
                CacheManager.initialize(app.applicationContext)
                val selectedNumber = UserInfo.getSelectedNumber()
                val priceLocale: String? = Locale.getDefault().toString()
                // Cache key: selected number | product | locale | 0
                val cacheKey = "$selectedNumber|$productId|${priceLocale ?: ""}|0"
                val future = CompletableFuture<Any>()
                CacheManager.getAsyncDefaultTtl("upgrade_plan_second_number_upgrade_iaps_", cacheKey, CacheFutureCallback(future))
                // A cache hit is parsed and passed to onProducts first, a cache failure is mapped
                // by the second parser instead, and then PlanCacheLoader loads fresh data under
                // the same key for a second pass to onProducts; any later failure is forwarded to
                // ErrorForwarder.
                future.thenApply(ParseCacheFunction(repository, 0))
                    .exceptionally(ParseCacheFunction(repository, 1)::apply)
                    .thenAccept(ProductListConsumer(onProducts, 0))
                    .thenCompose { PlanCacheLoader(repository, app, productId, cacheKey).apply(it) as CompletionStage<Any?> }
                    .thenAccept(ProductListConsumer(onProducts, 1))
                    .exceptionally { ErrorForwarder(0, repository, onProducts).apply(it); null }
                val numberTypeKey = numberType.getKey()
                AnalyticsLogger.logLongMessage("UpgradePlanNew::fetchSecondNumberIAPs::number_country=$country, number_type=$numberTypeKey")
                // Runs alongside the cache chain, with ResultCallback receiving the second-number
                // product list.
                ServerSideApi.fetchSecondNumberIaps(1, country, numberTypeKey, false, ResultCallback(this, 8))
            } else {
                legacyFetchUsed = true
                AnalyticsLogger.logLongMessage("UpgradePlanNew::initIAPUI::legacy fetch_iap_products only::number_country=${country ?: "null"}, number_type=${numberType?.getKey() ?: "null"}")
                loadProductPrices()
            }
        }
        // The bound products that pass the filter are mapped and joined with commas for an
        // analytics label.
        val productIds = Stream.of(*productsById.values.toTypedArray())
            .filter(PredicateCheck(6))
            .map { ResultMapper(4).apply(it) as CharSequence }
            .collect(Collectors.joining(","))
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.setButtons, productIds)
        // Ordinal 1 of the plan's period type hides option B and ordinal 2 hides option A; any
        // other value keeps both.
        when (MethodToInvoke.ordinal(current.periodType)) {
            1 -> optionB!!.visibility = View.GONE
            2 -> optionA!!.visibility = View.GONE
        }
        // Preselects option A when it is visible and holds a plan, otherwise B under the same
        // test; if neither passes, nothing is selected.
        if (current.isRenewable) {
            val first = optionA!!
            if (first.visibility == View.VISIBLE && getPlan(first) != null) {
                selectOption(first)
                return
            }
            val second = optionB!!
            if (second.visibility == View.VISIBLE && getPlan(second) != null) {
                selectOption(second)
            }
        }
    }

    /**
     * In purchase mode the block is shown only when option A holds a plan, and the keep-plan
     * button is hidden even if renewal is stopped.
     */
    fun updatePurchaseVisibility() {
        val current = UserInfo.getPhoneNumberSpec() ?: PhoneNumberProduct.freeAds
        var stopRenew = UserInfo.isStopRenew()
        var canPurchase = current.isRenewable
        if (oneTimePlan || failedPurchaseKey != null) {
            canPurchase = optionA?.let { getPlan(it) } != null
            stopRenew = false
        }
        keepPlanButton?.visibility = if (stopRenew) View.VISIBLE else View.GONE
        val titleView = reactivateTitleView
        if (titleView != null) {
            if (stopRenew) {
                titleView.setText(R.string.reactivate_upgrade_plan_below)
            } else {
                titleView.setText(R.string.upgrade_plan_title)
            }
        }
        // The option list, continue button and title are shown or hidden together.
        if (!canPurchase) {
            purchaseLayout?.visibility = View.GONE
            continueContainer?.visibility = View.GONE
            reactivateTitleView?.visibility = View.GONE
        } else {
            purchaseLayout?.visibility = View.VISIBLE
            continueContainer?.visibility = View.VISIBLE
            reactivateTitleView?.visibility = View.VISIBLE
        }
    }

    /** Ends the options' loading state once the upgrade prices (or the fallback) arrived. */
    fun showPlans(loaded: Boolean) {
        setPlanPromptLoading(!loaded)
    }

    /** Redraws the options and the purchase block for the plans now shown. */
    fun updatePlanViews() {
        onStateRefreshed(true)
        updatePurchaseVisibility()
    }

    /**
     * Writes the loaded prices into the options and the continue button; with prices shown, a
     * product recommended by the rating prompt is bought (at most once).
     */
    fun updatePrices() {
        // Prices are written before the button, so the button text can include the new price
        // before a recommended product is bought.
        refreshPrices(true)
        updateContinueButton()
        autoPurchaseFromRating()
    }

    companion object {
        /** The option preselected when the screen opens (option A). */
        @JvmField
        val DEFAULT_OPTION = 0

        @JvmStatic
        fun updateBalanceLabel(activity: UpgradePlanNew, amount: Double) {
            // Free plans show a decimal count of points; paid plans show dollars with two decimals
            // under Locale.US, for example 12.5 becomes "US$12.50" whatever the device locale.
            if (activity.balanceAmountView != null) {
                val label = if (UserInfo.instance.isFreePlan()) {
                    "${FeatureUtils.formatDecimal(amount)} Points"
                } else {
                    String.format(Locale.US, "US\$%.2f", amount)
                }
                activity.balanceAmountView?.text = label
            }
        }

        @JvmStatic
        fun hideLoading(activity: UpgradePlanNew) {
            // Takes one load off without going below zero. While loads remain, the dialog is made
            // and shown again if needed; at zero it is dismissed. Example: with two loads, the
            // first call leaves one and the dialog stays up, and the second dismisses it.
            if (activity.pendingLoads > 0) activity.pendingLoads--
            if (activity.pendingLoads > 0) {
                if (activity.loadingDialog == null) activity.loadingDialog = ServerSideApi.getLoadingDialog(activity, R.string.server_connecting)
                if (activity.loadingDialog?.isShowing == false) {
                    AppDialogs.showStyledDialog(activity.loadingDialog)
                }
            } else {
                activity.pendingLoads = 0
                activity.loadingDialog?.let { ContactLookup.dismissSafely(it) }
            }
        }
    }
}
