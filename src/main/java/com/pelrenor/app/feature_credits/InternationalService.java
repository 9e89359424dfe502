/*
 * Lets the user buy international credit plans and apply for a promotion by email. onCreate pairs
 * three purchase buttons with entries of CreditProduct.CREDIT_LEVELS, shifting by one level for
 * high-risk countries, then loads products and logs the visit. The promotion path runs from
 * clickApplyForPromotion through an email input dialog to onNumberSelected, which validates the
 * email and sends it to the server. handleRevenue shows a confirmation when the JSON it receives
 * carries that request's label_tag. Static flags record a started purchase and a sent promotion
 * for every instance in the process, and each checkout button opens InternationalRates.
 */
package com.pelrenor.app.feature_credits;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.actions.DelayedAction;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AnalyticsLogger;
import app.callbacks.NumberDialogListener;
import app.callbacks.ToolbarHelper;
import app.ui.input.ActionClickListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.IAPActivity;
import com.ndroid.CoolButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InternationalService extends IAPActivity implements ResponseErrorHandler, NumberDialogListener {

    /**
     * Holds buttons 1 to 3 in order, so the loop index i in onCreate matches the button's
     * position.
     */
    public List purchaseButtons;
    public List checkoutButtons;
    public SweetAlertDialog activeDialog;
    /**
     * The last email that passed validation; the promotion confirmation text includes it.
     */
    public String promoEmail = "";

    /**
     * Set when a purchase starts, not when it succeeds; being static, it is shared by all
     * instances.
     */
    public static boolean purchaseCompleted;

    public static boolean promotionSent;

    @Override
    public final void onDialogDismissed(SweetAlertDialog dialog) {
        dialog.cancel();
    }

    @Override
    public final void onPurchaseStarted(SubscriptionPlan plan) {
        purchaseCompleted = true;
        super.onPurchaseStarted(plan);
    }

    @Override
    public final String getPurchaseButtonText(SubscriptionPlan plan) {
        // The numeric price comes from the plan's product id, while the returned tag text comes
        // from the plan itself.
        double actualPrice = SubscriptionPlan.getPrice(plan.productId);

        String priceFormat = getString(R.string.international_service_purchase_button_title);

        List creditLevels = Arrays.asList(CreditProduct.CREDIT_LEVELS);
        boolean isCreditLevel = creditLevels.contains(plan);

        if (isCreditLevel) {
            int currentLevel = creditLevels.indexOf(plan);
            // creditLevelPriceMultipliers is indexed by the plan's position in CREDIT_LEVELS, so it
            // needs at least as many entries. Example: price 10 and multiplier 1.5 format as 10 and 15.
            // With a multiplier of 1, the plain price tag is returned.
            double modifiedPrice = AppConstants.creditLevelPriceMultipliers[currentLevel] * actualPrice;

            return actualPrice != modifiedPrice
                ? String.format(Locale.US, priceFormat, actualPrice, modifiedPrice)
                : plan.getPriceTag();
        } else {

            // A plan that is not a credit level labels the promotion button with a 1.4 markup
            // (price 5 shows as 5 and 7) and returns its plain price tag.
            CoolButton button = findViewById(R.id.international_service_purchase_button_promotion);
            double modifiedPrice = 1.4 * actualPrice;
            button.setText(String.format(Locale.US, priceFormat, actualPrice, modifiedPrice));

            return plan.getPriceTag();
        }
    }

    @Override
    public final void handleRevenue(JSONObject revenueData) throws JSONException {
        String labelTag = revenueData.getString("label_tag");
        // Only JSON tagged with this label gets a response; every other label is ignored.
        if (labelTag.equals("sendAddonPromoteEmail")) {
            AppDialogs.showAlertDialog(
                this,
                getString(R.string.international_service_promotion_received_title),
                getString(R.string.international_service_promotion_received_content, promoEmail),
                getResources().getString(R.string.confirm),
                new DelayedAction(this, 23)
            );
            // The flag is set when the dialog is shown, not when it is confirmed.
            promotionSent = true;
        }
    }

    @Override
    public final void onPurchaseSucceeded() {
        AppDialogs.showErrorDialog(
            getString(R.string.international_service_purchase_success_title),
            this,
            getString(R.string.international_service_purchase_success_content),
            getString(R.string.okay_got_it)
        );
    }

    public void clickApplyForPromotion(View v) {
        String title = getString(R.string.international_service_promotion_title);
        String confirmText = getResources().getString(R.string.confirm);
        String cancelText = getResources().getString(R.string.cancel);
        // Opens with empty text, an email hint and email input type; this activity is passed as
        // the listener whose onNumberSelected receives the entered text.
        AppDialogs.showInputDialog(this,title, "", getResources().getString(R.string.email),
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                confirmText, cancelText, this);
    }

    public void clickCheckoutUsage(View v) {
        TextView button = (TextView) v;
        checkoutButtons.indexOf(button);
        // Every checkout button opens the same rates screen.
        startActivity(new Intent(this, InternationalRates.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_service);
        TextView toolbarLeftButton = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.international_service);
        toolbarLeftButton.setOnClickListener(new ActionClickListener(this, 17));

        purchaseButtons = Arrays.asList(
                (CoolButton)findViewById(R.id.international_service_purchase_button_1),
                (CoolButton)findViewById(R.id.international_service_purchase_button_2),
                (CoolButton)findViewById(R.id.international_service_purchase_button_3)
        );

        checkoutButtons = Arrays.asList(
                (TextView)findViewById(R.id.international_service_checkout_usage_button_1),
                (TextView)findViewById(R.id.international_service_checkout_usage_button_2),
                (TextView)findViewById(R.id.international_service_checkout_usage_button_3)
        );

        // INVISIBLE hides the first purchase and checkout buttons but keeps their space, and the
        // loop below still binds the hidden button.
        findViewById(R.id.international_service_purchase_button_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.international_service_checkout_usage_button_1).setVisibility(View.INVISIBLE);

        for (int i = 0; i < purchaseButtons.size(); i++) {
            UserInfo.instance.getClass();
            // In a high-risk country, button i takes level i + 1 when that level exists and
            // otherwise keeps level i. Example: button 0 gets level 1.
            CreditProduct product = (UserInfo.isHighRiskCountry() && i + 1 < CreditProduct.CREDIT_LEVELS.length)
                ? CreditProduct.CREDIT_LEVELS[i + 1]
                : CreditProduct.CREDIT_LEVELS[i];
            bindPurchaseButton((View) purchaseButtons.get(i), product);
        }

        loadProducts(false);

        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.visitInternationalServicePage);
    }

    @Override
    public final void onNumberSelected(String promoEmail, EditTextAutoClear textField, SweetAlertDialog dialog) {
        // Only an address that passes the check is stored with its dialog and sent to the server,
        // where "credits" is passed as the second argument.
        if (AppHelpers.validateEmailOrShowError(this, promoEmail)) {
            activeDialog = dialog;
            this.promoEmail = promoEmail;
            ServerSideApi.sendAddonPromoteEmail(promoEmail, "credits", this, this);
        }
    }
}
