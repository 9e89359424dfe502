/*
 * Shows the phone number, current plan and next bill for a verification-code add-on, and lets the
 * user buy an upgrade through the billing base class. onCreate reads the plan, number, payment
 * method and bill from the intent or from AccountManager, maps buttons and options to plans, then
 * renders through updateViews. Account refreshes and price updates both end in updateViews or the
 * option and button updaters, and these read the shared planType, paymentMethod and
 * selectedProduct fields. When paymentMethod is "stripe", a single fixed price from
 * getSelectedPlan drives the button. Otherwise the user picks between a month option and an annual
 * option.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AccountManager;
import com.pelrenor.app.models.Plan;
import com.pelrenor.app.models.PricedProduct;
import com.pelrenor.app.network.AccountResultListener;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.service.NotificationPromotionReceiver;
import app.callbacks.AnalyticsEvent;
import com.pelrenor.app.utils.AnalyticsTracker;
import com.pelrenor.app.utils.DialogHelper;
import com.pelrenor.app.utils.PhoneFormatter;
import app.callbacks.ToolbarHelper;
import com.pelrenor.app.views.custom.PurchaseButton;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationUpgradeActivity extends BaseBillingActivity implements AccountResultListener {

    public static final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    /**
     * Set from the intent, AccountManager or the dropdown result; refreshAccountNumber falls back
     * to AccountManager when it is empty.
     */
    public String phoneNumber;
    public String pendingPlanName;
    /**
     * Only used to retry a purchase when a result arrives for request code 138.
     */
    public PricedProduct pendingProduct;
    public TextView selectedNumberView;
    public TextView planValueView;
    public TextView incomingBillView;
    public Button upgradeButton;
    public PurchaseButton purchaseButton0;
    public PurchaseButton purchaseButton1;
    public PurchaseButton purchaseButton2;
    public PurchaseOption monthOption;
    public PurchaseOption annualOption;
    public LinearLayout upgradeOptionsLayout;
    /**
     * Matched by substring ("week", "month", "annual") in several methods, so any plan string
     * containing those words changes which options and labels appear.
     */
    public String planType;
    /**
     * Replaced in onCreate by the code AccountManager derives from planType; the initializer only
     * covers use before that point.
     */
    public String defaultPlanCode = AccountManager.getDefaultPlanCode();
    public ArrayList registeredWebsites;
    public PricedProduct selectedProduct;
    public String paymentMethod;
    public String incomingBill;

    /**
     * Phone number strings; a result for request code 1001 picks one by its "index" extra.
     */
    public final ArrayList dropdownItems = new ArrayList<>();

    private final List supportedCountryIsoList = new ArrayList<>(
            Arrays.asList("US", "GB", "CA", "AU", "MX", "NL", "FI", "DK", "SE", "IL", "CZ"));
    /**
     * Maps each PurchaseOption view to the priced product it sells. It is rebuilt in
     * setupPurchaseButtons and read for price text and selection.
     */
    public final HashMap productByOption = new HashMap<>();
    public boolean purchasingPromotion = false;

    @Override
    public final void onPricesUpdated(boolean success) {
        // The base class updates prices first, so the lookups below show the refreshed price text.
        super.onPricesUpdated(success);
        if (monthOption != null && productByOption.get(monthOption) != null) {
            final PricedProduct monthProduct =(PricedProduct) productByOption.get(monthOption);
            monthOption.getPriceTextView().setText(monthProduct.getPriceText());
        }
        if (annualOption != null && productByOption.get(annualOption) != null) {
            final PricedProduct annualProduct =(PricedProduct) productByOption.get(annualOption);
            annualOption.getPriceTextView().setText(annualProduct.getPriceText());
        }
        // The stripe path shows a fixed price from updateViews and does not use the selectable
        // options.
        if (!"stripe".equals(paymentMethod)) {
            updateOptionVisibility();
            updateUpgradeButton();
        }
    }

    public final void refreshAccountNumber() {
        // An empty number falls back to the stored account number. If that is also empty, the
        // views are drawn with what is known and no server request is made.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            phoneNumber = AccountManager.getPhoneNumber();
            if (phoneNumber.isEmpty()) {
                updateViews();
                return;
            }
        }
        tracker.logEventWithDetail(getScreen(), AnalyticsEvent.getParametersFromServer,
                "mNumber:" + phoneNumber);
        // The server lookup uses the normalized form, while the raw number is kept for display and
        // logging.
        String normalizedNumber = PhoneFormatter.normalize(phoneNumber);
        ServerSideApi.fetchAccountForNumber(this, new AccountResultListener() {
            @Override
            public void onAccountLoaded(JSONObject accountInfoJSON) throws JSONException {
                // An empty "account" object leaves the stored account unchanged, but the views are
                // still redrawn.
                JSONObject accountJSON = accountInfoJSON.getJSONObject("account");
                if (accountJSON.length() > 0) {
                    AccountManager.updateAccount(accountJSON);
                }
                updateViews();
            }
        }, normalizedNumber);
    }

    /**
     * Maps planType to one of the plans for the current plan code. Empty gives plans[0], "weekly"
     * gives plans[1], "monthly" gives plans[2], and anything else, e.g. "annual", gives null.
     */
    public final Plan getSelectedPlan() {
        final Plan[] plans = Plan.getPlans(defaultPlanCode);
        if (planType == null || planType.isEmpty()) return plans[0];
        if (planType.contains("week")) return plans[1];
        if (planType.contains("month")) return plans[2];
        return null;
    }

    public final void updateViews() {
        String formattedNumber = PhoneFormatter.formatForDisplay(phoneNumber);
        selectedNumberView.setText(formattedNumber);

        // With no plan, a dash placeholder is shown instead of a price.
        String planName = (planType != null && !planType.isEmpty()) ? new Plan(planType, null).getPriceText() : getString(R.string.dash);
        planValueView.setText(planName);

        String bill = getString(R.string.dash);
        // The literal text "null" is treated the same as a missing bill value.
        if (incomingBill != null && !incomingBill.isEmpty() && !incomingBill.equals("null")) {
            // Only the first ten characters are kept, so a timestamp is cut to its yyyy-MM-dd date
            // part before parsing.
            bill = incomingBill.length() >= 10 ? incomingBill.substring(0, 10) : incomingBill;
            try {
                java.text.SimpleDateFormat inFmt = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
                java.util.Date d = inFmt.parse(bill);
                if (d != null) {
                    java.text.SimpleDateFormat outFmt = new java.text.SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    bill = outFmt.format(d);
                }
            } catch (java.text.ParseException ignore) {}
        }
        incomingBillView.setText(bill);


        boolean stripe = "stripe".equals(paymentMethod);
        boolean hasPlan = planType != null && !planType.isEmpty();

        if (upgradeOptionsLayout != null) {
            // The options are hidden for stripe payments and when there is no current plan to
            // upgrade from.
            upgradeOptionsLayout.setVisibility(stripe || !hasPlan ? View.GONE : View.VISIBLE);
        }

        if (stripe) {
            // Show directly the fixed upgrade price
            final PricedProduct upgradeProduct = getSelectedPlan();
            // A null from getSelectedPlan, e.g. for an "annual" plan, leaves the button disabled
            // at half opacity with its old text.
            boolean canUpgrade = upgradeProduct != null;
            upgradeButton.setEnabled(canUpgrade);
            upgradeButton.setAlpha(canUpgrade ? 1f : .5f);
            if (canUpgrade) {
                upgradeButton.setText(getString(R.string.continue_with_price, upgradeProduct.getPriceText()));
            }
        } else {
            // Option visibility may auto-select a product, so it runs before the enabled state is
            // read from selectedProduct.
            if (hasPlan) updateOptionVisibility();
            boolean enabled = selectedProduct != null;
            upgradeButton.setEnabled(enabled);
            upgradeButton.setAlpha(enabled ? 1f : .5f);
            updateUpgradeButton();
        }
    }

    /**
     * Acts as a radio group: both options are cleared before the chosen one is marked. The button
     * is enabled even if the option has no mapped product.
     */
    public final void selectOption(PurchaseOption selected) {
        if(selected == null) return;
        if (monthOption != null) monthOption.setOptionSelected(false);
        if (annualOption != null) annualOption.setOptionSelected(false);
        selected.setOptionSelected(true);
        selectedProduct = (PricedProduct) productByOption.get(selected);
        updateUpgradeButton();
        upgradeButton.setEnabled(true);
        upgradeButton.setAlpha(1f);
    }

    public final void setupPurchaseButtons() {
        final Plan[] plans = Plan.getPlans(defaultPlanCode);

        // productByButton is the base class map. All three buttons get the plans in the order
        // getPlans returns them.
        this.productByButton.put(purchaseButton0, plans[0]);
        this.productByButton.put(purchaseButton1, plans[1]);
        this.productByButton.put(purchaseButton2, plans[2]);

        // Cleared so that a second setup cannot keep options mapped to plans from an earlier plan
        // code.
        productByOption.clear();
        if ( monthOption != null) productByOption.put(monthOption, plans[1]);
        if (annualOption != null) productByOption.put(annualOption, plans[2]);

        tracker.logEventWithDetail(getScreen(), AnalyticsEvent.setPurchaseButtons, AnalyticsTracker.describeProducts(this.productByButton));

        // Prices load after both maps are filled, so the price text set in onPricesUpdated can
        // find its products.
        this.loadPrices(false);
    }

    public final void updateOptionVisibility() {
        if (monthOption == null || annualOption == null) return;
        PricedProduct weeklyProduct = (PricedProduct) productByOption.get(monthOption);
        PricedProduct yearlyProduct = (PricedProduct) productByOption.get(annualOption);
        // Falls back to the plan list when the map has no entry, so options can still show a price
        // before setup.
        if (weeklyProduct == null || yearlyProduct == null) {
            Plan[] plans = Plan.getPlans(defaultPlanCode);
            if (weeklyProduct == null) weeklyProduct = plans[1];
            if (yearlyProduct == null) yearlyProduct = plans[2];
        }

        boolean showWeekly = planType != null && planType.contains("week");
        boolean showYearly = planType != null && planType.contains("month");
        boolean isAnnualUser = planType != null && planType.contains("annual");

        // A plan containing "annual" gets no upgrade options, and this check wins over the "week"
        // and "month" tests.
        if (isAnnualUser) {

            monthOption.setVisibility(View.GONE);
            annualOption.setVisibility(View.GONE);
        } else {

            if (showWeekly && weeklyProduct != null) {
                monthOption.setVisibility(View.VISIBLE);
                monthOption.getPriceTextView().setText(weeklyProduct.getPriceText());
            } else {
                monthOption.setVisibility(View.GONE);
            }


            // The annual option appears for both weekly and monthly plans. The month option
            // appears only for weekly ones. For example, planType "monthly" hides the month option
            // and shows the annual one.
            if ((showWeekly || showYearly) && yearlyProduct != null) {
                annualOption.setVisibility(View.VISIBLE);
                annualOption.getPriceTextView().setText(yearlyProduct.getPriceText());
            } else {
                annualOption.setVisibility(View.GONE);
            }

            // Auto-selection happens only when nothing is chosen yet, so a user's earlier pick
            // survives a redraw. Weekly plans default to the month option, and monthly plans
            // default to the annual one.
            if (selectedProduct == null) {
                if (showWeekly && monthOption.getVisibility() == View.VISIBLE) {
                    selectOption(monthOption);
                } else if ((showWeekly || showYearly) && annualOption.getVisibility() == View.VISIBLE) {
                    selectOption(annualOption);
                }
            }
        }
    }

    public final void updateUpgradeButton() {
        // With nothing selected the button is removed from the layout, not just disabled.
        if (selectedProduct == null) {
            upgradeButton.setVisibility(View.GONE);
            return;
        }
        upgradeButton.setVisibility(View.VISIBLE);
        final String price = selectedProduct.getPriceText();
        if (selectedProduct.isSubscription()) {
            upgradeButton.setText(getString(R.string.continue_with_price, price));
        } else {
            upgradeButton.setText(getString(R.string.continue_with_price, price));
        }
    }

    @Override
    public final void onAccountLoaded(JSONObject accountInfoJSON) throws JSONException {
        // Same handling as the listener in refreshAccountNumber: only a non-empty account is
        // stored, then the views are redrawn.
        JSONObject accountJSON = accountInfoJSON.getJSONObject("account");
        if (accountJSON.length() > 0) {
            AccountManager.updateAccount(accountJSON);
        }
        updateViews();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, including the base class
        // handling above.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1001 && data != null) {
            int selected = data.getIntExtra("index", 0);
            // The index is bounds-checked, so a missing extra (default 0) with an empty list does
            // nothing.
            if (selected >= 0 && selected < dropdownItems.size()) {
                phoneNumber = (String) dropdownItems.get(selected);
                refreshAccountNumber();
            }
        } else if (requestCode == 108) {
            refreshAccountNumber();
        } else if (requestCode == 138) {
            if (pendingProduct != null) {
                super.purchaseProduct(pendingProduct);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The flag is a static field on another class, so the alert shows at most once per process
        // across screens. While it shows, the back press is consumed and the screen stays open.
        if (!AddOnVerificationCodeNew.promotionAlertShown && !AccountManager.isPremium()) {
            AddOnVerificationCodeNew.promotionAlertShown = true;
            tracker.logEvent(getScreen(), AnalyticsEvent.showAddOnVrfyCodePromotionAlert);
            // The promotion product follows the pending plan name if one was set, otherwise the
            // default plan code.
            String planCode = pendingPlanName == null ? defaultPlanCode : pendingPlanName;
            final PricedProduct pendingProduct = Plan.getPromotionProduct(planCode);
            DialogHelper.showAlert(this,
                    getString(R.string.verify_code_promotion_alert_title, pendingProduct.getPriceText()),
                    "",
                    getString(R.string.get_it_now),
                    v -> super.purchaseProduct(pendingProduct));
            return;
        }
        super.onBackPressed();
        // To reach this line with the flag still unset, the user must be premium, because
        // non-premium users with the flag unset take the branch above.
        if (!AddOnVerificationCodeNew.promotionAlertShown) {
            tracker.logEvent(getScreen(), AnalyticsEvent.requestPromotionNotification);
            // Static field that the notification receiver reads when the promotion notification
            // arrives.
            NotificationPromotionReceiver.promotionType = 1;
            ServerSideApi.requestPromotionNotification(new ServerSideApi.JsonResultListener() {
                @Override
                public void onResult(JSONObject jsonObject) {

                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupPurchaseButtons and updateViews below, because both use
        // them without null checks on the button.
        setContentView(R.layout.activity_verification_upgrade);
        ToolbarHelper.setBackTitle(this, R.string.verification_upgrade_toolbar_title, R.string.back, null);
        ((TextView) findViewById(R.id.toolbar_left)).setOnClickListener(v -> {
            finish();
        });
        TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        if (toolbarRight != null) {
            toolbarRight.setVisibility(View.GONE);
        }

        selectedNumberView = (TextView) findViewById(R.id.tvSelectedNumber);
        planValueView = (TextView) findViewById(R.id.tvPlanValue);
        incomingBillView = (TextView) findViewById(R.id.tvIncomingBillValue);
        upgradeButton = (Button) findViewById(R.id.btnUpgradeNow);
        purchaseButton0 = (PurchaseButton) findViewById(R.id.purchase_button_0);
        purchaseButton1 = (PurchaseButton) findViewById(R.id.purchase_button_1);
        purchaseButton2 = (PurchaseButton) findViewById(R.id.purchase_button_2);
        monthOption = (PurchaseOption) findViewById(R.id.purchase_option_month);
        annualOption = (PurchaseOption) findViewById(R.id.purchase_option_annual);
        upgradeOptionsLayout = (LinearLayout) findViewById(R.id.layoutUpgradeOptions);

        findViewById(R.id.layoutNumberDropdown).setOnClickListener(v -> {
        });

        // Reads selectedProduct at click time, not at setup, so later option changes are used.
        upgradeButton.setOnClickListener(v -> purchaseProduct(selectedProduct));

        if (monthOption != null) {
            monthOption.setOnClickListener(v -> selectOption(monthOption));
        }
        if (annualOption != null) {
            annualOption.setOnClickListener(v -> selectOption(annualOption));
        }

        // Screens that open this one from a list pass the plan details as extras. Otherwise the
        // screen starts with no plan, the stored number and no bill.
        boolean isFromList = getIntent().getBooleanExtra("isFromList", false);
        if (isFromList) {
            planType = getIntent().getStringExtra("verifyCodePlan");
            phoneNumber = getIntent().getStringExtra("verifyCodeNumber");
            registeredWebsites = getIntent().getStringArrayListExtra("verifyCodeRegisteredWebsites");
            paymentMethod = getIntent().getStringExtra("verifyCodePaymentMethod");
            incomingBill = getIntent().getStringExtra("verifyCodeIncomingBill");
        } else {
            planType = "";
            phoneNumber = AccountManager.getPhoneNumber();
            incomingBill = "";
        }
        // Recomputed after planType is known, because the plan list behind buttons and options
        // depends on it.
        defaultPlanCode = AccountManager.getPlanCodeFor(planType);

        setupPurchaseButtons();
        updateViews();

        ServerSideApi.fetchAccount(this, new ServerSideApi.JsonResultListener() {
            @Override
            public void onResult(JSONObject jsonObject) {

            }
        });

        tracker.logEvent(getScreen(), AnalyticsEvent.gotoVerifyCodeNumberForm);
        // Read last, so the promotion purchase happens in onResume, which runs after onCreate.
        purchasingPromotion = getIntent().getBooleanExtra("purchasingPromotionProduct", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made elsewhere, such as a new number or
        // plan, are picked up.
        refreshAccountNumber();
        final boolean isPremium = AccountManager.isPremium();
        if (purchasingPromotion && !isPremium) {
            tracker.logEvent(getScreen(), AnalyticsEvent.purchasePromotionProduct);
            super.purchaseProduct(Plan.promotionProduct);
            // Cleared after the first attempt, so later resumes do not start the purchase again.
            purchasingPromotion = false;
        }
    }

    @Override
    public final void onPurchaseSuccess() {
        refreshAccountNumber();
        // A number is needed for the success message. If none is set yet, the stored account
        // number is used.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = AccountManager.getPhoneNumber();
        }
        DialogHelper.showMessage(getString(R.string.addon_verification_code_purchase_success_title, phoneNumber),
                this,
                null,
                getString(R.string.ok));
    }

    @Override
    public final void purchaseProduct(PricedProduct product) {
        // Delegates straight to the billing base class; both the upgrade button and callers of
        // this method end there.
        Runnable purchase = () -> super.purchaseProduct(product);
        purchase.run();
    }

    @Override
    public final String getPurchaseLabel(PricedProduct product) {
        // The longer "upgrade to" label is used only for subscriptions bought from a plan
        // containing "month"; all other products show just the price.
        final boolean isMonthlyPlan = planType != null && planType.contains("month");
        if (product.isSubscription() && isMonthlyPlan) {
            return getString(R.string.upgrade_to, product.getPriceText());
        } else {
            return product.getPriceText();
        }
    }
}
