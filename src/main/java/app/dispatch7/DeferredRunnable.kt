/*
 * A Runnable that holds one of many deferred calls in a single class. The kind selects a branch,
 * and that branch casts target and payload to the types it expects, so a wrong pairing fails with
 * ClassCastException when run rather than when built. Most branches forward straight to a static
 * or receiver call. A few carry logic of their own: starting a promo purchase, caching and loading
 * promo products, settling the free-ads paywall lookup, and rebuilding the rates list. Branches 21
 * and 26 queue further DeferredRunnable instances, kind 22 on the manager's handler and kind 25 on
 * the cache's executor, so one load spans two threads.
 */
package app.dispatch7

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger

import app.bridge.CallbackAdapter

import app.callbacks2.MultiTaskCallback

import app.contacts2.DialPadToggle

import app.credits2.ExtraCreditsCacheManager
import app.credits2.ListDeliveryRunnable

import app.dispatch6.DispatchTask

import app.priredex.FreeAdsPaywallTracker

import app.rates.CountryNameComparator
import app.rates.RatesCache

import com.facebook.appevents.m_2
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.N5
import com.inmobi.media.Uk
import com.inmobi.media.V1
import com.inmobi.media.V2
import com.inmobi.media.W1
import com.inmobi.media.ak
import com.inmobi.media.l1_2
import com.inmobi.media.m3_2
import com.inmobi.media.nh_2
import com.inmobi.media.oh_2
import com.inmobi.media.pi_2
import com.inmobi.media.xk_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.pelrenor.app.db.PaywallHelper
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.feature_credits.CreditsPurchase
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.models.CreditProduct
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.views.TrackableActivity
import com.pollfish.internal.c3_2
import com.pollfish.internal.l4_2
import com.pollfish.internal.n2_2
import com.pollfish.internal.o5_2

import java.text.Collator
import java.util.Locale
import java.util.concurrent.locks.ReadWriteLock

import promo.PromoProduct

import ob.a_2

import ta.d_2

class DeferredRunnable(
    /** Selects which call [run] performs. */
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : Runnable {
    /**
     * The suppression covers the generic casts such as Map, Function1 and ArrayList, whose element
     * types are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 28 falls through to the else branch, which expects a Function1
        // target and an l4_2 payload.
        when (kind) {
            0 -> N5.a(target as Int, payload as Context)
            1 -> N5.b(target as WindowInsets, payload as Context)
            2 -> N5.a(target as Map<Any?, Any?>, payload as Context)
            3 -> Uk.a(target as Uk, payload as V1)
            4 -> Uk.a(target as Uk, payload as AdMetaInfo)
            5 -> Uk.a(target as Uk, payload as xk_2)
            6 -> Uk.a(target as Uk, payload as InMobiAdRequestStatus)
            7 -> Uk.a(target as Uk, payload as String)
            8 -> W1.a(target as W1, payload as RelativeLayout)
            9 -> ak.a(target as Intent, payload as Context)
            10 -> l1_2.a(target as l1_2, payload as pi_2)
            11 -> l1_2.a(target as l1_2, payload as xk_2)
            12 -> m3_2.a(target as V2, payload as m3_2)
            13 -> oh_2.a(target as Function1<ScrollView, Unit>, payload as nh_2)
            14 -> pi_2.d(target as pi_2, payload as String)
            // The served activity library (1.2.4) has no back-invocation hook to attach the
            // dispatcher to, so there is nothing to add.
            15 -> {
                target as ComponentActivity
                payload as androidx.activity.OnBackPressedDispatcher
            }
            16 -> {
                val view = target as View
                val param = payload as d_2
                // When a_2.b reports true for d_2, the branch returns at once and param is never
                // called.
                if (a_2.b(d_2::class.java)) return
                try {
                    // Only EditText views are passed on; any other view is silently ignored.
                    if (view is EditText) {
                        param.b(view)
                    }
                } catch (e: Throwable) {
                    // Every Throwable, including errors, is handed to a_2.a together with d_2's
                    // class instead of being rethrown, so whoever runs this never sees it.
                    a_2.a(d_2::class.java, e)
                }
            }
            17 -> InMobiSdk.b(target as SdkInitializationListener, payload as String)
            18 -> {
                val activity = target as CreditsPurchase
                val product = payload as PromoProduct
                // Only the promo's product id is carried over; the second constructor argument is
                // always null here.
                val creditProduct = CreditProduct(product.productId, null)
                // The flag is static, so once set it holds for every CreditsPurchase, not just
                // this activity.
                CreditsPurchase.creditsReady = true
                activity.purchaseProduct(creditProduct)
                // The event is logged after purchaseProduct returns, whatever that call started,
                // and is skipped only if it throws.
                TrackableActivity.analytics.logEvent(
                    activity.getScreen(),
                    AnalyticsEvent.specialPromotionPlan,
                )
            }
            19 -> (target as MultiTaskCallback).updateOptionPriceAndWorth(payload as PromoProduct)
            20 -> {
                // The target is not used in this branch; only the product list matters.
                val products = payload as ArrayList<PromoProduct>
                try {
                    // A failure in saving or logging is caught and reported here, so it never
                    // reaches the runner.
                    ExtraCreditsCacheManager.saveAllProducts(products)
                    ExtraCreditsCacheManager.logMessage(
                        String.format("cacheProductsFromResponse: Cached %d products", products.size))
                } catch (e: Exception) {
                    AnalyticsLogger.logException(e)
                }
            }
            21 -> {
                val manager = target as ExtraCreditsCacheManager
                val callback = payload as CallbackAdapter
                try {
                    // If the loaded list is not an ArrayList, the cast throws and the catch below
                    // reports outcome code 2.
                    val cached = ExtraCreditsCacheManager.loadCachedProducts() as ArrayList<PromoProduct>
                    if (cached.isEmpty()) {
                        ExtraCreditsCacheManager.logMessage("getValidCache: No products found")
                        // Outcome codes: 0 means the cache is empty, 1 means no product is valid,
                        // and 2 means loading failed.
                        manager.handler.post(ListDeliveryRunnable(callback, 0))
                    } else {
                        // The maximum starts at 0, so it stays 0 when no product is valid, or when
                        // the valid products carry times of 0 or less. Example: valid products at
                        // 100 and 250 plus an expired one at 300 give 250.
                        var maxBatchCacheTime = 0L
                        for (product in cached) {
                            ExtraCreditsCacheManager.logMessage(
                                String.format(
                                    "getValidCache: Product: %s, batch_cache_time: %s, index: %d",
                                    product.productId,
                                    product.batchCacheTime,
                                    product.index,
                                ))
                            if (product.isCacheValid()) {
                                maxBatchCacheTime = Math.max(maxBatchCacheTime, product.batchCacheTime)
                            }
                        }
                        if (maxBatchCacheTime == 0L) {
                            ExtraCreditsCacheManager.logMessage("getValidCache: Max batch cache time is 0")
                            ExtraCreditsCacheManager.instance.handler.post(ListDeliveryRunnable(callback, 1))
                        } else {
                            // Only products from the newest batch are delivered; older batches are pruned from the cache.
                            val valid = ArrayList<PromoProduct>()
                            val kept = ArrayList<PromoProduct>()
                            for (product in cached) {
                                // Example: A(250, valid), B(250, expired) and C(100, valid) yield
                                // valid=[A] and kept=[A,B]. Expired products from the newest batch
                                // stay cached but are not delivered.
                                if (product.batchCacheTime == maxBatchCacheTime && product.isCacheValid()) {
                                    valid.add(product)
                                    kept.add(product)
                                    continue
                                }
                                if (product.batchCacheTime == maxBatchCacheTime) {
                                    kept.add(product)
                                }
                            }
                            // The cache is rewritten only when a product was dropped, which avoids
                            // a write when every cached product belongs to the newest batch.
                            if (kept.size != cached.size) {
                                ExtraCreditsCacheManager.saveAllProducts(kept)
                            }
                            // The valid list is never empty here, because the maximum came from a
                            // valid product with exactly that time. Delivering through kind 22 on
                            // the handler runs onItemsLoaded on the handler's thread.
                            manager.handler.post(DeferredRunnable(22, callback, valid))
                        }
                    }
                } catch (e: Exception) {
                    AnalyticsLogger.logException(e)
                    // Exceptions from loading, casting or saving all end here.
                    manager.handler.post(ListDeliveryRunnable(callback, 2))
                }
            }
            22 -> (target as CallbackAdapter).onItemsLoaded(
                payload as ArrayList<PromoProduct>)
            23 -> {
                val result = target as ApiResult
                val nextCallback = payload as DispatchTask
                try {
                    m_2.a(result)
                    nextCallback.run()
                } finally {
                    // The finally block resets the static m_2.a to false even when m_2.a(result)
                    // or nextCallback throws.
                    m_2.a = false
                }
            }
            24 -> {
                val it = target as FreeAdsPaywallTracker
                val result = payload as ApiResult?
                val lookupMatchesAccount = it.paywallArm.equals(UserInfo.getAccountId())
                if (lookupMatchesAccount && result != null) {
                    val type = result.type
                    if (type == 1 || (type == 4 && "failed".equals(result.result))) {
                        result.type
                    }
                }
                // The broadcast goes out for every result, including null, and before snapshot,
                // lookupFailed and snapshotLoaded are updated and decide runs.
                AppContextHolder.instance.context?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("ACTION_RETURNING_FREE_ADS_DECIDED"))
                }
                // Type 1 stores a parsed snapshot. Type 4 with "failed" counts as a finished
                // lookup with no snapshot. A null result or any other case sets lookupFailed; for
                // example, type 4 with "ok" ends up as lookupFailed.
                if (result != null && (result.type == 1 || (result.type == 4 && "failed".equals(result.result)))) {
                    if (result.type == 1) {
                        it.snapshot = BririVelSnapshot.fromJson(result.json)
                    }
                } else {
                    it.lookupFailed = true
                }
                // This is set on every path before decide, so decide always sees the lookup as
                // finished.
                it.snapshotLoaded = true
                it.decide()
            }
            25 -> {
                val cache = target as RatesCache
                val callback = payload as DialPadToggle?
                try {
                    val dao = PaywallHelper.subscriptionDao
                    // Without a DAO the callback gets false and the cache list is left untouched.
                    if (dao == null) {
                        callback?.applyToggle(false)
                        return
                    }
                    val starredContacts = dao.getStarredContacts()
                    val unstarredContacts = dao.getUnstarredContacts()

                    val starred = ArrayList<Any>()
                    // Starred numbers keep the DAO's order and come first in the result; null
                    // contacts are skipped.
                    for (contact in starredContacts) {
                        if (contact != null) {
                            starred.addAll(contact.getNumberItems())
                        }
                    }

                    val unstarred = ArrayList<Any>()
                    for (contact in unstarredContacts) {
                        // An unstarred contact counts only if it has a contact id or is in-app.
                        if (contact != null && (contact.hasContactId() || contact.isInApp)) {
                            unstarred.addAll(contact.getNumberItems())
                        }
                    }

                    // Only the unstarred part is sorted, using a collator for the device's default
                    // locale.
                    val collator = Collator.getInstance(Locale.getDefault())
                    unstarred.sortWith(CountryNameComparator(collator, 0))

                    val result = ArrayList<Any>()
                    result.addAll(starred)
                    result.addAll(unstarred)

                    (cache.rwLock as ReadWriteLock).writeLock().lock()
                    // Clearing, refilling and timestamping all happen within one hold of the write
                    // lock.
                    try {
                        cache.list.clear()
                        cache.list.addAll(result)
                        cache.lastUpdated = System.currentTimeMillis()
                    } finally {
                        (cache.rwLock as ReadWriteLock).writeLock().unlock()
                    }

                    // The callback gets true only after the cache has been replaced.
                    callback?.applyToggle(true)
                } catch (e: Exception) {
                    // Any exception, including one from the DAO queries, reports false.
                    callback?.applyToggle(false)
                }
            }
            26 -> {
                val cache = target as RatesCache
                val callback = payload as DialPadToggle?
                cache.executor.execute(
                    DeferredRunnable(25, cache, callback)
                )
            }
            27 -> c3_2.a(target as RelativeLayout, payload as c3_2)
            28 -> n2_2.a(target as n2_2, payload as Function0<Boolean?>)
            else -> o5_2.b(target as Function1<Any?, Unit>, payload as l4_2)
        }
    }
}
