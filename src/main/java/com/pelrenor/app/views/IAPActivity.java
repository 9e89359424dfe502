package com.pelrenor.app.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Base of the purchase screens. It starts a store purchase through the store handler of
 * {@link CurrentPlan} and hears back from it (success, failure, verification by the server).
 * Subclasses fill {@link #productsById} and show the options in {@link #populateOptions(boolean)}.
 */
public class IAPActivity<T extends ViewBinding> extends TrackableActivity<T> {
    /** The purchase options of this screen by product id, in display order. */
    public LinkedHashMap<String, SubscriptionPlan> productsById = new LinkedHashMap<>();
    /** The plan the user picked. */
    public SubscriptionPlan selectedPlan;
    /** Shown while the store or the server works; dismissed by the store handler. */
    public ProgressDialog loadingDialog;
    public boolean productsReady;
    /** The last product answer of the server. */
    public JSONObject productsJson;

    // ---- starting a purchase ----

    /** Buys plan in the store: the store handler reports back to this screen. */
    public void purchase(SubscriptionPlan plan) {
        if (plan == null) {
            return;
        }
        onPurchaseStarted(plan);
        CurrentPlan handler = CurrentPlan.getInstance();
        handler.iapActivity = this;
        showLoading();
        handler.startPurchase(this, plan.productId);
    }

    /** A tapped purchase button: goes through startPurchase, which screens extend. */
    public void purchaseProduct(SubscriptionPlan plan) {
        startPurchase(plan);
    }

    public void startPurchase(SubscriptionPlan plan) {
        purchase(plan);
    }

    public void showLoading() {
        ServerSideApi.dismissLoadingDialog(this);
        loadingDialog = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            loadingDialog = null;
        }
    }

    /** Shows the loading dialog, or dismisses it when loading is false. */
    public void showLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    // ---- purchase buttons ----

    /** The buttons bound so far, so resetPurchaseButtons can clear them all. */
    public final ArrayList<View> boundButtons = new ArrayList<>();

    /** The label of the button that buys product; subclasses may word it their own way. */
    public String getPurchaseButtonText(SubscriptionPlan product) {
        return getActionLabel(product);
    }

    /** The text of the button that buys plan (its price tag unless a screen words it otherwise). */
    public String getActionLabel(SubscriptionPlan plan) {
        return plan.getPriceTag();
    }

    /** An extra hint shown with plan's button; none by default. */
    public String getPurchaseHint(SubscriptionPlan plan) {
        return null;
    }

    /** Forgets the bound products and hides their buttons until they are bound again. */
    public void resetPurchaseButtons() {
        productsById.clear();
        for (View button : boundButtons) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Shows button for product: its label comes from getPurchaseButtonText and a tap buys the
     * product. A null product hides the button.
     */
    public void bindPurchaseButton(View button, SubscriptionPlan product) {
        if (button == null) {
            return;
        }
        if (!boundButtons.contains(button)) {
            boundButtons.add(button);
        }
        if (product == null) {
            button.setVisibility(View.GONE);
            return;
        }
        productsById.put(product.productId, product);
        optionPlans.put(button, product);
        // A button its screen hid (INVISIBLE) stays hidden; one hidden for want of a product shows again.
        if (button.getVisibility() != View.INVISIBLE) {
            button.setVisibility(View.VISIBLE);
        }
        View clickTarget = button;
        String text = getPurchaseButtonText(product);
        if (button instanceof PurchaseButton) {
            PurchaseButton purchaseButton = (PurchaseButton) button;
            purchaseButton.button.setText(text);
            clickTarget = purchaseButton.button;
        } else if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
        clickTarget.setOnClickListener(v -> purchaseProduct(product));
    }

    /** Binds plan to button (see bindPurchaseButton). */
    public void bindPlanToView(View button, SubscriptionPlan plan) {
        bindPurchaseButton(button, plan);
    }

    /** The plan bound to button, or null. */
    public SubscriptionPlan findPlanForView(View button) {
        return getProductForOption(button);
    }

    /** Ends the purchase in progress on this screen: no plan is picked and no loading shows. */
    public void resetPurchaseState() {
        selectedPlan = null;
        dismissLoading();
    }

    /**
     * Disables the bound purchase buttons while a purchase is in progress, or enables them again
     * (inProgress false).
     */
    public void updatePurchaseState(boolean inProgress) {
        for (View button : boundButtons) {
            View target = button instanceof PurchaseButton ? ((PurchaseButton) button).button : button;
            target.setEnabled(!inProgress);
        }
    }

    /** The plan bound to each purchase option row or button, so a tap on it can buy it. */
    public final java.util.HashMap<View, SubscriptionPlan> optionPlans = new java.util.HashMap<>();

    /** The price text shown for plan on its option row; subclasses may word it their own way. */
    public String getPriceLabel(SubscriptionPlan plan) {
        return plan.getPriceTag();
    }

    /**
     * Binds plan to an option row: remembers it and shows its price label. A null plan hides the
     * row.
     */
    public void bindPurchaseOption(com.pelrenor.app.views.custom.PurchaseOption option, SubscriptionPlan plan) {
        if (option == null) {
            return;
        }
        if (plan == null) {
            optionPlans.remove(option);
            option.setVisibility(View.GONE);
            return;
        }
        optionPlans.put(option, plan);
        productsById.put(plan.productId, plan);
        option.setVisibility(View.VISIBLE);
        if (option.priceTextView != null) {
            option.priceTextView.setText(getPriceLabel(plan));
        }
    }

    /** True while the option prices are still loading. */
    public boolean planPromptLoading;

    /**
     * Marks the option prices as loading or loaded; once loaded, the price labels of the bound
     * rows are written again from the loaded prices.
     */
    public void setPlanPromptLoading(boolean loading) {
        planPromptLoading = loading;
        if (!loading) {
            refreshPrices(true);
        }
    }

    /** The plan bound to an option row, or null when none is. */
    public SubscriptionPlan getProductForOption(View option) {
        return option == null ? null : optionPlans.get(option);
    }

    public SubscriptionPlan getPlan(View option) {
        return getProductForOption(option);
    }

    public SubscriptionPlan getOptionProduct(View option) {
        return getProductForOption(option);
    }

    /** Binds product to option, or hides option for a null product (see bindPurchaseOption). */
    public void updateOption(com.pelrenor.app.views.custom.PurchaseOption option, SubscriptionPlan product) {
        bindPurchaseOption(option, product);
    }

    /** Writes the price labels of all bound option rows again, once the store's prices are loaded. */
    public void refreshPrices(boolean loaded) {
        if (!loaded) {
            return;
        }
        for (java.util.Map.Entry<View, SubscriptionPlan> entry : optionPlans.entrySet()) {
            if (entry.getKey() instanceof com.pelrenor.app.views.custom.PurchaseOption) {
                TextView price = ((com.pelrenor.app.views.custom.PurchaseOption) entry.getKey()).priceTextView;
                if (price != null) {
                    price.setText(getPriceLabel(entry.getValue()));
                }
            }
        }
    }

    // ---- products ----

    /**
     * Asks the server for the bound products (productsById); the answer goes to processProducts.
     * showLoading shows the loading dialog while the answer is awaited.
     */
    public void loadProducts(boolean showLoading) {
        if (productsById.isEmpty()) {
            setProductsReady(true);
            return;
        }
        if (showLoading) {
            showLoading();
        }
        ServerSideApi.fetchIapProducts(new ArrayList<>(productsById.keySet()), this,
                (com.pelrenor.app.network.ResponseErrorHandler) this::processProducts);
    }

    /** Keeps the server's product answer and shows the options again. */
    public void processProducts(JSONObject response) {
        productsJson = response;
        setProductsReady(true);
    }

    public void setProductsReady(boolean ready) {
        productsReady = ready;
        if (ready) {
            dismissLoading();
            populateOptions(false);
        }
    }

    public void selectPlan(SubscriptionPlan plan) {
        selectedPlan = plan;
        populateOptions(false);
    }

    /** Shows the purchase options; subclasses draw them. */
    public void populateOptions(boolean loading) {
    }

    /** Shows the screen again after the account changed. */
    public void refreshState() {
        populateOptions(false);
        onStateRefreshed(true);
    }

    // ---- answers of the store and the server ----

    /** The store accepted the purchase of sku; the server verifies it next. */
    public void onPurchaseSuccess(String sku) {
        dismissLoading();
        onPurchaseSucceeded(sku);
    }

    public void onPurchaseFailed(String sku) {
        dismissLoading();
        onPurchaseResult(sku);
    }

    /**
     * The server verified the purchase of productId; the account shows it. kind is the purchase
     * intent's (1 a number bought, 2 reactivated, 3 changed).
     */
    public void onPurchaseVerified(int kind, String productId) {
        dismissLoading();
        onProductPurchased(productId);
        onPurchaseCompleted(productId);
        onPurchaseCompleted(kind, productId);
        refreshState();
    }

    public void onPurchaseStarted(SubscriptionPlan plan) {
        onPurchaseStarted(plan == null ? null : plan.productId);
    }

    public void onPurchaseStarted(String productId) {
    }

    public void onPurchaseSucceeded(String sku) {
        onPurchaseSucceeded();
    }

    public void onPurchaseSucceeded() {
    }

    public void onPurchaseResult(String sku) {
    }

    public void onPurchaseResult(int code, String message) {
    }

    public void onProductPurchased(String productId) {
    }

    public void onPurchaseCompleted(String sku) {
        onPurchaseCompleted();
    }

    public void onPurchaseCompleted() {
    }

    public void onPurchaseCompleted(int type, String message) {
    }

    /** productId is ready to buy (a screen bound it): its store purchase starts. */
    public void onProductReady(String productId) {
        purchase(productsById.get(productId));
    }

    /** The store has the details of plan; by default the same as onProductReady(productId). */
    public void onProductReady(SubscriptionPlan plan) {
        if (plan != null) {
            onProductReady(plan.productId);
        }
    }

    /** The account info has been loaded; subclasses refresh what depends on it. */
    public void onAccountLoaded(JSONObject json) {
    }

    public void onVelteRaSuccess(String productId, String purchaseToken) {
        onPurchaseVerified(0, productId);
    }

    /**
     * The store reports productId as already owned. Returns true when the screen handled it
     * (showed its own message); this base only closes the loading dialog and returns false.
     */
    public boolean onDuplicatePurchase(String productId) {
        dismissLoading();
        return onDuplicateNumber(productId);
    }

    /** Same report for screens that sell a number: true when the screen showed its own message. */
    public boolean onDuplicateNumber(String productId) {
        return false;
    }

    public void onStateRefreshed(boolean success) {
    }

    public void onPricesLoaded(boolean loaded) {
    }

    public void onPaymentStateChanged(boolean freeTrialEligible) {
    }

    /**
     * When the store can't sell plan here, offers to write to support about it. False when no
     * screen is there to open it from.
     */
    public static boolean tryOpenSupport(IAPActivity activity, String plan) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, "com.pelrenor.app.views.ContactUs");
        intent.putExtra("plan", plan);
        intent.putExtra("reason", "billing_unavailable");
        activity.startActivity(intent);
        return true;
    }
}
