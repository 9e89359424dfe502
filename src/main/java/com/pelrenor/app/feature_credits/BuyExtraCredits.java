/*
 * Offers three credit packages, shows estimated text and call usage for each, and lets the user
 * request a promotion by email. onCreate binds the buttons to CREDIT_LEVELS entries, loads
 * products and asks the server for two usage reports. Both replies and the promotion reply arrive
 * in handleRevenue, told apart by label_tag. A failed request goes to logError, which puts fixed
 * fallback texts into the usage views. The promotion flow runs from clickApplyForPromotion through
 * the input dialog to onNumberSelected, which validates the address and sends it.
 */
package com.pelrenor.app.feature_credits;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AnalyticsLogger;
import app.callbacks.NumberDialogListener;
import app.callbacks.ToolbarHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.InternationalServiceUsageListViewAdapter$UsageItem;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.IAPActivity;
import com.ndroid.CoolButton;

import app.actions.DelayedAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyExtraCredits
        extends IAPActivity
        implements NumberDialogListener, ResponseErrorHandler {
    public static final int DEFAULT_FLAGS;
    /**
     * Parallel to usageTextViews: index i of both lists belongs to the same package, and
     * updateUsageViews walks them together.
     */
    public List purchaseButtons;
    public List usageTextViews;
    public TextView remainingUsageView;
    public SweetAlertDialog pendingDialog;
    /**
     * Address last sent for a promotion; it is inserted into the confirmation text when the server
     * replies.
     */
    public String pendingEmail = "";

    static {
        DEFAULT_FLAGS = 0;
    }

    public BuyExtraCredits() {
    }

    @Override
    public final void startPurchase(SubscriptionPlan subscriptionPlan) {
        // The shared flag is set before the base purchase flow begins.
        CreditsPurchase.extraCreditsPurchaseStarted = true;
        super.startPurchase(subscriptionPlan);
    }

    @Override
    public final String getPurchaseButtonText(SubscriptionPlan subscriptionPlan) {
        // For a plan found in CREDIT_LEVELS, a second price is its price times the multiplier at
        // the same index. A multiplier of 2 on 4.99 gives 9.98 and both values are formatted into
        // the title, while a multiplier of 1 leaves the plain price tag.
        double BILLING_PRICE_FRIENDLY = SubscriptionPlan.getPrice(subscriptionPlan.productId);
        String buttonTitle = getString(R.string.international_service_purchase_button_title);
        CreditProduct[] creditLevels = CreditProduct.CREDIT_LEVELS;
        // contains and indexOf rely on the plan's equals matching the CREDIT_LEVELS entries.
        if (Arrays.asList(creditLevels).contains(subscriptionPlan)) {
            int index = Arrays.asList(creditLevels).indexOf(subscriptionPlan);
            double BILLING_PRICE_RETRY = AppConstants.creditLevelPriceMultipliers[index] * BILLING_PRICE_FRIENDLY;
            if (BILLING_PRICE_FRIENDLY != BILLING_PRICE_RETRY) {
                return String.format(Locale.US, buttonTitle, BILLING_PRICE_FRIENDLY, BILLING_PRICE_RETRY);
            }
            return subscriptionPlan.getPriceTag();
        }

        // For a plan outside CREDIT_LEVELS the promotion button gets the price and 1.4 times it,
        // e.g. 10.00 and 14.00, while the plan's own button keeps the plain price tag.
        CoolButton promotionPurchaseButton = (CoolButton) this.findViewById(R.id.international_service_purchase_button_promotion);
        promotionPurchaseButton.setText(String.format(Locale.US, buttonTitle, BILLING_PRICE_FRIENDLY, 1.4 * BILLING_PRICE_FRIENDLY));

        return subscriptionPlan.getPriceTag();
    }

    @Override
    public final void onDialogDismissed(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }

    @Override
    public final void handleRevenue(JSONObject response) throws JSONException {
        // The promotion reply shows a confirmation naming pendingEmail and sets the shared
        // promotionEmailRequested flag.
        if (response.getString("label_tag").equals("sendAddonPromoteEmail")) {
            AppDialogs.showConfirmAction(this, this.getString(R.string.international_service_promotion_received_title), this.getString(R.string.international_service_promotion_received_content, new Object[]{this.pendingEmail}), this.getResources().getString(R.string.confirm), new DelayedAction(this, 16));
            CreditsPurchase.promotionEmailRequested = true;
        } else {
            // Usage replies list entries per country; only entries for the device's country are
            // used, and label_tag sends them either to the remaining-usage line or to the
            // per-package views.
            JSONArray usageArray = response.getJSONArray("usage");
            for (int i = 0; i < usageArray.length(); ++i) {
                JSONObject usageEntry = usageArray.getJSONObject(i);
                if (!usageEntry.getString("country_code").equals(AppHelpers.getCountryCode())) continue;
                String tag = response.getString("label_tag");
                if (tag.equals("remainingUsage")) {
                    InternationalServiceUsageListViewAdapter$UsageItem usageItem = new InternationalServiceUsageListViewAdapter$UsageItem(usageEntry);
                    String textRange = usageItem.getTextRange();
                    String callRange = usageItem.getCallRange();

                    setUsageText(remainingUsageView, textRange, callRange);
                } else if (tag.equals("productsUsage")) {
                    updateUsageViews(new InternationalServiceUsageListViewAdapter$UsageItem(usageEntry));
                }
            }
        }
    }

    @Override
    public final void onPurchaseSucceeded() {
        AppDialogs.showSuccessDialog(this, this.getString(R.string.buy_extra_credits_purchase_success_title), this.getString(R.string.international_service_purchase_success_content), this.getString(R.string.okay_got_it), null);
    }

    @Override
    public final void logError(String message, Exception exception) {
        // After the default logging, the usage views fall back to fixed texts.
        ResponseErrorHandler.super.logError(message, exception);
        updateUsageViews(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_extra_credits);

        TextView leftButton = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.buy_extra_credits);
        leftButton.setOnClickListener(new ActionClickListener(this, 16));

        purchaseButtons = Arrays.asList((CoolButton) findViewById(R.id.international_service_purchase_button_1), (CoolButton) findViewById(R.id.international_service_purchase_button_2), (CoolButton) findViewById(R.id.international_service_purchase_button_3));
        usageTextViews = Arrays.asList((TextView) findViewById(R.id.buy_extra_credits_usage_text_view_1), (TextView) findViewById(R.id.buy_extra_credits_usage_text_view_2), (TextView) findViewById(R.id.buy_extra_credits_usage_text_view_3));
        // The first button and its usage text are hidden but keep their space, and both are still
        // bound and updated below.
        findViewById(R.id.international_service_purchase_button_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.buy_extra_credits_usage_text_view_1).setVisibility(View.INVISIBLE);

        int count = 0;
        while (count < purchaseButtons.size()) {
            // In a high-risk country, button i is bound to CREDIT_LEVELS[i + 1] while that index
            // exists; with four levels the three buttons get levels 1, 2 and 3.
            if (UserInfo.isHighRiskCountry() && count + 1 < CreditProduct.CREDIT_LEVELS.length) {
                bindPurchaseButton((View) purchaseButtons.get(count), CreditProduct.CREDIT_LEVELS[count + 1]);
            } else {
                bindPurchaseButton((View) purchaseButtons.get(count), CreditProduct.CREDIT_LEVELS[count]);
            }
            ++count;
        }
        loadProducts(false);

        remainingUsageView = findViewById(R.id.buy_extra_credits_remaining_usage_text_view);
        // The tags passed here come back as label_tag, which is how handleRevenue tells the two
        // usage replies apart.
        ServerSideApi.getInternationalServiceUsage(this, this, null, "remainingUsage", false);
        ServerSideApi.getInternationalServiceUsage(this, this, CreditProduct.CREDIT_LEVELS[0].productId, "productsUsage", false);
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.visitBuyExtraCreditsPage);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the remaining usage is refreshed on each return to the screen; package usage is
        // fetched once in onCreate.
        ServerSideApi.getInternationalServiceUsage(this, this, null, "remainingUsage", false);
    }

    @Override
    public final void onNumberSelected(String email, EditTextAutoClear editTextAutoClear, SweetAlertDialog sweetAlertDialog) {
        // An invalid address leaves it to the helper to show the error, and nothing is stored or
        // sent.
        boolean isValid = AppHelpers.validateEmailOrShowError(this, email);
        if (isValid) {
            pendingDialog = sweetAlertDialog;
            pendingEmail = email;
            ServerSideApi.sendAddonPromoteEmail(email, "credits", this, this);
        }
    }

    public void clickApplyForPromotion(View view) {
        String title = this.getString(R.string.international_service_promotion_title);
        String okButtonText = this.getResources().getString(R.string.confirm);
        String cancelButtonText = this.getResources().getString(R.string.cancel);
        // Opens the email input dialog with empty text and this activity as its listener.
        AppDialogs.showInputDialog(this, title, "", this.getResources().getString(R.string.email), 32, okButtonText, cancelButtonText, this);
    }

    public final void setUsageText(TextView textView, String textRange, String callRange) {
        // A range of exactly "1" picks the singular string; any other range string is formatted
        // into the plural one.
        CharSequence textUsageText = textRange.equals("1") ? getString(R.string.text_usage_singular) : getString(R.string.text_usage_plural, textRange);
        CharSequence callUsageText = callRange.equals("1") ? getString(R.string.call_usage_singular) : getString(R.string.call_usage_plural, callRange);
        textView.setText(textUsageText + " " + callUsageText);
    }

    /**
     * A null item, passed from logError, puts fixed strings into the first two usage views only.
     */
    public final void updateUsageViews(InternationalServiceUsageListViewAdapter$UsageItem usageItem) {
        if (usageItem != null) {
            int count = 0;
            // The loop bound comes from usageTextViews while purchaseButtons is read by the same
            // index, so both lists need the same size, three as built in onCreate.
            int length = this.usageTextViews.toArray().length;

            while (count < length) {
                SubscriptionPlan product = findPlanForView((View) purchaseButtons.get(count));
                int index = Arrays.asList(CreditProduct.CREDIT_LEVELS).indexOf(product);
                // The usage multiplier is looked up by the product's position in CREDIT_LEVELS, so
                // both arrays must line up.
                double usageMultiplier = AppConstants.creditLevelUsageMultipliers[index];

                // Scale the ranges for this product, read them, then restore the originals.
                usageItem.callMin = (int) (usageItem.callMin * usageMultiplier);
                usageItem.callMax = (int) (usageItem.callMax * usageMultiplier);
                usageItem.textMin = (int) (usageItem.textMin * usageMultiplier);
                usageItem.textMax = (int) (usageItem.textMax * usageMultiplier);

                // The range strings are read while the values are scaled, because the fields are
                // divided back right after.
                ArrayList savedUsageRange = new ArrayList<>();
                savedUsageRange.add(usageItem.getTextRange());
                savedUsageRange.add(usageItem.getCallRange());

                usageItem.callMin = (int) (usageItem.callMin / usageMultiplier);
                usageItem.callMax = (int) (usageItem.callMax / usageMultiplier);
                usageItem.textMin = (int) (usageItem.textMin / usageMultiplier);
                usageItem.textMax = (int) (usageItem.textMax / usageMultiplier);

                // Each package's scaled ranges go into the usage view at the same index as its
                // button.
                this.setUsageText((TextView) usageTextViews.get(count), (String) savedUsageRange.get(0), (String) savedUsageRange.get(1));
                ++count;
            }
        } else {
            ((TextView) usageTextViews.get(0)).setText(getString(R.string.buy_extra_credits_usage_2));
            ((TextView) usageTextViews.get(1)).setText(getString(R.string.buy_extra_credits_usage_1));
        }
    }
}
