/*
 * Walks a user through cancelling a subscription or, when the launching intent sets
 * deletes_account, deleting the account. onCreate picks the texts and warnings for the chosen
 * mode. clickContinueToClose either opens PayPal's help page or asks for confirmation, and that
 * confirmation reaches handleEvent, which opens a reason picker. The cancel_subscription_success
 * and cancel_subscription_failed events branch on the stored subscription id: they either show a
 * result dialog or open CancelSubscription, passing the deletes_account flag along. cancelAttempts
 * and showContinueOption are instance state that decide whether a "continue to cancel" entry is
 * added to the picker dialogs.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.IndexedCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUsLinkSpan;
import app.callbacks.Navigator;
import app.callbacks.SafeLinkMovementMethod;
import app.callbacks.ToolbarHelper;
import androidx.appcompat.app.AlertDialog;
import util.MethodToInvoke;
import events.EventListener2;
import app.text.Strings;

public class AccountManagement extends IAPActivity implements EventListener2 {

	/**
	 * Request value passed to ServerSideApi.cancelSubscription when an activity result with
	 * request code 117 arrives.
	 */
	public String pendingRequest = "";
    /**
     * Read once from the deletes_account extra in onCreate. It switches the texts, warnings and
     * success dialog, and is forwarded to CancelSubscription.
     */
    public boolean deletesAccount = false;
	/**
	 * Static, so its value is shared across instances. Each opening of the reason picker resets it
	 * to false, and both welcome-screen exits pass it to Navigator.openWelcome.
	 */
	public static boolean isCancelPending = false;
	public static boolean pendingFlag;
    public int cancelAttempts = 0; // number of attempts user tries to cancel subscription
    /**
     * Read only by showCostRelatedOptions, to append the "continue to cancel" choice. handleEvent
     * clears it each time the reason picker opens.
     */
    public boolean showContinueOption = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // A missing extra defaults to false, which gives the cancel-subscription mode.
        deletesAccount = getIntent().getBooleanExtra("deletes_account", false);
		setContentView(R.layout.activity_close_account);
		ToolbarHelper.setBackTitle(this,
				deletesAccount ? R.string.delete_account : R.string.cancel_subscription);

        TextView titleView = (TextView)findViewById(R.id.account_management_title);
        RadioButton dataDeleted = (RadioButton)findViewById(R.id.account_management_data_will_be_deleted);
        TextView subView = (TextView)findViewById(R.id.cancel_subscription_first_textview);

        // Delete mode shows the data-deletion warning and the cancel-subscription-first note.
        // Cancel mode hides both with GONE, so they take no layout space.
        if (deletesAccount) {
            titleView.setText(R.string.delete_account_delete_account_means);
            dataDeleted.setVisibility(View.VISIBLE);
            subView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setText(R.string.close_account_close_account_means);
            dataDeleted.setVisibility(View.GONE);
            subView.setVisibility(View.GONE);
        }

        RadioButton loseVerifyCode = (RadioButton)findViewById(R.id.account_management_lose_your_verification_code_number);
        // The lost-verification-code warning appears only when UserInfo reports the annual
        // verify-code add-on.
        loseVerifyCode.setVisibility(UserInfo.isAnnualVerifyCV() ? View.VISIBLE : View.GONE);

        TextView closeAccountText = (TextView)findViewById(R.id.close_account_text);
        String textPartOne = getString(R.string.close_account_email_us);
        String textPartTwo = getString(R.string.close_account_to_get_help);
        String textFull = Strings.join(textPartOne, textPartTwo);
        SpannableString spStr = new SpannableString(textFull);
        ContactUsLinkSpan emailLinkSpan = new ContactUsLinkSpan(textPartOne, this);
        // The link span covers offsets 0 to textPartOne.length(), so it relies on Strings.join
        // putting part one first. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join
        // the span, but not text added at its end.
        spStr.setSpan(emailLinkSpan, 0, textPartOne.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        closeAccountText.setText(spStr);
        // The TextView needs a link movement method to route taps to the span.
        closeAccountText.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
	}

    /**
     * Asks to cancel the PayPal plan if there is one, else opens PayPal's help article on cancelling.
     */
    public void clickContinueToClose(View v) {

        // The tap is logged before branching, so both outcomes are counted.
        analytics.logEvent(getScreen(), AnalyticsEvent.tapButton, "continue");
		String proId = UserInfo.getPaypalPlanId();
        // A null plan id and an empty one both mean there is no PayPal plan to cancel from here.
        if (proId == null || proId.equals("")) {
            // no PayPal plan id, open PayPal's help article on cancelling
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("https://www.paypal.com/li/smarthelp/article/how-do-i-cancel-a-recurring-payment,-subscription,-or-automatic-billing-agreement-i-have-with-a-merchant-faq1067"));
            startActivity(intent);
            return;
        }

        String title = this.getString(R.string.confirm_cancel_paypal_plan);
        String text = this.getString(R.string.confirm_cancel_paypal_plan_msg);
        String cancel = this.getString(R.string.confirm_cancel_paypal_plan_no);
        String ok = this.getString(R.string.confirm_cancel_paypal_plan_yes);
		String event = "confirm_cancel_subscription_yes";
        // This activity is the listener, and the event name matches the handleEvent branch that
        // opens the reason picker.
        AppDialogs.showTwoButtonDialogWithTags(this, title, text, cancel, ok, "", event, this);
    }

	@Override
	public final void handleEvent(String event) {

		if ("enable_addon_feature_success_verify_code".equals(event)||
				"enable_addon_feature_success_international_call".equals(event)||
				"enable_addon_feature_success_mms".equals(event)) {

			String title = getString(R.string.great_news);
			String msg;
			String buttonText = getString(R.string.ok);

			// The default case only gives msg a definite value, since the enclosing condition
			// already limits event to the three cases above.
			switch (event) {
				case "enable_addon_feature_success_verify_code":
					msg = getString(R.string.verify_code_enabled_for_free_message);
					buttonText = getString(R.string.cool_thanks);
					break;
				case "enable_addon_feature_success_international_call":
					msg = getString(R.string.international_call_enabled_for_free_message);
					buttonText = getString(R.string.okay_got_it);
					break;
				case "enable_addon_feature_success_mms":
					msg = getString(R.string.mms_enabled_for_free_message);
					buttonText = getString(R.string.cool_thanks);
					break;
				default:
					msg = "";
					break;
			}

			String finalButtonText = buttonText;
			AppDialogs.showConfirmDialog(2, this, new IndexedCallback(20, this, event), title, msg, finalButtonText, false);
		}
		else if ("enable_addon_feature_failed".equals(event)) {

			AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
		}
        else if ("cancel_subscription_success".equals(event)) {

			// The subscription id picks the route. An id starting with I- or sub_, or one that
			// AppHelpers.isNumeric accepts, gets a result dialog here. Any other id opens
			// CancelSubscription.
			String proId = AppleAuthManager.getInstance().getString2("account_subscription_id");
            if (proId.startsWith("I-") || AppHelpers.isNumeric(proId) || proId.startsWith("sub_")) {
                String title = this.getString(R.string.confirm_cancel_paypal_success);
                // In delete mode the dialog offers OK and Cancel, with an AccountManagementTask of
                // index 1 attached. Otherwise a single-button alert uses index 0.
                if (deletesAccount) {
					String msg = this.getString(R.string.confirm_cancel_paypal_success_delete_account);
					String ok = this.getString(R.string.ok);
					String cancel2 = this.getString(R.string.cancel);

					AppDialogs.showTwoButtonDialog(this, title, msg, ok, cancel2,
							new AccountManagementTask(this, 1), null);
                }
                else {
					String msg = this.getString(R.string.confirm_cancel_paypal_success_msg);
					String ok2 = this.getString(R.string.okay_got_it);

					AppDialogs.showAlertDialog(this, title, msg, ok2,
							new AccountManagementTask(this, 0));
                }

			} else {
                // not PayPal, open the in-app cancel subscription page
				Intent intent = new Intent(this, CancelSubscription.class);
                intent.putExtra("deletes_account", deletesAccount);
                startActivity(intent);
			}
        }
        else if ("cancel_subscription_failed".equals(event)) {

            String proId = AppleAuthManager.getInstance().getString2("account_subscription_id");
            // Uses the same id test as the success branch. For those ids a failure only shows a
            // support message, with no callback.
            if (proId.startsWith("I-") || AppHelpers.isNumeric(proId) || proId.startsWith("sub_")) {
                String title = this.getString(R.string.confirm_cancel_paypal_failed);
                String text = this.getString(R.string.confirm_cancel_paypal_support);
                String ok = this.getString(R.string.okay_got_it);

                AppDialogs.showMessageDialog(this, title, text, ok, null, "");
            } else {
                // not PayPal, open the in-app cancel subscription page
                Intent intent = new Intent(this, CancelSubscription.class);
                intent.putExtra("deletes_account", deletesAccount);
                startActivity(intent);
            }
        }
		else if ("delete_all_db_except_contact".equals(event)) {
            // Both exit branches pass the shared isCancelPending flag on to the welcome screen.
            Navigator.openWelcome(this, isCancelPending);
		}
		else if ("confirm_to_delete_account".equals(event)) {
            // Logout runs before the welcome screen opens.
            AccountInfo.logOut(this, this);
            Navigator.openWelcome(this, isCancelPending);
		}
		else if ("confirm_cancel_subscription_yes".equals(event)) {
            // Each opening of the reason picker resets both flags before the dialog is built.
            isCancelPending = false;
            showContinueOption = false;
            String reasonNotEnough = getString(R.string.reason_not_enough_str);
            String reasonTechnical = getString(R.string.reason_technical_issue_str);
            String reasonNotCost= getString(R.string.reason_cost_related_str);
            String reasonNotBetter = getString(R.string.reason_better_app_str);
            String reasonOther = getString(R.string.reason_other_str);
            String titleContinue = getString(R.string.continue_to_cancel);

            ArrayList<CharSequence> choices = new ArrayList<>(Arrays.asList(
                    reasonNotEnough, reasonTechnical, reasonNotCost, reasonNotBetter, reasonOther
            ));
            // cancelAttempts is incremented only after the dialog is shown. The first showing
            // therefore has five reasons, and each later showing adds "continue to cancel" as a
            // sixth entry.
            if (cancelAttempts > 0) {
                choices.add(titleContinue);
            }
            // The same array is given to the listener, so the tapped index refers to exactly these
            // entries.
            final CharSequence[] CS = choices.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            String title = getString(R.string.choose_cancel_paypal_reason);
            TextView dialogTitle = new TextView(this);
            dialogTitle.setText(title);
            // Padding values are raw pixels, and setTextSize(float) takes scaled pixels.
            dialogTitle.setPadding(10, 40, 10, 0);
            dialogTitle.setGravity(Gravity.CENTER);
            dialogTitle.setTextColor(Color.GRAY);
            dialogTitle.setTextSize(16);
            builder.setCustomTitle(dialogTitle);

            // The picker may have five or six entries, so the listener receives both the shown
            // array and each reason text.
            builder.setItems(CS, new CloseAccountReasonListener(this, CS, reasonNotEnough, this, reasonTechnical, reasonNotCost, reasonNotBetter, reasonOther));
            builder.show();

            cancelAttempts++; // increase by one
        }
	}

    /**
     * Builds a dialog of cost-related alternatives to cancelling. Which entries appear, and in
     * what order, depends on the current plan and the add-on state. The labels and any upgrade
     * product go to AccountManagementDialogListener.
     */
    public final void showCostRelatedOptions() {
        SubscriptionPlan plan = UserInfo.getCurrentPlan();
        PhoneNumberProduct addonMonth;
        String addonUpgradeTitle = "";
        int periodIndex = MethodToInvoke.ordinal(plan.periodType);
        // Ordinal 2 means no upgrade is offered. Ordinal 1 maps to upgrade type 3 and any other
        // ordinal to type 2; for example, ordinal 0 gives 2.
        if (periodIndex == 2) {
            addonMonth = null;
        } else {
            // product id of the plan with the next period type
            int upgradeType = periodIndex == 1 ? 3 : 2;
            // The upgrade id is the current product id with the string a_2.c gives for the current
            // period type replaced by the string it gives for the upgrade type. extraId is kept as
            // is.
            addonMonth = new PhoneNumberProduct(plan.productId.
                    replace(com.google.android.gms.internal.ads.a_2.c(plan.periodType),
                            com.google.android.gms.internal.ads.a_2.c(upgradeType)),
                    plan.extraId);
        }
        if (addonMonth != null) {
            // Unless the derived product reports period type 2, its id gets the _promotion suffix.
            // addonUpgradeTitle stays empty when there is no upgrade product.
            if (addonMonth.periodType != 2) {
                addonMonth = new PhoneNumberProduct(addonMonth.productId + "_promotion", addonMonth.extraId);
            }
            addonUpgradeTitle = getString(R.string.cost_related_upgrade_plan);
        }
        String addonMMSTitle = UserInfo.isAddonMmsEnabled()?
                getString(R.string.cost_related_mms_promotion) :
                getString(R.string.cost_related_mms_free);
        String addonInternationalCallTitle = getString(R.string.cost_related_enable_international_calls);
        String addonCallCreditsTitle = getString(R.string.cost_related_switch_more_cheaper_credits);
        String addonVerificationCodeTitle = UserInfo.isAnnualVerifyCV()? getString(R.string.cost_related_verification_code_promotion) :
                getString(R.string.cost_related_verification_code_free);
        String titleContinue = getString(R.string.continue_to_cancel);
        // add-on options are skipped when that add-on is already annual
        List<CharSequence> basicOptions = Arrays.asList(
                addonCallCreditsTitle
        );
            // Each insert position depends on the earlier inserts. Starting from [credits], MMS
            // goes to index 0, giving [mms, credits], and the verification code then goes to index
            // 1, giving [mms, verify, credits]. Without MMS, index 1 appends, giving [credits,
            // verify]. The upgrade entry later goes in front, and the international and continue
            // entries are appended, for at most six entries.
            ArrayList<CharSequence> choices = new ArrayList<CharSequence>(basicOptions);
        // The MMS offer is added when MMS is off or a plan name is stored, and only when that plan
        // name does not contain annual.
        if (!UserInfo.isAddonMmsEnabled() ||
                !UserInfo.getAddonMmsPlan().isEmpty()) {
          if(!UserInfo.getAddonMmsPlan().contains("annual")){
            choices.add(0, addonMMSTitle);
            }
        }
        if(!UserInfo.getAddonVerificationCodePlan().contains("annual")) {
            choices.add(1, addonVerificationCodeTitle);
        }

        // The upgrade is offered only when the derived product has a price.
        if (addonMonth != null && addonMonth.hasPrice()) {
            choices.add(0, addonUpgradeTitle);
        }

        // International calling is appended only when the stored international_enabled preference
        // is false.
        boolean userInternationalEnabled = AppleAuthManager.getPrefsInstance().getBoolean("international_enabled");
        if (!userInternationalEnabled) {
            choices.add(addonInternationalCallTitle);
        }

        if (showContinueOption) {
            choices.add(titleContinue);
        }

        final String finalAddonUpgradeTitle = addonUpgradeTitle;
        final PhoneNumberProduct finalAddonMonth = addonMonth;
        final CharSequence[] CS = choices.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String title = getString(R.string.cost_related_title);
        TextView dialogTitle = new TextView(this);
        dialogTitle.setText(title);
        dialogTitle.setPadding(10, 40, 10, 0);
        dialogTitle.setGravity(Gravity.CENTER);
        dialogTitle.setTextColor(Color.GRAY);
        dialogTitle.setTextSize(16);
        builder.setCustomTitle(dialogTitle);

        final String finalAddonMMSTitle = addonMMSTitle;
        final String finalAddonInternationalCallTitle = addonInternationalCallTitle;
        final String finalAddonCallCreditsTitle = addonCallCreditsTitle;
        final String finalAddonVerificationCodeTitle = addonVerificationCodeTitle;
        // The listener gets the shown array, every label and the upgrade product. The product is
        // null when the ordinal is 2.
        builder.setItems(CS, new AccountManagementDialogListener(this, CS, finalAddonUpgradeTitle, finalAddonMonth, finalAddonMMSTitle, finalAddonInternationalCallTitle, finalAddonCallCreditsTitle, finalAddonVerificationCodeTitle, this));

        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 117 starts the cancellation call whatever the result code, with this
        // activity as the listener for its result events.
        if (requestCode == 117) {
            ServerSideApi.cancelSubscription(this, pendingRequest, this);
        }
    }
}
