/*
 * Runs the plan-purchase screen for a phone number. It reads the country, number type, selected
 * number and flow flags from the launching intent, fills a vertical list of PurchaseOption rows
 * with subscription products, and hands the chosen product either to the IAPActivity purchase path
 * or to other routes for additional numbers, number changes, imports and foreign identity forms.
 * onProductsLoaded takes a fetched product list and rewrites rows, prices, savings text and
 * benefit bullets. Selecting a row runs a fixed chain of styling, label, countdown and button
 * refreshes. Back presses pass through an exit-promotion dialog and several onboarding exits.
 */
package com.pelrenor.app.views

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.res.ResourcesCompat

import com.pelrenor.app.R
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.AppDialogs
import app.callbacks.AppPreferences
import app.callbacks.AppUtils
import app.callbacks.Navigator
import app.callbacks.PhoneNumberUtils
import com.pelrenor.app.callbacks.ResultFilter
import app.callbacks.ToolbarHelper
import app.coachmark.OnboardingUtils
import com.pelrenor.app.db.MultiRoleHandler
import app.binding2.ToolbarBinding
import app.delegate.DelegateAdapter
import app.rating.DispatchRunnable
import app.display.PathTrailDrawable
import com.pelrenor.app.feature_get_plan.domain.GetPlanMultipleExitPromoException
import app.handlers.PlanRepository
import app.lines.AccountNumberStore
import app.locale.IapProduct
import com.pelrenor.app.models.ContactType
import com.pelrenor.app.models.Country
import com.pelrenor.app.models.CreditProduct
import com.pelrenor.app.models.CurrentPlan
import com.pelrenor.app.models.InternationalNumberInfo
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.NumberType
import com.pelrenor.app.models.PerNumberTypePrefs
import com.pelrenor.app.models.PhoneNumberProduct
import com.pelrenor.app.models.SubscriptionPlan
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import app.pricing.ResultMapper
import com.pelrenor.app.service.NotificationPromotionReceiver
import app.support2.CommonUtils
import app.welcome.CampaignType
import com.pelrenor.app.views.custom.PurchaseOption
import com.pelrenor.app.views.custom.ViewBullet
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform

import java.io.Serializable
import java.util.AbstractMap
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.stream.Collectors

import org.json.JSONObject

class GetPlanNew : IAPActivity<DelegateAdapter>() {

    /**
     * Companion members are static, so their values are shared by every instance of this screen
     * and outlive a single activity instance.
     */
    companion object {
        @JvmField
        val logger: AnalyticsLogger = AnalyticsLogger.getInstance()
        @JvmField
        val accountState: UserInfo = UserInfo.instance
        @JvmField
        var isActive = false
        @JvmField
        var isChangeNumberFlow = false
        @JvmField
        var hasPendingImport = false
        @JvmField
        val seenCountryTypes: HashSet<String> = HashSet()

        /**
         * True when the product carries a usable call allowance (minutes and per-minute rate both
         * above zero) or a usable text allowance. Example: monthMinutes 100 with perMinute 0.0
         * fails the call test, but monthMessages 50 with perMessage 0.02 passes the text test, so
         * the result is true. A null product gives false.
         */
        @JvmStatic
        fun hasValidPricing(iapProduct: IapProduct?): Boolean {
            if (iapProduct == null) return false
            val hasCall = iapProduct.monthMinutes > 0 && iapProduct.perMinute > 0.0
            val hasText = iapProduct.monthMessages > 0 && iapProduct.perMessage > 0.0
            return hasCall || hasText
        }

        @JvmStatic
        fun parseProducts(response: JSONObject?): ArrayList<IapProduct> {
            val iapProducts = ArrayList<IapProduct>()
            if (response == null) {
                return iapProducts
            }
            val productsArray = response.optJSONArray("products")
            if (productsArray == null || productsArray.length() == 0) {
                return iapProducts
            }
            for (i in 0 until productsArray.length()) {
                // Entries that are not JSON objects are skipped instead of aborting the whole
                // parse.
                val p = productsArray.optJSONObject(i) ?: continue
                val productId = p.optString("id", "")
                // An entry needs a non-empty "id" and a "price" key; either missing drops the
                // entry.
                if (productId.isEmpty() || !p.has("price")) {
                    continue
                }
                // optDouble falls back to NaN when "price" does not convert to a number, and such
                // entries are dropped, so every returned product has a numeric price.
                val price = p.optDouble("price", Double.NaN)
                if (price.isNaN()) {
                    continue
                }
                val hasCountdown = "yes".equals(p.optString("has_countdown", "yes"), ignoreCase = true)
                // Missing fields take defaults: not an exit promo, 200 sharing credits, zero
                // minutes and messages, and zero rates. Zero allowances make hasValidPricing
                // reject the product later.
                iapProducts.add(
                    IapProduct(
                        productId,
                        price,
                        "yes".equals(p.optString("is_exit_promo", "no"), ignoreCase = true),
                        p.optInt("sharing_credits", 200),
                        p.optInt("month_minutes", 0),
                        p.optInt("month_messages", 0),
                        p.optDouble("per_minute", 0.0),
                        p.optDouble("per_message", 0.0)
                    )
                )
            }
            return iapProducts
        }

        @JvmStatic
        fun findProductById(productId: String?, products: List<IapProduct>?): IapProduct? {
            if (productId == null || productId.isEmpty()) return null
            if (products == null || products.isEmpty()) return null
            for (iapProduct in products) {
                if (productId == iapProduct.productId) return iapProduct
            }
            return null
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. updatePromoLabel and onResume remove all its callbacks before starting
     * a countdown, which keeps a single tick chain pending at a time.
     */
    val handler: Handler = Handler()
    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * before the activity is started. Results go to a GetPlanNewObserver; clickChange launches it
     * for the campaign toll-free flow.
     */
    val selectAreaCodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            @Suppress("UNCHECKED_CAST") (GetPlanNewObserver(this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)
        )
    /**
     * The number the user picked before reaching this screen. While it is null, onResume requests
     * a promotion number instead of doing its normal resume work.
     */
    @JvmField var selectedNumber: MobileNumber? = null
    var didClickNeedTexting = false
    @JvmField var numberString: String? = null
    /**
     * Product held while the user fills in ForeignNumberForm; onActivityResult buys it when the
     * form reports success.
     */
    var pendingProduct: SubscriptionPlan? = null
    /**
     * Product held while the user picks a carrier for an imported number; onResume buys it once
     * the import form has been submitted.
     */
    var pendingImportProduct: SubscriptionPlan? = null
    var isConfirmingPromo = false
    var isRequestingAds = false
    var isPurchasingPromotion = false
    var isFromNotification = false
    /**
     * Set by handleNotificationIntent while the loading page waits for a promotion number;
     * onBackPressed checks it first.
     */
    @JvmField var isAwaitingPromotionNumber = false
    /**
     * Latch that makes requestPromotionNumber send at most one request per activity instance.
     */
    var promotionNumberRequested = false
    var loadingDrawable: PathTrailDrawable? = null
    var recommendedProductId: String? = null
    /**
     * Makes the purchase of the recommended product in onResume happen once, even though onResume
     * runs again after the purchase UI closes.
     */
    var ratingAutopurchaseDone = false
    var campaignType: CampaignType? = null
    var isPostPurchase = false
    /**
     * Id of the last product reported as a duplicate purchase. While set it suppresses repeat
     * dialogs for that id, changes the disclaimer and descriptions, and blocks the exit-promotion
     * dialog; onPurchaseStarted clears it.
     */
    var duplicateProductId: String? = null
    @JvmField var isChangingNumber = false
    @JvmField var isFromForeignNumberItem = false
    @JvmField var isImportingNumber = false
    var optionsContainer: LinearLayout? = null
    /**
     * Ordered option rows as shown in optionsContainer. ensureOptionCount keeps primaryOption,
     * secondaryOption and tertiaryOption pointing at indexes 0, 1 and 2.
     */
    val purchaseOptions = ArrayList<PurchaseOption>()

    /**
     * Aliases of the first three rows; each is null when fewer rows exist, so callers null-check
     * them.
     */
    var primaryOption: PurchaseOption? = null
    var secondaryOption: PurchaseOption? = null
    var tertiaryOption: PurchaseOption? = null
    var selectedOption: PurchaseOption? = null
    var continueButton: Button? = null

    var viewModel: ItemListViewModel? = null
    /**
     * Last non-empty product list passed to onProductsLoaded; updateBenefitBullets reads it for
     * the foreign price rows.
     */
    var products: List<IapProduct>? = null
    /**
     * First product flagged as an exit promotion in the last loaded list, offered by the
     * back-press dialog and by purchaseSpecialPromotionPlan.
     */
    var exitPromoProduct: IapProduct? = null
    /**
     * Savings percentage text that refreshPromoCountdown places in a row description; null when
     * nothing qualifies.
     */
    var savingsText: String? = null

    @JvmField var country: Country? = null
    /**
     * May stay null when the intent has no "numberType" extra; the fetch code in onCreate checks
     * it before use.
     */
    @JvmField var numberType: MobileNumber.Type? = null
    var internationalNumberInfo: InternationalNumberInfo? = null

    @JvmField var isLoadingProducts = false
    /**
     * Set true in onCreate when isCountrySupported rejects the country, meaning products come from
     * fetchLegacyProducts.
     */
    @JvmField var usesLegacyFetch = false
    /**
     * Turned off for additional-number purchases, when the primary row has no product, or when the
     * dynamic product list is empty; while off, updatePromoLabel resets the stored countdown to 0.
     */
    var isPromoTimerEnabled = true

    /**
     * Handles the answer from the exit-promotion dialog. "confirm" buys the special promotion
     * plan; any other answer leaves the screen. It calls super.onBackPressed, which skips this
     * class's onBackPressed override, so the dialog is not shown again.
     */
    fun onExitPromoResult(callback: String) {
        AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: exitPromoDialog callback output=$callback")
        // Relies on onCreate having assigned country; the key joins the country code with the
        // number type's string form.
        val promotionType = country!!.countryCode + numberType
        seenCountryTypes.add(promotionType)
        if (callback == "confirm") {
            AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: exitPromoDialog -> purchaseSpecialPromotionPlan")
            purchaseSpecialPromotionPlan()
        } else {
            AnalyticsLogger.logLongMessage(
                "GetPlanNew.onBackPressed: exitPromoDialog non-confirm cancelPurchaseFlowVariant=" +
                        AnalyticsLogger.cancelPurchaseFlowVariant + " hasSignedUpAndHasNotSetUp=" + Navigator.hasSignedUpWithoutSetup()
            )
            // Users who signed up but have not finished setup are sent to FreePlan under this
            // variant instead of going back.
            if (AnalyticsLogger.cancelPurchaseFlowVariant && Navigator.hasSignedUpWithoutSetup()) {
                AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: exitPromoDialog -> FreePlan")
                startActivity(Intent(this, FreePlan::class.java))
                finish()
            } else {
                AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: exitPromoDialog -> super.onBackPressed")
                super.onBackPressed()
            }
        }
    }

    /**
     * Rules are checked in order and the first match wins. An individual outside US/Canada who
     * asked for texting on a local number gets false, even when A2P registration is on, because
     * that rule comes first. An individual outside US/Canada who did not ask for texting, on
     * toll-free with toll-free texting enabled, gets true. Anyone asking for texting while
     * willRegisterA2p is set gets true. Example: a business user asking for texting with
     * willRegisterA2p true reaches the third rule and gets true.
     */
    fun isEligibleForPromo(): Boolean {
        val isIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL
        val isUsOrCanada = UserInfo.isUsOrCanada()
        val isLocal = this.numberType == MobileNumber.Type.LOCAL
        val isTollFree = this.numberType == MobileNumber.Type.TOLLFREE

        if (isIndividual && !isUsOrCanada && didClickNeedTexting && isLocal) {
            return false
        }
        if (isIndividual && !isUsOrCanada && !didClickNeedTexting && isTollFree && SubscriptionPlan.enableTollfreeTextChannel) {
            return true
        }
        if (didClickNeedTexting && SubscriptionPlan.willRegisterA2p) {
            return true
        }
        return false
    }

    /**
     * The entry key is the clicked option view; rows with no product are ignored.
     */
    fun onProductClicked(entry: AbstractMap.SimpleEntry<*, *>) {
        val product = getOptionProduct(entry.key as View)
        if (product == null) {
            return
        }
        val info = internationalNumberInfo
        // Without number info the product is bought directly through this class's purchaseProduct
        // override.
        if (info == null) {
            purchaseProduct(getOptionProduct(entry.key as View))
            return
        }
        val country = info.toCountry()
        val isOutsideNorthAmerica = country.isOutsideNorthAmerica
        // Foreign numbers that need identity subforms, outside North America and not GB, go
        // through ForeignNumberForm before any purchase; all other cases fall through to a direct
        // purchase.
        if (!info.buildSubforms().isEmpty() && "GB" != country.countryCode
            && isOutsideNorthAmerica
        ) {
            // The product is kept both in preferences and in pendingProduct; onActivityResult uses
            // the in-memory copy.
            AppPreferences.getInstance()
                .putString("get_plan_buy_product_id", product.productId)
            pendingProduct = product
            logger.logEvent(screen, AnalyticsEvent.goToForeignNumberForm)
            UserInfo.setNumberInfo(info)
            // Any missing cached value, or any difference in country code, mobile type or user
            // type, means the saved form data belongs to another number. In that case the new info
            // is stored and stale answers are wiped before the form opens.
            if (UserInfo.getInternationalNumberInfo() == null || UserInfo.getMobileType() == null
                || UserInfo.getTempUserType() == null || UserInfo.getInternationalNumberInfo()
                    .countryCode != info.countryCode
                || UserInfo.getMobileType() !== numberType
                || UserInfo.getTempUserType() !== UserInfo.getUserType()
            ) {
                AppPreferences.getInstance()
                    .putObject(info, "internationalNumberInfo")
                AppPreferences.getInstance().putObject(numberType, "mobile_type")
                AppPreferences.getInstance().putObject(UserInfo.getUserType(), "temp_user_type")
                // A fresh FOREIGN prefs object with cleared document paths and names, so earlier
                // uploads are not carried into the new form.
                SubmitIdentityVerificationSubform.mData = PerNumberTypePrefs(NumberType.FOREIGN)
                SubmitIdentityVerificationSubform.mData.putValue("document_paths", null)
                SubmitIdentityVerificationSubform.mData.putValue("document_names", null)
                // Clears preference keys whose part before the first "." is "FOREIGN". Example: a
                // key such as "FOREIGN.name" splits to "FOREIGN" and is cleared, while
                // "LOCAL.name" is kept.
                for (entry1 in (AppPreferences.getInstance().storage as SharedPreferences).all.entries) {
                    val key = entry1.key
                    if (TextUtils.equals(key.split(".")[0], "FOREIGN")) {
                        AppPreferences.getInstance().putObject(null, key)
                    }
                }
            }
            val intent = Intent(this, ForeignNumberForm::class.java)
            // Request code 360 is the one onActivityResult matches to resume the purchase.
            startActivityForResult(intent, 360)
            return
        }
        purchaseProduct(product)
    }

    /**
     * Overwrites internationalNumberInfo with US local whatever country was picked, and stores
     * "should_give_a_random_number" as true unless the picked number is a US or Canadian local
     * one. Every branch calls super.purchaseProduct, which skips this class's override and its
     * additional-number, change-number and import routes.
     */
    fun purchaseSpecialPromotionPlan() {
        this.internationalNumberInfo = InternationalNumberInfo("US", MobileNumber.Type.LOCAL)
        val isUs =
            (country!!.countryCode == "US" || country!!.countryCode == "CA") && numberType == MobileNumber.Type.LOCAL
        AppPreferences.getInstance().putBoolean("should_give_a_random_number", !isUs)

        // Product priority: the fixed weekly notification promotion when opened from a
        // notification, then the server's exit-promotion product, then whatever resolveProduct
        // derives from the number, country, type and promo eligibility.
        if (isFromNotification) {
            super.purchaseProduct(PhoneNumberProduct.phoneNumberWeekPromotion2)
        } else if (exitPromoProduct != null) {
            val exitProductId = exitPromoProduct!!.productId
            val exitPlan = PhoneNumberProduct(exitProductId, null)
            // The server price is registered under the exit product id before the purchase starts.
            SubscriptionPlan.setPrice(exitProductId, exitPromoProduct!!.price)
            super.purchaseProduct(exitPlan)
        } else {
            val targetNumber: String? = numberString
            val eligible: Boolean = isEligibleForPromo()
            val promoProduct = PhoneNumberProduct.resolveProduct(
                targetNumber,
                country!!.countryCode,
                numberType!!.key,
                eligible
            )
            super.purchaseProduct(promoProduct)
        }
        logger.logEvent(screen, AnalyticsEvent.specialPromotionPlan)
    }

    /**
     * Two layouts. If the selected row holds a free-trial product, four fixed trial bullets are
     * shown and bullet 5 and the price rows are hidden. Otherwise the standard bullets are set by
     * region and text capability, and when products are loaded one product is chosen to fill the
     * foreign price rows, replacing bullet 1.
     */
    fun updateBenefitBullets() {
        val autoPlan: SubscriptionPlan? =
            if (selectedOption != null) getOptionProduct(selectedOption!!) else null
        val isAutopayPrimary = autoPlan != null && CurrentPlan.isFreeTrial(autoPlan.productId)
        if (isAutopayPrimary) {
            hideForeignPriceRows()
            val benefit1 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_1)
            val benefit2 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_2)
            val benefit3 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_3)
            val benefit4 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_4)
            val benefit5 = findViewById<View>(R.id.get_plan_benefit_layout_5)
            if (benefit1 != null) {
                benefit1.visibility = View.VISIBLE
                benefit1.text.setText(R.string.get_plan_free_trial_benefit_dedicated_number)
            }
            if (benefit2 != null) {
                benefit2.visibility = View.VISIBLE
                benefit2.text.setText(R.string.get_plan_free_trial_benefit_watch_ads)
            }
            if (benefit3 != null) {
                benefit3.visibility = View.VISIBLE
                benefit3.text.setText(R.string.get_plan_free_trial_benefit_free_points)
            }
            if (benefit4 != null) {
                benefit4.visibility = View.VISIBLE
                benefit4.text.setText(R.string.get_plan_benefit_4)
            }
            if (benefit5 != null) {
                benefit5.visibility = View.GONE
            }
            return
        }

        // Price rows are hidden first, so rows from an earlier selection stay hidden unless the
        // steps below turn them on again.
        hideForeignPriceRows()
        // True when the number info reports the "text" capability; it chooses between the
        // calls-and-texts wording and the calling-only wording for bullet 1.
        val callSupported = internationalNumberInfo != null && internationalNumberInfo!!
            .hasCapability("text")
        val benefit1 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_1)
        val benefit2 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_2)
        val benefit3 = findViewById<View>(R.id.get_plan_benefit_layout_3)
        val benefit4 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_4)
        val benefit5 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_5)
        if (benefit1 != null) {
            if (country != null && country!!
                    .isOutsideNorthAmerica
            ) {
                benefit1.text.setText(R.string.get_plan_foreign_default_benefit)
            } else {
                benefit1.text.setText(if (callSupported) R.string.get_plan_benefit_1 else R.string.get_plan_benefit_1_only_calling)
            }
            // Bullet 1 is hidden in the change-number flow whatever text it was given.
            benefit1.visibility = if (isChangeNumberFlow) View.GONE else View.VISIBLE
        }
        if (benefit2 != null) {
            benefit2.visibility = View.VISIBLE
            benefit2.text.text = getString(
                R.string.get_plan_benefit_pair,
                getString(R.string.get_plan_benefit_2),
                getString(R.string.get_plan_benefit_3)
            )
        }
        if (benefit3 != null) {
            benefit3.visibility = View.GONE
        }
        if (benefit4 != null) {
            benefit4.visibility = View.VISIBLE
            benefit4.text.setText(R.string.get_plan_benefit_4)
        }
        if (benefit5 != null) {
            // The "no ID required" bullet appears for AU and MX only, matching the rule in
            // onCreate.
            val showNoIdRequired = country != null && (country!!.countryCode == "AU" || country!!.countryCode == "MX")
            benefit5.visibility = if (showNoIdRequired) View.VISIBLE else View.GONE
            benefit5.text.setText(R.string.no_id_required)
        }
        // Additional-number purchases and duplicate-purchase states drop bullet 4.
        if (isPostPurchase || duplicateProductId != null) {
            val benefit4View = findViewById<View>(R.id.get_plan_benefit_layout_4)
            if (benefit4View != null) {
                benefit4View.visibility = View.GONE
            }
        }

        val prods = products
        // Without loaded products there are no allowances to show, so the bullets set above are
        // final.
        if (prods == null || prods.isEmpty()) {
            return
        }
        var prices = prods
        // Prefers the loaded product that matches the selected row's plan. Otherwise it falls back
        // to pickPromoFallback over the non-exit products. Example: a selected id absent from the
        // list gives null, and the fallback picks the first non-exit product with valid pricing.
        var matched: IapProduct? = if (autoPlan != null) findProductById(autoPlan.productId, prods) else null
        if (matched == null) {
            val nonExitList = prices.stream()
                .filter { !it.isExitPromo }
                .collect(Collectors.toList())
            matched = pickPromoFallback(prices, nonExitList)
        }
        if (matched == null) return

        val productUpdate = matched
        val isUs = UserInfo.isUsOrCanada()
        val isLocal = numberType == MobileNumber.Type.LOCAL
        val isIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL
        // Message rows for US numbers are shown when the user is an individual with a local
        // US/Canada number, or asked for texting.
        val showFullFeatures = (isLocal && isIndividual && isUs) || didClickNeedTexting
        val effectiveNumber: String? = numberString
        val intlInfo = internationalNumberInfo
        // Once a product is matched, bullet 1 is replaced by the price rows.
        findViewById<View>(R.id.get_plan_benefit_layout_1)!!.visibility = View.GONE

        findViewById<View>(R.id.get_plan_foreign_price_1)!!.visibility = View.VISIBLE
        val foreignMinutes = findViewById<TextView>(R.id.get_plan_monthly_minutes)!!
        // Needs internationalNumberInfo, which onCreate sets. A call-capable number with nonzero
        // minutes and rate shows rows 1 and 3; a zero value is reported as an error and a generic
        // capability label is shown; without the call capability the row gets a cross mark and a
        // not-supported text.
        if (intlInfo!!.hasCapability("call")) {
            val minutes = productUpdate.monthMinutes
            val perMinute = productUpdate.perMinute
            if (minutes != 0 && perMinute != 0.0) {
                findViewById<View>(R.id.get_plan_foreign_price_3)!!.visibility = View.VISIBLE
                val mPerMinute = findViewById<TextView>(R.id.get_plan_dollar_per_minute)!!
                foreignMinutes.text = getString(R.string.monthly_minutes, minutes)
                mPerMinute.text = getString(R.string.dollar_per_minute, perMinute)
            } else {
                AnalyticsLogger.getInstance().reportError(Exception("Foreign number usage include 0"))
                foreignMinutes.setText(R.string.number_capability_call)
            }
        } else {
            val minutesHeader = findViewById<ImageView>(R.id.get_plan_foreign_price_1_mark)!!
            minutesHeader.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_crossmark_dot, null)
            foreignMinutes.text = getString(R.string.number_capability_call_not_supported)
        }
        // Message rows appear for numbers that isUsNumber rejects, or when showFullFeatures holds.
        // Example: a US number for a business user who did not ask for texting gets no message
        // row.
        if (!PhoneNumberUtils.isUsNumber(effectiveNumber) || showFullFeatures) {
            findViewById<View>(R.id.get_plan_foreign_price_2)!!.visibility = View.VISIBLE
            val foreignMessages = findViewById<TextView>(R.id.get_plan_monthly_messages)!!
            if (intlInfo.hasCapability("text")) {
                val messages = productUpdate.monthMessages
                val perMessage = productUpdate.perMessage
                if (messages != 0 && perMessage != 0.0) {
                    findViewById<View>(R.id.get_plan_foreign_price_4)!!.visibility = View.VISIBLE
                    val msgPerMessage = findViewById<TextView>(R.id.get_plan_dollar_per_message)!!
                    foreignMessages.text = getString(R.string.monthly_messages, messages)
                    msgPerMessage.text = getString(R.string.dollar_per_message, perMessage)
                } else {
                    AnalyticsLogger.getInstance().reportError(Exception("Foreign number usage include 0"))
                    foreignMessages.setText(R.string.number_capability_text)
                }
            } else {
                val messagesHeader = findViewById<ImageView>(R.id.get_plan_foreign_price_2_mark)!!
                messagesHeader.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_crossmark_dot, null)
                foreignMessages.text = getString(R.string.number_capability_text_not_supported)
            }
        }
    }

    /**
     * Needs a non-empty products list, since it reads products[0]; updateBenefitBullets checks
     * that before calling. It searches non-exit products when there are any, otherwise the full
     * list, returning the first entry with valid pricing or, if none has, the first entry.
     * Example: paid list [A without allowances, B with a text allowance] returns B.
     */
    private fun pickPromoFallback(
        products: List<IapProduct>,
        paidProducts: List<IapProduct>
    ): IapProduct? {
        if (paidProducts.isEmpty()) {
            val fallback = products[0]
            if (hasValidPricing(fallback)) {
                return fallback
            }
            for (p in products) {
                if (hasValidPricing(p)) {
                    return p
                }
            }
            return fallback
        }

        val paidFallback = paidProducts[0]
        if (hasValidPricing(paidFallback)) {
            return paidFallback
        }
        for (p in paidProducts) {
            if (hasValidPricing(p)) {
                return p
            }
        }
        return paidFallback
    }

    /**
     * When some row holds a free-trial product, the description layouts of all rows holding
     * non-trial products are hidden. The outer loop stops at the first trial row, so the hiding
     * runs once; without a trial row nothing changes.
     */
    fun hideNonTrialDescriptions() {
        for (option in purchaseOptions) {
            val product = getOptionProduct(option)
            if (product == null || !CurrentPlan.isFreeTrial(product.productId)) {
                continue
            }
            for (other in purchaseOptions) {
                val otherProduct = getOptionProduct(other)
                if (otherProduct != null && !CurrentPlan.isFreeTrial(otherProduct.productId)) {
                    other.descriptionLinearLayout.visibility = View.GONE
                }
            }
            break
        }
    }

    /**
     * Hides the four foreign price rows, skipping IDs the current layout does not contain.
     */
    fun hideForeignPriceRows() {
        val priceRowIds = intArrayOf(
            R.id.get_plan_foreign_price_1,
            R.id.get_plan_foreign_price_2,
            R.id.get_plan_foreign_price_3,
            R.id.get_plan_foreign_price_4
        )
        for (i in 0 until 4) {
            val view = findViewById<View>(priceRowIds[i])
            if (view != null) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * True only outside the change-number flow, for an account plan that is empty or "free_ads", a
     * GB mobile number, and SubscriptionPlan.debugMode. onCreate hides the rows after the first
     * when this is true, and startPromoCountdown shows them again when the countdown runs out.
     */
    fun isFreePlanEligible(): Boolean {
        AnalyticsLogger.getInstance().logEventWithLabel(
            screen,
            AnalyticsEvent.hidesNonAnnualPlansAtTheBeginning,
            "mIsChangingNumber:" + isChangingNumber + ". Account plan:" + UserInfo.getAccountPlan() + "."
        )
        if (!isChangingNumber) {
            val accountPlan = UserInfo.getAccountPlan()
            val isGbMobile = country!!.countryCode == "GB" && numberType == MobileNumber.Type.MOBILE
            if ((accountPlan.isEmpty() || accountPlan == "free_ads") && isGbMobile && SubscriptionPlan.debugMode) {
                return true
            }
        }
        return false
    }

    /**
     * Gives non-trial rows the plain price style and hides their extra text and badge; trial rows
     * are skipped here and restyled by styleFreeTrialOptions.
     */
    fun styleNonTrialOptions() {
        for (option in purchaseOptions) {
            val websiteProduct = getOptionProduct(option)
            if (websiteProduct != null && CurrentPlan.isFreeTrial(websiteProduct.productId)) {
                continue
            }
            option.priceTextView.setTextColor(Color.parseColor("#44474c"))
            option.priceTextView.textSize = 16.0f
            option.normalDescTextView.visibility = View.GONE
            if (option.footerIntroTextView != null) {
                option.footerIntroTextView.visibility = View.GONE
            }
            option.trailingBadgeLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Selects the first visible row that has a product, through selectOption. Only when no row
     * qualifies does it drop the selection and disable the continue button. Example: row 0 hidden
     * and row 1 holding a plan selects row 1.
     */
    fun clearSelection() {
        for (option in purchaseOptions) {
            if (option.visibility != View.VISIBLE) {
                continue
            }
            if (getOptionProduct(option) == null) {
                continue
            }
            selectOption(option)
            return
        }
        selectedOption = null
        if (continueButton != null) {
            continueButton!!.isEnabled = false
            continueButton!!.setText(R.string.continue_text)
        }
    }

    fun selectOption(option: PurchaseOption?) {
        // Null, productless or hidden rows are ignored, so selectedOption can only point at a
        // visible row that has a product.
        if (option == null) return
        val item = getOptionProduct(option)
        if (item == null || option.visibility != View.VISIBLE) {
            return
        }
        // Clears the selected state on every row before marking this one, so at most one row looks
        // selected.
        for (purchaseOption in purchaseOptions) {
            purchaseOption.setSelectedState(false)
        }
        option.setSelectedState(true)
        selectedOption = option
        logger.logEventWithLabel(screen, AnalyticsEvent.getPlanSelectOption, item.productId)
        // The refresh order matters: plain styling, then trial styling, then the promo label, then
        // hiding non-trial descriptions before updateDescriptions applies its own rule, then the
        // continue button, then bullets that read selectedOption.
        setPlanPromptLoading(true)
        refreshPromoCountdown()
        styleNonTrialOptions()
        styleFreeTrialOptions()
        updatePromoLabel()
        hideNonTrialDescriptions()
        updateDescriptions()
        updateContinueButton()
        updateBenefitBullets()
        if (continueButton != null) {
            continueButton!!.isEnabled = true
        }
    }

    /**
     * Shares one listener across all rows. It has to run again after ensureOptionCount adds rows,
     * since new rows get no listener there.
     */
    fun bindOptionClicks() {
        val listener = OnOptionClickListener(this, 4)
        for (option in purchaseOptions) {
            option.setOnClickListener(listener)
        }
    }

    /**
     * Team-number campaigns are never supported. CA, GB, AU, MX and IL are supported for every
     * number type, and US only for local and toll-free. Example: US mobile gives false, so
     * onCreate takes the legacy product fetch and onProductsLoaded uses the three-slot mapping.
     */
    fun isCountrySupported(country: Country, numberType: MobileNumber.Type?): Boolean {
        if (campaignType === CampaignType.TEAM_NUMBER) {
            return false
        }
        val countryCode = country.countryCode
        if ("CA" == countryCode || "GB" == countryCode || "AU" == countryCode || "MX" == countryCode || "IL" == countryCode) {
            return true
        }
        if ("US" == countryCode) {
            return numberType === MobileNumber.Type.LOCAL || numberType === MobileNumber.Type.TOLLFREE
        }
        return false
    }

    fun showProductsUnavailable() {
        // Skips the dialog when the activity can no longer show one.
        if (AppUtils.isActivityInvalid(this)) return

        AppDialogs.showSimpleDialog(
            this, getString(R.string.account_numbers_plans_unavailable), null,
            getString(R.string.okay_got_it), GetPlanNewAction(this, 4)
        )
    }

    /**
     * The first two rules cover individuals outside US/Canada who asked for texting on a local
     * number, or on toll-free when toll-free texting is enabled. The last rule needs a US/Canada
     * user with a US number asking for texting with toll-free texting enabled, and it needs
     * internationalNumberInfo to be non-null. When this is false while texting and A2P
     * registration are on, onCreate hides the primary and tertiary rows.
     */
    fun isPromoOnlyPurchase(): Boolean {
        val isIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL
        val isUsOrCanada = UserInfo.isUsOrCanada()
        val isLocal = this.numberType == MobileNumber.Type.LOCAL
        val isTollFree = this.numberType == MobileNumber.Type.TOLLFREE

        if (isIndividual && !isUsOrCanada && didClickNeedTexting && isLocal) {
            return true
        }
        if (isIndividual && !isUsOrCanada && didClickNeedTexting && SubscriptionPlan.enableTollfreeTextChannel && isTollFree) {
            return true
        }
        return UserInfo.isUsOrCanada()
                && internationalNumberInfo!!.countryCode == "US"
                && didClickNeedTexting && SubscriptionPlan.enableTollfreeTextChannel
    }

    /**
     * Renders one countdown tick. The remaining seconds live in preferences, so the countdown
     * carries over between visits. A stored 0 starts from AppConstants.maxImageSize; a stored 1
     * ends the offer. Example: stored 125 shows formatDuration(125) and stores 124. A stored 2
     * displays and stores 1, so the next call hides the label and 1 itself is never displayed.
     */
    fun startPromoCountdown() {
        if (!isPromoTimerEnabled) return
        if (!isActive) return

        // A free-trial row takes the timer in its footer; otherwise the primary row's intro text
        // is used.
        val autoOption: PurchaseOption? = findFreeTrialOption()
        val hasAutoPlan = autoOption != null
        val planOption: PurchaseOption? = if (hasAutoPlan) autoOption else primaryOption

        val introTextView: TextView? = if (hasAutoPlan) autoOption!!.footerIntroTextView else primaryOption?.introTextView
        if (introTextView == null || planOption == null) return

        val countdownTitle = getString(if (hasAutoPlan) R.string.get_plan_limited_time_offer else R.string.get_plan_promotion_counter)
        var leftSec = AppPreferences.getInstance().getInt("getPlanPromotionLeftSeconds")
        if (leftSec == 0) {
            leftSec = AppConstants.maxImageSize
        } else if (leftSec == 1) {
            introTextView.visibility = View.GONE
            // When the offer ends on a non-trial primary row, that row is hidden. Rows hidden at
            // start for free-plan-eligible users are revealed, and a selection on the hidden row
            // moves to the next valid one.
            if (!hasAutoPlan) {
                planOption.visibility = View.GONE
                if (isFreePlanEligible()) {
                    showPurchaseOptions(true)
                }
                if (selectedOption === planOption) {
                    refreshSelection()
                    updateContinueButton()
                }
            }
            return
        }

        val timerStr = AppUtils.formatDuration(leftSec.toLong())
        // Trial rows get plain red text; other rows get HTML with the title in bold and only the
        // timer in red.
        if (hasAutoPlan) {
            introTextView.setTextColor(Color.parseColor("#E62E2E"))
            introTextView.text = "$countdownTitle - $timerStr"
        } else {
            introTextView.text =
                Html.fromHtml("<b>$countdownTitle - <font color=\"red\">$timerStr</font></b>")
        }

        // The decremented value is stored before the next tick is posted as GetPlanNewAction with
        // code 3, delayed by AppConstants.maxImageHeight milliseconds.
        AppPreferences.getInstance().putInt(leftSec - 1, "getPlanPromotionLeftSeconds")
        handler.postDelayed(GetPlanNewAction(this, 3), AppConstants.maxImageHeight.toLong())
    }

    /**
     * Applies only when the intent came from a notification and carries no selected number; true
     * tells onCreate to skip normal setup. It clears selectedNumber, may relaunch through
     * Navigator, and otherwise shows a loading page and requests a promotion number.
     */
    fun handleNotificationIntent(): Boolean {
        val intent = getIntent()
        if (intent == null || !intent.getBooleanExtra("fromNotification", false) || intent.getParcelableExtra<Parcelable?>(
                "selectedMobileNumber"
            ) != null
        ) return false

        selectedNumber = null
        val relaunched = Navigator.relaunchWithoutPromotionTap(this)
        if (relaunched) return true

        // Later calls, such as from onNewIntent, return here without building the loading page
        // again.
        if (isAwaitingPromotionNumber) return true

        isAwaitingPromotionNumber = true
        setContentView(R.layout.view_page_loading)
        val halo = findViewById<ImageView>(R.id.page_loading_halo)!!
        if (loadingDrawable == null) {
            loadingDrawable = PathTrailDrawable()
            loadingDrawable!!.setStrokeWidth(12.0f)
        }
        // The drawable is attached only when the view does not already show it, so the same
        // animation object is reused.
        if (halo.drawable !== loadingDrawable) {
            halo.setImageDrawable(loadingDrawable)
        }
        loadingDrawable!!.start()
        requestPromotionNumber()
        return true
    }

    /**
     * Row 0 is not touched. Rows from index 1 are shown only when requested and holding a product.
     * The selection is then checked again so it does not stay on a row that was just hidden.
     */
    fun showPurchaseOptions(shouldShow: Boolean) {
        for (i in 1 until purchaseOptions.size) {
            val option = purchaseOptions[i]
            if (shouldShow && getOptionProduct(option) != null) {
                option.visibility = View.VISIBLE
            } else {
                option.visibility = View.GONE
            }
        }
        refreshSelection()
        updateContinueButton()
    }

    /**
     * Additional-number purchases and one-time number changes go to CurrentPlan.fetchPlans with
     * code 1 or 3 and the selected number, and need a non-empty number, otherwise the unavailable
     * dialog appears. Imports only store the product and open the carrier chooser. Everything else
     * goes to the normal IAPActivity purchase.
     */
    override fun purchaseProduct(product: SubscriptionPlan?) {
        val changeNumberAutopay =
            isChangingNumber && AccountNumberStore.isOneTimeChangeNumberEnabled()
        if (product != null && (isPostPurchase || changeNumberAutopay)) {
            // A missing selected number becomes an empty string, which takes the unavailable
            // branch.
            val targetNumber = selectedNumber?.number ?: ""
            if (targetNumber.isEmpty()) {
                showProductsUnavailable()
                return
            }
            UserInfo.setNumberCountry(targetNumber)
            if (isPostPurchase) {
                CurrentPlan.getInstance().fetchPlans(
                    this,
                    product.productId,
                    1,
                    "",
                    targetNumber
                )
            } else {
                val uid = UserInfo.getAccountId()
                CurrentPlan.getInstance().fetchPlans(
                    this,
                    product.productId,
                    3,
                    uid,
                    targetNumber
                )
            }
            return
        }
        if (isImportingNumber) {
            pendingImportProduct = product
            Navigator.openChooseCarrier(this)
            return
        }
        super.purchaseProduct(product)
    }

    fun selectPromotionOption(): Boolean {
        // Selects the visible row whose product id equals recommendedProductId; false when the id
        // is empty or no visible row matches.
        if (recommendedProductId.isNullOrEmpty()) return false
        for (option in purchaseOptions) {
            if (option.visibility != View.VISIBLE) continue
            val item = getOptionProduct(option)
            if (item != null && recommendedProductId == item.productId) {
                selectOption(option)
                return true
            }
        }
        return false
    }

    /**
     * The disclaimer is chosen first, and is independent of the selection. Additional-number or
     * duplicate states get the one-time purchase caption. Otherwise, if some known product has a
     * null id or an id lacking "credit_change_number", the policy text is used. Only when every
     * product is a number-change credit does the one-time charge text appear.
     */
    fun updateContinueButton() {
        val disclaimer = findViewById<TextView?>(R.id.tvCtaHelper)
        if (disclaimer != null) {
            if (isPostPurchase || duplicateProductId != null) {
                disclaimer.visibility = View.VISIBLE
                disclaimer.setText(R.string.account_numbers_one_time_purchase_caption)
            } else {
                var hasAutopay = false
                for (product in productsById.values) {
                    if (product == null) continue
                    if (product.productId == null || !product.productId.contains("credit_change_number")) {
                        hasAutopay = true
                        break
                    }
                }
                disclaimer.visibility = View.VISIBLE
                disclaimer.setText(if (hasAutopay) R.string.google_play_policy else R.string.one_time_charge_only)
            }
        }

        if (continueButton == null) return

        val selected = selectedOption
        // With no selection the button shows plain "continue" and stays disabled.
        if (selected == null) {
            continueButton!!.setText(R.string.continue_text)
            continueButton!!.isEnabled = false
            return
        }

        val selectedProduct = getOptionProduct(selected)
        // Free-trial rows use the trial call to action instead of a price.
        if (selectedProduct != null && CurrentPlan.isFreeTrial(selectedProduct.productId)) {
            continueButton!!.setText(R.string.get_plan_start_3_day_free_trial)
            continueButton!!.isEnabled = true
            return
        }

        // The price is copied from the row's visible price text; an empty text falls back to plain
        // "continue".
        val price = selected.priceTextView?.text
        if (price != null && price.length != 0) {
            continueButton!!.setText(getString(R.string.continue_with_price, price))
        } else {
            continueButton!!.setText(R.string.continue_text)
        }

        var enabled = false
        if (selectedProduct != null) {
            enabled = true
        }
        continueButton!!.isEnabled = enabled
    }

    /**
     * Type 1 ends an additional-number purchase and type 3 a number change; both clear the stored
     * number country and show a success dialog. Other types go to IAPActivity.
     */
    override fun onPurchaseCompleted(type: Int, message: String?) {
        if (type == 1) {
            AccountNumberStore.purchasingAdditionalNumber = false
            UserInfo.setNumberCountry("")
            AppDialogs.showSuccessDialog(
                this,
                getString(R.string.purchase_successfully),
                getString(R.string.account_numbers_purchase_success),
                getString(R.string.okay_got_it),
                GetPlanNewAction(this, 0)
            )
            return
        }
        if (type == 3) {
            UserInfo.setNumberCountry("")
            val title = getString(R.string.change_number_purchase_success_title)
            val displayNumber = accountState.getDisplayNumber()
            AppDialogs.showSuccessDialog(
                this,
                title,
                getString(R.string.change_number_purchase_success_message, displayNumber),
                getString(R.string.let_me_try_it),
                GetPlanNewAction(this, 1)
            )
            return
        }
        super.onPurchaseCompleted(type, message)
    }

    /**
     * Returning true tells the caller the duplicate was handled here. Additional-number purchases
     * and empty ids return false. A repeat of the same id returns true without another dialog.
     */
    override fun onDuplicatePurchase(productId: String): Boolean {
        if (isPostPurchase || productId.isEmpty()) return false
        // Matching the stored id keeps a repeated report from opening a second dialog.
        if (productId == duplicateProductId) return true
        duplicateProductId = productId
        logger.logEventWithLabel(
            screen,
            AnalyticsEvent.view,
            "dup_failed_one_time_purchase|$productId"
        )
        val title = getString(R.string.account_numbers_get_another_number_title)
        val message = getString(R.string.account_numbers_get_another_number_message)
        val action = getString(R.string.okay_got_it)
        AppDialogs.showConfirmDialog(
            0,
            this,
            DispatchRunnable(26, this, productId),
            title,
            message,
            action,
            false
        )
        return true
    }

    /**
     * Vanity campaigns close the screen. Additional-number purchases go to the destination-country
     * screen. US toll-free numbers reopen area-code selection, through the result launcher when a
     * campaign needs a result. Everything else goes to the country picker.
     */
    fun clickChange(view: View?) {
        if (campaignType === CampaignType.VANITY_NUMBER) {
            finish()
            return
        }
        if (isPostPurchase) {
            val intent = Navigator.buildDestinationCountryIntent(this)
            intent.addFlags(603979776)
            startActivity(intent)
            return
        }
        if (country != null && "US" == country!!.countryCode && numberType === MobileNumber.Type.TOLLFREE) {
            val intent = Intent(this, SelectAreaCode::class.java)
            intent.putExtra("country", country)
            intent.putExtra("numberType", MobileNumber.Type.TOLLFREE as Parcelable)
            intent.putExtra("isFromForeignNumberItem", isFromForeignNumberItem)
            if (campaignType != null) {
                intent.putExtra("extra_return_get_plan_new_for_campaign", true)
                selectAreaCodeLauncher.launch(intent, null)
            } else {
                startActivity(intent)
            }
            return
        }
        Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSelectCountryPage)
        startActivity(Intent(this, SelectCountry::class.java))
    }

    /**
     * Picks a FAQ topic from the number's capabilities: call-only, text-only, or the general topic
     * when both or neither are present.
     */
    fun clickFaq(view: View?) {
        if (internationalNumberInfo!!.hasCapability("call") && !internationalNumberInfo!!.hasCapability("text")) {
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS_CALL_ONLY))
        } else if (!internationalNumberInfo!!.hasCapability("call") && internationalNumberInfo!!.hasCapability("text")) {
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS_TEXT_ONLY))
        } else {
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS))
        }
    }

    fun clickViewAllPlans(view: View?) {
        showPurchaseOptions(true)
    }

    override fun onPurchaseStarted(productId: String?) {
        // Clearing the duplicate marker lets a new duplicate report for the same product show its
        // dialog again.
        duplicateProductId = null
        super.onPurchaseStarted(productId)
    }

    override fun getScreenId(): String = "GetPlan"

    override fun populateOptions(loading: Boolean) {
        // For a notification launch outside the change-number flow, the weekly notification
        // promotion is added as the first row unless a row already holds it, which stops repeated
        // calls from adding it twice.
        var optionWasPresentBeforeSetupChange = false
        if (!isChangingNumber && getIntent().getBooleanExtra("fromNotification", false)) {
            for (option in purchaseOptions) {
                val p = getOptionProduct(option)
                if (p != null && PhoneNumberProduct.phoneNumberWeekPromotion2.productId == p.productId) {
                    optionWasPresentBeforeSetupChange = true
                    break
                }
            }
            if (!optionWasPresentBeforeSetupChange) {
                // Shift the existing options down one slot and put the notification promotion first.
                val originalCount = purchaseOptions.size
                // Snapshots each row's product and visibility before adding a row, so the shift
                // can copy them. Example: rows [A, B, C] become [promo, A, B, C] with A to C
                // keeping their visibility.
                val beforeAutopay = arrayOfNulls<SubscriptionPlan>(originalCount)
                val beforeVisibility = IntArray(originalCount)
                for (i in 0 until originalCount) {
                    beforeAutopay[i] = getOptionProduct(purchaseOptions[i])
                    beforeVisibility[i] = purchaseOptions[i].visibility
                }

                ensureOptionCount(originalCount + 1)
                // If the container is missing, ensureOptionCount cannot add a row, the size check
                // fails, and the rows stay as they were.
                if (purchaseOptions.size == originalCount + 1) {
                    for (i in 0 until originalCount) {
                        val shiftedOption = purchaseOptions[i + 1]
                        updateOption(shiftedOption, beforeAutopay[i])
                        shiftedOption.visibility = beforeVisibility[i]
                    }
                    val headerOption = purchaseOptions[0]
                    updateOption(headerOption, PhoneNumberProduct.phoneNumberWeekPromotion2)
                    headerOption.visibility = View.VISIBLE
                    // The new header row has no click listener until rows are bound again.
                    bindOptionClicks()
                }
            }
        }

        // The same refresh chain as selectOption, minus the steps that depend on a selection.
        setPlanPromptLoading(loading)
        refreshPromoCountdown()
        styleNonTrialOptions()
        styleFreeTrialOptions()
        updatePromoLabel()
        hideNonTrialDescriptions()
        updateDescriptions()

        // Logs the known product ids joined with commas, filtered and mapped by the ResultFilter
        // and ResultMapper helpers.
        val productIds = productsById.values.stream()
            .filter(ResultFilter(3))
            .map(@Suppress("UNCHECKED_CAST") (ResultMapper(2) as java.util.function.Function<Any?, String>))
            .collect(Collectors.joining(","))
        logger.logEventWithLabel(
            screen,
            AnalyticsEvent.showPriceTags,
            String.format("Available products: %s", productIds)
        )

        // Only visible rows holding a product count as viewed; nothing is logged when none do.
        val viewedProductIds = ArrayList<String?>()
        for (option in purchaseOptions) {
            if (option.visibility == View.VISIBLE) {
                val p = getOptionProduct(option)
                if (p != null) {
                    viewedProductIds.add(p.productId)
                }
            }
        }
        if (!viewedProductIds.isEmpty()) {
            logger.logEventWithLabel(
                screen,
                AnalyticsEvent.getPlanProductsViewed,
                java.lang.String.join(",", viewedProductIds)
            )
        }
    }

    /**
     * Changes rows only for additional-number purchases or after a duplicate. Each row then shows
     * its product's extraId as a plain description, or no description when it is empty, and the
     * savings layout and intro label are hidden.
     */
    fun updateDescriptions() {
        if (isPostPurchase || duplicateProductId != null) {
            for (option in purchaseOptions) {
                val item = getOptionProduct(option)
                val descText = item?.extraId
                val hasDesc = descText != null && !descText.isEmpty()
                option.normalDescTextView.text = if (hasDesc) descText else ""
                option.normalDescTextView.visibility = if (hasDesc) View.VISIBLE else View.GONE
                option.descriptionLinearLayout.visibility = View.GONE
                if (option.introTextView != null) {
                    option.introTextView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Removes every pending handler callback first, so a countdown chain from an earlier call
     * stops before a new one may start.
     */
    fun updatePromoLabel() {
        handler.removeCallbacksAndMessages(null)
        // A free-trial row carries the timer in its footer label and never in its intro label.
        val autoOption = findFreeTrialOption()
        if (autoOption != null) {
            if (autoOption.introTextView != null) {
                autoOption.introTextView.visibility = View.GONE
            }
            if (autoOption.footerIntroTextView == null) return

            val showTimer: Boolean = !isChangingNumber && isPromoTimerEnabled
            autoOption.footerIntroTextView.visibility =
                if (showTimer) View.VISIBLE else View.GONE
            // Resetting the stored seconds to 0 makes the next enabled countdown start again from
            // the full duration.
            if (!isPromoTimerEnabled) {
                AppPreferences.getInstance().putInt(0, "getPlanPromotionLeftSeconds")
            }
            if (showTimer) startPromoCountdown()
            return
        }

        // Without a trial row, the primary row's intro label carries the timer, and only if that
        // row holds a product.
        if (primaryOption == null) return
        if (primaryOption!!.introTextView == null) return

        val selectedPlan = getOptionProduct(primaryOption!!)
        val showFallbackTimer =
            !isChangingNumber && selectedPlan != null && isPromoTimerEnabled

        primaryOption!!.introTextView.visibility =
            if (showFallbackTimer) View.VISIBLE else View.GONE
        if (!isPromoTimerEnabled) {
            AppPreferences.getInstance().putInt(0, "getPlanPromotionLeftSeconds")
        }
        if (showFallbackTimer) startPromoCountdown()
    }

    /**
     * Only request code 360, ForeignNumberForm, is handled here. Result -1 or 361 buys
     * pendingProduct through this class's override, 362 returns to the country picker with a flag
     * on the intent, and other codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 360) {
            if (resultCode == -1 || resultCode == 361) {
                if (pendingProduct != null) {
                    purchaseProduct(pendingProduct)
                }
            } else if (resultCode == 362) {
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goBackToSelectCountryPage)
                val intent = Intent(this, SelectCountry::class.java)
                intent.setFlags(67108864)
                startActivity(intent)
            }
        }
    }

    /**
     * Branches in priority order: waiting for a promotion number, additional-number purchase,
     * exit-promotion dialog, one-time WhatsApp options page, the cancel-purchase variant's
     * FreePlan exit, and finally the default back action.
     */
    override fun onBackPressed() {
        logger.logEvent(screen, AnalyticsEvent.clickBackInPaymentPage)
        val showWhatsAppOptions = AnalyticsLogger.showWhatsappOptions
        AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: entry showWhatsAppOptions=$showWhatsAppOptions hasShownWhatsAppOptions=${
            AppPreferences.getInstance().getBoolean("has_shown_whatsapp_options")
        } cancelPurchaseFlowVariant=${AnalyticsLogger.cancelPurchaseFlowVariant}")

        // The loading animation is stopped before leaving, whichever exit is taken.
        if (isAwaitingPromotionNumber) {
            AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: branch awaitingPromotionNumber")
            loadingDrawable?.stop()
            if (AnalyticsLogger.cancelPurchaseFlowVariant && Navigator.hasSignedUpWithoutSetup()) {
                AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: awaitingPromotionNumber -> FreePlan")
                Navigator.logFreePlanEntryDiagnostics("GetPlanNew.onBackPressed.awaitingPromotionNumber")
                startActivity(Intent(this, FreePlan::class.java))
                finish()
                return
            }
            super.onBackPressed()
            return
        }
        if (isPostPurchase) {
            super.onBackPressed()
            return
        }

        // The exit dialog is skipped for campaign flows and after a duplicate purchase, even when
        // a plan prompt is needed.
        val shouldShowExitDialog = AppUtils.isPlanPromptNeeded(this@GetPlanNew) && campaignType == null && duplicateProductId == null
        if (shouldShowExitDialog) {
            AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: branch showExitPromoDialog")
            val exitProduct = exitPromoProduct
            var exitPromoPrice: String? = null
            // The exit product's server price is registered before displayPrice is read for the
            // dialog; without an exit product the price passed is null.
            if (exitProduct != null) {
                val productId = exitProduct.productId
                val p = PhoneNumberProduct(productId, null)
                SubscriptionPlan.setPrice(productId, exitProduct.price)
                exitPromoPrice = p.displayPrice
            }
            AppDialogs.showCheaperPlanDialog(
                this,
                country!!.countryCode,
                if (numberType != null) numberType!!.key else null,
                object : events.EventListener2 {
                    override fun onEvent(event: String?) {
                        onExitPromoResult(event ?: "")
                    }
                },
                isEligibleForPromo(),
                exitPromoPrice
            )
            return
        }
        AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: branch skipExitPromoDialog")
        // The preference is set before the page opens, so the WhatsApp options page is offered at
        // most once.
        if (AnalyticsLogger.showWhatsappOptions && !AppPreferences.getInstance()
                .getBoolean("has_shown_whatsapp_options")
        ) {
            AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: skipExitPromoDialog -> goToWhatsAppOptionsPage")
            AppPreferences.getInstance().putBoolean("has_shown_whatsapp_options", true)
            Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToWhatsAppOptionsPage)
            startActivity(Intent(this, WhatsAppOptions::class.java))
            return
        }
        AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: skipExitPromoDialog skipWhatsAppOptions")
        if (AnalyticsLogger.cancelPurchaseFlowVariant) {
            if (Navigator.hasSignedUpWithoutSetup()) {
                AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: skipExitPromoDialog -> FreePlan")
                // Campaign flows just close here instead of opening FreePlan.
                if (campaignType != null) {
                    finish()
                    return
                }
                Navigator.logFreePlanEntryDiagnostics("GetPlanNew.onBackPressed.skipExitPromoDialog")
                startActivity(Intent(this, FreePlan::class.java))
                finish()
                return
            }
            AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: skipExitPromoDialog not hasSignedUpAndHasNotSetUp")
        }
        AnalyticsLogger.logLongMessage("GetPlanNew.onBackPressed: skipExitPromoDialog -> super.onBackPressed")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the notification path takes over, nothing below runs, so the layout, country and
        // options are not set up in that case.
        if (handleNotificationIntent()) return
        AnalyticsLogger.getInstance().logEvent(screen, AnalyticsEvent.visitedPaymentPage)
        val inflater: LayoutInflater = getLayoutInflater()
        val layoutView: View = inflater.inflate(R.layout.activity_get_plan_new, null, false)
        // Every ID here must exist in the inflated layout. A missing one throws with the resource
        // name, so a broken layout fails at startup rather than at a later null dereference.
        val requiredIds: IntArray = intArrayOf(
            R.id.bottom_container,
            R.id.btnContinue,
            R.id.get_plan_benefit_layout_1,
            R.id.get_plan_benefit_layout_2,
            R.id.get_plan_benefit_layout_3,
            R.id.get_plan_benefit_layout_4,
            R.id.get_plan_benefit_layout_5,
            R.id.get_plan_benefit_layout_esim,
            R.id.import_vetting_time_layout,
            R.id.optionsGroup,
            R.id.registration_required_details,
            R.id.registration_required_icon,
            R.id.registration_required_layout,
            R.id.registration_required_text,
            R.id.required_documents_layout,
            R.id.scroll,
            R.id.selected_number,
            R.id.summaryCard,
            R.id.toolbar_include,
            R.id.tvChoosePlanHeader,
            R.id.tvCtaHelper,
            R.id.tvSummaryAction,
            R.id.tvSummaryTitle
        )

        for (id: Int in requiredIds) {
            val view = CommonUtils.findViewByIdRecursive(id, layoutView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutView.getResources()
                        .getResourceName(id)
                )
            // The included toolbar is bound as soon as it is found.
            if (id == R.id.toolbar_include) {
                ToolbarBinding.bind(view)
            }
        }
        val root = layoutView as ConstraintLayout
        binding = DelegateAdapter(root)
        setContentView(root)
        AppUtils.applyPaddingInsets(findViewById<View?>(R.id.get_plan_page))

        val serializableExtra: Serializable? = getIntent().getSerializableExtra("extra_campaign_type")
        // A missing extra, or one of another type, leaves campaignType null through the safe cast.
        campaignType = serializableExtra as? CampaignType
        val toolbarTextView = findViewById<TextView>(R.id.toolbar_left)!!
        var headerTextRes = 0
        if (campaignType != null) {
            // Toolbar title is chosen by the campaign type's position in its enum.
            when (campaignType!!.ordinal) {
                12, 13 -> headerTextRes = R.string.campaign_get_plan_toolbar_toll_free_number
                14 -> headerTextRes = R.string.campaign_get_plan_toolbar_vanity_number
                15, 18 -> headerTextRes = R.string.campaign_get_plan_toolbar_phone_number
                16 -> headerTextRes = R.string.campaign_get_plan_toolbar_team_number
                else -> {}
            }
        }
        // Ordinals with no mapping keep 0 and fall back to the import or plan title.
        if (headerTextRes != 0) {
            ToolbarHelper.setBackTitle(this, headerTextRes)
        } else {
            ToolbarHelper.setBackTitle(
                this, if (isImportingNumber) R.string.import_number else R.string.get_plan
            )
        }
        toolbarTextView.setOnClickListener(OnOptionClickListener(this, 2))
        ToolbarHelper.setToolbarRight(this, R.string.faq)
        val rightNavTextView = findViewById<TextView?>(R.id.toolbar_right)
        if (rightNavTextView != null) {
            rightNavTextView.setOnClickListener(OnOptionClickListener(this, 3))
        }
        ToolbarHelper.setupToolbarTitle(this)

        // Set here because onStart runs before the number is known; onPause and onStop clear it.
        isActive = true
        val intent = getIntent()
        this.country = intent.getParcelableExtra<Country>("country")
        // A missing country falls back to Country.UNITED_STATES and is reported, so the code below can
        // assume a country.
        if (country == null) {
            logger.reportError(NullPointerException())
            logger.logEventWithLabel(
                screen,
                AnalyticsEvent.setPageView,
                "Country from intent is null."
            )
            this.country = Country.UNITED_STATES
        } else {
            logger.logEventWithLabel(
                screen, AnalyticsEvent.setPageView,
                "Get country from intent:" + country!!.countryCode
            )
        }
        // May be null; later code null-checks it before fetching products.
        this.numberType = intent.getParcelableExtra<MobileNumber.Type>("numberType")
        logger.logEventWithLabel(
            screen, AnalyticsEvent.setPageView,
            "Get number type from intent:" + numberType
        )
        // Built from the resolved country and type; the capability checks below and in the click
        // handlers read it.
        this.internationalNumberInfo = InternationalNumberInfo(country, numberType)
        logger.logEventWithLabel(
            screen, AnalyticsEvent.visitedPaymentPage,
            "Product type: " + country!!.countryCode.uppercase(Locale.getDefault()) + "_" +
                    numberType.toString().uppercase(Locale.ROOT).replace(" ", "")
        )

        isChangingNumber = intent.getBooleanExtra("isChangingNumber", false)
        // An additional-number purchase counts only outside the change-number flow.
        isPostPurchase = AccountNumberStore.purchasingAdditionalNumber && !isChangingNumber
        isFromForeignNumberItem = intent.getBooleanExtra("isFromForeignNumberItem", false)
        didClickNeedTexting = intent.getBooleanExtra("didClickNeedTextingButton", false)
        isImportingNumber = intent.getBooleanExtra("isImportingNumber", false)
        isChangeNumberFlow = intent.getBooleanExtra("changeNumber", false)

        selectedNumber = intent.getParcelableExtra("selectedMobileNumber")
        logger.logEventWithLabel(
            screen, AnalyticsEvent.setPageView,
            String.format(
                "Get selected mobile number from intent:%s",
                selectedNumber
            )
        )
        logger.logEventWithLabel(
            screen, AnalyticsEvent.visitedPaymentPage,
            "Selected number: " + selectedNumber?.number
        )
        numberString = intent.getStringExtra("numberStr")
        optionsContainer = findViewById<LinearLayout?>(R.id.optionsGroup)
        // Three rows must exist before the benefit and option setup below writes to them.
        ensureOptionCount(3)

        // Bullet 1 names calls and texts only when the number supports texting; the check at 1317
        // overrides it for numbers outside North America.
        val isCallAndMessageFeatureOpen = internationalNumberInfo!!.hasCapability("text")
        val plan1 = findViewById<LinearLayout>(R.id.get_plan_benefit_layout_1)!!
        val plan1TextView = plan1.findViewById<TextView>(R.id.text_view)!!
        plan1TextView.setText(
            if (isCallAndMessageFeatureOpen) R.string.get_plan_benefit_1 else R.string.get_plan_benefit_1_only_calling
        )

        val plan2 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_2)!!
        plan2.text.text = getString(
            R.string.get_plan_benefit_pair,
            getString(R.string.get_plan_benefit_2),
            getString(R.string.get_plan_benefit_3)
        )

        val plan3 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_3)!!
        plan3.visibility = View.GONE

        val plan4 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_4)!!
        plan4.text.setText(R.string.get_plan_benefit_4)

        val plan5 = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_5)!!
        plan5.text.setText(R.string.no_id_required)

        val esimBullet = findViewById<ViewBullet>(R.id.get_plan_benefit_layout_esim)!!
        // The eSIM bullet needs both the experiment variant and the user's eSIM use-case setting.
        esimBullet.visibility = if (!AnalyticsLogger.enableEsimUseCaseVariant) {
            View.GONE
        } else {
            if (OnboardingUtils.isSettingEnabled(
                    UserInfo.instance, "selected_use_case_esim"
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        esimBullet.text.setText(R.string.get_plan_benefit_esim_data)

        if (selectedNumber != null) {
            val selectedNumberView = findViewById<TextView>(R.id.selected_number)!!
            // An empty number string shows a placeholder title instead of the display name.
            if (selectedNumber!!.number.isEmpty()) {
                selectedNumberView.text = getString(R.string.get_plan_empty_title)
            } else {
                selectedNumberView.text = selectedNumber!!.displayName
            }
        }

        if (country!!.isOutsideNorthAmerica) {
            plan1TextView.setText(R.string.get_plan_foreign_default_benefit)
        }

        if (isChangeNumberFlow) {
            plan1.visibility = View.GONE
        }
        if (isChangingNumber) {
            findViewById<View>(R.id.tvSummaryAction)!!.visibility = View.GONE
        }
        if (!isImportingNumber) {
            findViewById<View>(R.id.import_vetting_time_layout)!!.visibility = View.GONE
        } else {
            val vettingBullet =
                findViewById<ViewBullet>(R.id.import_vetting_time_layout)!!
            vettingBullet.icon.setImageResource(R.drawable.bg_warning_dot)
            vettingBullet.text.setText(R.string.vetting_time_take_2_4_weeks)
        }
        // Bullet 5 ("no ID required") is kept for AU and MX only.
        if (country!!.countryCode != "AU" && country!!.countryCode != "MX") {
            plan5.visibility = View.GONE
        } else {
            plan5.visibility = View.VISIBLE
        }

        val registrationRequiredLayout = findViewById<View>(R.id.registration_required_layout)!!
        // The registration notice and its details link appear only when the user asked for texting
        // and A2P registration will be done.
        if (!didClickNeedTexting || !SubscriptionPlan.willRegisterA2p) {
            val registrationDetails = findViewById<TextView>(R.id.registration_required_details)!!
            registrationDetails.visibility = View.GONE
            registrationRequiredLayout.visibility = View.GONE
        } else {
            registrationRequiredLayout.visibility = View.VISIBLE
            val registrationDetails = findViewById<TextView>(R.id.registration_required_details)!!
            registrationDetails.visibility = View.VISIBLE
            registrationDetails.setOnClickListener(OnOptionClickListener(this, 1))
        }

        isPurchasingPromotion = intent.getBooleanExtra("purchasingPromotionProduct", false)
        isFromNotification = intent.getBooleanExtra("fromNotification", false)
        recommendedProductId = intent.getStringExtra("extra_rating_recommended_account_product_id")

        // The view model comes from a factory bound to the plan repository; its item updates go to
        // a GetPlanNewObserver.
        val factory = ViewModelFactory(
            1, application, PlanRepository.getInstance()
        )
        viewModel = ViewModelProvider(this, factory).get(ItemListViewModel::class.java)
        viewModel!!.itemsLiveData.observe(
            this, GetPlanNewObserver(this)
        )

        continueButton = findViewById<Button?>(R.id.btnContinue)
        if (continueButton != null) {
            continueButton!!.setOnClickListener(OnOptionClickListener(this, 0))
        }

        if (optionsContainer == null) {
            optionsContainer = findViewById<LinearLayout?>(R.id.optionsGroup)
        }

        // Additional-number purchases use one hidden, empty row, no timer, and a dedicated price
        // request; returning here skips the standard product setup below.
        if (isPostPurchase) {
            ensureOptionCount(1)
            if (primaryOption != null) {
                updateOption(primaryOption, null)
                primaryOption!!.visibility = View.GONE
            }
            findViewById<View>(R.id.required_documents_layout)!!.visibility = View.GONE
            isPromoTimerEnabled = false
            bindOptionClicks()
            updateContinueButton()
            // Without a country or type the request cannot be built, so the unavailable dialog is
            // shown instead.
            if (country == null || numberType == null) {
                showProductsUnavailable()
                return
            }
            ServerSideApi.fetchAdditionalNumberIaps(
                country!!.countryCode, numberType!!.key,
                AdditionalNumberIapsCallback(this)
            )
            return
        }

        // Puts the row count back to three after the branch above.
        ensureOptionCount(3)

        val phoneNumberAnnual = PhoneNumberProduct.phoneNumberAnnual
        // Savings text is computed only when the annual product has the expected id.
        if (phoneNumberAnnual.productId == "phone_number_annual") {
            phoneNumberAnnual.computeSavingsText()
        }

        findViewById<LinearLayout>(R.id.required_documents_layout)!!.visibility = View.GONE
        // Outside North America the rows take the annual, month and week products for the country
        // and type. The annual product is left out when it has no price or when the country-type
        // pair is in the list below. Example: "MX-LOCAL" gives no primary product even when
        // priced.
        if (country != null && country!!.isOutsideNorthAmerica) {
            val primaryProduct =
                SubscriptionPlan.getAnnualProduct(country, numberType)
            val isPrimaryAvailable = primaryProduct.hasPrice()
            val showPrimaryProduct: Boolean
            if (!isPrimaryAvailable) {
                showPrimaryProduct = false
            } else {
                showPrimaryProduct = when (country!!.countryCode + "-" + numberType) {
                    "DK-MOBILE", "MX-LOCAL", "SG-NATIONAL", "CO-LOCAL",
                    "HK-MOBILE", "ID-LOCAL", "KE-LOCAL", "BR-LOCAL",
                    "ES-NATIONAL", "HK-NATIONAL", "IT-MOBILE", "PT-MOBILE",
                    "IT-LOCAL", "TW-LOCAL", "ES-LOCAL", "ES-MOBILE",
                        -> false

                    else -> true
                }
            }

            updateOption(primaryOption, if (showPrimaryProduct) primaryProduct else null)
            updateOption(
                secondaryOption, SubscriptionPlan.getMonthProduct(
                    country, numberType
                )
            )
            val selectedTertiaryPrice = SubscriptionPlan.getWeekProduct(
                country, numberType
            )
            updateOption(
                tertiaryOption,
                if (!selectedTertiaryPrice.hasPrice()) null else selectedTertiaryPrice
            )
            // The required-documents bullet is shown only when getRequiredDocsText returns text,
            // and never in the change-number flow.
            if (!isChangingNumber) {
                val requiredDocumentsLayout =
                    findViewById<ViewBullet>(R.id.required_documents_layout)!!
                val requiredDocumentsText = requiredDocumentsLayout
                    .findViewById<TextView>(R.id.text_view)!!
                val requiredDocumentsContent = getRequiredDocsText(
                    country!!.countryCode, numberType
                )
                if (requiredDocumentsContent == null) {
                    requiredDocumentsLayout.visibility = View.GONE
                } else {
                    requiredDocumentsLayout.icon.setImageResource(R.drawable.bg_warning_dot)
                    requiredDocumentsLayout.visibility = View.VISIBLE
                    requiredDocumentsText.text = requiredDocumentsContent
                }
            }
        } else {
            // North American products: team campaigns get annual and month team plans, toll-free
            // gets the three toll-free plans, and local gets three createLocalPlan variants, with
            // only the middle one taking promo eligibility.
            val isTollFree = numberType === MobileNumber.Type.TOLLFREE
            if (!isChangingNumber) {
                if (campaignType === CampaignType.TEAM_NUMBER) {
                    updateOption(primaryOption, PhoneNumberProduct.phoneNumberAnnualTeam2)
                    updateOption(secondaryOption, PhoneNumberProduct.phoneNumberMonthTeam2)
                    updateOption(tertiaryOption, null)
                } else if (isTollFree) {
                    updateOption(primaryOption, PhoneNumberProduct.tollfreeNumberAnnual)
                    updateOption(secondaryOption, PhoneNumberProduct.tollfreeNumberMonth)
                    updateOption(tertiaryOption, PhoneNumberProduct.tollfreeNumberWeek)
                } else {
                    updateOption(primaryOption, PhoneNumberProduct.createLocalPlan(3, numberString, false))
                    updateOption(
                        secondaryOption, PhoneNumberProduct.createLocalPlan(2, numberString, isEligibleForPromo())
                    )
                    updateOption(tertiaryOption, PhoneNumberProduct.createLocalPlan(1, numberString, false))
                }
            } else {
                // Number changes to a toll-free number, where the current plan id contains "local"
                // or starts with "phone_number_", compare prices. Every other number change shows
                // only the change-number credit, in the third row, with a one-time charge caption.
                val currentPlanName = UserInfo.getCurrentPlan().productId
                if (!currentPlanName.contains("local") && !currentPlanName.startsWith("phone_number_") || !isTollFree) {
                    updateOption(primaryOption, null)
                    updateOption(secondaryOption, null)
                    updateOption(tertiaryOption, CreditProduct.CHANGE_NUMBER)
                    val creditDesc = tertiaryOption!!.normalDescTextView
                    creditDesc.setText(R.string.one_time_charge_only)
                    creditDesc.visibility = View.VISIBLE
                } else {
                    // Each offer appears only if it costs at least the current plan. Example:
                    // current 9.99, annual 29.99, toll-free month 14.99 and week 4.99 keep the
                    // first two rows and empty the third.
                    val currentPlanPrice =
                        CurrentPlan.getPrice(UserInfo.getAccountPlan())
                    val localPrice = CurrentPlan.getPrice(PhoneNumberProduct.phoneNumberAnnual.productId)
                    val tollFreePrice = CurrentPlan.getPrice(PhoneNumberProduct.tollfreeNumberMonth.productId)
                    val salesPrice = CurrentPlan.getPrice(PhoneNumberProduct.tollfreeNumberWeek.productId)
                    updateOption(
                        primaryOption,
                        if (currentPlanPrice <= localPrice) PhoneNumberProduct.phoneNumberAnnual else null
                    )
                    updateOption(
                        secondaryOption,
                        if (currentPlanPrice <= tollFreePrice) PhoneNumberProduct.tollfreeNumberMonth else null
                    )
                    updateOption(
                        tertiaryOption,
                        if (currentPlanPrice <= salesPrice) PhoneNumberProduct.tollfreeNumberWeek else null
                    )
                }
            }
            // When texting with A2P registration is requested and isPromoOnlyPurchase is false,
            // the primary and tertiary rows are removed, leaving the secondary row.
            if (didClickNeedTexting && SubscriptionPlan.willRegisterA2p && !isPromoOnlyPurchase()) {
                if (primaryOption != null) {
                    updateOption(primaryOption, null)
                    primaryOption!!.visibility = View.GONE
                }
                if (tertiaryOption != null) {
                    updateOption(tertiaryOption, null)
                    tertiaryOption!!.visibility = View.GONE
                }
                if (primaryOption != null) {
                    primaryOption!!.introTextView.visibility = View.GONE
                }
            }
        }
        // Imports never offer the third row's product.
        if (isImportingNumber) {
            updateOption(tertiaryOption, null)
        }
        populateOptions(true)
        // Unsupported countries use the legacy fetch. Supported countries fetch through the
        // repository, except in the change-number flow, where nothing is fetched and the rows set
        // above stay.
        if (viewModel != null && country != null && numberType != null) {
            isLoadingProducts = false
            usesLegacyFetch = false
            val countryCode = country!!.countryCode
            val number_type = numberType!!.key
            if (!isCountrySupported(
                    country!!, numberType
                )
            ) {
                usesLegacyFetch = true
                AnalyticsLogger.logLongMessage("GetPlanNew::initIAPUI::legacy fetch_iap_products only::number_country=" + countryCode + ", number_type=" + number_type)
                fetchLegacyProducts()
            } else if (!isChangingNumber) {
                val model = viewModel!!
                (model.repository as PlanRepository).fetchPlans(
                    model.getApplication<Application>(),
                    countryCode,
                    number_type,
                    MultiCallbackHandler(model, 2)
                )
            }
        } else {
            logger.logEventWithLabel(
                screen,
                AnalyticsEvent.getPlanProductSource, "default"
            )
            updateContinueButton()
        }
        // The primary intro label is hidden in the change-number flow, when the row has no
        // product, or when the timer is off for a non-trial plan.
        val introTextView = primaryOption?.introTextView
        if (introTextView != null) {
            val selectedPlanOption = getOptionProduct(primaryOption!!)
            val selectedPlanIsAutopay =
                selectedPlanOption != null && CurrentPlan.isFreeTrial(selectedPlanOption.productId)
            introTextView.visibility =
                if (isChangingNumber || selectedPlanOption == null || !isPromoTimerEnabled && !selectedPlanIsAutopay) View.GONE else View.VISIBLE
        }
        // Order matters: rows are shown or hidden first, clicks are bound once all rows exist,
        // then clearSelection selects the first usable row before the button text is set.
        showPurchaseOptions(!isFreePlanEligible())
        bindOptionClicks()
        clearSelection()
        updateContinueButton()
    }

    /**
     * A notification launch without a selected number leaves without asking for a promotion
     * notification. Otherwise, outside every special flow, with an active promo subscription or
     * outside the trial period, and if none was shown before, a promotion notification is
     * requested.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        val intent = getIntent()
        if (intent != null && intent.getBooleanExtra("fromNotification", false)
            && intent.getParcelableExtra<Parcelable?>("selectedMobileNumber") == null
        ) {
            return
        }
        if (!isChangingNumber && !isPostPurchase && !isImportingNumber
            && !isFromForeignNumberItem && (UserInfo.instance.isPromoSubscriptionActive() || !UserInfo.isInTrialPeriod()
            ) && !AppPreferences.getInstance().getBoolean("has_shown_promotion_notification")
        ) {
            logger.logEvent(screen, AnalyticsEvent.requestPromotionNotification)
            // The receiver's screen marker is set before the request goes out.
            NotificationPromotionReceiver.promotionScreen = 2
            ServerSideApi.requestPromotionNotification(GetPlanCallback(this, 0))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getIntent and handleNotificationIntent read the new
        // extras.
        setIntent(intent)
        handleNotificationIntent()
    }

    override fun onPause() {
        // The loading animation is stopped before the activity pauses.
        if (loadingDrawable != null) loadingDrawable!!.stop()
        super.onPause()
        isActive = false
    }

    /** True while the user has not finished onboarding, so this purchase is part of it. */
    fun isOnboardingFlow(): Boolean = !UserInfo.hasCompletedOnboarding()

    override fun onResume() {
        super.onResume()
        // With no number yet, the loader restarts; requestPromotionNumber ignores the call unless
        // a number is awaited and none was requested.
        if (selectedNumber == null) {
            loadingDrawable?.start()
            requestPromotionNumber()
        } else {
            UserInfo.setNumberCountry(selectedNumber!!.number)
            isActive = true
            // Pending ticks are removed before a new countdown starts, so resuming does not run
            // two chains.
            handler.removeCallbacksAndMessages(null)
            startPromoCountdown()
            // Both the flag and the submitted form are needed; the flag is cleared before the
            // purchase, so the purchase runs once.
            if (hasPendingImport && ImportNumberForm.formSubmitted) {
                hasPendingImport = false
                super.purchaseProduct(pendingImportProduct)
            }
            // The promotion purchase requested by the intent runs once, then its flag is cleared.
            if (isPurchasingPromotion) {
                purchaseSpecialPromotionPlan()
                isPurchasingPromotion = false
            }
            // The recommended product is bought directly through IAPActivity, skipping this
            // class's override, and ratingAutopurchaseDone keeps later resumes from buying it
            // again.
            if (!recommendedProductId.isNullOrEmpty() && !ratingAutopurchaseDone) {
                ratingAutopurchaseDone = true
                logger.logEventWithLabel(
                    screen, AnalyticsEvent.tapOnButton,
                    "rating_autopurchase|" + recommendedProductId
                )
                val ratingPlan = PhoneNumberProduct(recommendedProductId, null)
                super.purchaseProduct(ratingPlan)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    /**
     * A null or empty list clears the cached products, exit product and savings text but leaves
     * the rows as they were. Otherwise every price is registered first. Unsupported countries then
     * map products into the existing three rows; supported countries rebuild the rows from the
     * list.
     */
    fun onProductsLoaded(products: List<IapProduct>?) {
        if (products == null || products.isEmpty()) {
            this.products = null
            exitPromoProduct = null
            savingsText = null
            return
        }
        this.products = products
        this.savingsText = null
        for (iapProduct in products) {
            val productId = iapProduct.productId
            val price = iapProduct.price
            SubscriptionPlan.setPrice(productId, price)
            // The sharing-credit product gets a description built from its credit count and price.
            if (iapProduct.productId == CreditProduct.SHARING_NUMBER.productId) {
                CreditProduct.SHARING_NUMBER.extraId = getString(
                    R.string.buy_ads_credit, iapProduct.sharingCredits, price
                )
            }
        }

        if (country == null || !isCountrySupported(country!!, numberType)) {
            var promoAutopayProduct: IapProduct? = null
            var monthAutopayProduct: IapProduct? = null
            var weekAutopayProduct: IapProduct? = null
            var exitPromoProduct: IapProduct? = null
            // Sorts products into slots: the first exit promotion, the first id with "_month", the
            // first with "_week", and anything else as the promo. Example: ["x_annual", "x_month",
            // "x_week", "x_month_b"] puts x_month and x_week in their slots, and "x_month_b"
            // reaches the last branch, so the promo slot ends as "x_month_b".
            for (iapProduct in products) {
                val productId = iapProduct.productId
                if (iapProduct.isExitPromo) {
                    if (exitPromoProduct == null) {
                        exitPromoProduct = iapProduct
                    }
                } else if (monthAutopayProduct == null && productId.contains("_month")) {
                    monthAutopayProduct = iapProduct
                } else if (weekAutopayProduct == null && productId.contains("_week")) {
                    weekAutopayProduct = iapProduct
                } else {
                    promoAutopayProduct = iapProduct
                }
            }

            this.exitPromoProduct = exitPromoProduct
            val primaryProduct = getOptionProduct(primaryOption)
            // Rows are only updated when they already hold a product; an empty row stays empty. A
            // different id replaces the row's product, while the same id only refreshes its price.
            if (primaryProduct != null) {
                val groupPromoProductId = primaryProduct.productId
                if (promoAutopayProduct != null) {
                    val price = promoAutopayProduct.price
                    if (groupPromoProductId != promoAutopayProduct.productId) {
                        val productIAP = PhoneNumberProduct(promoAutopayProduct.productId, null)
                        SubscriptionPlan.setPrice(promoAutopayProduct.productId, price)
                        updateOption(primaryOption, productIAP)
                    } else {
                        SubscriptionPlan.setPrice(groupPromoProductId, price)
                    }
                }
            }

            val secondaryProduct = getOptionProduct(secondaryOption)
            if (secondaryProduct != null) {
                val selectedShortTermProductId = secondaryProduct.productId
                if (monthAutopayProduct != null) {
                    val price = monthAutopayProduct.price
                    if (selectedShortTermProductId != monthAutopayProduct.productId) {
                        val productIAP = PhoneNumberProduct(monthAutopayProduct.productId, null)
                        SubscriptionPlan.setPrice(monthAutopayProduct.productId, price)
                        updateOption(secondaryOption, productIAP)
                    } else {
                        SubscriptionPlan.setPrice(selectedShortTermProductId, price)
                    }
                }
            }

            val tertiaryProduct = getOptionProduct(tertiaryOption)
            if (tertiaryProduct != null) {
                val selectedLongTermProductId = tertiaryProduct.productId
                // The third row prefers the weekly product and falls back to the exit promotion.
                val preferredProduct = weekAutopayProduct ?: exitPromoProduct
                if (preferredProduct != null) {
                    val price = preferredProduct.price
                    if (selectedLongTermProductId != preferredProduct.productId) {
                        val productIAP = PhoneNumberProduct(preferredProduct.productId, null)
                        SubscriptionPlan.setPrice(preferredProduct.productId, price)
                        updateOption(tertiaryOption, productIAP)
                    } else {
                        SubscriptionPlan.setPrice(selectedLongTermProductId, price)
                    }
                }
            }
            // With no primary product, the timer is switched off before the label refresh.
            if (getOptionProduct(primaryOption) == null) {
                isPromoTimerEnabled = false
                updatePromoLabel()
            } else {
                updatePromoLabel()
            }

            val paidProducts = products.stream()
                .filter { !it.isExitPromo }
                .collect(Collectors.toList())
            // Savings are computed for the primary row's product against the non-exit products; a
            // primary id missing from the list gives null text.
            val primaryPlan = getOptionProduct(primaryOption)
            if (primaryPlan == null) {
                this.savingsText = null
            } else {
                this.savingsText = buildSavingsText(findProductById(primaryPlan.productId, products), paidProducts)
            }
            updateBenefitBullets()
            return
        }

        this.savingsText = null
        val exitPromoProducts = ArrayList<IapProduct>()
        for (iapProduct in products) {
            if (iapProduct.isExitPromo) {
                exitPromoProducts.add(iapProduct)
            }
        }
        // The first exit promotion is kept; more than one is reported as an error listing their
        // ids.
        this.exitPromoProduct = if (exitPromoProducts.isEmpty()) null else exitPromoProducts[0]
        if (exitPromoProducts.size > 1) {
            val detail = StringBuilder(
                "fetch_iaps multiple is_exit_promo=yes count=" + exitPromoProducts.size + " ids="
            )
            for (iapProduct in exitPromoProducts) {
                detail.append(iapProduct.productId).append(',')
            }
            logger.reportError(GetPlanMultipleExitPromoException(detail.toString()))
        }

        val iapProduct = ArrayList<IapProduct>()
        for (iapProducts in products) {
            if (!iapProducts.isExitPromo) {
                iapProduct.add(iapProducts)
            }
        }
        // Exactly one row per non-exit product, in server order; extra rows are removed.
        ensureOptionCount(iapProduct.size)
        // With no regular products, every row is removed, the timer is switched off and the
        // selection is rechecked.
        if (iapProduct.isEmpty()) {
            isPromoTimerEnabled = false
            this.savingsText = null
            updatePromoLabel()
            updateBenefitBullets()
            bindOptionClicks()
            refreshSelection()
            return
        }
        // Every row gets a product built from the server id, with its price registered first, and
        // is made visible.
        for (i in iapProduct.indices) {
            val option: PurchaseOption? = purchaseOptions[i]
            val dynamicProduct: IapProduct? = iapProduct[i]
            if (option != null) {
                if (dynamicProduct == null) {
                    updateOption(option, null)
                } else {
                    val selectProductIAP = PhoneNumberProduct(dynamicProduct.productId, null)
                    SubscriptionPlan.setPrice(dynamicProduct.productId, dynamicProduct.price)
                    updateOption(option, selectProductIAP)
                }
            }
            purchaseOptions[i].visibility = View.VISIBLE
        }
        // Savings come from the first product compared against the whole non-exit list.
        this.savingsText = buildSavingsText(iapProduct[0], iapProduct)
        updatePromoLabel()
        bindOptionClicks()
    }

    /**
     * Places savingsText in a row's description layout. The primary row is used unless it holds
     * the weekly notification promotion that populateOptions inserted, in which case the second
     * row gets it. A null or empty text changes nothing.
     */
    fun refreshPromoCountdown() {
        var promoOption: PurchaseOption? = primaryOption
        val primaryProduct: SubscriptionPlan? = if (primaryOption == null) null else getOptionProduct(
            primaryOption!!
        )
        if (primaryProduct != null && PhoneNumberProduct.phoneNumberWeekPromotion2.productId == primaryProduct.productId) {
            promoOption = secondaryOption
        }
        if (promoOption == null || savingsText == null || savingsText!!.isEmpty()) return
        promoOption.descriptionTextView.text = savingsText
        promoOption.descriptionLinearLayout.visibility = View.VISIBLE
    }

    /**
     * Free-trial rows get the trial title in larger purple text, a "then price" line using the
     * product's display price, a "best value" badge, and no intro or savings layout.
     */
    fun styleFreeTrialOptions() {
        for (option in purchaseOptions) {
            val item = getOptionProduct(option)
            if (item == null) {
                continue
            }
            if (!CurrentPlan.isFreeTrial(item.productId)) {
                continue
            }
            val priceText = arrayOf<Any?>(item.displayPrice)
            option.priceTextView.setText(R.string.get_plan_week_trial_title)
            option.priceTextView.setTextColor(Color.parseColor("#8702A1"))
            option.priceTextView.setTextSize(20.0f)
            option.normalDescTextView.text = getString(R.string.get_plan_week_trial_then_price, *priceText)
            option.normalDescTextView.visibility = View.VISIBLE
            if (option.introTextView != null) {
                option.introTextView.visibility = View.GONE
            }
            option.descriptionLinearLayout.visibility = View.GONE
            option.trailingBadgeTextView.setText(R.string.best_value)
            option.trailingBadgeLinearLayout.visibility = View.VISIBLE
            option.requestLayout()
        }
    }

    /**
     * Computes a savings percentage for a promotional or annual product. It returns null for an
     * empty id, or an id with neither a "_promo"/"promotion" marker nor an "_annual"/"_year"
     * marker.
     */
    fun buildSavingsText(
        selectedProduct: IapProduct?,
        pricingProducts: List<IapProduct>
    ): String? {
        if (selectedProduct == null) return null
        val promoProductId: String = selectedProduct.productId
        if (promoProductId.isEmpty() || (!promoProductId.contains("_promo") && !promoProductId.contains(
                "promotion"
            )) && (promoProductId.isEmpty() || (!promoProductId.contains("_annual") && !promoProductId.contains(
                "_year"
            )))
        ) return null

        var regularProductId: String? = null
        // Promo ids map to their regular counterpart by cutting at the marker. Example:
        // "us_week_promo" becomes "us_week", and "us_annual_promo" becomes "us_annual".
        val promoMarker = promoProductId.indexOf("_week_promo")
        if (promoMarker >= 0) {
            regularProductId = promoProductId.substring(0, promoMarker) + "_week"
        } else if (promoProductId.contains("_week_promotion")) {
            regularProductId = promoProductId.substring(
                0, promoProductId.indexOf("_week_promotion")
            ) + "_week"
        } else {
            val monthPromoMarker = promoProductId.indexOf("_month_promo")
            if (monthPromoMarker >= 0) {
                regularProductId = promoProductId.substring(0, monthPromoMarker) + "_month"
            } else {
                val annualPromoMarker = promoProductId.indexOf("_annual_promo")
                if (annualPromoMarker >= 0) {
                    regularProductId = promoProductId.substring(0, annualPromoMarker) + "_annual"
                }
            }
        }

        var regularProduct: IapProduct? = null
        if (regularProductId != null) {
            for (item in pricingProducts) {
                if (regularProductId == item.productId) {
                    regularProduct = item
                    break
                }
            }
        }
        // A regular counterpart's price is the reference. Otherwise the reference is the highest
        // non-promo price in the list, scaled to a year for annual products.
        val referencePrice: Double
        if (regularProduct != null) {
            referencePrice = regularProduct.price
        } else {
            var baseline = 0.0
            val isAnnual = promoProductId.contains("_annual") || promoProductId.contains("_year")
            for (item in pricingProducts) {
                val currentProductId = item.productId
                var currentPrice: Double = item.price
                if (currentProductId == promoProductId || (currentProductId.contains("_promo") || currentProductId.contains(
                        "promotion"
                    ))
                ) continue

                // Scale weekly and monthly prices to a yearly price when compared with an annual product.
                if (isAnnual) {
                    // Example: an annual promo at 40 against "x_month" at 5 (60 a year) and
                    // "x_week" at 2 (104 a year) takes 104 as the reference.
                    if (currentProductId.contains("_week")) {
                        currentPrice *= 52.0
                    } else if (currentProductId.contains("_month")) {
                        currentPrice *= 12.0
                    }
                }

                if (currentPrice > baseline) {
                    baseline = currentPrice
                }
            }
            referencePrice = baseline
        }
        // The reference must be positive and above the selected price. Example: 104 against 40
        // rounds (64/104)·100 = 61.5 to 62%; a week promo at 7 against a regular 10 gives 30%.
        if (referencePrice <= 0 || referencePrice <= selectedProduct.price) return null
        val savingsPercent = Math.round(((referencePrice - selectedProduct.price) / referencePrice) * 100.0).toInt()
        return if (savingsPercent <= 0) null else getString(R.string.iap_product_number_year_desc_4, savingsPercent)
    }

    /**
     * Grows or shrinks purchaseOptions to the requested count, adding rows to optionsContainer or
     * removing them from it, then reassigns the three aliases. Nothing happens when the container
     * cannot be found.
     */
    fun ensureOptionCount(count: Int) {
        if (optionsContainer == null) {
            optionsContainer = findViewById<LinearLayout>(R.id.optionsGroup)
        }
        if (optionsContainer == null) return

        // A negative count is treated as zero.
        val safeCount = Math.max(0, count)
        val ELEMENT_SMALL_PADDING = resources.getDimensionPixelSize(R.dimen.get_plan_purchase_option_margin_top)

        while (purchaseOptions.size < safeCount) {
            val option = PurchaseOption(this)
            val row = option.findViewById<View?>(R.id.rowRoot)
            if (row != null) {
                val verticalPadding = resources.getDimensionPixelSize(
                    R.dimen.get_plan_purchase_option_padding_vertical
                )
                row.setPaddingRelative(
                    row.paddingStart,
                    verticalPadding,
                    row.paddingEnd,
                    verticalPadding
                )
            }
            val params = LinearLayout.LayoutParams(-1, -2)
            // The first row gets no top margin; later rows are spaced by the option margin.
            if (!purchaseOptions.isEmpty()) {
                params.topMargin = ELEMENT_SMALL_PADDING
            }
            optionsContainer!!.addView(option, params)
            purchaseOptions.add(option)
        }
        while (purchaseOptions.size > safeCount) {
            val lastIndex = purchaseOptions.size - 1
            val removed = purchaseOptions.removeAt(lastIndex)
            // Removed rows are cleared, and a removed selection is dropped so selectedOption never
            // points at a detached row.
            updateOption(removed, null)
            optionsContainer!!.removeView(removed)
            if (selectedOption === removed) {
                selectedOption = null
            }
        }

        primaryOption = if (purchaseOptions.isEmpty()) null else purchaseOptions[0]
        secondaryOption = if (purchaseOptions.size > 1) purchaseOptions[1] else null
        tertiaryOption = if (purchaseOptions.size > 2) purchaseOptions[2] else null
    }

    /**
     * Keeps the current selection when it is visible and holds a product; otherwise clearSelection
     * moves it to the first usable row or clears it.
     */
    fun refreshSelection() {
        if (selectedOption == null) {
            clearSelection()
            return
        }
        if (selectedOption!!.visibility != View.VISIBLE) {
            clearSelection()
            return
        }
        if (getOptionProduct(selectedOption!!) == null) {
            clearSelection()
        }
    }

    fun fetchLegacyProducts() {
        val fallbackIds = ArrayList<String?>()
        // Team campaigns ask for the two team products; other cases ask for every known product id
        // that is not empty.
        if (campaignType === CampaignType.TEAM_NUMBER) {
            fallbackIds.add(PhoneNumberProduct.phoneNumberMonthTeam2.productId)
            fallbackIds.add(PhoneNumberProduct.phoneNumberAnnualTeam2.productId)
        } else {
            for (product in productsById.values) {
                if (product == null) continue
                val id = product.productId
                if (!id.isEmpty()) {
                    fallbackIds.add(id)
                }
            }
        }

        // With no ids to ask for, the default products are rendered and the recommended row is
        // selected if present.
        if (fallbackIds.isEmpty()) {
            AnalyticsLogger.logLongMessage("GetPlan.fetchLegacyIapProducts skip: no product ids")
            logger.logEventWithLabel(
                screen,
                AnalyticsEvent.getPlanProductSource, "default"
            )
            populateOptions(true)
            selectPromotionOption()
            refreshSelection()
            updateContinueButton()
            return
        }
        AnalyticsLogger.logLongMessage("GetPlan.fetchLegacyIapProducts try old endpoint")
        // The ids go to the older product endpoint, and the result comes back through a
        // GetPlanCallback.
        ServerSideApi.fetchIapProducts(fallbackIds, this, GetPlanCallback(this, 1))
    }

    fun requestPromotionNumber() {
        // A request goes out only while a promotion number is awaited, none has been requested
        // yet, and the activity is not finishing.
        if (!isAwaitingPromotionNumber || promotionNumberRequested) return
        if (isFinishing()) return
        promotionNumberRequested = true
        // Asks for local numbers with country "CA".
        ServerSideApi.requestMobileNumbers(
            this, MobileNumber.Type.LOCAL, "CA", "",
            null, true, true, false, true, false
        )
    }

    /**
     * Returns the first row holding a free-trial product, or null.
     */
    fun findFreeTrialOption(): PurchaseOption? {
        for (option in purchaseOptions) {
            val p = getOptionProduct(option)
            if (p == null) {
                continue
            }
            if (CurrentPlan.isFreeTrial(p.productId)) {
                return option
            }
        }
        return null
    }

    /**
     * Returns null when the country and type need no subforms. Otherwise it looks up a
     * country-wide text first and then one keyed by country and type. Example: "SG-MOBILE" gives
     * the ID-only text and "SG-NATIONAL" the ID-and-address text, while pairs matched by neither
     * table give null.
     */
    fun getRequiredDocsText(country: String, numberType: MobileNumber.Type?): String? {
        val info = InternationalNumberInfo(country, numberType)
        val required = info.buildSubforms()
        if (required.isEmpty()) {
            return null
        }
        val docsText: String? = when (country) {
            "AR", "AT", "BE", "GR", "HK", "IT", "KE", "PH" -> getString(R.string.iap_required_documents_tag)
            "AE" -> getString(R.string.iap_required_documents_tag_ae)
            "DE" -> getString(R.string.iap_required_documents_tag_ge)
            "ES" -> getString(R.string.iap_required_documents_tag_es)
            "MX" -> getString(R.string.iap_required_documents_tag_mx)
            "CO" -> getString(R.string.iap_required_documents_tag_co)
            "BR" -> getString(R.string.iap_required_documents_tag_br)
            "ID" -> getString(R.string.iap_required_documents_tag_id)
            "TH" -> getString(R.string.iap_required_documents_tag_th)
            "TW" -> getString(R.string.iap_required_documents_tag_tw)
            "JP" -> getString(R.string.japan_local_business_required)
            "VN", "KR", "LT", "EE" -> getString(R.string.iap_required_documents_tag_only_id)
            "CH" -> getString(R.string.iap_required_documents_tag_ch)
            else -> null
        }
        if (docsText != null) return docsText

        val countryType: String = country + "-" + numberType
        // The pair key is the country code, "-", then the number type's string form.
        val typeCase = when (countryType) {
            "NZ-LOCAL" -> 0
            "FR-LOCAL" -> 1
            "HU-MOBILE", "HU-LOCAL", "HU-NATIONAL" -> 2
            "SG-MOBILE", "PL-MOBILE" -> 3
            "SG-NATIONAL" -> 4
            "TW-TOLLFREE" -> 5
            "IN-TOLLFREE" -> 6
            "RO-LOCAL" -> 7
            "MO-MOBILE" -> 8
            "ZA-MOBILE" -> 9
            "CL-LOCAL" -> 10
            "PT-MOBILE" -> 11
            else -> -1
        }
        when (typeCase) {
            0 -> return getString(R.string.iap_required_documents_tag_nz)
            1 -> return getString(R.string.iap_required_documents_tag_fr)
            2 -> return getString(R.string.iap_required_documents_tag_hu)
            3 -> return getString(R.string.iap_required_documents_tag_only_id)
            4 -> return getString(R.string.id_and_address_documents_required)
            5 -> return getString(R.string.iap_required_documents_tag)
            6 -> return getString(R.string.iap_required_documents_tag_in_tollfree)
            7 -> return getString(R.string.iap_required_documents_tag_ro)
            8 -> return getString(R.string.iap_required_documents_tag_mo)
            9 -> return getString(R.string.iap_required_documents_tag_za)
            10 -> return getString(R.string.iap_required_documents_tag_cl)
            11 -> return getString(R.string.iap_required_documents_tag_pt)
        }
        return docsText
    }
}
