/*
 * Holds the plan-offer state for the second-number screen and publishes each change as a
 * PlanLoadState through LiveData. Every change goes through postUpdate, which hands a
 * UnaryOperator to an executor built on a main-looper Handler. handleState picks the source:
 * states 3 and 4 fetch in-app products from the server, and other states build a product locally
 * in loadPlan. loadPlan posts a plan with buying turned off, then asks for product details, and
 * applyPlan re-posts it with buying turned on when isValidPlan passes. requestSync starts a single
 * snapshot load tagged with the current requestId, and onCleared increments that counter and stops
 * the background executor.
 */
package app.bririvel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.PhoneNumberUtils;
import app.callbacks.ServerResponseHandler;
import app.concurrent.HandlerExecutor;
import app.diagnostics.DateUtils2;
import app.veltera.VelteRaPlan;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;

import app.core2.FetchIapCallback;
import app.util.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class VelteRaViewModel2 extends ViewModel {

    public static final List sampleNames =
            Arrays.asList("Alex Rivera", "Priya Patel", "Jordan Lee");

    public final MutableLiveData uiState;

    public final Context appContext;
    public final ExecutorService executor;
    public final HandlerExecutor mainThreadExecutor;
    /**
     * refresh() only dereferences this field and reads SystemClock.elapsedRealtime() itself.
     */
    public final ElapsedRealtimeSupplier clock;
    public final boolean bririVelMode;
    public final UserInfo account;

    public PlanLoadState currentState;
    /**
     * Set by the constructor, so the initial 1 is always replaced. Values 3 and 4 pick the server
     * fetch in handleState, and 4 also limits which periods loadPlan keeps.
     */
    public int state = 1;
    public final Supplier snapshotSupplier;

    public final MutableLiveData pendingState;
    /**
     * The elapsed-realtime milliseconds of the last refresh that was not throttled. Starting at 0
     * lets the first refresh run.
     */
    public long lastRefreshTime;
    /**
     * requestSync increments it and hands the new value to its callbacks. onCleared increments it
     * again, so values captured earlier no longer match the field.
     */
    public int requestId;

    public BririVelSnapshot bririVelSnapshot;
    /**
     * Makes requestSync a single call, because nothing here sets it back to false.
     */
    public boolean started;

    public VelteRaViewModel2(UserInfo session, Context appContext, boolean bririVelMode, int state) {
        // Only the application context is kept. A null appContext throws here.
        Context safeContext = appContext.getApplicationContext();
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        HandlerExecutor mainExecutor = new HandlerExecutor(mainHandler);
        ElapsedRealtimeSupplier elapsedRealtimeClock = new ElapsedRealtimeSupplier();

        // The snapshot supplier depends on the mode: bririVel mode needs only the session, and the
        // other mode also takes the state code.
        Supplier snapshotSupplier = bririVelMode
                ? new HasPlanNavigationSupplier(session)
                : new NavigationTargetSupplier(state, session);

        this.pendingState = new MutableLiveData();
        this.lastRefreshTime = 0L;
        this.requestId = 0;
        this.account = session;
        this.appContext = safeContext;
        this.bririVelMode = bririVelMode;
        this.snapshotSupplier = snapshotSupplier;
        this.executor = singleThreadExecutor;
        this.mainThreadExecutor = mainExecutor;
        this.clock = elapsedRealtimeClock;
        // This must stay after this.account is set, because createUiState() reads the account's
        // number label. The starting state has no plan, buying off, period 1, an all-zero
        // VelteRaPlan and no snapshot.
        PlanLoadState initialState = createUiState(
                null,
                false,
                1,
                new VelteRaPlan(0, 0, 0, 0, Collections.emptyList()),
                null
        );
        this.currentState = initialState;
        this.uiState = new MutableLiveData(initialState);

        this.state = state;
    }

    @Nullable
    public static String buildPlanTitle(
            @NonNull Context context,
            @Nullable SubscriptionPlan plan,
            int planType
    ) {
        if (!isValidPlan(plan) || plan == null) return null;

        String priceText;
        // With product details the text is the localized price and currency code, for example
        // "4,99 € (EUR)". Without them it uses the static price in Locale.US, so 4.5 becomes
        // "$4.50 (USD)".
        if (plan.hasProductDetails()) {
            priceText = plan.getLocalizedPrice() + " (" + plan.getLocalizedCurrencyCode() + ")";
        } else {
            priceText = String.format(Locale.US, "$%.2f (USD)", SubscriptionPlan.getPrice(plan.productId));
        }

        String periodLabel = com.google.android.gms.internal.ads.a_2.a(plan.periodType);
        if (!periodLabel.isEmpty()) {
            // Only the first character is upper-cased, so "month" becomes "Month". planType is
            // then used as a string resource id that takes the price and the period as format
            // arguments.
            String normalizedPeriod = periodLabel.substring(0, 1).toUpperCase(Locale.US) + periodLabel.substring(1);
            return context.getString(planType, priceText, normalizedPeriod);
        }
        return null;
    }

    public static boolean isValidPlan(@Nullable SubscriptionPlan plan) {
        if (plan == null) return false;
        // A periodType of 0, or an empty label for it, always makes the plan invalid.
        if (plan.periodType == 0) return false;

        String periodLabel = com.google.android.gms.internal.ads.a_2.a(plan.periodType);
        if (periodLabel.isEmpty()) return false;

        if (plan.hasProductDetails()) {
            String localizedPrice = plan.getLocalizedPrice();
            String currencyCode = plan.getLocalizedCurrencyCode();
            // A plan with store details is valid only when both the localized price and the
            // currency code are non-empty. Without details it needs a positive static price for
            // its productId.
            return localizedPrice != null && !localizedPrice.isEmpty()
                    && currencyCode != null && !currencyCode.isEmpty();
        }
        return SubscriptionPlan.getPrice(plan.productId) > 0.0;
    }

    @Override
    public final void onCleared() {
        // Incrementing the counter stops pending snapshot results from matching the id they
        // captured. The executor is stopped with shutdownNow.
        this.requestId++;
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
    }

    @NonNull
    public final PlanLoadState createUiState(
            @Nullable SubscriptionPlan plan,
            boolean purchasePossible,
            int selectedPeriod,
            @NonNull VelteRaPlan baseUi,
            @Nullable BririVelSnapshot snapshot
    ) {
        // The account's number label is the default. A snapshot with a non-empty number replaces
        // it, formatted when possible and raw if formatting returns null or empty or throws.
        String displayNumber = this.account.getSecondNumberLabel();

        if (snapshot != null && !snapshot.getPhoneNumber().isEmpty()) {
            try {
                String formatted = PhoneNumberUtils.formatNumber(snapshot.getPhoneNumber());
                if (formatted != null && !formatted.isEmpty()) displayNumber = formatted;
                else displayNumber = snapshot.getPhoneNumber();

            } catch (Exception e) {
                displayNumber = snapshot.getPhoneNumber();
            }
        }

        // A missing label becomes an empty string, so PlanLoadState never gets null here.
        String safeDisplayNumber = displayNumber != null ? displayNumber : "";
        // With no snapshot the release time is 0.
        long costsReleaseAt = snapshot == null ? 0L : DateUtils2.toEpochMillis(snapshot.getRecycleAt());
        return new PlanLoadState(
                safeDisplayNumber,
                plan,
                purchasePossible,
                selectedPeriod,
                baseUi,
                snapshot,
                costsReleaseAt
        );
    }

    public final void updatePlan(SubscriptionPlan plan, boolean purchasePossible) {
        // Builds a PurchaseStateUpdate and posts it, so the change is applied through the
        // main-thread executor and not on the caller's thread.
        postUpdate(new PurchaseStateUpdate(this, plan, purchasePossible));
    }

    public final void postUpdate(UnaryOperator updater) {
        mainThreadExecutor.execute(new TaskRunnable(1, this, updater));
    }

    public final void refresh(Context context, boolean forceReload) {
        clock.getClass();
        long now = SystemClock.elapsedRealtime();
        // Refreshes are throttled to one every two seconds unless forced.
        if (!forceReload && now - this.lastRefreshTime < 2000L) {
            return;
        }
        // Only refreshes that pass the check move the timestamp, so skipped calls don't extend the
        // window. For example, with the last refresh at 10000 ms, a call at 11500 returns and a
        // call at 12000 proceeds.
        this.lastRefreshTime = now;
        PlanResultConsumer task = new PlanResultConsumer(this, 2);
        account.getClass();
        UserInfo.showLoadingAndRun(context, task);
    }

    public final void handleState() {
        // States 3 and 4 first clear the plan and turn buying off, then fetch in-app products.
        // They differ only in the ids 0 and 1 given to the result consumer and the load task. Any
        // other state builds the plan locally.
        if (state == 3) {
            updatePlan(null, false);
            PlanResultConsumer consumer = new PlanResultConsumer(this, 0);
            LoadPlanTask apply = new LoadPlanTask(this, 0);
            account.getClass();
            ServerSideApi.fetchSecondNumberIaps(
                    2,
                    UserInfo.getAccountCountryCode(),
                    UserInfo.getAccountMobileType().getKey(),
                    false,
                    new FetchIapCallback(this, consumer,
                            apply,
                            1));
        } else {
            if (state == 4) {
                updatePlan(null, false);
                PlanResultConsumer consumer = new PlanResultConsumer(this, 1);
                LoadPlanTask apply = new LoadPlanTask(this, 1);
                account.getClass();
                ServerSideApi.fetchSecondNumberIaps(
                        2,
                        UserInfo.getAccountCountryCode(),
                        UserInfo.getAccountMobileType().getKey(),
                        false,
                        new FetchIapCallback(this, consumer,
                                apply,
                                1));
            }
            else loadPlan();
        }
    }

    public final void loadPlan() {
        PhoneNumberProduct freeProduct = null;
        // While the hard paywall is active no product is built, and a null plan with buying off is
        // posted.
        if (!PaywallHelper.isHardPaywallActive()) {
            if (!this.bririVelMode) {
                account.getClass();
                freeProduct = PhoneNumberProduct.adjustForRegion(
                        UserInfo.getPhoneNumberSpec(),
                        UserInfo.getSelectedNumber()
                );
            } else {
                BririVelSnapshot snapshot = this.bririVelSnapshot;
                String storedProductId = Strings.read(this.account, "device_sub_product_id");
                if (storedProductId == null) storedProductId = "";
                // In bririVel mode a product is offered only for a held or recycled snapshot with
                // a stored product id. It is then adjusted for the snapshot's phone number.
                if (snapshot != null && snapshot.isHeldOrRecycled() && !storedProductId.isEmpty()) {
                    freeProduct = PhoneNumberProduct.adjustForRegion(
                            new PhoneNumberProduct(storedProductId, null),
                            snapshot.getPhoneNumber());
                }

            }
        }

        // In state 4 an annual product is kept as it is. A monthly or weekly one becomes period 3
        // without a trial, and any other product is dropped.
        if (this.state == 4 && freeProduct != null && !freeProduct.isAnnual()) {
            if (freeProduct.isMonthly() || freeProduct.isWeekly())
                freeProduct = freeProduct.withPeriod(3).withoutTrial();
            else
                freeProduct = null;
        }

        // The plan is posted with buying off before its details arrive. If it already has details,
        // applyPlan posts it again with the result of isValidPlan.
        updatePlan(freeProduct, false);
        if (freeProduct != null) {
            String productId = freeProduct.productId;
            if (!(productId == null || productId.isEmpty())) {
                if (freeProduct.hasProductDetails()) applyPlan(freeProduct);

                PlanViewModelTask task = new PlanViewModelTask(this, freeProduct, 0);
                PlanViewModelTask errorTask = new PlanViewModelTask(this, freeProduct, 1);

                // The product-details lookup gets PlanViewModelTask id 0 as its success action and
                // id 1 as its error action.
                SubscriptionPlan.fetchProductDetails(this.appContext, freeProduct, task, errorTask);
            }
        }
    }

    public final void applyPlan(@Nullable SubscriptionPlan plan) {
        boolean purchasePossible = isValidPlan(plan);
        updatePlan(plan, purchasePossible);
    }

    public final void requestSync() {
        if (this.started) return;
        this.started = true;
        // The reset is posted before the counter changes and before the request goes out.
        postUpdate(new ResetStateOperator());
        this.requestId++;
        // The consumer and the load task both keep this value, and any later increment of
        // requestId makes it out of date.
        int expectedRequestId = this.requestId;
        PlanSnapshotConsumer consumer = new PlanSnapshotConsumer(this, expectedRequestId);
        DebouncedLoadTask task = new DebouncedLoadTask(this, expectedRequestId, 1);
        ServerSideApi.getBririVelSnapshot(
                (!this.bririVelMode),
                new ServerResponseHandler(11, task, consumer)
        );
    }
}
