/*
 * Runs the screen for buying the verification-code add-on. It shows purchase options, loads
 * per-country products through a view model, and turns the view model's one-shot events into
 * dialogs, navigation and base-class purchases. onCreate builds the view model, registers two
 * observers, seeds the pending country state and starts a product load that reads the cache first
 * and then fetches from the network. onResume and several callbacks reload the number's parameters
 * from the server and redraw the options. Purchases pass through startPurchase, which posts
 * numbered ViewEvent types that handleEvent in the companion logs and then acts on. The promotion
 * alert is offered on back or cancel while no add-on number exists, and a static flag limits it to
 * one showing.
 */
package com.pelrenor.app.views

import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.cache.CacheManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.card.MaterialCardView
import com.pelrenor.app.R
import com.pelrenor.app.models.AddonProduct
import com.pelrenor.app.models.Country
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ResponseErrorHandler
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.service.NotificationPromotionReceiver
import com.pelrenor.app.views.custom.PurchaseOption
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppleAuthManager
import app.callbacks.AppDialogs
import app.callbacks.CharSequenceArrayFactory
import app.callbacks.ServerResponseHandler as EventDialogCallback
import app.callbacks.Navigator
import app.callbacks.NumberDialogListener
import app.callbacks.OnceCancelListener
import app.callbacks.PhoneNumberUtils
import app.callbacks.ResultCallback
import app.callbacks.ToolbarHelper
import app.callbacks.AppUtils as ViewUtils
import app.core2.ErrorForwarder
import app.handlers.CacheErrorMapper
import app.handlers.ResponseConsumer
import listeners.OnceConfirmListener
import app.promo.CountryPromos as CachedProduct
import verifycode.CacheFutureCallback
import app.callflow.VerifyCodeCacheParser
import app.callflow.VerifyCodeFetcher
import app.callflow.HybridDispatcher
import androidx.lifecycle.ViewModelProvider
import java.util.Arrays
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Add-on verification code purchase page with week/month/annual purchase options.
 */
class AddOnVerificationCodeNew : IAPActivity<ViewBinding>(), ResponseErrorHandler, NumberDialogListener {

    /**
     * Created once in onCreate and reused after that. Most later code dereferences it with !!, so
     * it must be set before any observer, click or result callback runs.
     */
    @JvmField var viewModel: AddOnCountryViewModel? = null
    /**
     * Guards observer registration so the two LiveData observers are attached only once for each
     * activity instance.
     */
    @JvmField var initialized: Boolean = false
    /**
     * Comes from the intent when opened from the list; otherwise it is set to an empty string.
     * getPriceLabel and updateVerifyCodeView read it with !!, so it must be non-null after
     * onCreate. An empty value matches neither "month" nor "annual".
     */
    @JvmField var verifyCodePlan: String? = null
    /**
     * Falls back to the stored add-on number when empty. updateVerifyCodeView reformats it every
     * time the page refreshes, so it usually holds the formatted form.
     */
    @JvmField var verifyCodeNumber: String? = null
    @JvmField var registeredWebsites: ArrayList<String>? = null
    @JvmField var paymentMethod: String? = null
    /**
     * Read from the intent at the end of onCreate and used up in onResume. It is reset there after
     * the promotion purchase starts, so the purchase runs only once.
     */
    @JvmField var purchasingPromotion: Boolean = false
    /**
     * Chooses both the cache key and the fetch variant for the product load, and is reported in
     * every analytics prefix.
     */
    @JvmField var verifyCodeEnableVariant: Boolean = true

    @JvmField var weekOption: PurchaseOption? = null
    @JvmField var monthOption: PurchaseOption? = null
    @JvmField var annualOption: PurchaseOption? = null
    /**
     * Identity-compared against the three option fields. It stays null when no visible option has
     * a product, and Continue is disabled in that case.
     */
    @JvmField var selectedOption: PurchaseOption? = null
    @JvmField var continueButton: Button? = null

    /**
     * This initial value is replaced in onCreate by the country derived from verifyCodePlan.
     */
    @JvmField var country: String? = UserInfo.getSecondNumberCountry()
    /**
     * Set by event types 1 and 6. When non-null, showPromotionAlert looks up its product with this
     * code instead of country.
     */
    @JvmField var countryOverride: String? = null
    /**
     * Stored by event type 1 before the number form opens. It is bought through the base class
     * when that form returns OK on request 138.
     */
    @JvmField var pendingPlan: SubscriptionPlan? = null

    /**
     * Order matters. The selection screen returns an index into this list, and clickChangeCountry
     * builds its display names in the same order. For example, index 1 gives "GB".
     */
    @JvmField val supportedCountries = ArrayList<String>(
        Arrays.asList("US", "GB", "CA", "AU", "MX", "NL", "FI", "DK", "SE", "IL", "CZ")
    )

    /**
     * Every resume reloads the number's parameters, relabels the country and rebinds the options.
     * A pending promotion purchase starts only if the user still has no add-on number and plan.
     */
    override fun onResume() {
        super.onResume()
        showLoadingVerifyNumber()
        updateCountryLabel(Country(country).locale.displayCountry)
        bindViewsAndOptions()
        val hasNumber = UserInfo.hasVerificationCodeNumberAndPlan()
        if (purchasingPromotion && !hasNumber) {
            logger.logEvent(getScreen(), AnalyticsEvent.purchasePromotionProduct)
            // Goes straight to the base-class purchase, bypassing this class's startPurchase
            // checks.
            super.startPurchase(AddonProduct.VERIFY_CODE_WEEK_PROMOTION)
            purchasingPromotion = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the relaunch helper reports true, the method returns before the layout and view
        // model are set up.
        if (intent.getBooleanExtra("purchasingPromotionProduct", false)
            && Navigator.relaunchWithoutPromotionTap(this)
        ) {
            return
        }

        setContentView(R.layout.activity_add_on_verification_code_new)
        // Only its click listener is used. The toolbar titles are set by ToolbarHelper on the next
        // line.
        val rightText = findViewById<TextView>(R.id.toolbar_right)!!
        ToolbarHelper.setToolbarTitles(this, R.string.receive_verification_code, R.string.back, R.string.tip)
        rightText.setOnClickListener(AddOnClickListener(this, 3))
        findViewById<TextView>(R.id.toolbar_left)!!.setOnClickListener(AddOnClickListener(this, 0))

        // Only the list entry point supplies the current plan, number, websites and payment
        // method. Any other entry starts with empty plan and number.
        if (intent.getBooleanExtra("isFromList", false)) {
            verifyCodePlan = intent.getStringExtra("verifyCodePlan")
            verifyCodeNumber = intent.getStringExtra("verifyCodeNumber")
            registeredWebsites = intent.getStringArrayListExtra("verifyCodeRegisteredWebsites")
            paymentMethod = intent.getStringExtra("verifyCodePaymentMethod")
        } else {
            verifyCodePlan = ""
            verifyCodeNumber = ""
        }

        // Replaces the field's initial value with the country derived from the plan, which may be
        // an empty string.
        country = UserInfo.getCountryFromNumber(verifyCodePlan)
        verifyCodeEnableVariant = intent.getBooleanExtra("verify_code_enable_variant", true)
        // Runs before the view model exists, so the first option selection cannot sync a product
        // id into view model state.
        bindViewsAndOptions()

        if (viewModel == null) {
            val app = application
            // Double-checked creation of the shared dispatcher. The second check inside the lock
            // stops two threads that both saw null from each creating one.
            if (HybridDispatcher.instance == null) {
                synchronized(HybridDispatcher::class.java) {
                    if (HybridDispatcher.instance == null) {
                        HybridDispatcher.instance = HybridDispatcher(0)
                    }
                }
            }
            val repo = HybridDispatcher.instance
            val factory = ViewModelFactory(0, app, repo)
            // ViewModelProvider returns the view model already stored for this activity scope if
            // one exists, so state survives recreation.
            viewModel = ViewModelProvider(this, factory).get(AddOnCountryViewModel::class.java)
        }

        if (!initialized) {
            // Both observers use the same callback class with different codes, 1 for state and 2
            // for events.
            viewModel!!.stateLiveData.observe(this, AddOnVerificationCallback(this, 1))
            viewModel!!.eventLiveData.observe(this, AddOnVerificationCallback(this, 2))
            initialized = true
        }

        // Apply the starting country to the view model state.
        val vm = viewModel!!
        val startCountry = country
        // pendingState is edited in place. Observers only see the change after refreshState
        // publishes it.
        val startState = vm.pendingState
        startState.countryCode = startCountry
        startState.countryName = Country(startCountry).locale.displayCountry
        // The country map is applied only once products have loaded. Before that, only the code
        // and display name are recorded.
        if (vm.loaded) {
            vm.applyCountryFromMap(startCountry)
        }
        vm.refreshState()

        // Load the verify code products: cached copy first, then the fetch.
        val loadCountry = country
        val variant = verifyCodeEnableVariant
        // Sets the same country again, and also marks it selected and clears the prefix before
        // publishing.
        val loadState = vm.pendingState
        loadState.countryCode = loadCountry
        loadState.countryName = Country(loadCountry).locale.displayCountry
        loadState.selected = true
        loadState.prefix = null
        vm.refreshState()
        val repository = vm.repository
        val vmApplication = vm.getApplication<Application>()
        // The handler is bound to the view model, so load results flow into view model state
        // rather than straight to this activity.
        val callback = MultiCallbackHandler(vm, 1)
        CacheManager.initialize(vmApplication.applicationContext)
        val cacheKey = HybridDispatcher.allPromoKey(variant)
        // CacheFutureCallback receives this future, and the chain below runs from whatever value
        // or failure the cache read completes it with.
        val future = CompletableFuture<Any?>()
        CacheManager.getAsyncDefaultTtl("verify_code_iaps_", cacheKey, CacheFutureCallback(future))
        // The first exceptionally sits before thenCompose, so a failed or unreadable cache read
        // still reaches the network fetch; the last exceptionally forwards fetch or consumer
        // errors to the same callback.
        // The step classes implement the raw java.util.function.Function, so each is given its
        // typed form here.
        @Suppress("UNCHECKED_CAST")
        future.thenApply(VerifyCodeCacheParser(repository, variant) as java.util.function.Function<Any?, Any?>)
            .exceptionally(CacheErrorMapper<Any?>(repository, 4) as java.util.function.Function<Throwable, Any?>)
            .thenCompose(VerifyCodeFetcher(repository, vmApplication, variant)
                as java.util.function.Function<Any?, java.util.concurrent.CompletionStage<Any?>>)
            .thenAccept(ResponseConsumer(callback, 22))
            .exceptionally(ErrorForwarder(1, repository, callback) as java.util.function.Function<Throwable, Void?>)

        // Read here, after the load has started. onResume runs after onCreate, so it sees this
        // value on the first resume.
        purchasingPromotion = intent.getBooleanExtra("purchasingPromotionProduct", false)
        logger.logEventWithLabel(
            getScreen(),
            AnalyticsEvent.gotoVerifyCodeNumberForm,
            "vc_variant_rc=" + AnalyticsLogger.remoteConfigVariant +
                "|vc_variant_iap=" + SubscriptionPlan.getIapVariant() +
                "|vc_variant_fetch=" + verifyCodeEnableVariant +
                "|country=" + (country ?: "") +
                "|is_from_list=" + intent.getBooleanExtra("isFromList", false) +
                "|plan=" + (verifyCodePlan ?: "") +
                "|payment_method=" + (paymentMethod ?: "") +
                "|purchasing_promotion_notification=" + purchasingPromotion
        )

        findViewById<View>(R.id.addon_verification_code_tip)!!.setOnClickListener(AddOnClickListener(this, 3))
        continueButton = findViewById(R.id.btnContinue)
        // Continue starts with whatever state bindViewsAndOptions gave it. The button field was
        // still null at that earlier call, so only onPricesLoaded or a later refresh can update
        // its label.
        continueButton?.setOnClickListener(AddOnClickListener(this, 4))
    }

    /**
     * Continues a purchase: without an active add-on the website selection is requested,
     * Stripe plans ask for an upgrade confirmation, otherwise the number insight is checked first.
     */
    override fun startPurchase(plan: SubscriptionPlan?) {
        // Returns without effect when the view model or plan is missing.
        val vm = viewModel
        if (vm == null || plan == null) {
            return
        }
        val code = country
        val pm = paymentMethod
        // Each branch posts a numbered event that handleEvent turns into UI. Type 3 opens the
        // website chooser for a user without an add-on, and type 4 asks for Stripe upgrade
        // confirmation.
        if (!UserInfo.hasVerificationCodeNumberAndPlan()) {
            vm.postEvent(ViewEvent(3, plan, null, null, null, null, null, null, false, null))
            return
        }
        if ("stripe" == pm) {
            vm.postEvent(ViewEvent(4, null, null, null, null, null, null, null, false, null))
            return
        }
        val source = UserInfo.getMainWebsite()
        // The loading flag is published before the insight request, and the callback is handed the
        // country, plan and website it needs to continue.
        vm.pendingState.loading = true
        vm.refreshState()
        ServerSideApi.getVerifyCodeNumberInsight(code, source, AddOnVerificationCallback2(vm, code, plan, source))
    }

    /**
     * Shows "Upgrade to …" for an annual plan when the current plan is monthly;
     * otherwise the plain price.
     */
    override fun getPriceLabel(plan: SubscriptionPlan): String {
        // For example, if the plan contains "month" and an annual plan is offered, the result is
        // the upgrade_to string with the price tag. With the empty plan of a non-list entry, only
        // the price tag is returned.
        val planName = verifyCodePlan
        val isMonthly = planName!!.contains("month")
        if (plan.isAnnual() && isMonthly) {
            return getString(R.string.upgrade_to, plan.getPriceTag())
        }
        return plan.getPriceTag()
    }

    /** Called after a successful purchase; temp accounts are sent to sign-up. */
    override fun onPurchaseCompleted() {
        // Without a view model there is no event channel, so nothing is shown.
        if (viewModel == null) {
            return
        }
        val number = verifyCodeNumber
        // Falls back to the stored number so the success dialog can name the number just bought.
        if (number == null || number.isEmpty()) {
            verifyCodeNumber = UserInfo.getAddonVerificationCodeNumber()
        }
        val vm = viewModel!!
        val isTemp = UserInfo.isTempAccountNumber()
        val successNumber = verifyCodeNumber
        // Temp accounts get event type 9, which clears the task and opens sign-up. Other accounts
        // get type 10 with the number for the success dialog.
        if (isTemp) {
            vm.postEvent(ViewEvent(9, null, null, null, null, null, null, null, false, null))
            return
        }
        vm.postEvent(ViewEvent(10, null, null, null, null, null, successNumber, null, false, null))
    }

    @Throws(JSONException::class)
    override fun handleRevenue(json: JSONObject) {
        // getJSONObject throws JSONException when "account" is absent, and that exception
        // propagates from this method. An empty account object is not saved.
        val account = json.getJSONObject("account")
        if (account.length() > 0) {
            UserInfo.instance.saveUserProfile(account)
        }
        // optString returns an empty string when the key is missing, which reaches the empty
        // branch. The view refresh at the end still runs.
        val verifyCodeStatus = json.optString("verify_code_result")
        val btn = getString(R.string.confirm)
        when (verifyCodeStatus) {
            "enabled" -> {
                val content = getString(R.string.addon_verification_code_enabled_content)
                val title = getString(R.string.addon_verification_code_enabled_title, verifyCodeNumber)
                AppDialogs.showErrorDialog(title, this, content, btn)
            }
            "contacted_carrier" -> {
                val title = getString(R.string.addon_verification_code_contacted_carrier_title)
                AppDialogs.showErrorDialog(title, this, "", btn)
            }
            "not_supported" -> {
                val title = getString(R.string.addon_verification_code_not_supported_title)
                val content = getString(R.string.addon_verification_code_not_supported_content)
                AppDialogs.showSimpleDialogNoCallback(title, this, content, btn)
            }
            "exceed_switch_limit" -> {
                val title = getString(R.string.addon_verification_code_exceed_switch_limit_title)
                val content = getString(R.string.addon_verification_code_exceed_switch_limit_content)
                AppDialogs.showSimpleDialogNoCallback(title, this, content, btn)
            }
            "switched_verify_code_number" -> {
                // The new number is formatted and stored before the title is built, so both the
                // dialog and the following view refresh use it.
                verifyCodeNumber = PhoneNumberUtils.formatNumber(json.optString("new_verify_code_number"))
                val title = getString(R.string.addon_verification_code_switched_verify_code_number_title, verifyCodeNumber)
                AppDialogs.showErrorDialog(title, this, "", btn)
            }
            else -> {}
        }
        updateVerifyCodeView()
    }

    override fun onPricesLoaded(loaded: Boolean) {
        // Prices are refreshed first so that updateContinueButton reads the new price text.
        refreshPrices(loaded)
        updateContinueButton()
    }

    private fun clickChangeCountry(view: View) {
        // Display names follow supportedCountries order, so the returned index maps straight back
        // to a code.
        val countryNames =
            supportedCountries.map { Country(it).locale.displayCountry }
        val intent = Intent(this, SingleSelection::class.java)
        intent.putExtra("title", R.string.select_country)
        intent.putStringArrayListExtra("values", ArrayList(countryNames))
        startActivityForResult(intent, 118)
    }

    /**
     * Each request code is handled only on RESULT_OK. Other results fall through without effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 118 && data != null) {
                // If "index" is missing, the default 0 selects "US".
                val which = data.getIntExtra("index", 0)
                country = supportedCountries[which]
                logAction("country_changed", buildAnalyticsPrefix() + "|country_index=" + which + "|new_country=" + country)
                val vm = viewModel!!
                val newCountry = country
                // Repeats the country update from onCreate: record the code and name, apply the
                // map if loaded, then publish.
                val state = vm.pendingState
                state.countryCode = newCountry
                state.countryName = Country(newCountry).locale.displayCountry
                if (vm.loaded) {
                    vm.applyCountryFromMap(newCountry)
                }
                vm.refreshState()
                updateCountryLabel(Country(country).locale.displayCountry)
            } else if (requestCode == 108) {
                showLoadingVerifyNumber()
            } else if (requestCode == 138) {
                // Request 138 is the number form opened by event type 1. The saved plan goes
                // straight to the base purchase.
                pendingPlan?.let { super.startPurchase(it) }
            }
        }
    }

    override fun onBackPressed() {
        // Set before any check, because handleAddonEvent reads it when the alert is
        // dismissed.
        AnalyticsLogger.leavingScreen = true
        // The first back while the user has no add-on shows the alert and keeps the screen.
        // promotionAlertShown is static, so a later back continues past this check.
        if (!promotionAlertShown && !UserInfo.hasVerificationCodeNumberAndPlan()) {
            showPromotionAlert()
            return
        }
        // Users who signed up without setup are sent to FreePlan instead of the normal back
        // navigation.
        if (AnalyticsLogger.leavingScreen && Navigator.hasSignedUpWithoutSetup()) {
            AnalyticsLogger.logLongMessage("AddOnVerificationCodeNew: goToFreePlan from=onBackPressed")
            Navigator.logNavigation("Navigation.goToFreePlan")
            startActivity(Intent(this, FreePlan::class.java))
            finish()
            return
        }
        super.onBackPressed()
        // This is reached only when the alert was skipped because the user already has the add-on.
        // The notification is then requested after leaving.
        if (!promotionAlertShown) {
            logger.logEvent(getScreen(), AnalyticsEvent.requestPromotionNotification)
            NotificationPromotionReceiver.promotionScreen = 1
            ServerSideApi.requestPromotionNotification(PromotionNotificationCallback(this, 1))
        }
    }

    override fun onDialogDismissed(dialog: SweetAlertDialog) {
        dialog.dismissWithAnimation()
    }

    /** Updates the Continue label with the selected option's price and enables it when the option has a plan. */
    fun updateContinueButton() {
        // Does nothing until onCreate has assigned the button.
        val btn = continueButton ?: return
        val plan = selectedOption
        if (plan == null) {
            btn.setText(R.string.continue_text)
            btn.isEnabled = false
            return
        }
        // For example, if the selected option shows "$4.99", the label uses continue_with_price
        // with that text. Empty price text keeps the plain Continue label.
        val price = plan.priceTextView?.text
        if (price.isNullOrEmpty()) {
            btn.setText(R.string.continue_text)
        } else {
            btn.text = getString(R.string.continue_with_price, price)
        }
        // Visible but unpriced options leave the button disabled.
        btn.isEnabled = getProductForOption(selectedOption) != null
    }

    fun buildAnalyticsPrefix(): String {
        // Reads the published state, not pendingState. Without a value the source is logged as
        // "unknown".
        val source = (viewModel?.stateLiveData?.value as CountryOption?)
            ?.source
            ?: "unknown"
        // For example, this gives
        // "vc_variant_rc=…|vc_variant_iap=…|vc_variant_fetch=true|country=US|data_source=unknown".
        return "vc_variant_rc=" + AnalyticsLogger.remoteConfigVariant +
            "|vc_variant_iap=" + SubscriptionPlan.getIapVariant() +
            "|vc_variant_fetch=" + verifyCodeEnableVariant +
            "|country=" + (country ?: "") + "|data_source=" + source
    }

    fun logAction(kind: String, detail: String) {
        // Every user action is logged under one event, with the label
        // "add_on_vc|kind=<kind>|<detail>".
        logger.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "add_on_vc|kind=$kind|$detail")
    }

    /** The analytics prefix (variants, country, data source) under the name the dialogs use. */
    fun buildLogParams(): String = buildAnalyticsPrefix()

    /** logAction under the name the dialogs use. */
    fun logEvent(kind: String, detail: String) = logAction(kind, detail)

    /** The data source the parameters response reported for the chosen country. */
    @JvmField var dataSource: String? = null

    /** Log suffix describing the purchase state: the selected option and whether a promotion is bought. */
    fun purchaseStateSummary(): String =
        "selected_option=" + (selectedOption?.toString() ?: "none") + "|promotion=" + purchasingPromotion

    fun updateCountryLabel(countryName: String?) {
        // Null or empty names are ignored so the label keeps its previous text.
        if (countryName != null && countryName.isNotEmpty()) {
            val label = findViewById<TextView>(R.id.subform_address_country_text_view)
            if (label != null) {
                label.text = countryName
            }
        }
    }

    /** Loads the verify code parameters for the current number from the server. */
    fun showLoadingVerifyNumber() {
        val number = verifyCodeNumber
        // When no number is known, the stored add-on number is tried. If that is also empty, no
        // request is sent.
        if (number == null || number.isEmpty()) {
            logger.logEventWithLabel(getScreen(), AnalyticsEvent.getParametersFromServer, "mNumber is empty")
            val stored = UserInfo.getAddonVerificationCodeNumber()
            verifyCodeNumber = stored
            if (stored.isEmpty()) {
                return
            }
        }
        logger.logEventWithLabel(getScreen(), AnalyticsEvent.getParametersFromServer, "mNumber:" + verifyCodeNumber)
        // The request uses the normalized form, while the field keeps the formatted form set by
        // updateVerifyCodeView.
        val normalized = PhoneNumberUtils.normalize(verifyCodeNumber)
        ServerSideApi.getVerifyCodeParameters(this, AddOnVerificationCallback(this, 0), normalized)
    }

    /** Binds the country label and the three purchase options, then refreshes the page. */
    fun bindViewsAndOptions() {
        // Rebinds the click listener on each call, so onCreate and every onResume give the label a
        // fresh listener.
        val countryLabel = findViewById<TextView>(R.id.subform_address_country_text_view)!!
        countryLabel.setOnClickListener(AddOnClickListener(this, 2))

        // The layout ids run in reverse: option 3 is week, 2 is month and 1 is annual.
        weekOption = findViewById(R.id.purchase_option_3)
        monthOption = findViewById(R.id.purchase_option_2)
        annualOption = findViewById(R.id.purchase_option_1)

        updateVerifyCodeView()
    }

    // ══════════════════════════════════════════════════════════════════════
    // PROMOTION ALERT
    // ══════════════════════════════════════════════════════════════════════

    @JvmField var promoSource: String? = null

    /** The store purchase was cancelled: the promotion alert is offered (once per process). */
    fun onPurchaseCanceled() {
        // promotionAlertShown is static, so once the alert has been shown, a cancel in any
        // instance of this screen skips it.
        if (!promotionAlertShown && !UserInfo.hasVerificationCodeNumberAndPlan()) {
            showPromotionAlert()
        }
    }

    fun showPromotionAlert() {
        // The flag is set before the product lookup, so even a missing product or an invalid
        // activity uses up the single showing.
        promotionAlertShown = true
        logger.logEvent(getScreen(), AnalyticsEvent.showAddOnVrfyCodePromotionAlert)

        val lookupCountry = countryOverride ?: country
        val vm = viewModel
        var panelSource = "iap_addon_static_fallback"
        val plan: SubscriptionPlan?
        if (vm != null) {
            // Lookup order is the cached exit promotion for the country, then the pending state's
            // country detail, then the static add-on product for that country.
            val cached = vm.countryProductMap[lookupCountry] as CachedProduct?
            var found: SubscriptionPlan? = cached?.exitPromo
            if (found == null) {
                found = vm.pendingState.countryDetail
                if (found == null) {
                    found = AddonProduct.getAddonForCountry(lookupCountry)
                }
            }
            plan = found
            // The logged source prefers the view model's source, then the pending state's source,
            // and otherwise keeps the static fallback label.
            val vmSource = viewModel!!.source
            if (vmSource != null) {
                panelSource = vmSource
            } else {
                val stateSource = viewModel!!.pendingState.source
                if (stateSource != null) {
                    panelSource = stateSource
                }
            }
        } else {
            plan = null
        }
        // With no view model or no product, only a log line is written and no dialog appears.
        if (plan == null) {
            AnalyticsLogger.logLongMessage("AddOnVerificationCodeNew.showPromotionProduct: Promotion product unavailable, country=$lookupCountry")
            return
        }

        promoSource = panelSource
        AnalyticsLogger.logLongMessage(
            "AddOnVerificationCodeNew.showPromotionProduct: Using promotion product source=$panelSource, id=${plan.productId}, country=$lookupCountry"
        )
        logger.logEventWithLabel(
            getScreen(),
            AnalyticsEvent.showAddOnVrfyCodePromotionAlert,
            "data_source_$panelSource"
        )

        val title = getString(R.string.verify_code_promotion_alert_title, plan.getPriceTag())
        val confirmText = getString(R.string.get_it_now)
        val resultCallback = ResultCallback(2, this, plan)
        // The strings are built first. An invalid activity still returns before any dialog is
        // created.
        if (ViewUtils.isActivityInvalid(this)) {
            return
        }
        // Confirm and cancel share the flag so the result is reported only once.
        val handled = AtomicBoolean(false)
        // The confirm listener receives code 6, the shared callback and the flag.
        val dialog = SweetAlertDialog(this, 2).setTitleText(title).setContentText("")
            .setConfirmText(confirmText).setConfirmClickListener(OnceConfirmListener(6, resultCallback, handled))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Cancel covers both back and outside touches, since both were enabled above.
        dialog.setOnCancelListener(OnceCancelListener(resultCallback, handled))
        AppDialogs.adjustContentLines(dialog, "")
        AppDialogs.showSafely(dialog)
    }

    /**
     * The switch dialog gets the text read from the source field, not the phone argument.
     */
    override fun onNumberSelected(phone: String, source: EditTextAutoClear, dialog: SweetAlertDialog) {
        dialog.dismissWithAnimation()
        showSwitchNumberDialog(source.getString())
    }

    /**
     * The content names the current number, and SwitchNumberAction receives the entered text.
     */
    fun showSwitchNumberDialog(input: String?) {
        AppDialogs.showTwoButtonDialog(
            this,
            getString(R.string.addon_verification_code_switch_title),
            getString(R.string.addon_verification_code_switch_content, verifyCodeNumber),
            resources.getString(R.string.yes),
            resources.getString(R.string.no),
            SwitchNumberAction(this, input, 1),
            null
        )
    }

    fun updateVerifyCodeView() {
        val descView = findViewById<View>(R.id.addon_verification_code_desc)!!
        val tipView = findViewById<MaterialCardView>(R.id.addon_verification_code_tip)!!
        // Reformats the stored number on every refresh, so later dialogs and logs see the
        // formatted form.
        verifyCodeNumber = PhoneNumberUtils.formatNumber(verifyCodeNumber)
        descView.visibility = View.VISIBLE
        tipView.visibility = View.GONE

        verifyCodePlan!!.contains("month")
        verifyCodePlan!!.contains("annual")

        // Only the week option is shown. Month and annual are always hidden here, so the default
        // selection can only land on week or nothing.
        weekOption!!.visibility = View.VISIBLE
        monthOption!!.visibility = View.GONE
        annualOption!!.visibility = View.GONE

        logger.logEventWithLabel(
            getScreen(),
            AnalyticsEvent.refreshAddOnVerificationCodePage,
            "Button visibility. Week:" + weekOption!!.visibility +
                ";Month:" + monthOption!!.visibility +
                ";Annual:" + annualOption!!.visibility
        )

        // Reselects when nothing is chosen, or when the chosen option is hidden or has no product.
        if (selectedOption == null) {
            selectDefaultOption()
        } else if (selectedOption!!.visibility != View.VISIBLE || getProductForOption(selectedOption) == null) {
            selectDefaultOption()
        }
        updateContinueButton()
    }

    /** Prefers annual, then month, then week. */
    fun selectDefaultOption() {
        // Each candidate must be visible and have a product. With month and annual hidden, this
        // resolves to week or to no selection.
        val annual = annualOption
        if (annual != null && annual.visibility == View.VISIBLE && getProductForOption(annual) != null) {
            selectOption(annual)
            return
        }
        val month = monthOption
        if (month != null && month.visibility == View.VISIBLE && getProductForOption(month) != null) {
            selectOption(month)
            return
        }
        val week = weekOption
        if (week != null && week.visibility == View.VISIBLE && getProductForOption(week) != null) {
            selectOption(week)
            return
        }
        // No usable option: the selection is cleared and Continue is disabled with its plain
        // label.
        selectedOption = null
        continueButton?.let {
            it.isEnabled = false
            it.setText(R.string.continue_text)
        }
    }

    /** Highlights one option row and updates the Continue button. */
    fun selectOption(option: PurchaseOption?) {
        // Returns silently for a null option, an option without a product, or a hidden option. The
        // product check runs before the visibility check.
        if (option == null) return
        val plan = getProductForOption(option) ?: return
        val productId = plan.productId
        if (option.visibility != View.VISIBLE) return
        // Choosing the current option again skips deselection, state sync and logging, and only
        // refreshes the button.
        if (selectedOption === option) {
            continueButton?.isEnabled = true
            updateContinueButton()
            return
        }

        // All three rows are cleared before the new one is set, so at most one row looks selected.
        weekOption?.setSelectedState(false)
        monthOption?.setSelectedState(false)
        annualOption?.setSelectedState(false)
        option.setSelectedState(true)
        selectedOption = option

        val vm = viewModel
        if (vm != null && productId != null) {
            val syncPendingSource = vm.pendingState
            // The state is published only when the product id actually changes, which avoids
            // redundant refreshes.
            if (syncPendingSource.selectedProductId != productId) {
                syncPendingSource.selectedProductId = productId
                vm.refreshState()
            }
        }

        // Maps the option to a slot name by identity for the log. An option outside the three
        // fields is logged as "unknown".
        val slot = when {
            option === weekOption  -> "week"
            option === monthOption -> "month"
            option === annualOption -> "annual"
            else -> "unknown"
        }
        logAction("plan_selected", buildAnalyticsPrefix() + "|product_id=" + productId + "|slot=" + slot)
        continueButton?.isEnabled = true
        updateContinueButton()
    }

    fun clickGetHelp(view: View) {
        // The eight titles are resolved in order, so each item's position matches its entry in
        // this array.
        val titles = intArrayOf(
            R.string.facebook, R.string.whatsapp, R.string.google,
            R.string.tinder, R.string.plentyOfFish, R.string.twitter,
            R.string.otherWebsite, R.string.contact_us
        )
        val items = Arrays.stream(titles)
            .mapToObj(ActivityStringFunction(this, 1))
            .toArray(CharSequenceArrayFactory(2))

        val builder = AlertDialog.Builder(this)
        val choice = TextView(this)
        choice.text = getString(R.string.addon_verification_code_choose_website)
        choice.setPadding(10, 40, 10, 0)
        choice.gravity = 17
        choice.setTextColor(-7829368)
        builder.setCustomTitle(choice)
        logAction("get_help_open", buildAnalyticsPrefix())
        // The listener receives the same titles array the items were built from.
        builder.setItems(items, DialogChoiceListener2(this, titles, 1))
        builder.show()
    }

    /**
     * Lets companion code reach the base-class purchase without the website, Stripe and insight
     * checks in this class's startPurchase.
     */
    private fun superStartPurchase(plan: SubscriptionPlan?) {
        super.startPurchase(plan)
    }

    /**
     * Lets companion code run the base back behaviour without repeating this class's alert and
     * FreePlan checks.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * A single shared logger, used by both instance and static code.
         */
        @JvmField
        val logger: AnalyticsLogger = AnalyticsLogger.getInstance()

        // The same logger under the names the screen's Java helpers use.
        @JvmField
        val analytics: AnalyticsLogger = logger

        @JvmField
        val tracker: AnalyticsLogger = logger

        @JvmField
        val ANALYTICS_LOGGER: AnalyticsLogger = logger

        @JvmField
        val userInfo: UserInfo = UserInfo.instance

        /**
         * Static, so it persists across instances of this screen. It is set by showPromotionAlert
         * and never reset in this class.
         */
        @JvmField
        var promotionAlertShown: Boolean = false

        /** Set once the promotion notification request has succeeded. */
        @JvmField
        var promotionNotificationRequested: Boolean = false

        /** Cancel: back to FreePlan when still signed up without setup; else back. */
        @JvmStatic
        fun handleAddonEvent(activity: AddOnVerificationCodeNew, product: AddonProduct, action: String?) {
            // A missing product id is logged as an empty string.
            val productId = product.productId ?: ""
            if ("confirm" == action) {
                activity.logAction(
                    "promotion_dialog",
                    activity.buildAnalyticsPrefix() + "|result=confirm|product_id=" + productId + "|promo_source=" + activity.promoSource
                )
                // Confirm buys the offered product directly through the base class.
                activity.superStartPurchase(product)
                return
            }
            // When the "is_ui_testing" preference is true, cancel is only logged and the screen
            // stays open.
            if (true == AppleAuthManager.getPrefsInstance().getObject("is_ui_testing", Boolean::class.javaObjectType, false)) {
                activity.logAction(
                    "promotion_dialog",
                    activity.buildAnalyticsPrefix() + "|result=cancel|product_id=" + productId + "|promo_source=" + activity.promoSource +
                        "|after=cancel_matrix_next_country"
                )
                return
            }
            // leavingScreen is set by onBackPressed. When the alert came from back and the user
            // signed up without setup, declining goes to FreePlan.
            if (AnalyticsLogger.leavingScreen && Navigator.hasSignedUpWithoutSetup()) {
                AnalyticsLogger.logLongMessage("AddOnVerificationCodeNew: goToFreePlan from=promotion_dialog_decline")
                activity.logAction(
                    "promotion_dialog",
                    activity.buildAnalyticsPrefix() + "|result=cancel|product_id=" + productId + "|promo_source=" + activity.promoSource +
                        "|after=cancel_to_free_plan"
                )
                Navigator.logNavigation("Navigation.goToFreePlan")
                activity.startActivity(Intent(activity, FreePlan::class.java))
                activity.finish()
                return
            }
            activity.logAction(
                "promotion_dialog",
                activity.buildAnalyticsPrefix() + "|result=cancel|product_id=" + productId + "|promo_source=" + activity.promoSource +
                    "|after=cancel_back"
            )
            // Any other decline completes the back navigation that the alert interrupted.
            activity.superOnBackPressed()
        }

        @JvmStatic
        fun toggleTip(activity: AddOnVerificationCodeNew, view: View) {
            ViewUtils.disableForSecond(view)
            val tipView = activity.findViewById<View>(R.id.addon_verification_code_tip)!!
            // Flips the tip between visible and gone and logs the new state.
            val show = tipView.visibility != View.VISIBLE
            tipView.visibility = if (show) View.VISIBLE else View.GONE
            activity.logAction("tip_toggle", activity.buildAnalyticsPrefix() + "|tip_visible=" + show)
        }

        @JvmStatic
        fun changeCountryClick(activity: AddOnVerificationCodeNew, view: View) {
            activity.clickChangeCountry(view)
        }

        @JvmStatic
        fun handleEvent(activity: AddOnVerificationCodeNew, consumedEvent: EventHolder?) {
            if (consumedEvent == null) {
                return
            }
            // Each holder is acted on once. The handled flag is set before reading, so a holder
            // delivered again returns here without repeating its dialog or navigation.
            val event = if (consumedEvent.handled) {
                null
            } else {
                consumedEvent.handled = true
                consumedEvent.event
            } ?: return

            val type = event.type
            val plan = event.plan
            val formCountry = event.formCountry
            val selectedCountry = event.selectedCountry
            val actualCountry = event.actualCountry
            val registerWebsite = event.registerWebsite
            var successNumber = event.successNumber
            val originalUserNumber = event.originalUserNumber
            val stripeSuccess = event.stripeSuccess
            val stripePlan = event.stripePlan

            val detail = buildString {
                append(activity.buildAnalyticsPrefix())
                append("|step=")
                // Unknown type codes throw here, before any logging or dispatch takes place.
                append(
                    when (type) {
                        1 -> "OPEN_VERIFY_CODE_NUMBER_FORM"
                        2 -> "CONTINUE_PURCHASE"
                        3 -> "REQUEST_WEBSITE_SELECTION"
                        4 -> "REQUEST_STRIPE_UPGRADE_CONFIRMATION"
                        5 -> "SHOW_WEBSITE_NOT_SUPPORTED"
                        6 -> "SHOW_COUNTRY_SWITCH_CONFIRMATION"
                        7 -> "SHOW_LOGIN_WITH_CORRECT_EMAIL"
                        8 -> "SHOW_LOGIN_OR_BUY_OTHER_PRODUCT"
                        9 -> "OPEN_SIGN_UP_OPTION"
                        10 -> "SHOW_PURCHASE_SUCCESS"
                        11 -> "SHOW_STRIPE_UPGRADE_RESULT"
                        else -> throw NullPointerException()
                    }
                )
                plan?.productId?.let { append("|product_id=").append(it) }
                formCountry?.let { append("|form_country=").append(it) }
                selectedCountry?.let { append("|selected_country=").append(it) }
                actualCountry?.let { append("|actual_country=").append(it) }
                registerWebsite?.let { append("|register_website=").append(it) }
                successNumber?.let { append("|success_number=").append(it) }
                originalUserNumber?.let { append("|original_user_number=").append(it) }
                // Stripe fields are added only for type 11. Other fields are appended only when
                // non-null.
                if (type == 11) {
                    append("|stripe_success=").append(stripeSuccess)
                    stripePlan?.let { append("|stripe_plan=").append(it) }
                }
            }
            activity.logAction("navigation", detail)

            when (type) {
                1 -> {
                    // The plan is saved for onActivityResult request 138. The form country, which
                    // may be null, also becomes the override used by the promotion alert.
                    activity.pendingPlan = plan
                    activity.countryOverride = formCountry
                    val verifyCountry = formCountry ?: activity.country
                    val intent = Intent(activity, VerifyCodeNumberForm::class.java)
                    intent.putExtra("countryCode", verifyCountry)
                    activity.startActivityForResult(intent, 138)
                }
                2 -> {
                    if (plan != null) {
                        activity.superStartPurchase(plan)
                    }
                }
                3 -> {
                    if (plan == null) {
                        return
                    }
                    logger.logEventWithLabel(
                        activity.getScreen(),
                        AnalyticsEvent.buyAddOnVerificationCode,
                        "Add-on not enabled, show alert dialog"
                    )
                    // Shown only when a plan is present, and both the task and the callback
                    // receive the full event.
                    AppDialogs.showChooseWebsiteDialog(
                        activity,
                        VerificationCodeTask(activity, event, 0),
                        EventDialogCallback(5, activity, event)
                    )
                }
                4 -> {
                    val okText = activity.getString(R.string.confirm_purchase)
                    AppDialogs.showTwoButtonDialog(
                        activity,
                        okText,
                        okText,
                        okText,
                        activity.getString(R.string.cancel),
                        AddOnDialogAction(activity, 4),
                        null
                    )
                }
                5 -> {
                    val title = activity.getString(R.string.addon_verification_code_not_supported_title)
                    val content = activity.getString(R.string.addon_verification_code_not_supported_content)
                    val okText = activity.getString(R.string.confirm)
                    AppDialogs.showSimpleDialogNoCallback(title, activity, content, okText)
                }
                6 -> {
                    // Every value used in the dialog is required. If any is missing, nothing is
                    // shown.
                    if (plan == null || selectedCountry == null || actualCountry == null || registerWebsite == null) {
                        return
                    }
                    val args = arrayOf(
                        Country(selectedCountry).locale.displayCountry,
                        registerWebsite,
                        Country(actualCountry).locale.displayCountry
                    )
                    // The country that actually applies replaces the override, so a later
                    // promotion alert uses that country's products.
                    activity.countryOverride = actualCountry
                    val content = activity.getString(R.string.verify_code_number_insight, *args)
                    AppDialogs.showActionDialog(
                        activity, "", content, plan.getPriceTag(),
                        ResultCallback(1, activity, plan), "ok"
                    )
                }
                7 -> {
                    // The task receives the event, and the content names the original user number.
                    val task = VerificationCodeTask(activity, event, 1)
                    AppDialogs.showAlertDialog(
                        activity,
                        activity.getString(R.string.login_with_correct_email_title),
                        activity.getString(R.string.login_with_correct_email_content, originalUserNumber),
                        activity.getString(R.string.dialog_ok),
                        task
                    )
                }
                8 -> {
                    val action = AddOnDialogAction(activity, 2)
                    AppDialogs.showAlertDialog(
                        activity,
                        activity.getString(R.string.login_or_buy_other_product_title),
                        activity.getString(R.string.login_or_buy_other_product_content),
                        activity.getString(R.string.dialog_ok),
                        action
                    )
                }
                9 -> {
                    val intent = Navigator.buildSignUpOptionIntent(activity, false)
                    // Clears the task so the sign-up flow replaces every screen in this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                }
                10 -> {
                    // Reloads the parameters first, then falls back to the stored number when the
                    // event carries none.
                    activity.showLoadingVerifyNumber()
                    if (successNumber.isNullOrEmpty()) {
                        successNumber = UserInfo.getAddonVerificationCodeNumber()
                    }
                    val title = activity.getString(R.string.addon_verification_code_purchase_success_title, successNumber)
                    val okText = activity.getString(R.string.ok)
                    AppDialogs.showAlertDialog(
                        activity, title, null, okText,
                        AddOnDialogAction(activity, 1)
                    )
                }
                11 -> {
                    val okText = activity.getString(R.string.okay_got_it)
                    // Success also reloads the parameters. Failure only logs and shows the failed
                    // title.
                    if (stripeSuccess) {
                        logger.logEventWithLabel(
                            activity.getScreen(),
                            AnalyticsEvent.buyAddOnVerificationCodeByStripe,
                            "Upgrade to ${stripePlan ?: "unknown"} successfully"
                        )
                        activity.showLoadingVerifyNumber()
                        val title = activity.getString(R.string.purchase_successfully)
                        val content = activity.getString(R.string.your_verify_code_number_is_purchased_successfully)
                        AppDialogs.showErrorDialog(title, activity, content, okText)
                    } else {
                        logger.logEventWithLabel(
                            activity.getScreen(),
                            AnalyticsEvent.buyAddOnVerificationCodeByStripe,
                            "Upgrade to ${stripePlan ?: "unknown"} failed"
                        )
                        val title = activity.getString(R.string.purchase_failed)
                        AppDialogs.showSimpleDialogNoCallback(title, activity, "", okText)
                    }
                }
            }
        }

        @JvmStatic
        fun selectPlan(activity: AddOnVerificationCodeNew, pendingPromotionPurchase: SubscriptionPlan?) {
            // Passes the plan, which may be null, straight to the base purchase, bypassing this
            // class's startPurchase checks.
            activity.superStartPurchase(pendingPromotionPurchase)
        }
    }
}
