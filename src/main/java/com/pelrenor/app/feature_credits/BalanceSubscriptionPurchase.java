/*
 * Lists the add-on packages the user can still buy, lets them pick one and starts the in-app
 * purchase for it. onCreate checks that the required views exist, builds the binding, restores the
 * purchase-attempt flag and then calls loadProductOptions. loadProductOptions keeps only the
 * eligible package ids. It then either sends the user to another purchase screen or rebuilds the
 * option rows and selects one. clickContinue starts the purchase for the selected row, and
 * onProductPurchased records the result and refreshes balance and plan data, as onResume also
 * does.
 */
package com.pelrenor.app.feature_credits;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.handlers.ResponseConsumer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.ClickDispatcher;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import app.binding2.ButtonPanelBinding;

import app.coachmark.OnboardingUtils;

import app.credits2.BalanceRefreshCallback;

import app.feature.FeatureUtils;

import app.support2.CommonUtils;

import theme.ActivityThemeHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

public class BalanceSubscriptionPurchase extends IAPActivity<ButtonPanelBinding> {
    public static final int DEFAULT_FLAGS;
    /**
     * Ids of the rows last built; loadProductOptions compares the new eligible list with it and
     * skips the rebuild when both are equal in order and content.
     */
    public ArrayList productIds = new ArrayList();
    /**
     * Ids excluded from the list; it starts as an empty set from the constructor, so until it is
     * replaced no package is excluded for being owned.
     */
    public Set ownedProducts;
    /**
     * Row currently highlighted; null before the first updateSelectedOption and again while the
     * rows are rebuilt, in which case clickContinue resolves no plan.
     */
    public PurchaseOption selectedOption;
    /**
     * Read from UserInfo.isFreePlan in onCreate; it picks the toolbar title, adds a points value
     * to each price text and chooses the fallback screen when nothing is eligible.
     */
    public boolean isPointsUser;
    /**
     * Once true, an empty eligible list no longer redirects away, so the screen stays open after a
     * purchase made here.
     */
    public boolean purchaseCompleted;
    /**
     * Set by clickContinue, kept across recreation through the saved-state bundle;
     * onProductPurchased only counts a purchase as completed here when it is true.
     */
    public boolean balanceSubscriptionAttempted;

    public BalanceSubscriptionPurchase() {
        ownedProducts = Collections.emptySet();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        View root = this.getLayoutInflater().inflate(R.layout.activity_balance_subscription_purchase, null, false);
        // Look up each required view; if one is absent, report its resource name.
        int missingId = R.id.btn_continue;
        // missingId is moved to each id just before that id's lookup, so the exception below names
        // the first view that was not found.
        Button button = (Button) CommonUtils.findViewByIdRecursive(R.id.btn_continue, root);
        if (button != null) {
            missingId = R.id.btn_continue_container;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.btn_continue_container, root) != null) {
                missingId = R.id.fl_toolbar;
                View toolbar = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, root);
                if (toolbar != null) {
                    AppContextHolder.bind(toolbar);
                    missingId = R.id.ll_purchase;
                    LinearLayout container = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_purchase, root);
                    if (container != null) {
                        // The layout's root view must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                        missingId = R.id.scroll;
                        if ((NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.scroll, root) != null) {
                            missingId = R.id.tv_cta_helper;
                            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_cta_helper, root) != null) {
                                // Only the root, button and option container go into the binding;
                                // the scroll view and helper text are checked for presence but not
                                // kept.
                                this.binding = new ButtonPanelBinding(rootLayout, button, container);
                                setContentView(rootLayout);
                                if (savedInstanceState != null) {
                                    // Restore the flag so that a purchase finishing after the
                                    // activity is recreated still counts as started on this
                                    // screen.
                                    this.balanceSubscriptionAttempted = savedInstanceState.getBoolean("balance_subscription_purchase_attempted", false);
                                }
                                this.isPointsUser = UserInfo.instance.isFreePlan();
                                int titleRes = this.isPointsUser ? R.string.buy_extra_points_title : R.string.add_credits_title;
                                ToolbarHelper.setBackTitle(this, titleRes);
                                // Runs last because it needs the binding and isPointsUser set
                                // above.
                                this.loadProductOptions();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId then holds the id that failed.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ServerSideApi.getBalanceSubscription(new BalanceRefreshCallback(this, 1));
        CurrentPlan.getInstance().notifyCallback(new ResponseConsumer(this, 11));
    }

    public void clickContinue(View view) {
        // With no selection, or a row that resolves to no plan, the method returns without logging
        // or purchasing.
        SubscriptionPlan product = findPlanForView((View) this.selectedOption);
        if (product == null) {
            return;
        }
        TrackableActivity.analytics.logEventWithLabel(this.getScreen(), AnalyticsEvent.creditsPurchaseClickContinue, product.productId);
        // Set before startPurchase so onProductPurchased sees it when the purchase completes.
        this.balanceSubscriptionAttempted = true;
        this.startPurchase(product);
    }

    @Override
    public final void onProductPurchased(String productId) {
        // Only a credit or add-on id bought after clickContinue marks completion and sets result
        // code -1 for the caller; other purchases just trigger the refreshes below.
        if (this.balanceSubscriptionAttempted && CurrentPlan.isCreditOrAddon(productId)) {
            this.purchaseCompleted = true;
            this.setResult(-1);
        }
        super.onProductPurchased(productId);
        ServerSideApi.getAccountBalance(this, new BalanceRefreshCallback(this, 0), true);
        ServerSideApi.getBalanceSubscription(new BalanceRefreshCallback(this, 1));
        CurrentPlan.getInstance().notifyCallback(new ResponseConsumer(this, 11));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("balance_subscription_purchase_attempted", this.balanceSubscriptionAttempted);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every child of the container is cast to PurchaseOption. The option must already be bound
     * through bindPurchaseButton, because its plan supplies the price on the continue button,
     * which is then enabled.
     */
    public final void updateSelectedOption(PurchaseOption option) {
        for (int i = 0; i < ((ButtonPanelBinding) this.binding).container.getChildCount(); i++) {
            ((PurchaseOption) ((ButtonPanelBinding) this.binding).container.getChildAt(i)).setSelectedState(false);
        }
        option.setSelectedState(true);
        this.selectedOption = option;
        ((ButtonPanelBinding) this.binding).button.setText(this.getString(R.string.continue_with_price, new Object[]{findPlanForView((View) option).getPriceTag()}));
        ((ButtonPanelBinding) this.binding).button.setEnabled(true);
    }

    public final void loadProductOptions() {
        Set ownedProducts = this.ownedProducts;
        Pattern keepSuffixPattern = CurrentPlan.keepSuffixPattern;
        // A package is eligible when it is not owned and canSwitchPlan returns false for it given
        // the stored subscription product id and the has_balance_subscription setting; order
        // follows addonPackageSkus.
        boolean hasBalanceSubscription = OnboardingUtils.isSettingEnabled(UserInfo.instance, "has_balance_subscription");
        String subscriptionProductId = AppleAuthManager.getPrefsInstance().getString2("balance_subscription_product_id");
        ArrayList eligiblePackages = new ArrayList();
        for (String package2 : CurrentPlan.addonPackageSkus) {
            if (!ownedProducts.contains(package2) && !CurrentPlan.canSwitchPlan(package2, subscriptionProductId, hasBalanceSubscription)) {
                eligiblePackages.add(package2);
            }
        }
        // With nothing eligible and no purchase completed here, the screen hands off and finishes.
        // A caller waiting for a result gets PointsPurchase with the return-result extra and flag
        // 33554432. Otherwise points users go to PointsPurchase and the rest go to
        // BuyExtraCredits.
        if (eligiblePackages.isEmpty()) {
            if (!this.purchaseCompleted) {
                Intent target;
                ComponentName invoker = this.getCallingActivity();
                if (invoker != null) {
                    target = new Intent(this, PointsPurchase.class);
                    target.putExtra("points_purchase_return_purchase_result", true);
                    target.addFlags(33554432);
                } else {
                    target = this.isPointsUser ? new Intent(this, PointsPurchase.class) : new Intent(this, BuyExtraCredits.class);
                }
                this.startActivity(target);
                this.finish();
                return;
            }
            return;
        }
        if (eligiblePackages.equals(this.productIds)) {
            return;
        }
        this.productIds = eligiblePackages;
        // Remember the selected product id before the rows are cleared, so the same package can be
        // reselected after the rebuild.
        SubscriptionPlan selectedProduct = this.findPlanForView((View) this.selectedOption);
        String currentId = selectedProduct == null ? null : selectedProduct.productId;
        ((ButtonPanelBinding) this.binding).container.removeAllViews();
        this.resetPurchaseButtons();
        this.selectedOption = null;
        // 12 dp converted to pixels, e.g. density 2.0 gives 24 px and density 2.625 gives 31.5,
        // which rounds to 32.
        int spacing = Math.round(12.0f * this.getResources().getDisplayMetrics().density);
        PurchaseOption firstOption = null;
        for (Object entry : eligiblePackages) {
            String id = (String) entry;
            SubscriptionPlan product = new CreditProduct(id, null);
            PurchaseOption option = new PurchaseOption(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // Only rows after the first get the top gap.
            if (((ButtonPanelBinding) this.binding).container.getChildCount() > 0) {
                params.topMargin = spacing;
            }
            ((ButtonPanelBinding) this.binding).container.addView((View) option, params);
            // Links the row to its CreditProduct so findPlanForView can resolve it on selection
            // and on continue.
            this.bindPurchaseButton((View) option, product);
            String priceText;
            if (this.isPointsUser) {
                double codePoints;
                // Fixed per-id value; a listed id such as "addon_package_month_5" gives 6.99,
                // while an unlisted or null id gives 0.0 and falls back to
                // SubscriptionPlan.getPrice(id). The result goes through
                // FeatureUtils.toRoundedCents and is shown next to the price tag.
                double perReview = id != null ? switch (id) {
                    case "addon_package_month_0" -> 69.99;
                    case "addon_package_month_2" -> 2.79;
                    case "addon_package_month_3" -> 4.19;
                    case "addon_package_month_5" -> 6.99;
                    case "addon_package_month_10" -> 13.99;
                    case "addon_package_month_20" -> 27.99;
                    case "addon_package_month_30" -> 41.99;
                    default -> 0.0;
                } : 0.0;
                if (perReview > 0.0) {
                    codePoints = perReview;
                } else {
                    codePoints = SubscriptionPlan.getPrice(id);
                }
                long pointsValue = FeatureUtils.toRoundedCents(codePoints);
                priceText = this.getString(R.string.price_and_points, new Object[]{product.getPriceTag(), Long.valueOf(pointsValue)});
            } else {
                priceText = product.getPriceTag();
            }
            option.getPriceTextView().setText((CharSequence) priceText);
            double perReview = id != null ? switch (id) {
                case "addon_package_month_0" -> 69.99;
                case "addon_package_month_2" -> 2.79;
                case "addon_package_month_3" -> 4.19;
                case "addon_package_month_5" -> 6.99;
                case "addon_package_month_10" -> 13.99;
                case "addon_package_month_20" -> 27.99;
                case "addon_package_month_30" -> 41.99;
                default -> 0.0;
            } : 0.0;
            // Same table: for non-points users, a "worth" line appears only when the fixed value
            // exceeds getPrice(id); an unlisted id gives 0.0, which stays hidden for any positive
            // price.
            if (!this.isPointsUser && perReview > SubscriptionPlan.getPrice(id)) {
                option.getNormalDescTextView().setVisibility(View.VISIBLE);
                option.getNormalDescTextView().setText((CharSequence) this.getString(R.string.worth_price, new Object[]{perReview}));
            }
            option.setOnClickListener((View.OnClickListener) new ClickDispatcher(this, id, option, 17));
            // The first row is the default, replaced by the row whose id matches the previous
            // selection, if one exists.
            if (firstOption == null || id.equals(currentId)) {
                firstOption = option;
            }
        }
        TrackableActivity.analytics.logEventWithLabel(this.getScreen(), AnalyticsEvent.creditsPurchaseProductsViewed, TextUtils.join((CharSequence) ",", (Iterable) eligiblePackages));
        // firstOption is non-null here because the empty-list case returned earlier.
        this.updateSelectedOption(firstOption);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
