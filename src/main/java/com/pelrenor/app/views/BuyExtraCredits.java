/*
 * Shows the extra-credit purchase screen: credit buttons, each bound to a CreditPlan tier, with a
 * label under each showing the usage for the user's country scaled by that tier's multiplier.
 * onCreate binds the buttons to tiers and starts two getUsage requests. Their replies come back to
 * onSuccess, which tells them apart by label_tag, while onResume refreshes only the
 * remaining-usage line. A promotion path runs from clickApplyForPromotion through the input dialog
 * to onInputConfirmed, whose send request also lands in onSuccess. onError shows the no-usage
 * texts in the first two labels.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.InternationalServiceUsageListViewAdapter;
import com.pelrenor.app.models.CreditPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Plan;
import com.ndroid.CoolButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import util.Action;
import util.Analytics;
import util.AppUtils;
import util.DialogCallback;
import util.DialogHelper;
import util.PricingConfig;
import util.UiUtils;

public class BuyExtraCredits extends BaseActivity2 implements ApiCallback, DialogCallback {

    /**
     * Holds the three credit buttons. Index j here matches index j in creditLabels, which
     * showProductsUsage relies on when it pairs a label with a button's plan.
     */
    public List creditButtons;
    public List creditLabels;
    public TextView remainingUsageView;
    /**
     * The input dialog passed with the last valid email in onInputConfirmed.
     */
    public SweetAlertDialog dialog;
    /**
     * Email last sent for the promotion, kept so the success message in onSuccess can name it.
     */
    public String promoteEmail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_plan_board);
        TextView back_button = findViewById(R.id.back_button);
        UiUtils.setupToolbar(this, R.string.recharge_plan_text, R.string.go_back, R.id.toolbar_title, null);
        back_button.setOnClickListener(new ViewClickListener(this, 3));
        creditButtons = Arrays.asList((CoolButton) findViewById(R.id.credit_button_1),
                (CoolButton) findViewById(R.id.credit_button_2),
                (CoolButton) findViewById(R.id.credit_button_3)
        );
        creditLabels = Arrays.asList((TextView) findViewById(R.id.tv_credits_remaining),
                (TextView) findViewById(R.id.tv_credits_remaining_2),(TextView) findViewById(R.id.tv_credits_remaining_3)
        );
        // The first button and its label are hidden but still bound to a tier, and
        // showProductsUsage still writes text into that label.
        findViewById(R.id.credit_button_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_credits_remaining).setVisibility(View.INVISIBLE);
        // Subscribed users see each button moved one tier up. With three tiers the buttons get
        // TIERS[1], TIERS[2], TIERS[2], because the last button has no higher tier and falls back
        // to its own. Other users get TIERS[0], TIERS[1] and TIERS[2].
        for (int i = 0; i < creditButtons.size(); i++) {
            if (UserInfo.isSubscribed() && i + 1 < CreditPlan.TIERS.length) {
                buttonPlans.put((View)creditButtons.get(i), CreditPlan.TIERS[i+1]);
            } else {
                buttonPlans.put((View)creditButtons.get(i), CreditPlan.TIERS[i]);
            }
        }
        // Runs only after buttonPlans is filled, since the plan buttons depend on those bindings.
        initPlanButtons(false);
        remainingUsageView = findViewById(R.id.tv_remaining_minute_plan);
        // onSuccess compares label_tag in the reply against these strings. This call passes no
        // product id; the next asks for the first tier's product.
        ServerSideApi.getUsage(null, this, this,false,"remainingUsage");
        ServerSideApi.getUsage(CreditPlan.TIERS[0].productId, this, this,false,"productsUsage");
        Analytics.getInstance().logEvent(getScreen(), Action.visitBuyExtraCreditsPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the remaining-usage line when the screen comes back; the per-tier labels
        // keep the values from onCreate.
        ServerSideApi.getUsage(null, this, this,false,"remainingUsage");
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        // The promotion reply is handled and returns early, so only usage replies reach the loop
        // below.
        if (response.getString("label_tag").equals("sendAddonPromoteEmail")) {
            DialogHelper.showMessageDialog(this, getString(R.string.addon_promotion_success_title), getString(R.string.addon_promotion_success_text, promoteEmail), getResources().getString(R.string.done), new DialogClickListener(this, 2));
            // Records in a shared static flag that the promotion email went out.
            InternationalService.promoteEmailSent = true;
            return;
        }
        JSONArray usageArr = response.getJSONArray("usage");
        // Only entries whose country_code equals the device's country code are used. If none
        // match, nothing on screen changes.
        for (int i=0;i<usageArr.length();i++){
            if (usageArr.getJSONObject(i).getString("country_code").equals(AppUtils.getCountryCode())) {
                String label_tag = response.getString("label_tag");
                if (label_tag.equals("remainingUsage")) {
                    InternationalServiceUsageListViewAdapter.UsageItem item =new InternationalServiceUsageListViewAdapter.UsageItem(usageArr.getJSONObject(i));
                    String mmUsedStr = item.getMinutesUsed();
                    String mmTotalStr = item.getMinutesTotal();
                    showRemainingUsage(remainingUsageView,mmUsedStr,mmTotalStr);
                }
                else if (label_tag.equals("productsUsage")) {
                    showProductsUsage(new InternationalServiceUsageListViewAdapter.UsageItem(usageArr.getJSONObject(i)));
                }
            }
        }
    }


    @Override
    public void onInputConfirmed(String email, EditTextAutoClear emailText, SweetAlertDialog sDialog) {
        // An address that fails isValidEmail sends nothing and leaves dialog and promoteEmail
        // unchanged.
        if (AppUtils.isValidEmail(this, email)) {
            dialog = sDialog;
            promoteEmail = email;
            ServerSideApi.sendAddonPromoteEmail(email,"credits",this,this);
        }
    }

    @Override
    public void onInputCancelled(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }

    /**
     * Opens the email input dialog. This activity is its DialogCallback, so confirm and cancel
     * come back to onInputConfirmed and onInputCancelled.
     */
    public void clickApplyForPromotion(View view) {
        String instruction = getString(R.string.enter_promotion_title);
        String body = "";
        String hint = getResources().getString(R.string.email);
        String done = getResources().getString(R.string.done);
        String cancel = getResources().getString(R.string.btn_cancel);
        DialogHelper.showInputDialog(this, instruction, body, hint,InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,done,cancel,this);
    }

    @Override
    public void onError(String error_message, Exception e) {
        // Runs for a failure of any request from this screen, so even a failed promotion send puts
        // the no-usage texts in the labels.
        ApiCallback.super.onError(error_message, e);
        showProductsUsage(null);
    }

    @Override
    public String getPlanButtonText(Plan item) {
        // A tier plan shows the save text only when its price multiplier changes the price. With a
        // base price of 10 and a multiplier of 0.8 the text is formatted with 10 and 8, while a
        // multiplier of 1 keeps the plan's own display text. Locale.US keeps a dot as decimal
        // separator.
        double basePrice = Plan.getPrice(item.productId);
        String notice = getString(R.string.save_plan_text);
        if (Arrays.asList(CreditPlan.TIERS).contains(item)) {
            int discountIdx = Arrays.asList(CreditPlan.TIERS).indexOf(item);
            double newPrice = basePrice * PricingConfig.priceMultipliers[discountIdx];
            if (basePrice != newPrice) {
                notice = String.format(Locale.US, notice, basePrice, newPrice);
                return notice;
            } else {
                return item.getDisplayText();
            }
        } else {
            // A plan outside TIERS gets a price 1.4 times the base written onto the fourth button,
            // and the call still returns the plan's display text.
            double discountPrice = basePrice * 1.4;
            notice = String.format(Locale.US, notice, basePrice, discountPrice);
            ((CoolButton)findViewById(R.id.credit_button_4)).setText(notice);
        }
        return item.getDisplayText();
    }

    @Override
    public void onPlanClicked(Plan item) {
        // Records the choice in a shared static flag before the base class handles the plan.
        InternationalService.creditSelected = true;
        super.onPlanClicked(item);
    }

    @Override
    public void showPurchaseSuccess() {
        DialogHelper.showCongratulationDialog(getString(R.string.title_congratulations),this, getString(R.string.extra_credits), getString(R.string.got_it));
    }

    /**
     * Builds the used and total text joined by a space. A count of exactly "1" takes the singular
     * string; any other string, "0" included, goes into the plural format.
     */
    public void showRemainingUsage(TextView tv, String mmUsedStr, String mmTotalStr) {
        String[] sArr = new String[2];
        String maxStr;
        if (mmUsedStr.equals("1")) {
            maxStr = getString(R.string.mm_singular);
        } else {
            maxStr = getString(R.string.mm, mmUsedStr);
        }
        sArr[0] = maxStr;
        if (mmTotalStr.equals("1")) {
            maxStr = getString(R.string.mmu_singular);
        } else {
            maxStr = getString(R.string.mmu,mmTotalStr);
        }

        sArr[1] = maxStr;
        tv.setText(String.join(" ", sArr));
    }

    public void showProductsUsage(InternationalServiceUsageListViewAdapter.UsageItem usageItem) {
        // With no usage, only the first two labels get text and the third keeps what it had.
        if (usageItem == null) {
            TextView tvCR = (TextView) creditLabels.get(0);
            TextView tvSea = (TextView) creditLabels.get(1);
            tvCR.setText(getString(R.string.plan_without_usage));
            tvSea.setText(getString(R.string.plan_without_usage_sea));
        } else {
            // One pass per label, reading the plan bound to the button with the same index.
            int cnt = creditLabels.toArray().length;
            for (int j = 0; j < cnt; j++) {
                Plan plan =(Plan)buttonPlans.get(creditButtons.get(j));
                int discountIdx = Arrays.asList(CreditPlan.TIERS).indexOf(plan);
                // With a rate of 2, 30 minutes used show as 60 and are divided back to 30. The int
                // casts drop any fraction at both steps.
                double discountRate = PricingConfig.usageMultipliers[discountIdx];
                // Scale the usage by the plan's rate only to build the texts, then restore it
                usageItem.minutesUsed =  (int) (usageItem.minutesUsed * discountRate);
                usageItem.minutesTotal =  (int) (usageItem.minutesTotal * discountRate);
                usageItem.smsUsed =  (int) (usageItem.smsUsed * discountRate);
                usageItem.smsTotal =  (int) (usageItem.smsTotal * discountRate);
                List<String> mmlist = new ArrayList<>();
                mmlist.add(usageItem.getMinutesUsed());
                mmlist.add(usageItem.getMinutesTotal());
                usageItem.minutesUsed =  (int) (usageItem.minutesUsed/ discountRate);
                usageItem.minutesTotal =  (int) (usageItem.minutesTotal/ discountRate);
                usageItem.smsUsed =  (int) (usageItem.smsUsed/ discountRate);
                usageItem.smsTotal =  (int) (usageItem.smsTotal/ discountRate);
                String mmUsedStr = mmlist.get(0);
                String mmTotalStr = mmlist.get(1);
                showRemainingUsage((TextView) creditLabels.get(j),mmUsedStr,mmTotalStr);
            }
        }
    }

}
