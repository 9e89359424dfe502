/*
 * Runs the screen where a user picks a week, month or annual plan for a verification-code number
 * and then buys it, on top of the in-app purchase base class. onCreate reads the number and
 * current plan from the intent or from UserInfo, then asks the UpgradeViewModel for upgrade
 * products. It also requests the user's numbers and that number's details from ServerSideApi. The
 * results come back through observers and callbacks and land in applyUpgradeProducts, which maps
 * products to the three option views in optionProducts. selectDefaultOption, bindOptionVisibility
 * and updateUpgradeButton then pick what to show and how to label the buy button. Purchases go
 * through the overridden purchaseProduct, while the companion helpers reach the base class
 * purchase directly.
 */
package com.pelrenor.app.feature_verify_code_upgrade

import android.animation.ValueAnimator
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AnimatorCallback
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.PhoneNumberUtils
import app.callbacks.ToolbarHelper
import app.dispatch5.DispatchTask
import app.delegate.DelegateAdapter
import androidx.lifecycle.ViewModelProvider
import ui.DropdownUpdateListener
import app.verify.upgrade.RunTaskClickListener
import app.verify.upgrade.UpgradeClickListener
import app.verify.upgrade.UpgradeDataObserver
import app.verify.upgrade.UpgradeDialogRunnable
import app.verify.upgrade.UpgradeRequestCallback
import app.verify.upgrade.UpgradeUiRunnable
import app.verify.upgrade.UpgradeViewModel
import app.verification.ManagedNumber
import app.verification.VerificationStatus
import com.google.android.gms.internal.ads.a_2
import com.pelrenor.app.R
import com.pelrenor.app.db.DispatchWrapper
import com.pelrenor.app.db.MultiRoleHandler
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.service.NotificationPromotionReceiver
import com.pelrenor.app.views.AddOnVerificationCodeNew
import com.pelrenor.app.views.IAPActivity
import com.pelrenor.app.views.VerificationInsightCallback
import com.pelrenor.app.views.ViewModelFactory
import com.pelrenor.app.views.custom.PurchaseButton
import com.pelrenor.app.views.custom.PurchaseOption
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the ResponseErrorHandler for its own server calls, and overrides the revenue and
 * purchase hooks of IAPActivity so it can refresh its state after a purchase.
 */
class VerificationUpgradeActivity : IAPActivity<ViewBinding>(), ResponseErrorHandler {

    @JvmField
    var selectedNumberView: TextView? = null
    @JvmField
    var purchaseButton0: PurchaseButton? = null
    @JvmField
    var purchaseButton1: PurchaseButton? = null
    @JvmField
    var purchaseButton2: PurchaseButton? = null
    @JvmField
    var upgradeButton: Button? = null
    /**
     * The number being upgraded, in the form it arrived in; matchesNumber compares it both raw and
     * normalized against the numbers in userSubscriptions.
     */
    @JvmField
    var verifyCodeNumber: String? = null
    /**
     * Current plan code of the number; planRank reads it by substring, and an empty value means
     * the number has no plan yet.
     */
    @JvmField
    var planId: String? = null
    @JvmField
    var registeredWebsites: ArrayList<String>? = null
    /**
     * Filled from outside this class; currentSubscriptionStatus and hasOnlyActiveSubscriptions
     * scan it for the entry matching verifyCodeNumber.
     */
    @JvmField
    val userSubscriptions = ArrayList<ManagedNumber?>()
    @JvmField
    var paymentMethod: String? = null
    @JvmField
    var incomingBill: String? = null
    /**
     * This starting value holds only until onCreate, which overwrites it with the country derived
     * from planId.
     */
    @JvmField
    var country: String? = UserInfo.getSecondNumberCountry()

    @JvmField
    var planValueView: TextView? = null
    @JvmField
    var incomingBillValueView: TextView? = null
    @JvmField
    var numberStatusView: View? = null
    @JvmField
    var weeklyOption: PurchaseOption? = null
    @JvmField
    var monthOption: PurchaseOption? = null
    @JvmField
    var annualOption: PurchaseOption? = null
    @JvmField
    var upgradeOptionsLayout: LinearLayout? = null
    @JvmField
    var incomingBillLabel: TextView? = null
    @JvmField
    var phoneNumbersLabel: TextView? = null
    @JvmField
    var showNumbersIcon: ImageView? = null
    @JvmField
    var numberDropdownLayout: LinearLayout? = null

    /**
     * The product behind the highlighted option; it is compared by reference against
     * optionProducts values, so it must be one of those exact instances.
     */
    @JvmField
    var selectedProduct: SubscriptionPlan? = null
    /**
     * Product retried through the base purchase flow when a REQ_LOGIN result comes back as
     * RESULT_OK.
     */
    @JvmField
    var pendingProduct: SubscriptionPlan? = null

    init {
        ArrayList(Arrays.asList("US", "GB", "CA", "AU", "MX", "NL", "FI", "DK", "SE", "IL", "CZ"))
    }

    /**
     * Keyed by the option view itself; rebuilt from scratch on every applyUpgradeProducts call, so
     * an option with no matching product has no entry.
     */
    @JvmField
    val optionProducts = HashMap<PurchaseOption?, SubscriptionPlan>()
    @JvmField
    var promoPlanId: String? = null
    /**
     * One-shot flag from the intent; onResume clears it after launching the promotion purchase, so
     * the purchase does not start again on a later resume.
     */
    @JvmField
    var purchasingPromotion: Boolean = false
    @JvmField
    var dropdownOpen: Boolean = false
    @JvmField
    var viewModel: UpgradeViewModel? = null
    /**
     * Guards against attaching a second set of LiveData observers when loadUpgradeProducts is
     * called more than once.
     */
    @JvmField
    var observersAttached: Boolean = false
    @JvmField
    var ratingProductId: String? = null
    /**
     * Makes the rating-recommended purchase fire on the first onResume only.
     */
    @JvmField
    var ratingRecommendedShown: Boolean = false
    @JvmField
    var productSource: String? = "unknown"

    companion object {

        /**
         * Request codes matched in onActivityResult; any other code, or any result other than
         * RESULT_OK, is ignored there.
         */
        private const val REQ_SET_VERIFY_CODE = 108
        private const val REQ_LOGIN = 138
        const val EXTRA_RATING_PRODUCT_ID = "extra_rating_recommended_verify_product_id"
        @JvmField val analytics: AnalyticsLogger = AnalyticsLogger.getInstance()
        @JvmField val PURPLE_COLOR = Color.rgb(174, 36, 219)
        @JvmField val GRAY_COLOR = Color.rgb(86, 90, 100)
        @JvmField val RED_COLOR = Color.rgb(221, 82, 76)

        /**
         * A null option counts as not visible, so callers can pass the nullable option fields
         * straight in.
         */
        @JvmStatic
        fun isOptionVisible(option: PurchaseOption?): Boolean {
            return option != null && option.visibility == View.VISIBLE
        }

        @JvmStatic
        fun confirmPromotionPurchase(activity: VerificationUpgradeActivity, product: AddonProduct) {
            activity.logUpgradeAction("promotion_dialog", activity.analyticsContext() + "|result=confirm|product_id=" + (product.productId ?: ""))
            activity.superPurchaseProduct(product)
        }

        @JvmStatic
        fun startPurchase(activity: VerificationUpgradeActivity, product: SubscriptionPlan?) {
            activity.superPurchaseProduct(product)
        }

        @JvmStatic
        fun startPlanPurchase(activity: VerificationUpgradeActivity, product: SubscriptionPlan?) {
            activity.superPurchaseProduct(product)
        }

        @JvmStatic
        fun startAddonPurchase(activity: VerificationUpgradeActivity, product: AddonProduct?) {
            activity.superPurchaseProduct(product)
        }

        /**
         * Scale shared with bindOptionVisibility and selectPlanByRank: 1 week, 2 month, 3 annual,
         * 0 for empty or unknown. Checks run in that order, so for example "vc_annual" gives 3 and
         * "" gives 0.
         */
        @JvmStatic
        fun planRank(planCode: String?): Int {
            if (!TextUtils.isEmpty(planCode)) {
                if (planCode!!.contains("week")) return 1
                if (planCode.contains("month")) return 2
                if (planCode.contains("annual")) return 3
            }
            return 0
        }

        /**
         * Prefers store details, giving the localized price followed by the currency code in
         * parentheses. Without them it formats the static price in US style, so a price of 4.99
         * becomes "$4.99 (USD)".
         */
        @JvmStatic
        fun formatProductPrice(product: SubscriptionPlan): String {
            if (product.hasProductDetails()) return product.getLocalizedPrice() + " (" + product.getLocalizedCurrencyCode() + ")"
            return String.format(Locale.US, "\$%.2f (USD)", SubscriptionPlan.getPrice(product.productId))
        }
    }

    /**
     * All views are looked up before loadUpgradeProducts and refreshUi run, because refreshUi
     * dereferences several of them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_upgrade)

        ToolbarHelper.setToolbarTitles(this, R.string.verification_upgrade_toolbar_title, R.string.back, null)
        val back = findViewById<TextView>(R.id.toolbar_left)!!
        back.setOnClickListener(UpgradeClickListener(this, 0))
        val forward = findViewById<TextView>(R.id.toolbar_right)
        if (forward != null) {
            forward.visibility = View.GONE
        }

        selectedNumberView = findViewById(R.id.tvSelectedNumber)
        planValueView = findViewById(R.id.tvPlanValue)
        incomingBillValueView = findViewById(R.id.tvIncomingBillValue)
        numberStatusView = findViewById(R.id.tvNumberStatus)
        incomingBillLabel = findViewById(R.id.incomingBill)
        phoneNumbersLabel = findViewById(R.id.tvPhoneNumbersLabel)
        showNumbersIcon = findViewById(R.id.tvShowNumbers)
        numberDropdownLayout = findViewById(R.id.layoutNumberDropdownOptions)
        upgradeButton = findViewById(R.id.btnUpgradeNow)
        AppUtils.applyBottomMarginInsets(findViewById<View>(R.id.verificationUpgradeRoot), upgradeButton)
        purchaseButton0 = findViewById(R.id.purchase_button_0)
        purchaseButton1 = findViewById(R.id.purchase_button_1)
        purchaseButton2 = findViewById(R.id.purchase_button_2)
        weeklyOption = findViewById(R.id.purchase_option_weekly)
        monthOption = findViewById(R.id.purchase_option_month)
        annualOption = findViewById(R.id.purchase_option_annual)
        upgradeOptionsLayout = findViewById(R.id.layoutUpgradeOptions)

        val dropdownClick = UpgradeUiRunnable(this, 3)
        findViewById<View>(R.id.layoutNumberDropdown)!!.setOnClickListener(RunTaskClickListener(dropdownClick, 0))
        phoneNumbersLabel?.setOnClickListener(RunTaskClickListener(dropdownClick, 1))
        upgradeButton!!.setOnClickListener(UpgradeClickListener(this, 1))
        weeklyOption?.setOnClickListener(UpgradeClickListener(this, 2))
        monthOption?.setOnClickListener(UpgradeClickListener(this, 3))
        annualOption?.setOnClickListener(UpgradeClickListener(this, 4))

        // Coming from the list, every number parameter comes from intent extras; otherwise only
        // the number is known, taken from UserInfo, with empty plan and bill.
        if (getIntent().getBooleanExtra("isFromList", false)) {
            planId = getIntent().getStringExtra("verifyCodePlan")
            verifyCodeNumber = getIntent().getStringExtra("verifyCodeNumber")
            registeredWebsites = getIntent().getStringArrayListExtra("verifyCodeRegisteredWebsites")
            paymentMethod = getIntent().getStringExtra("verifyCodePaymentMethod")
            incomingBill = getIntent().getStringExtra("verifyCodeIncomingBill")
        } else {
            planId = ""
            verifyCodeNumber = UserInfo.getAddonVerificationCodeNumber()
            incomingBill = ""
        }

        // Must follow the branch above, since the country depends on the planId just read.
        country = UserInfo.getCountryFromVerifyCodePlan(planId)
        loadUpgradeProducts()
        refreshUi()

        ServerSideApi.getVerifyCodeNumbers(this, UpgradeDataObserver(this, 3))

        val intent = getIntent()
        purchasingPromotion = intent.getBooleanExtra("purchasingPromotionProduct", false)
        ratingProductId = intent.getStringExtra(EXTRA_RATING_PRODUCT_ID)

        analytics.logEventWithLabel(
            screen,
            AnalyticsEvent.gotoVerifyCodeNumberForm,
            "vc_variant_rc=" + AnalyticsLogger.remoteConfigVariant +
                "|vc_variant_iap=" + SubscriptionPlan.connectionFailed +
                "|country=" + (country ?: "") +
                "|is_from_list=" + getIntent().getBooleanExtra("isFromList", false) +
                "|plan=" + (planId ?: "") +
                "|payment_method=" + (paymentMethod ?: "") +
                "|purchasing_promotion_notification=" + purchasingPromotion
        )
    }

    /**
     * Number details are refetched on every resume, so changes made on other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        refreshNumberParameters()
        val planAlreadyBought = UserInfo.hasVerificationCodeNumberAndPlan()
        if (purchasingPromotion && !planAlreadyBought) {
            analytics.logEvent(screen, AnalyticsEvent.purchasePromotionProduct)
            // super is used so the base purchase starts at once, without going through this
            // class's purchaseProduct override and its dialog.
            super.purchaseProduct(AddonProduct.VERIFY_CODE_WEEK_PROMOTION)
            purchasingPromotion = false
        }
        if (!TextUtils.isEmpty(ratingProductId) && !ratingRecommendedShown) {
            ratingRecommendedShown = true
            super.purchaseProduct(AddonProduct(ratingProductId, null))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SET_VERIFY_CODE) {
                refreshNumberParameters()
                return
            }
            if (requestCode == REQ_LOGIN) {
                val product = pendingProduct
                if (product != null) {
                    super.purchaseProduct(product)
                }
            }
        }
    }

    /**
     * The first back press by a user without a number and plan shows the promotion dialog and
     * consumes the press. The flag lives on AddOnVerificationCodeNew, so once it is set the dialog
     * stays suppressed on that screen too.
     */
    override fun onBackPressed() {
        if (!AddOnVerificationCodeNew.promotionAlertShown) {
            if (!UserInfo.hasVerificationCodeNumberAndPlan()) {
                AddOnVerificationCodeNew.promotionAlertShown = true
                analytics.logEvent(screen, AnalyticsEvent.showAddOnVrfyCodePromotionAlert)
                val promo = AddonProduct.getAddonForCountry(promoPlanId ?: country)
                AppDialogs.showAlertDialog(
                    this,
                    getString(R.string.verify_code_promotion_alert_title, promo.priceTag),
                    "",
                    getString(R.string.get_it_now),
                    DispatchTask(7, this, promo)
                )
                return
            }
        }
        super.onBackPressed()

        // The dialog branch above sets this flag and returns, so this point is reached with the
        // flag still clear only when the user already has a number and plan.
        if (!AddOnVerificationCodeNew.promotionAlertShown) {
            analytics.logEvent(screen, AnalyticsEvent.requestPromotionNotification)
            NotificationPromotionReceiver.promotionScreen = 1
            ServerSideApi.requestPromotionNotification(UpgradeRequestCallback(this, 0))
        }
    }

    /**
     * Shared pipe-separated key=value suffix appended to the analytics labels on this screen; null
     * country becomes empty and a null source becomes "unknown".
     */
    fun analyticsContext(): String {
        return "vc_variant_rc=" + AnalyticsLogger.remoteConfigVariant +
                "|vc_variant_iap=" + SubscriptionPlan.connectionFailed +
                "|country=" + (country ?: "") +
                "|data_source=" + (productSource ?: "unknown")
    }

    fun logUpgradeAction(kind: String, details: String) {
        analytics.logEventWithLabel(screen, AnalyticsEvent.userAction, "vc_upgrade|kind=" + kind + "|" + details)
    }

    /**
     * The ViewModel is created lazily and the observers on products, error and dataSource are
     * attached only once. Every call still sends a new request to the repository using the
     * normalized number, plan and country.
     */
    fun loadUpgradeProducts() {
        if (viewModel == null) {
            val factory = ViewModelFactory(5, application, DelegateAdapter.sharedInstance)
            viewModel = ViewModelProvider(this, factory).get(UpgradeViewModel::class.java)
        }
        if (!observersAttached) {
            viewModel!!.products.observe(this, UpgradeDataObserver(this, 0))
            viewModel!!.error.observe(this, UpgradeDataObserver(this, 2))
            viewModel!!.dataSource.observe(this, UpgradeDataObserver(this, 1))
            observersAttached = true
        }
        val number = PhoneNumberUtils.normalize(verifyCodeNumber ?: "")
        val productId = planId ?: ""
        AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.loadUpgradeProductsFromServer: request api=/secondline/mobile/fetch_upgrade_iaps/, verifyCodeNumber=" + number + ", planId=" + productId + ", country=" + country + ", enableVariant=yes")
        val model = viewModel!!
        val requestCountry = country
        // Loading is set and the previous data source is cleared before the request, so a source
        // value seen by the dataSource observer belongs to this request.
        model.loading.setValue(true)
        model.dataSource.setValue(null)
        model.repository.loadUpgradeProducts(model.getApplication<Application>(), number, productId, requestCountry ?: "", DispatchWrapper(model, 23))
    }

    /**
     * Rebuilds the header and buy button from the current fields, so it may only run after
     * onCreate has bound the views.
     */
    fun refreshUi() {
        val displayNumber = PhoneNumberUtils.formatNumber(verifyCodeNumber)
        selectedNumberView!!.text = displayNumber
        updateStatusView(numberStatusView, currentSubscriptionStatus())
        planValueView!!.text = if (TextUtils.isEmpty(planId)) getString(R.string.dash) else AddonProduct(planId, null).priceTag
        incomingBillValueView!!.text = formatIncomingBillDate(incomingBill)
        val incomingBillText = when (currentSubscriptionStatus()) {
            VerificationStatus.EXPIRED -> getString(R.string.verification_upgrade_incoming_bill_expired)
            VerificationStatus.EXPIRING -> getString(R.string.verification_upgrade_incoming_bill_expiring)
            else -> getString(R.string.verification_upgrade_incoming_bill_active)
        }
        incomingBillLabel!!.text = incomingBillText

        // In stripe mode, passing true as the first argument makes setOptionsVisible hide the
        // options layout. The button then shows the product from preferredProduct instead of the
        // user's selection.
        if ("stripe" == paymentMethod) {
            val hasPlan = !TextUtils.isEmpty(planId)
            setOptionsVisible(true, hasPlan)
            val selected = preferredProduct()
            val enabled = selected != null
            upgradeButton!!.isEnabled = enabled
            upgradeButton!!.alpha = if (enabled) 1.0f else 0.5f
            if (selected != null) {
                upgradeButton!!.text = getString(R.string.continue_with_price, selected.priceTag)
            } else {
                upgradeButton!!.setText(R.string.continue_text)
            }
        } else {
            // Outside stripe mode, options appear only when the number already has a plan; with no
            // plan all three options are hidden and the selection is cleared.
            if (!TextUtils.isEmpty(planId)) selectDefaultOption() else {
                clearOptionSelection()
                setOptionsVisible(false, false)
            }
            val enabled = selectedProduct != null
            upgradeButton!!.isEnabled = enabled
            upgradeButton!!.alpha = if (enabled) 1.0f else 0.5f
            updateUpgradeButton()
        }
    }

    /**
     * When the dropdown is open, its height is animated to 0 and it fades out in parallel, both
     * over 180 ms. Otherwise only the flag and arrow are reset.
     */
    fun hideNumberDropdown() {
        val layout = numberDropdownLayout
        if (layout != null && layout.visibility == View.VISIBLE) {
            layout.animate().cancel()
            animateDropdown(layout.height, 0, UpgradeUiRunnable(this, 2))
            layout.animate().alpha(0f).setDuration(180).start()
            rotateArrow(0f)
            dropdownOpen = false
            return
        }
        dropdownOpen = false
        rotateArrow(0f)
    }

    fun rotateArrow(target: Float) {
        val icon = showNumbersIcon ?: return
        icon.animate().rotation(target).setDuration(180L).start()
    }

    /**
     * Also hides all three options, so after this call isOptionVisible is false for each of them.
     */
    fun clearOptionSelection() {
        selectedProduct = null
        weeklyOption?.setSelectedState(false)
        monthOption?.setSelectedState(false)
        annualOption?.setSelectedState(false)
        weeklyOption?.visibility = View.GONE
        monthOption?.visibility = View.GONE
        annualOption?.visibility = View.GONE
    }

    /**
     * Uses reference equality, so an equal but separate plan object does not count as selected.
     */
    fun isOptionSelected(option: PurchaseOption?): Boolean {
        return option != null && option.visibility == View.VISIBLE && optionProducts[option] === selectedProduct
    }

    /**
     * Requires all three option views. It first recomputes their visibility, and drops a selection
     * that no longer sits on a visible option.
     */
    fun selectDefaultOption() {
        if (weeklyOption == null || monthOption == null || annualOption == null) return
        val weekly = optionProducts[weeklyOption]
        val month = optionProducts[monthOption]
        val annual = optionProducts[annualOption]
        bindOptionVisibility(weeklyOption!!, weekly)
        bindOptionVisibility(monthOption!!, month)
        bindOptionVisibility(annualOption!!, annual)
        if (!isOptionSelected(weeklyOption) && !isOptionSelected(monthOption) && !isOptionSelected(annualOption)) {
            selectedProduct = null
        }
        // With a monthly plan (rank 2) and an active number, annual is tried first, then weekly,
        // monthly and annual in order. If the monthly number is expired or expiring, its own month
        // tier is tried first, then weekly, month and annual.
        if (selectedProduct == null) {
            val currentRank = planRank(planId)
            if (hasOnlyActiveSubscriptions()) {
                // Prefer a plan above the current one, otherwise the first visible plan.
                var selected = false
                for (rank in currentRank + 1..3) {
                    if (selectPlanByRank(rank)) {
                        selected = true
                        break
                    }
                }
                if (!selected) {
                    for (rank in 1..3) {
                        if (selectPlanByRank(rank)) break
                    }
                }
            } else if (!selectPlanByRank(currentRank) && !selectPlanByRank(1) && !selectPlanByRank(2)) {
                selectPlanByRank(3)
            }
        }
        setOptionsVisible("stripe" == paymentMethod, !TextUtils.isEmpty(planId))
    }

    /**
     * Selects only when the option for that rank is visible; ranks outside 1..3 always return
     * false.
     */
    fun selectPlanByRank(rank: Int): Boolean {
        when {
            rank == 1 && isOptionVisible(weeklyOption) -> { selectOption(weeklyOption, "week"); return true }
            rank == 2 && isOptionVisible(monthOption) -> { selectOption(monthOption, "month"); return true }
            rank == 3 && isOptionVisible(annualOption) -> { selectOption(annualOption, "annual"); return true }
            else -> return false
        }
    }

    /**
     * Exactly one option ends up highlighted. The button is force-enabled even when the option has
     * no entry in optionProducts, which leaves selectedProduct null.
     */
    fun selectOption(option: PurchaseOption?, slot: String) {
        if (option == null) return
        weeklyOption?.setSelectedState(false)
        monthOption?.setSelectedState(false)
        annualOption?.setSelectedState(false)
        option.setSelectedState(true)
        selectedProduct = optionProducts[option]
        logUpgradeAction("plan_selected", analyticsContext() + "|slot=" + slot + "|product_id=" + (selectedProduct?.productId ?: ""))
        updateUpgradeButton()
        upgradeButton!!.isEnabled = true
        upgradeButton!!.alpha = 1.0f
    }

    /**
     * Callers pass whether payment is stripe and whether a plan exists. The layout is shown only
     * for non-stripe payment with a plan and at least one visible option.
     */
    fun setOptionsVisible(optionsVisible: Boolean, stripeMode: Boolean) {
        val layout = upgradeOptionsLayout ?: return
        val hasVisibleOptions = isOptionVisible(weeklyOption) || isOptionVisible(monthOption) || isOptionVisible(annualOption)
        layout.visibility = if (!optionsVisible && stripeMode && hasVisibleOptions) View.VISIBLE else View.GONE
    }

    /**
     * Shows a progress dialog and passes it, with the product and lookup values, to
     * VerificationInsightCallback before the insight request starts.
     */
    fun startVerifiedPurchase(country: String?, website: String?, product: SubscriptionPlan?) {
        val dialog = ServerSideApi.createProgressDialog(this, R.string.server_connecting)
        AppDialogs.showStyledDialog(dialog)
        ServerSideApi.getVerifyCodeNumberInsight(country, website, VerificationInsightCallback(this, dialog, product, country, website))
    }

    /**
     * Stripe-mode pick. A weekly plan moves to month, or to annual when there is no month product.
     * An annual plan on an active number gets null. A monthly plan gets annual. With no plan,
     * month comes first and annual second.
     */
    fun preferredProduct(): SubscriptionPlan? {
        val monthPlan = optionProducts[monthOption]
        val annualPlan = optionProducts[annualOption]
        if (!TextUtils.isEmpty(planId)) {
            if (planId!!.contains("week")) {
                if (monthPlan != null) return monthPlan
            } else if (planId!!.contains("annual") && hasOnlyActiveSubscriptions()) {
                return null
            }
        } else if (monthPlan != null) {
            return monthPlan
        }
        return annualPlan
    }

    fun updateUpgradeButton() {
        // Stripe mode ignores the user's selection; a null product hides the button entirely.
        val product = if ("stripe" == paymentMethod) preferredProduct() else selectedProduct
        if (product == null) {
            upgradeButton!!.visibility = View.GONE
            return
        }
        upgradeButton!!.visibility = View.VISIBLE
        val newPriceTag = product.priceTag
        // Price comparison is possible only when both the number and its current plan are known;
        // otherwise the plain continue label below is used.
        val currentPrice: Double? = if (!TextUtils.isEmpty(verifyCodeNumber) && !TextUtils.isEmpty(planId)) {
            AddonProduct(planId, null)
            SubscriptionPlan.getPrice(planId)
        } else null
        if (currentPrice != null) {
            try {
                val selectedPrice = SubscriptionPlan.getPrice(product.productId)
                val status = currentSubscriptionStatus()
                // The upgrade label needs a price more than a cent above the current one, for
                // example 9.99 against 4.99. With an equal or lower price, an expired or expiring
                // number gets the reactivate label and an active number gets the resubscribe
                // label.
                val labelRes = when {
                    selectedPrice > currentPrice && !(Math.abs(selectedPrice - currentPrice) < 0.01) -> R.string.verification_upgrade_upgrade_button
                    status == VerificationStatus.EXPIRED || status == VerificationStatus.EXPIRING -> R.string.verification_upgrade_reactivate_button
                    else -> R.string.verification_upgrade_resubscribe_button
                }
                upgradeButton!!.text = getString(labelRes, formatProductPrice(product), if (product.periodType == 0) "" else a_2.a(product.periodType))
                return
            } catch (e: NumberFormatException) {
                AnalyticsLogger.getInstance().reportError(e)
            }
        }
        upgradeButton!!.text = if (product.isAnnual()) {
            getString(R.string.continue_with_price, newPriceTag)
        } else {
            getString(R.string.continue_with_price, newPriceTag)
        }
    }

    /**
     * Every purchase started through this override runs UpgradeDialogRunnable synchronously
     * instead of going straight to the base class purchase.
     */
    override fun purchaseProduct(product: SubscriptionPlan?) {
        val runnable = UpgradeDialogRunnable(this, product, 0)
        runnable.run()
    }

    override fun getPurchaseButtonText(product: SubscriptionPlan): String {
        // Returns an "upgrade to" label only for an annual product while the current plan code
        // contains "month"; every other case gets the bare price tag.
        val monthlyPlan = planId!!.contains("month")
        if (product.isAnnual() && monthlyPlan) {
            return getString(R.string.upgrade_to, product.priceTag)
        }
        return product.priceTag
    }

    /**
     * getJSONObject throws JSONException when "account" is missing; an empty account object is not
     * saved, but the UI is still refreshed.
     */
    @Throws(JSONException::class)
    override fun handleRevenue(response: JSONObject) {
        val account = response.getJSONObject("account")
        if (account.length() > 0) {
            UserInfo.instance.saveUserProfile(account)
        }
        refreshUi()
    }

    /**
     * Falls back to the stored add-on number so the success dialog can name the number even when
     * this screen started without one.
     */
    override fun onPurchaseSucceeded() {
        refreshNumberParameters()
        if (TextUtils.isEmpty(verifyCodeNumber)) verifyCodeNumber = UserInfo.getAddonVerificationCodeNumber()
        AppDialogs.showErrorDialog(getString(R.string.addon_verification_code_purchase_success_title, verifyCodeNumber), this, null, getString(R.string.ok))
    }

    /**
     * Re-binds prices for every option that has a product, since formatProductPrice switches to
     * localized store prices once product details are available.
     */
    override fun onPaymentStateChanged(freeTrialEligible: Boolean) {
        super.onPaymentStateChanged(freeTrialEligible)
        if (weeklyOption != null && optionProducts[weeklyOption] != null) bindOptionPrice(weeklyOption!!, optionProducts[weeklyOption]!!)
        if (monthOption != null && optionProducts[monthOption] != null) bindOptionPrice(monthOption!!, optionProducts[monthOption]!!)
        if (annualOption != null && optionProducts[annualOption] != null) bindOptionPrice(annualOption!!, optionProducts[annualOption]!!)
        if ("stripe" != paymentMethod) {
            if (!TextUtils.isEmpty(planId)) selectDefaultOption() else { clearOptionSelection(); setOptionsVisible(false, false) }
            updateUpgradeButton()
        }
    }

    /**
     * A null or empty array returns early and leaves the previous products, buttons and selection
     * in place.
     */
    fun applyUpgradeProducts(products: Array<AddonProduct?>?, source: String?) {
        if (products == null || products.isEmpty()) return
        productSource = source
        resetPurchaseButtons()
        val button0 = purchaseButton0
        if (button0 != null) {
            // Up to three products go to the three purchase buttons in array order; buttons beyond
            // the array size get null.
            bindPurchaseButton(button0, if (products.size > 0) products[0] else null)
        }
        val button1 = purchaseButton1
        if (button1 != null) {
            bindPurchaseButton(button1, if (products.size > 1) products[1] else null)
        }
        val button2 = purchaseButton2
        if (button2 != null) {
            bindPurchaseButton(button2, if (products.size > 2) products[2] else null)
        }
        val builder = StringBuilder("VerificationUpgradeActivity.applyUpgradeProducts: final source=")
            .append(source)
            .append(" (repository->server/cache, iap_addon_static_fallback->static), products=")
        AnalyticsLogger.logLongMessage(builder.append(AnalyticsLogger.describeProducts(productsById)).toString())
        // For each tier, the first product whose id contains the tier word wins. If two ids
        // contain "month", the one earlier in the array is used.
        optionProducts.clear()
        var weeklyProduct: AddonProduct? = null
        var monthProduct: AddonProduct? = null
        var annualProduct: AddonProduct? = null
        for (product in products) {
            if (product != null) {
                val id = product.productId
                if (weeklyProduct == null && id.contains("week")) weeklyProduct = product
                if (monthProduct == null && id.contains("month")) monthProduct = product
                if (annualProduct == null && id.contains("annual")) annualProduct = product
            }
        }
        if (weeklyOption != null && weeklyProduct != null) optionProducts[weeklyOption] = weeklyProduct
        if (monthOption != null && monthProduct != null) optionProducts[monthOption] = monthProduct
        if (annualOption != null && annualProduct != null) optionProducts[annualOption] = annualProduct
        // These are read before selectDefaultOption or clearOptionSelection runs below, so the
        // logged visibility is the state before this update.
        val weeklyVisibility = weeklyOption?.visibility ?: View.GONE
        val monthVisibility = monthOption?.visibility ?: View.GONE
        val annualVisibility = annualOption?.visibility ?: View.GONE
        analytics.logEventWithLabel(
            screen,
            AnalyticsEvent.setPurchaseButtons,
            source + "|" + AnalyticsLogger.describeProducts(productsById).trim() +
                "|week_option_visible=" + (weeklyVisibility == View.VISIBLE) +
                "|month_option_visible=" + (monthVisibility == View.VISIBLE) +
                "|annual_option_visible=" + (annualVisibility == View.VISIBLE) +
                "|" + analyticsContext()
        )
        showLoading(false)
        if (!TextUtils.isEmpty(planId)) {
            selectDefaultOption()
        } else {
            clearOptionSelection()
            setOptionsVisible("stripe" == paymentMethod, false)
        }
        updateUpgradeButton()
    }

    /**
     * Ranks here come from isWeekly=1, isMonthly=2, isAnnual=3, the same scale planRank uses for
     * week/month/annual and that bindOptionPrice labels as Week/Month/Year. An option is hidden
     * when it has no product or ranks below the current plan. With only active subscriptions, the
     * tier equal to the current plan is also hidden. An expired or expiring number keeps its own
     * tier visible so it can be reactivated.
     */
    fun bindOptionVisibility(option: PurchaseOption, product: SubscriptionPlan?) {
        if (product != null) {
            val currentRank = planRank(planId)
            val candidateRank = when { product.isWeekly() -> 1; product.isMonthly() -> 2; product.isAnnual() -> 3; else -> 0 }
            if (currentRank <= 0 || candidateRank >= currentRank) {
                if (!hasOnlyActiveSubscriptions()) { option.visibility = View.VISIBLE; bindOptionPrice(option, product); return }
                val stopRank = planRank(planId)
                if (stopRank <= 0) { option.visibility = View.VISIBLE; bindOptionPrice(option, product); return }
                val productRank = when { product.isWeekly() -> 1; product.isMonthly() -> 2; product.isAnnual() -> 3; else -> 0 }
                if (productRank != stopRank) { option.visibility = View.VISIBLE; bindOptionPrice(option, product); return }
            }
        }
        option.visibility = View.GONE
    }

    /**
     * Fills the price and a period description for one option, and shows a struck-out promo price
     * only when the promo data allows it.
     */
    fun bindOptionPrice(option: PurchaseOption, product: SubscriptionPlan) {
        val priceText = option.priceTextView
        val displayPrice = formatProductPrice(product)
        val productId = product.productId
        priceText.text = displayPrice
        option.normalDescTextView.visibility = View.VISIBLE
        // Period types other than week, month or year fall back to a_2.a for their label.
        val periodLabel = if (product.isAnnual()) "Year" else if (product.isMonthly()) "Month" else if (product.isWeekly()) "Week" else a_2.a(product.periodType)
        option.normalDescTextView.text = getString(R.string.purchase_option_desc, periodLabel)
        val promoPrice = SubscriptionPlan.promoPriceCache.get(productId) as Double?
        val actualPrice = SubscriptionPlan.getPrice(productId)
        // The promo figure is shown only when it is positive and above the actual price. With a
        // promo of 10.00 and an actual price of 7.50, the saving is round(2.50 * 100 / 10.00),
        // which is 25 percent.
        if (promoPrice != null && !(promoPrice <= actualPrice) && !(promoPrice <= 0.0)) {
            option.getOffTextView().text = String.format(Locale.US, "\$%.2f (USD)", promoPrice)
            option.getOffPercentTextView().text = getString(R.string.purchase_option_save_percent, Math.round((promoPrice - actualPrice) * 100.0 / promoPrice).toInt())
            return
        }
        option.offTextView.visibility = View.GONE
        option.offPercentTextView.visibility = View.GONE
    }

    /**
     * When no number is known even after the UserInfo fallback, it just refreshes the UI;
     * otherwise it fetches that number's details using the normalized number.
     */
    fun refreshNumberParameters() {
        if (TextUtils.isEmpty(verifyCodeNumber)) {
            verifyCodeNumber = UserInfo.getAddonVerificationCodeNumber()
            if (TextUtils.isEmpty(verifyCodeNumber)) { refreshUi(); return }
        }
        analytics.logEventWithLabel(screen, AnalyticsEvent.getParametersFromServer, "mNumber:$verifyCodeNumber")
        val normalized = PhoneNumberUtils.normalize(verifyCodeNumber)
        ServerSideApi.fetchVerifyCodeNumberDetail(this, UpgradeDataObserver(this, 4), normalized)
    }

    /**
     * A null status counts as active. Any non-active status turns the card red, and only EXPIRED
     * gets the expired text; every other non-active status gets the expires text.
     */
    fun updateStatusView(root: View?, status: VerificationStatus?) {
        if (root == null) return
        val statusText = root.findViewById<TextView>(R.id.data_sub_status_text)!!
        val statusDot = root.findViewById<View>(R.id.data_sub_status_dot)!!
        val effectiveStatus = status ?: VerificationStatus.ACTIVE
        if (effectiveStatus != VerificationStatus.ACTIVE) {
            root.setBackgroundResource(R.drawable.bg_r12_fill_faedec_border_edafae)
            statusDot.setBackgroundResource(R.drawable.bg_verify_code_status_expired_circle)
            statusText.setTextColor(RED_COLOR)
            statusText.setText(if (effectiveStatus == VerificationStatus.EXPIRED) R.string.verification_number_status_expired else R.string.verification_number_status_expires)
            return
        }
        root.setBackgroundResource(R.drawable.bg_r12_fill_green_mint_border_d9f9e6_1)
        statusDot.setBackgroundResource(R.drawable.bg_data_sub_status_active_circle)
        statusText.setTextColor(getColor(R.color.green_dark))
        statusText.setText(R.string.verify_code_active)
    }

    /**
     * The first entry matching the current number decides. With no match, or an empty list, the
     * number counts as active.
     */
    fun currentSubscriptionStatus(): VerificationStatus? {
        for (number in userSubscriptions) { if (number != null && matchesNumber(number.number)) return number.status }
        return VerificationStatus.ACTIVE
    }

    /**
     * Looks only at the first entry matching the current number, where a null status counts as
     * active; with no match it returns true.
     */
    fun hasOnlyActiveSubscriptions(): Boolean {
        for (number in userSubscriptions) { if (number != null && matchesNumber(number.number)) return number.status == null || number.status == VerificationStatus.ACTIVE }
        return true
    }

    fun matchesNumber(number: String?): Boolean {
        // Matches when the strings are equal as given, or when they are equal after both go
        // through PhoneNumberUtils.normalize.
        return TextUtils.equals(number, verifyCodeNumber) || TextUtils.equals(PhoneNumberUtils.normalize(number), PhoneNumberUtils.normalize(verifyCodeNumber ?: ""))
    }

    /**
     * Null, empty or the literal "null" gives a dash. Longer values are cut to their first ten
     * characters, so a timestamp in yyyy-MM-dd form followed by a time becomes MM/dd/yyyy. Text
     * that does not parse is returned truncated but otherwise unchanged.
     */
    private fun formatIncomingBillDate(rawDate: String?): String {
        if (rawDate == null || rawDate.isEmpty() || "null" == rawDate) {
            return getString(R.string.dash)
        }
        var value: String = rawDate
        if (value.length >= 10) value = value.substring(0, 10)
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)
            if (date != null) {
                value = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)
            }
        } catch (ignored: ParseException) {
        }
        return value
    }

    /**
     * Animates an integer from one height to another over 180 ms. Each frame goes to
     * DropdownUpdateListener, and the given runnable is handed to AnimatorCallback.
     */
    fun animateDropdown(from: Int, to: Int, runnable: Runnable?) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.setDuration(180L)
        animator.addUpdateListener(DropdownUpdateListener(this, 5))
        animator.addListener(AnimatorCallback(runnable, 8))
        animator.start()
    }

    /**
     * Lets the companion helpers reach the base class purchase, since super can only be called
     * from inside the class's own members.
     */
    private fun superPurchaseProduct(product: SubscriptionPlan?) {
        super.purchaseProduct(product)
    }
}
