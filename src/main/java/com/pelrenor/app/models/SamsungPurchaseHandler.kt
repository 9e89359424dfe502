/*
 * Launches Samsung in-app purchases through SamsungIapHelper, which must be assigned to iapHelper
 * before either method runs. onPurchaseFinished stores the activity, logs the attempt, makes this
 * handler the payment listener and starts PaymentActivity with the sku. purchaseByIds queues a
 * SamsungPurchaseRequest and asks the helper to process its queue. Both methods print failures and
 * return instead of throwing.
 */
package com.pelrenor.app.models

import android.content.Intent
import android.text.TextUtils
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AnalyticsComponent
import com.facebook.appevents.j_2
import com.pelrenor.app.views.IAPActivity
import com.samsung.android.sdk.iap.lib.activity.PaymentActivity
import com.samsung.android.sdk.iap.lib.helper.IapHelper.IapInProgressException
import safety.CrashGuard
import app.store.launcher.SamsungIapHelper
import samsungrequests.SamsungPurchaseRequest

class SamsungPurchaseHandler : CurrentPlan() {
    var iapHelper: SamsungIapHelper? = null

    override fun onPurchaseFinished(activity: IAPActivity<*>, sku: String, fromPage: String, payload: String) {
        iapActivity = activity

        AnalyticsLogger.instance.logEventWithLabel(AnalyticsComponent.ANDROID_IAP, AnalyticsEvent.gotoSamsungPurchase, sku)
        val fbLogger = j_2(iapActivity, null)
        val fbEvent = "IAPHandler" + AnalyticsEvent.gotoSamsungPurchase + sku
        if (!CrashGuard.isCrashing(fbLogger)) {
            try {
                fbLogger.d(null, fbEvent)
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(fbLogger, e)
            }
        }

        // The !! sits outside the try, so an unset iapHelper throws NullPointerException that the
        // catches below do not handle.
        val helper = iapHelper!!
        try {
            // An empty sku, or a purchase already in progress, throws into the catches below; they
            // only print the stack trace, and no activity is started.
            if (TextUtils.isEmpty(sku)) {
                throw Exception("_itemId is null or empty")
            }
            SamsungIapHelper.checkNotInProgress()
            helper.paymentHandler.listener = this
            val intent = Intent(helper.context, PaymentActivity::class.java)
            intent.putExtra("ItemId", sku)
            intent.putExtra("PassThroughParam", "")
            // ShowErrorDialog and OperationMode are copied from the helper's settings.
            intent.putExtra("ShowErrorDialog", helper.showErrorDialog)
            intent.putExtra("OperationMode", helper.operationMode)
            // NEW_TASK lets helper.context start the activity even when that context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            helper.context.startActivity(intent)
            return
        } catch (e: IapInProgressException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun purchaseByIds(itemId: String?) {
        val helper = iapHelper!!
        try {
            if (TextUtils.isEmpty(itemId)) {
                throw Exception("_purchaseIds is null or empty")
            }
            val request = SamsungPurchaseRequest(SamsungIapHelper.instance, helper.context, 0)
            request.result = null
            request.listener = this
            // purchaseIds is set on the class, not on the request, so it holds the id from the
            // most recent call.
            SamsungPurchaseRequest.purchaseIds = itemId
            helper.requestQueue.add(request)
            // The request is queued before checkNotInProgress runs; if that check throws, the
            // request stays queued and processRequests is not called.
            SamsungIapHelper.checkNotInProgress()
            helper.processRequests()
        } catch (e: IapInProgressException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
