/*
 * Shows the expired-plan screen, which offers one plan to reactivate the user's number. onCreate
 * registers a process-lifecycle observer, fills in the number label, starts a loading action,
 * picks the plan with resolveDisplayPlan, requests its store product and binds the purchase button
 * to it. While the screen is resumed, refreshNumberIfDue runs at once and refreshRunnable is
 * queued on the main-thread handler 45 seconds later. onPause and onDestroy drop that queued
 * runnable, and onDestroy also unregisters the observer, so neither outlives the screen.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;
import app.dispatch.MultiTaskListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseButton;

import java.util.Collections;

/**
 * Display this screen if the phone number plan expired
 */
@Deprecated
public class BririVel extends IAPActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Elapsed realtime of the last refresh started by refreshNumberIfDue, or 0 if there has been
     * none. Since elapsedRealtime counts from boot, the first call passes the 2000 ms gate once
     * the device has been up for 2 seconds.
     */
    public long lastRefreshTime = 0;
    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BririVelRefresher refreshRunnable = new BririVelRefresher(this);
    public final BririVelStartObserver lifecycleObserver = new BririVelStartObserver(this);

    /**
     * Picks the reactivation plan from the current number spec. An international spec whose
     * product id contains gb_mobile_number_annual maps to the weekly promo product, and an annual
     * toll-free spec maps to the toll-free annual promotion. Any id containing team is kept. Other
     * specs go through pickProduct for the selected number, with 3 when annual or 2 when monthly.
     * Every remaining case returns the spec unchanged.
     */
    public static PhoneNumberProduct  resolveDisplayPlan() {
        PhoneNumberProduct phoneNumberSpec = UserInfo.getPhoneNumberSpec();
        if (phoneNumberSpec.isInternational()) {
            if (phoneNumberSpec.productId.contains("gb_mobile_number_annual")) {
                return PhoneNumberProduct.gbMobileNumberWeekPromo3;
            }
            return phoneNumberSpec;
        } else if (phoneNumberSpec.isTollFree()) {
            if (phoneNumberSpec.isAnnual()) {
                return PhoneNumberProduct.tollfreeNumberAnnualPromotion;
            }
            return phoneNumberSpec;
        } else if (phoneNumberSpec.productId.contains("team")) {
            return phoneNumberSpec;
        } else {
            if (phoneNumberSpec.isAnnual() || phoneNumberSpec.isAnnual()) {
                return PhoneNumberProduct.pickProduct(3, UserInfo.getSelectedNumber(), false);
            }
            if (phoneNumberSpec.isMonthly()) {
                return PhoneNumberProduct.pickProduct(2, UserInfo.getSelectedNumber(), false);
            }
            return phoneNumberSpec;
        }
    }

    /**
     * Allows at most one refresh per 2000 ms of elapsed realtime, and none once the activity is
     * invalid or finishing. For example, if the last refresh was at 10,000 ms, a call at 11,500 ms
     * is dropped (gap 1,500), while one at 12,000 ms runs and moves the mark.
     */
    public final void  refreshNumberIfDue() {
        if (!(AppUtils.isActivityInvalid(this) || isFinishing())) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (!(elapsedRealtime - this.lastRefreshTime < 2000)) {
                // The time is recorded before the loading work starts, so a second call inside the
                // window is dropped even while the first is still running.
                this.lastRefreshTime = elapsedRealtime;
                ActionConsumer actionConsumer = new ActionConsumer(this, 3);
                UserInfo.showLoadingAndRun(null, actionConsumer);
            }
        }
    }

    @Override
    public final String  getPurchaseHint(SubscriptionPlan sku) {
        return null;
    }

    @Override
    public final String  getActionLabel(SubscriptionPlan sku) {
        return getString(R.string.expired_plan_reactivate);
    }

    /**
     * Left empty without calling super, so the back key does not close this screen.
     */
    @Override
    public final void  onBackPressed() {
    }

    @Override
    public final void  onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_expired_plan);
        // Observes the whole app process rather than this activity, which is why onDestroy must
        // remove it again.
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleObserver);
        ToolbarHelper.setToolbarTitles(this, R.string.expired_plan_title, null, null);
        UserInfo instance = UserInfo.instance;
        String secondNumberLabel = instance.getSecondNumberLabel();
        ((TextView) findViewById(R.id.selected_number)).setText(secondNumberLabel);
        ActionConsumer actionConsumer = new ActionConsumer(this, 3);
        UserInfo.showLoadingAndRun(null, actionConsumer);
        PhoneNumberProduct resolveDisplayPlan = resolveDisplayPlan();
        // Requests store details for this one product id only; the listener is built with this
        // activity and the resolved plan.
        ServerSideApi.fetchIapProducts(Collections.singletonList(resolveDisplayPlan.productId), this, new MultiTaskListener(19, this, resolveDisplayPlan));
        PhoneNumberProduct resolveDisplayPlan2 = resolveDisplayPlan();
        PurchaseButton purchaseButton = (PurchaseButton) findViewById(R.id.expired_plan_reactivate_button);
        bindPurchaseButton(purchaseButton, resolveDisplayPlan2);
        updatePurchaseState(false);
    }

    @Override
    public final void  onDestroy() {
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(this.lifecycleObserver);
        this.handler.removeCallbacks(this.refreshRunnable);
        super.onDestroy();
    }

    @Override
    public final void  onPause() {
        this.handler.removeCallbacks(this.refreshRunnable);
        super.onPause();
    }

    @Override
    public final void  onResume() {
        super.onResume();
        refreshNumberIfDue();
        // Removing first keeps a single pending refresh even if onResume runs again before the 45
        // s delay ends.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, 45000);
    }
}
