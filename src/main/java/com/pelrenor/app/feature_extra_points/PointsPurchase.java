/*
 * Lets the user buy extra points for calls to a chosen country and length of call, then starts the
 * purchase through the in-app purchase flow this activity inherits. onCreate binds the layout and
 * picks the country: the device country if it is in the list, else the address country, else the
 * default. It then wires the country list, search box, minutes selector and four option views, and
 * calls fetchProducts. The products for that country and minutes fill pointsByProductId and the
 * option views: parseProducts handles a JSON response and loadDefaultProducts is the fallback. The
 * selected option drives the continue button, policy text and purchase. Back press can first offer
 * a one-time exit promotion.
 */
package com.pelrenor.app.feature_extra_points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks5.ActionDispatcher;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.coachmark.OnboardingUtils;
import android.util.SparseArray;
import app.contacts2.ExceptionFormatter;
import databinding.ActivityRatesBinding;
import app.dispatch2.DispatchTask;
import app.bririvel.TaskRunnable;
import app.extrapoints.BalanceRefreshCallback;
import app.extrapoints.ExtraPointsCache;
import app.extrapoints.PointsPurchaseClickListener;
import app.extrapoints.PointsPurchaseListener;
import app.extrapoints.PointsPurchaseTask;
import app.extrapoints.ProductsFetchFunction;
import app.inbox.MultiActionClickListener;
import promos.CachedPromo;
import theme.ActivityThemeHelper;
import app.ui.CountryListAdapter;
import app.support2.CommonUtils;

import com.pelrenor.app.R;
import app.binding2.ToolbarBinding;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on inherited members for the purchase mechanics (resetPurchaseButtons,
 * bindPurchaseOption, getOptionProduct, processProducts, startPurchase); this subclass adds
 * country, minutes and points handling on top.
 */
public class PointsPurchase extends IAPActivity {

    public static final int REQUEST_NONE = 0;

    /**
     * Its countryCode goes with every product request; onCreate replaces it only when the device
     * or address country is found in countries.
     */
    public Country selectedCountry = Country.UNITED_STATES;
    public ArrayList<Country> countries = new ArrayList<>();
    public ActivityRatesBinding binding;
    /**
     * The first three take products in showProducts; the fourth is always bound to null there.
     */
    public PurchaseOption purchaseOption1, purchaseOption2, purchaseOption3, purchaseOption4;
    /**
     * The option whose product Continue buys; null until selectOption accepts a visible option.
     */
    public PurchaseOption selectedOption;

    /**
     * returnPurchaseResult comes from the launching intent; purchaseAttempted is set by
     * startPurchase and saved across recreation. onPurchaseCompleted sets RESULT_OK only when both
     * are true.
     */
    public boolean returnPurchaseResult, purchaseAttempted;

    /**
     * Sent as a string with each product request; highlightMinutes marks only 10, 30 or 60.
     */
    public int selectedMinutes = 10;
    /**
     * Cleared when collapseMinutesSelector folds the selector back.
     */
    public boolean minutesExpanded = false;

    /**
     * Product id to rewarded points, filled by parseProducts and read by updatePriceText; final,
     * so the same map is cleared and refilled for each non-empty response.
     */
    public final HashMap<String, Integer> pointsByProductId = new HashMap<>();
    /**
     * Copy of the last list handed to showProducts; never null after that call.
     */
    public ArrayList<CreditProduct> products = new ArrayList<>();

    public CountryListAdapter countryAdapter;

    /**
     * Example: launched with the return-result extra, the user starts a credit product here, so
     * purchaseAttempted is true; its completion then sets RESULT_OK. A product that isn't a credit
     * or add-on leaves the result alone. The result is set before the superclass handles the
     * completion.
     */
    @Override
    public final void onPurchaseCompleted(String sku) {
        if (returnPurchaseResult && purchaseAttempted && CurrentPlan.isCreditOrAddon(sku)) {
            setResult(RESULT_OK);
        }
        super.onPurchaseCompleted(sku);

        // Both the account balance and the balance subscription are re-read after every completed
        // purchase, not only credit ones.
        ServerSideApi.getAccountBalance(this, new BalanceRefreshCallback(this, 0), true);
        ServerSideApi.getBalanceSubscription(new BalanceRefreshCallback(this, 2));
    }

    @Override
    public final void startPurchase(SubscriptionPlan product) {
        // Only records the attempt when the caller asked for a result and the product is a credit
        // or add-on; a null product still goes to the superclass unchanged.
        if (returnPurchaseResult && product != null && CurrentPlan.isCreditOrAddon(product.productId)) {
            purchaseAttempted = true;
        }
        super.startPurchase(product);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);

        // Bind the layout's views, failing on the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.activity_points_purchase, null, false);
        // missingParent and missingId always name the view being checked. Each step sets missingId
        // before its lookup, so after a break the pair identifies the first missing view.
        View missingParent = root;
        int missingId = R.id.btn_continue;
        ActivityRatesBinding newBinding = null;
        // Any break leaves newBinding null, which the check after the block turns into an
        // exception.
        bind:
        {
            Button continueButton = (Button) CommonUtils.findViewByIdRecursive(R.id.btn_continue, root);
            if (continueButton == null) break bind;
            missingId = R.id.btn_continue_container;
            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.btn_continue_container, root)) == null) break bind;
            missingId = R.id.country_list;
            RecyclerView countryList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.country_list, root);
            if (countryList == null) break bind;
            missingId = R.id.debug_test_sku_row;
            LinearLayout debugTestSkuRow = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.debug_test_sku_row, root);
            if (debugTestSkuRow == null) break bind;
            missingId = R.id.debug_test_sku_switch;
            SwitchCompat debugTestSkuSwitch = (SwitchCompat) CommonUtils.findViewByIdRecursive(R.id.debug_test_sku_switch, root);
            if (debugTestSkuSwitch == null) break bind;
            missingId = R.id.expandable_minutes_selector;
            View minutesSelectorView = CommonUtils.findViewByIdRecursive(R.id.expandable_minutes_selector, root);
            if (minutesSelectorView == null) break bind;

            // The selector's children are searched inside the selector, so the resource name
            // lookup switches to that view until the toolbar step resets it to root.
            missingParent = minutesSelectorView;
            missingId = R.id.collapsed_view;
            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.collapsed_view, minutesSelectorView)) == null) break bind;
            LinearLayout minutesSelectorLayout = (LinearLayout) minutesSelectorView;
            missingId = R.id.expanded_view;
            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.expanded_view, minutesSelectorView)) == null) break bind;
            missingId = R.id.iv_chevron;
            if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_chevron, minutesSelectorView)) == null) break bind;
            missingId = R.id.option_10;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.option_10, minutesSelectorView)) == null) break bind;
            missingId = R.id.option_30;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.option_30, minutesSelectorView)) == null) break bind;
            missingId = R.id.option_60;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.option_60, minutesSelectorView)) == null) break bind;
            missingId = R.id.tv_selected_minutes;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_selected_minutes, minutesSelectorView)) == null) break bind;

            missingParent = root;
            missingId = R.id.fl_toolbar;
            View toolbarView = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, root);
            if (toolbarView == null) break bind;
            ToolbarBinding.bind(toolbarView);
            missingId = R.id.ll_purchase;
            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_purchase, root)) == null) break bind;
            // The layout's root must be a ConstraintLayout for this cast to succeed.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            missingId = R.id.purchase_option_1;
            PurchaseOption option1 = (PurchaseOption) CommonUtils.findViewByIdRecursive(R.id.purchase_option_1, root);
            if (option1 == null) break bind;
            missingId = R.id.purchase_option_2;
            PurchaseOption option2 = (PurchaseOption) CommonUtils.findViewByIdRecursive(R.id.purchase_option_2, root);
            if (option2 == null) break bind;
            missingId = R.id.purchase_option_3;
            PurchaseOption option3 = (PurchaseOption) CommonUtils.findViewByIdRecursive(R.id.purchase_option_3, root);
            if (option3 == null) break bind;
            missingId = R.id.purchase_option_4;
            PurchaseOption option4 = (PurchaseOption) CommonUtils.findViewByIdRecursive(R.id.purchase_option_4, root);
            if (option4 == null) break bind;
            missingId = R.id.scroll;
            if (((NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.scroll, root)) == null) break bind;
            missingId = R.id.search_box;
            if (((EditText) CommonUtils.findViewByIdRecursive(R.id.search_box, root)) == null) break bind;
            missingId = R.id.select_country_search_box;
            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.select_country_search_box, root)) == null) break bind;
            missingId = R.id.tv_cta_helper;
            TextView ctaHelperText = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_cta_helper, root);
            if (ctaHelperText == null) break bind;
            missingId = R.id.tv_disclaimer;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_disclaimer, root)) == null) break bind;
            missingId = R.id.tv_minutes_title;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_minutes_title, root)) == null) break bind;
            missingId = R.id.tv_recommendation_title;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_recommendation_title, root)) == null) break bind;
            missingId = R.id.tv_see_rates;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_see_rates, root)) == null) break bind;
            missingId = R.id.tv_where_calling_title;
            if (((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_where_calling_title, root)) == null) break bind;

            // Only the views the binding holds are passed; the rest were checked just for
            // presence.
            newBinding = new ActivityRatesBinding(rootLayout, continueButton, countryList, debugTestSkuRow,
                    debugTestSkuSwitch, option1, option2, option3, option4, ctaHelperText);
        }
        // Example: if tv_disclaimer is absent, the message ends with the resource name of that id,
        // such as ...:id/tv_disclaimer.
        if (newBinding == null) {
            String resourceName = missingParent.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = newBinding;
        setContentView(root);
        returnPurchaseResult = getIntent().getBooleanExtra("points_purchase_return_purchase_result", false);

        // Restoring the flag lets a purchase that completes after recreation still set RESULT_OK.
        if (savedInstanceState != null) {
            purchaseAttempted = savedInstanceState.getBoolean("points_purchase_result_purchase_attempted", false);
        }
        ToolbarHelper.setToolbarTitles(this, R.string.buy_extra_points_title, R.string.back, R.string.rates);

        findViewById(R.id.toolbar_right).setOnClickListener(new PointsPurchaseClickListener(this, 0));

        // Must be loaded before findCountry, which only searches this list.
        countries = InternationalNumberInfo.getCountries();

        // Example: a device code of de becomes DE; if Germany is in the list it is chosen. If the
        // device code is not in the list and the address country is empty, the default US stays
        // and is logged.
        String deviceCountryString = AppConstants.getCountryCode().toUpperCase(Locale.ROOT);
        Country deviceCountry;
        if ((null != deviceCountryString) && (!deviceCountryString.isEmpty()) && (null != (deviceCountry = findCountry(deviceCountryString)))) {
            AnalyticsLogger.logLongMessage("PointsPurchase - Selected device country: " + deviceCountryString);
        } else {
            // Needed because the condition may stop before assigning deviceCountry, which Java
            // requires to be assigned on every path.
            deviceCountry = null;
            String userCountry = UserInfo.instance.getAddressCountry();
            if ((userCountry == null) || (userCountry.isEmpty())) {
                AnalyticsLogger.logLongMessage("PointsPurchase - Using default country: US");
            } else {
                deviceCountry = findCountry(userCountry);
                if (deviceCountry != null) {
                    AnalyticsLogger.logLongMessage("PointsPurchase - Selected address country: " + userCountry);
                } else {
                    AnalyticsLogger.logLongMessage("PointsPurchase - Using default country: US");
                }
            }
        }
        if (deviceCountry != null) {
            selectedCountry = deviceCountry;
        }
        // Index of the chosen country in the list, 0 if it isn't there; the task posted below
        // receives it after the adapter and layout manager are set.
        int position = 0;
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).equals(selectedCountry)) {
                position = i;
                break;
            }
        }

        countryAdapter = new CountryListAdapter(countries, new PointsPurchaseListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.countryList).setLayoutManager(layoutManager);
        ((RecyclerView) binding.countryList).setAdapter(countryAdapter);

        ((RecyclerView) binding.countryList).post(new DispatchTask(position, 17, this));

        EditText searchBox = findViewById(R.id.search_box);
        // Typing in the search box goes to a watcher bound to this activity.
        searchBox.addTextChangedListener(new ChannelChoiceTextWatcher(this, 12));

        View minutesSelector = findViewById(R.id.expandable_minutes_selector);
        if (minutesSelector != null) {
            LinearLayout collapsedView = minutesSelector.findViewById(R.id.collapsed_view);
            // Tapping the collapsed row has its own listener; the three minute options share the
            // one below, which also gets the selected-minutes label.
            collapsedView.setOnClickListener(new PointsPurchaseClickListener(this, 2));

            TextView selectedMinutesText = minutesSelector.findViewById(R.id.tv_selected_minutes);
            MultiActionClickListener minutesClickListener = new MultiActionClickListener(2, this, selectedMinutesText);
            
            TextView option10 = minutesSelector.findViewById(R.id.option_10);
            TextView option30 = minutesSelector.findViewById(R.id.option_30);
            TextView option60 = minutesSelector.findViewById(R.id.option_60);
            
            option10.setOnClickListener(minutesClickListener);
            option30.setOnClickListener(minutesClickListener);
            option60.setOnClickListener(minutesClickListener);
            
            // Marks the starting minutes before any fetch so the highlight matches the first
            // request.
            highlightMinutes(selectedMinutes);
        }

        purchaseOption1 = (PurchaseOption) binding.purchaseOption1;
        purchaseOption2 = (PurchaseOption) binding.purchaseOption2;
        purchaseOption3 = (PurchaseOption) binding.purchaseOption3;
        purchaseOption4 = (PurchaseOption) binding.purchaseOption4;
        
        // One listener serves all four options; it receives the tapped view.
        PointsPurchaseClickListener optionClickListener = new PointsPurchaseClickListener(this, 1);
        purchaseOption1.setOnClickListener(optionClickListener);
        purchaseOption2.setOnClickListener(optionClickListener);
        purchaseOption3.setOnClickListener(optionClickListener);
        purchaseOption4.setOnClickListener(optionClickListener);
        AppConstants.isDebugBuild();
        ((LinearLayout) binding.debugTestSkuRow).setVisibility(View.GONE);
        // Runs last because the results write into the option views and continue button bound
        // above.
        fetchProducts();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("points_purchase_result_purchase_attempted", purchaseAttempted);
        super.onSaveInstanceState(outState);
    }

    public final void fetchProducts() {
        // Clears the options first so products for the previous country or minutes don't stay
        // visible while the new ones load.
        resetPurchaseButtons();
        CompletableFuture rawFetchFuture =
                new CompletableFuture<>();

        // The cache completes rawFetchFuture through the dispatcher; nothing below runs until that
        // happens.
        ExtraPointsCache.fetchProducts(
                selectedCountry.countryCode,
                String.valueOf(selectedMinutes),
                new ActionDispatcher(29, this, rawFetchFuture)
        );

        // exceptionally recovers a failed fetch, so thenRun follows both success and failure
        // unless the recovery function itself throws.
        rawFetchFuture
                .thenCompose(new ProductsFetchFunction(this, 0))
                .exceptionally(new ProductsFetchFunction(this, 1))
                .thenRun(new PointsPurchaseTask(this, 1));
    }

    /**
     * Example: a user country in the emerging list gives group 2, so app_credit_level_1, _3 and _5
     * are shown. A country in neither list gets group 3. Products are created without price
     * details, and the method returns true once they are shown.
     */
    public final boolean loadDefaultProducts() {
        String userCountryCode = TrackableActivity.userInfo.getUserCountry();
        int countryGroup;
        if (AppConstants.broadCountryCodes.contains(userCountryCode)) {
            countryGroup = 1;
        } else if (AppConstants.emergingCountryCodes.contains(userCountryCode)) {
            countryGroup = 2;
        } else {
            countryGroup = 3;
        }

        SparseArray defaultGroupGenerator = new SparseArray();
        defaultGroupGenerator.put(1, new String[]{"app_credit_level_2", "app_credit_level_4", "app_credit_level_6"});
        defaultGroupGenerator.put(2, new String[]{"app_credit_level_1", "app_credit_level_3", "app_credit_level_5"});
        defaultGroupGenerator.put(3, new String[]{"app_credit_level_0", "app_credit_level_2", "app_credit_level_4"});

        String[] group = (String[]) defaultGroupGenerator.get(countryGroup);
        // Guards the lookup; with the three groups filled above, countries in groups 1 to 3 always
        // pass.
        if (group == null || group.length < 3) {
            return false;
        }

        ArrayList<CreditProduct> productList = new ArrayList<>();
        productList.add(new CreditProduct(group[0], null));
        productList.add(new CreditProduct(group[1], null));
        productList.add(new CreditProduct(group[2], null));

        showProducts(productList);
        return true;
    }

    public final void showProducts(ArrayList<CreditProduct> productsList) {
        // The incoming list is copied, and null becomes an empty list, so later changes to the
        // caller's list don't affect products.
        if (productsList != null) {
            this.products = new ArrayList<>(productsList);
        } else {
            this.products = new ArrayList<>();
        }

        // Resetting before binding clears options that the new list doesn't fill.
        resetPurchaseButtons();

        ArrayList<CreditProduct> validProducts = new ArrayList<>();
        for (CreditProduct product : products) {
            if (product == null) {
                continue;
            }

            String productId = product.productId;
            // The balance subscription setting and the stored subscription product id decide, per
            // product, whether CurrentPlan hides it.
            boolean isBalanceSubscription = OnboardingUtils.isSettingEnabled(
                    UserInfo.instance, "has_balance_subscription");
            String existingSubscription = AppleAuthManager.getPrefsInstance().getString("balance_subscription_product_id");

            if (CurrentPlan.shouldHideProduct(productId, existingSubscription, isBalanceSubscription)) {
                continue;
            }
            validProducts.add(product);
        }
        // Example: five products left after filtering fill options 1 to 3 and the last two are
        // dropped; two left fill only options 1 and 2.
        if (!validProducts.isEmpty()) {
            bindPurchaseOption(purchaseOption1, validProducts.get(0));
        }
        if (validProducts.size() >= 2) {
            bindPurchaseOption(purchaseOption2, validProducts.get(1));
        }
        if (validProducts.size() >= 3) {
            bindPurchaseOption(purchaseOption3, validProducts.get(2));
        }
        AppConstants.isDebugBuild();
        // Option four is bound to null on every call, whatever the list holds.
        bindPurchaseOption(purchaseOption4, null);
    }

    public final void updatePriceText(PurchaseOption purchaseOption, SubscriptionPlan product) {
        if (purchaseOption == null) {
            return;
        }
        // Example: a price tag of (US$4.99) becomes US$4.99; with 500 points stored for that
        // product the label shows both, otherwise only the price.
        String priceTag = product.getPriceTag().replace("(", "").replace(")", "");
        Integer points = pointsByProductId.get(product.productId);
        if (points != null && points > 0) {
            String message = getString(R.string.points_purchase_points_and_price, points, priceTag);
            purchaseOption.getPriceTextView().setText(message);
            return;
        }
        purchaseOption.getPriceTextView().setText(priceTag);
    }

    public final void selectOption(PurchaseOption option) {
        // Null or hidden options are ignored, so a fetch that left an option hidden can't make it
        // the selection.
        if (option == null || option.getVisibility() != View.VISIBLE) return;

        // All four are cleared before one is set, so at most one option shows as selected.
        purchaseOption1.setSelectedState(false);
        purchaseOption2.setSelectedState(false);
        purchaseOption3.setSelectedState(false);
        purchaseOption4.setSelectedState(false);
        
        option.setSelectedState(true);
        selectedOption = option;
        updateContinueButton();
    }

    public final void updateContinueButton() {
        // Without a selection or a product behind it, the button is disabled, shows plain text and
        // the policy line is hidden.
        if (selectedOption == null || getOptionProduct(selectedOption) == null) {
            ((Button) binding.continueButton).setEnabled(false);
            ((Button) binding.continueButton).setText(R.string.continue_text);
            updatePolicyText(null);
            return;
        }

        SubscriptionPlan product = getOptionProduct(selectedOption);
        updatePolicyText(product);

        // An empty or null price tag falls back to the plain label, but the button is still
        // enabled.
        String priceTag = product.getPriceTag();
        if (priceTag != null && !priceTag.isEmpty()) {
            ((Button) binding.continueButton).setText(getString(R.string.continue_with_price, priceTag));
        } else {
            ((Button) binding.continueButton).setText(R.string.continue_text);
        }
        ((Button) binding.continueButton).setEnabled(true);
    }

    public final void updatePolicyText(SubscriptionPlan product) {
        TextView tvPolicy = (TextView) binding.ctaHelperText;
        if (tvPolicy == null) {
            return;
        }

        // No product or no product id hides the policy line.
        if (product == null || product.productId == null) {
            tvPolicy.setVisibility(View.GONE);
            return;
        }

        tvPolicy.setVisibility(View.VISIBLE);
        // Supported products get the store policy text; others get the one-time-charge text.
        boolean supportedSku = CurrentPlan.getInstance().isSupportedSku(product.productId);
        ((TextView) binding.ctaHelperText).setText(supportedSku ? R.string.google_play_policy : R.string.one_time_charge_only);
    }

    public final void refreshOptions() {
        // Each option is shown only when a product is bound to it, and its label gets the price
        // and points.
        SubscriptionPlan product1 = getOptionProduct(purchaseOption1);
        if (product1 == null) {
            purchaseOption1.setVisibility(View.GONE);
        } else {
            purchaseOption1.setVisibility(View.VISIBLE);
            updatePriceText(purchaseOption1, product1);
        }

        SubscriptionPlan product2 = getOptionProduct(purchaseOption2);
        if (product2 == null) {
            purchaseOption2.setVisibility(View.GONE);
        } else {
            purchaseOption2.setVisibility(View.VISIBLE);
            updatePriceText(purchaseOption2, product2);
        }

        SubscriptionPlan product3 = getOptionProduct(purchaseOption3);
        if (product3 == null) {
            purchaseOption3.setVisibility(View.GONE);
        } else {
            purchaseOption3.setVisibility(View.VISIBLE);
            updatePriceText(purchaseOption3, product3);
        }

        SubscriptionPlan product4 = getOptionProduct(purchaseOption4);
        if (product4 == null) {
            purchaseOption4.setVisibility(View.GONE);
        } else {
            purchaseOption4.setVisibility(View.VISIBLE);
            updatePriceText(purchaseOption4, product4);
        }

        // The first visible option becomes the selection; if none is visible the previous
        // selectedOption stays.
        if (purchaseOption1.getVisibility() == View.VISIBLE) {
            selectOption(purchaseOption1);
        } else if (purchaseOption2.getVisibility() == View.VISIBLE) {
            selectOption(purchaseOption2);
        } else if (purchaseOption3.getVisibility() == View.VISIBLE) {
            selectOption(purchaseOption3);
        } else if (purchaseOption4.getVisibility() == View.VISIBLE) {
            selectOption(purchaseOption4);
        }
    }

    public void clickContinue(View view) {
        // Nothing happens without a selected option that has a product.
        if (selectedOption == null || getOptionProduct(selectedOption) == null) {
            return;
        }
        SubscriptionPlan product = getOptionProduct(selectedOption);
        if (product == null) return;
        
        // Goes through this class's startPurchase, which records the attempt before the superclass
        // starts it.
        startPurchase(product);
    }

    public void clickSeeRates(View view) {
        // Opens the rates screen; this screen stays on the back stack.
        Intent intent = new Intent(PointsPurchase.this, InternationalRates.class);
        startActivity(intent);
    }

    public final void collapseMinutesSelector() {
        View minutesSelector = findViewById(R.id.expandable_minutes_selector);
        if (minutesSelector == null) return;
        
        LinearLayout expandedView = minutesSelector.findViewById(R.id.expanded_view);
        ImageView chevron = minutesSelector.findViewById(R.id.iv_chevron);
        
        minutesExpanded = false;
        expandedView.setVisibility(View.GONE);
        
        // Turns the chevron back to 0 degrees over 200 ms as the expanded list hides.
        chevron.animate().rotation(0).setDuration(200).start();
    }

    /** Marks the chosen minutes and loads the products (and prices) for them. */
    public final void showPriceForMinutes(int minutes) {
        highlightMinutes(minutes);
        fetchProducts();
    }

    /** After a minutes choice the selector folds back to its collapsed row. */
    public final void updateOptionViews() {
        collapseMinutesSelector();
    }

    /** The buy (continue) button follows the selected option: it is enabled once that has a product. */
    public final void enableBuyButton() {
        updateContinueButton();
    }

    /**
     * Finds the selector's views again each call; no null check, so callers need the selector
     * present.
     */
    public final void highlightMinutes(int minutes) {
        View minutesSelector = findViewById(R.id.expandable_minutes_selector);
        TextView option10 = minutesSelector.findViewById(R.id.option_10);
        TextView option30 = minutesSelector.findViewById(R.id.option_30);
        TextView option60 = minutesSelector.findViewById(R.id.option_60);
        
        // All three backgrounds are cleared first; a value other than 10, 30 or 60 leaves none
        // highlighted.
        option10.setBackgroundResource(android.R.color.transparent);
        option30.setBackgroundResource(android.R.color.transparent);
        option60.setBackgroundResource(android.R.color.transparent);
        
        if (minutes == 10) {
            option10.setBackgroundResource(R.drawable.bg_spinner_item_selected);
        } else if (minutes == 30) {
            option30.setBackgroundResource(R.drawable.bg_spinner_item_selected);
        } else if (minutes == 60) {
            option60.setBackgroundResource(R.drawable.bg_spinner_item_selected);
        }
    }

    public final Country findCountry(String code) {
        // An empty code or missing list gives null. The code is upper-cased with the default
        // locale, so lower-case input such as gb matches GB, but only if stored codes are upper
        // case.
        if (code.isEmpty() || (countries == null)) return null;
        String upperCode = code.toUpperCase();
        for (Country country : countries) {
            if ((country != null) && (country.countryCode.equals(upperCode))) {
                return country;
            }
        }
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Balances are re-read each time the screen returns to the foreground, as well as after
        // purchases.
        ServerSideApi.getAccountBalance(this, new BalanceRefreshCallback(this, 1), true);
        ServerSideApi.getBalanceSubscription(new BalanceRefreshCallback(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // Every back press is logged, whether or not the screen closes.
        TrackableActivity.analytics.logEvent(getScreen(), AnalyticsEvent.clickBackInPaymentPage);
        boolean showedExtraPointsExitPromotion = OnboardingUtils.isSettingEnabled(
                UserInfo.instance, "has_shown_extra_points_exit_promotion_dialog");
        // Until the exit promotion has been shown, back does not close the screen here; it fetches
        // for the current country and minutes, and the listener decides what happens next.
        if (!showedExtraPointsExitPromotion) {
            ExtraPointsCache.fetchProducts(
                    selectedCountry.countryCode,
                    String.valueOf(selectedMinutes),
                    new PointsPurchaseListener(this));
        } else {
            super.onBackPressed();
        }
    }

    public static void checkExitPromotion(PointsPurchase pointsPurchase, ArrayList<CachedPromo> items) {
        CachedPromo exitPromo = null;
        // Takes the first promotion that is non-null, flagged as an exit promotion and still
        // cached-valid.
        for (CachedPromo promo : items) {
            if (promo != null && promo.exitPromo && promo.isCacheValid()) {
                exitPromo = promo;
                break;
            }
        }
        if (exitPromo != null) {
            // The flag is stored before the dialog appears, under the key onBackPressed checks, so
            // the offer is made only once even if the dialog is dismissed.
            AppleAuthManager.getPrefsInstance().put("has_shown_extra_points_exit_promotion_dialog", Boolean.TRUE);
            // The message is built from the promotion's price and rewarded points; accepting runs
            // a task that receives the promotion.
            AppDialogs.showAlertDialog(pointsPurchase,
                    pointsPurchase.getString(R.string.get_special_promotion_for_extra_points, exitPromo.price, exitPromo.rewardedPoints),
                    "",
                    pointsPurchase.getString(R.string.get_it_now),
                    new TaskRunnable(10, pointsPurchase, exitPromo));
        } else {
            // With no suitable promotion the screen closes as a normal back press, skipping this
            // class's promotion check.
            pointsPurchase.callSuperOnBackPressed();
        }
    }

    /**
     * Returns true once the products array is non-empty, even if every entry is skipped; an empty
     * or missing array, or any exception, falls back to loadDefaultProducts and returns its
     * result.
     */
    public static boolean parseProducts(PointsPurchase pointsPurchase, JSONObject response) {
        boolean hasProducts = false;
        HashMap<String, Integer> pointsMap = pointsPurchase.pointsByProductId;
        try {
            JSONArray productsArray = response.optJSONArray("products");
            if (null != productsArray && 0 != productsArray.length()) {
                hasProducts = true;

                // The buttons and points map are cleared only when a new non-empty list arrives,
                // so an empty response keeps nothing from the previous one.
                pointsPurchase.resetPurchaseButtons();
                pointsMap.clear();

                ArrayList<CreditProduct> mapped = new ArrayList<>();
                for (int i = 0; i < productsArray.length(); i++) {
                    JSONObject productObj = productsArray.optJSONObject(i);
                    if (null == productObj) continue;
                    // Entries that aren't objects or lack an id are skipped. Example: id a with
                    // 300 rewarded_points maps a to 300; a missing rewarded_points stores 0, which
                    // updatePriceText treats as no points.
                    String id = productObj.optString("id", "");
                    if (id.isEmpty()) continue;
                    int points = productObj.optInt("rewarded_points", 0);
                    pointsMap.put(id, points);
                    mapped.add(new CreditProduct(id, null));
                }

                // showProducts runs before processProducts receives the full response, and option
                // one is selected afterward only if at least one product was mapped.
                pointsPurchase.showProducts(mapped);
                pointsPurchase.processProducts(response);
                if (!mapped.isEmpty()) {
                    pointsPurchase.selectOption(pointsPurchase.purchaseOption1);
                }
            } else {
                hasProducts = pointsPurchase.loadDefaultProducts();
            }
        } catch (Exception exception) {
            // Parse failures are reported as server request errors with the exception's message
            // appended, then the default products are shown.
            TrackableActivity.analytics.reportError(new ServerRequestException(ExceptionFormatter.appendMessage(exception,
                    new StringBuilder("Failed to parse products JSON: "))));
            hasProducts = pointsPurchase.loadDefaultProducts();
        }
        return hasProducts;
    }

    /**
     * The static helpers can't call super on an instance, so this exposes the superclass back
     * behavior without the promotion check in onBackPressed.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
