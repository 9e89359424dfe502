/*
 * Starts Amazon in-app purchases for an IAPActivity and sends the results to ServerSideApi for
 * verification. onPurchaseFinished needs products to have been filled by storeProducts; while it
 * is null, a billing-unavailable dialog is shown instead. Some add-on screens are sent to the
 * Amazon subscriptions page rather than buying. Otherwise the method shows a progress dialog, logs
 * a purchase row, calls the IAP client's purchase and stores the activity in iapActivity.
 * onPurchaseResponse dismisses that dialog and verifies the receipt, and handlePurchaseUpdates
 * verifies each receipt in an updates response.
 */
package com.pelrenor.app.models

import android.content.Intent
import android.net.Uri
import amazon.AmazonIapUtils
import billing.BillingUtils
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.AppUtils
import app.callbacks.LoadingLogoDialog
import callbacks.ScheduleClickListener
import app.callbacks.AnalyticsComponent as Screen
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.RequestId
import com.facebook.appevents.j_2
import com.pelrenor.app.R
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.views.AddOnMMS
import com.pelrenor.app.views.AddOnVerificationCode
import com.pelrenor.app.views.IAPActivity
import com.pelrenor.app.views.UpgradePlanNew
import app.tasks7.ContactLookup as DialogUtils
import eventlog.PurchaseEventLogger
import safety.CrashGuard
import app.textutil.AmazonIapManager
import listeners.PurchaseCallback
import app.purchase.ProductResponse
import app.purchase.PurchaseResponse as PurchaseResponseData
import app.purchase.PurchaseResult2 as PurchaseResult
import app.purchase.PurchaseUpdatesResponse as PurchaseUpdatesData
import util.MethodToInvoke as ResultCodes
import rows.ChannelRowBinding
import app.sync.Checks
import java.util.ArrayList
import java.util.HashMap

class AmazonPurchaseHandler : CurrentPlan(), PurchaseCallback {
    /**
     * Stays null until storeProducts receives a response whose status ordinal is 0;
     * onPurchaseFinished treats null as billing being unavailable.
     */
    var products: HashMap<String?, Product?>? = null
    /**
     * Set from the receipt id of a status-0 purchase response and passed again for status 3 and
     * for each update receipt.
     */
    var purchaseToken: String? = null
    /**
     * Reused while its context is the same activity, and replaced when a different activity starts
     * a purchase.
     */
    var progressDialog: LoadingLogoDialog? = null

    override fun onPurchaseFinished(activity: IAPActivity<*>, sku: String, fromPage: String, testVoicemailCallerId: String) {
        val rawData = products
        if (rawData != null) {
            AnalyticsLogger.instance.logEventWithLabel(Screen.ANDROID_IAP, AnalyticsEvent.gotoAmazonPurchase, sku)
            val fbLogger = j_2(activity, null)
            val fbEvent = "IAPHandler" + AnalyticsEvent.gotoAmazonPurchase + sku
            if (!CrashGuard.isCrashing(fbLogger)) {
                try {
                    fbLogger.d(null, fbEvent)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(fbLogger, e)
                }
            }
            val subscriptionURL = Uri.parse("https://www.amazon.com/appstoresubscriptions")
            val i = Intent(Intent.ACTION_VIEW, subscriptionURL)
            val product = AddonProduct(sku, null)

            // existing add-on subscriptions open the Amazon subscriptions page instead
            if (activity is UpgradePlanNew) {
                activity.startActivity(i)
                return
            }
            if (activity is AddOnMMS) {
                // For AddOnMMS, only a request for the annual MMS sku while the current plan
                // contains "month" is redirected. For example, a monthly plan plus
                // ENABLE_MMS_ANNUAL opens the page, while any other sku goes on to purchase.
                val contains = UserInfo.getAddonMmsPlan().contains("month")
                if (sku == AddonProduct.ENABLE_MMS_ANNUAL.productId && contains) {
                    activity.startActivity(i)
                    return
                }
            }
            if (activity is AddOnVerificationCode) {
                // Same rule for AddOnVerificationCode, using isAnnual on the requested sku and the
                // activity's plan text.
                val contains = activity.plan.contains("month")
                if (product.isAnnual() && contains) {
                    activity.startActivity(i)
                    return
                }
            }
            // The old dialog goes to dismissSafely before being replaced, because it is bound to
            // an earlier activity's context.
            if (progressDialog == null || progressDialog!!.context != activity) {
                DialogUtils.dismissSafely(progressDialog)

                progressDialog = LoadingLogoDialog(activity)
                progressDialog!!.setMessage(activity.getString(R.string.server_connecting))
                progressDialog!!.isIndeterminate = false
                progressDialog!!.setCancelable(false)
            }
            // The dialog is shown only while the activity is valid, but the purchase below starts
            // either way.
            if (!AppUtils.isActivityInvalid(activity)) {
                AppDialogs.showStyledDialog(progressDialog!!)
            }
            val requestCode = BillingUtils.requestCode
            Checks.requireNonBlank(sku, "sku")
            val iapHelper = AmazonIapManager.instance
            iapHelper.prepare()

            // The logged row takes its requestId from a field of this RequestId, and the same
            // RequestId is passed to purchase.
            val categoryId = RequestId()
            val evt = PurchaseEventLogger.getInstance()

            val data = ArrayList<Any?>()
            val row = ChannelRowBinding(12, false)
            ArrayList<Any?>()
            row.items = data
            row.requestId = categoryId.a
            row.payload = null
            row.metadata = null
            // The event row is logged with the current time before the purchase call is made.
            evt.logEvent("IAP_PUR", row, System.currentTimeMillis())

            iapHelper.client.purchase(categoryId, sku)

            // The response handlers below use iapActivity for verification and failure logging.
            iapActivity = activity
        } else {
            // For sku "pro_month", the label becomes "billing_unavailable_pro_month".
            val event = "billing_unavailable_" + sku
            AnalyticsLogger.instance.logEventWithLabel(Screen.ANDROID_IAP, AnalyticsEvent.view, event)
            val fbLogger = j_2(activity, null)
            if (!CrashGuard.isCrashing(fbLogger)) {
                try {
                    fbLogger.d(null, event)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(fbLogger, e)
                }
            }
            // The dialog's listener is built with this handler and all four purchase arguments.
            val cont = ScheduleClickListener(this, activity, sku, fromPage, testVoicemailCallerId, 14)
            AppDialogs.showBillingUnavailableDialog(activity, cont, sku)
        }
    }

    fun storeProducts(resp: ProductResponse) {
        val responseCode = resp.requestStatus

        // Only status ordinal 0 stores products; any other status leaves the previous map, or
        // null, in place.
        if (ResultCodes.ordinal(responseCode) == 0) {
            products = resp.products
            for (productSku in products!!.keys) {
                val p = products!!.get(productSku)
            }
        }
    }

    fun onPurchaseResponse(resp: PurchaseResponseData) {
        // The progress dialog is dismissed first, whatever the status.
        DialogUtils.dismissSafely(progressDialog)
        val response = resp.receipt

        val responseCode = resp.requestStatus
        // Dispatch uses the status ordinal: 0 and 3 lead to verification, and every other value is
        // logged as a failure using the code's purchase name.
        val status = ResultCodes.ordinal(responseCode)

        when (status) {
            0 -> {
                purchaseToken = resp.receipt.receiptId
                ServerSideApi.verifyAmazonPurchase(response, purchaseToken, this@AmazonPurchaseHandler, iapActivity, true)
            }

            // Status 3 verifies without updating purchaseToken, so the token from the last
            // status-0 response is passed.
            3 -> ServerSideApi.verifyAmazonPurchase(response, purchaseToken, this@AmazonPurchaseHandler, iapActivity, true)
            else -> {
                val view = AnalyticsEvent.view
                AnalyticsLogger.instance.logEventWithLabel(Screen.ANDROID_IAP, view, "purchase_failed_" + AmazonIapUtils.codeToPurchaseName(responseCode))
                val fbLogger = j_2(iapActivity, null)
                val fbEvent = "IAPHandler" + view + "purchase_failed_" + AmazonIapUtils.codeToPurchaseName(responseCode)
                if (!CrashGuard.isCrashing(fbLogger)) {
                    try {
                        fbLogger.d(null, fbEvent)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(fbLogger, e)
                    }
                }
            }
        }
    }

    fun handlePurchaseUpdates(resp: PurchaseUpdatesData) {
        val resultCode = resp.requestStatus
        val status = ResultCodes.ordinal(resultCode)
        // Only status ordinal 0 is handled; other statuses return without logging.
        when (status) {
            0 -> {
                // Each receipt is verified with false as the last argument, where
                // onPurchaseResponse passes true.
                val receipts = resp.receipts as List<PurchaseResult>
                for (receipt in receipts) {
                    // validate each receipt on the server
                    ServerSideApi.verifyAmazonPurchase(receipt, purchaseToken, this@AmazonPurchaseHandler, iapActivity, false)
                }

                // When hasMore is set, BillingUtils.flush is called; otherwise nothing more
                // happens.
                if (resp.hasMore) {
                    BillingUtils.flush()
                }
            }
        }
    }

    companion object {
        // Acknowledges a receipt that came back without an error.
        @JvmStatic
        fun acknowledgePurchase(receipt: PurchaseResult) {
            // A receipt with a non-null error returns without being acknowledged, and any
            // throwable from acknowledge is caught and dropped.
            try {
                if (receipt.error != null) {
                    return
                }
                BillingUtils.acknowledge(receipt.receiptId)
            } catch (unexpected: Throwable) {
            }
        }
    }
}
