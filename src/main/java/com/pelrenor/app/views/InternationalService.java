/*
 * Lists credit add-ons on three buttons, each with a cost label, and handles a promotion request
 * sent by email. onCreate maps each button to a PlanTier in the inherited buttonPlans map and then
 * calls updatePlans. Tapping a label opens the usage screen for that button's plan. The promotion
 * flow goes from clickApplyForPromotion through an input dialog to onInputConfirmed, which calls
 * loadCredits; onSuccess then reacts to the "sendAddonPromoteEmail" tag. getPriceText builds the
 * price text shown for each plan.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Plan;
import com.pelrenor.app.models.PlanTier;
import com.ndroid.CoolButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import helpers.Analytics;
import helpers.AnalyticsEvent;
import helpers.AppUtils;
import helpers.DialogCallback;
import helpers.DialogHelper;
import helpers.PricingConfig;
import util.UiUtils;

public class InternationalService extends BaseActivity2 implements ApiCallback, DialogCallback {

    /**
     * The input dialog from the last confirmed promotion entry.
     */
    public SweetAlertDialog dialog;
    /**
     * The address last entered for the promotion; it fills the check-email message.
     */
    public String email = "";
    /**
     * Static, so every instance shares it for the life of the process. It is set once the
     * promotion email succeeds.
     */
    public static boolean promoteEmailSent;
    /**
     * Static, and set whenever a plan is selected on any instance.
     */
    public static boolean creditSelected;

    /**
     * Kept in the same order as creditLabels, so the button at index i belongs to the label at
     * index i.
     */
    public List creditButtons;
    public List creditLabels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_service);

        View header = findViewById(R.id.fd_Header_Back);
        UiUtils.setupHeader(this, R.string.more_credits, R.string.text_finish, R.id.fd_Header_Title, null);
        header.setOnClickListener(new ActivityClickListener(this, 14));

        // The order of this list fixes which button pairs with which label.
        creditButtons = Arrays.asList(new CoolButton[]{
                findViewById(R.id.add_credit_button_1),
                findViewById(R.id.add_credit_button_2),
                findViewById(R.id.add_credit_button_3)
        });
        creditLabels = Arrays.asList(new TextView[]{
                findViewById(R.id.cost_label_1),
                findViewById(R.id.cost_label_2),
                findViewById(R.id.cost_label_3)
        });

        // HIDE ADDON1
        findViewById(R.id.add_credit_button_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.cost_label_1).setVisibility(View.INVISIBLE);

        for (int i = 0; i < creditButtons.size(); i++) {
            boolean useCreditsEnabled = UserInfo.isCreditsEnabled();
            // With credits enabled, button i maps to tier i+1 when every button has such a tier. With four
            // tiers the buttons get tiers 1, 2, 3, and otherwise 0, 1, 2. PlanTier.tiers needs at
            // least three entries.
            if (useCreditsEnabled && creditButtons.size() < PlanTier.tiers.length) {
                // with credits enabled, each button shows the next tier
                buttonPlans.put((View) creditButtons.get(i), PlanTier.tiers[i + 1]);
            } else {
                buttonPlans.put((View) creditButtons.get(i), PlanTier.tiers[i]);
            }
        }

        // Runs only after every button has its plan in buttonPlans.
        updatePlans(false);

        Analytics.getInstance().trackEvent(getScreen(), AnalyticsEvent.visitInternationalServicePage);
    }

    public void clickApplyForPromotion(View view) {
        String message = getString(R.string.text_promotion_title);
        String applyTitle = getResources().getString(R.string.dialog_apply);
        String cancelTitle = getResources().getString(R.string.dialog_cancel);
        // This activity is the callback, so confirm and cancel come back to onInputConfirmed and
        // onInputCancelled.
        DialogHelper.showInputDialog(this, message, "", getResources().getString(R.string.promotion_email_hint), 32, applyTitle, cancelTitle, this);
    }

    @Override
    public final void onInputConfirmed(String contents, EditTextAutoClear editTextView, SweetAlertDialog dialog) {
        // If the input fails AppUtils.validate, nothing here happens and no request is sent.
        if (AppUtils.validate(this, contents)) {
            this.dialog = dialog;
            email = contents;

            ServerSideApi.loadCredits(contents, "credits", this, this);
        }
    }

    @Override
    public final void onInputCancelled(SweetAlertDialog dialog) {
        dialog.cancel();
    }

    /**
     * The tapped view must be a TextView. Tapping cost_label_2 gives index 1, so the id of
     * add_credit_button_2's plan is sent. Any view not in creditLabels gives -1, no credit_id is
     * sent, and the usage screen shows its generic title.
     */
    public void clickCheckoutUsage(View view) {
        TextView textView = (TextView) view;
        int index = creditLabels.indexOf(textView);

        Intent intent = new Intent(this, InternationalServiceUsage.class);
        if (index != -1) {
            intent.putExtra("credit_id", ((Plan) buttonPlans.get(creditButtons.get(index))).id);
        }
        startActivity(intent);
    }

    @Override
    public final void onPlanSelected(Plan addon) {
        creditSelected = true;
        super.onPlanSelected(addon);
    }

    @Override
    public final String getPriceText(Plan addon) {
        double price = Plan.getPrice(addon.id);
        String text = getString(R.string.checkout_price_text);
        List tiers = Arrays.asList(PlanTier.tiers);
        if (tiers.contains(addon)) {
            int i = tiers.indexOf(addon);
            // PricingConfig.prices needs an entry for each index in PlanTier.tiers.
            double percent = PricingConfig.prices[i];
            double newPrice = percent * price;
            if (price != newPrice) {
                text = String.format(Locale.US, text, price, newPrice);
                return text;
            } else {
                return addon.getDisplayName();
            }
        } else {
            CoolButton button = (CoolButton) findViewById(R.id.custom_plan);
            double percent = 1.4;
            double newPrice = percent * price;
            button.setText(String.format(Locale.US, text, price, newPrice));
            return addon.getDisplayName();
        }
    }

    @Override
    public final void onSuccess(JSONObject responseObject) throws JSONException {
        String tag = responseObject.getString("label_tag");
        if (tag.equals("sendAddonPromoteEmail")) {
            DialogHelper.showSuccessDialog(this, getString(R.string.check_email_dialog_title), getString(R.string.check_email_dialog_description, email), getResources().getString(R.string.dialog_apply), new DialogActionListener(this, 15));
            promoteEmailSent = true;
        }
    }

    @Override
    public final void showPromotionInfo() {
        // promotion dialog
        String title = getString(R.string.dialog_promotion_title);
        String description = getString(R.string.dialog_promotion_description);
        String okTitle = getString(R.string.dialog_confirm);
        DialogHelper.showNoticeDialog(title, this, description, okTitle);
    }

}
