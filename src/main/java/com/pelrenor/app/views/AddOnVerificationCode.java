/*
 * Lets the user buy and manage an add-on number that receives verification codes. With no number
 * and plan it shows country selection and purchase buttons; otherwise it shows the current number,
 * plan, registered websites and a help button. onCreate reads the subscription from the launching
 * intent. onResume asks the server for the number's details, rebinds the buttons for the current
 * countryCode and refreshes the views. Server results reach handleRevenue, which saves the
 * account, shows a dialog for the result code and redraws. countryCode is state shared by the
 * country picker, setupPurchaseButtons, updateViews and the promotion alert.
 */
package com.pelrenor.app.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.NumberDialogListener;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.service.NotificationPromotionReceiver;
import com.pelrenor.app.views.custom.PurchaseButton;
import com.ndroid.CoolButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import app.callbacks.AnalyticsLogger;

public class AddOnVerificationCode extends IAPActivity implements ResponseErrorHandler, NumberDialogListener {
    /**
     * One static logger shared by every instance; each event is tagged with getScreen().
     */
    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();
    public String plan;
    public String verifyCodeNumber;
    public ArrayList registeredWebsites;
    public String paymentMethod;
    /**
     * This is only a starting value. onCreate overwrites it with the country derived from plan,
     * and the country picker in onActivityResult can change it again.
     */
    public String countryCode = UserInfo.instance.getSecondNumberCountry();
    /**
     * The list order is the contract with the country picker. clickChangeCountry builds display
     * names in this order, and onActivityResult maps the returned index back into this list.
     * updateViews shows the country row only for codes in this list.
     */
    public final ArrayList supportedCountries = new ArrayList<>(Arrays.asList("US", "GB", "CA", "AU", "MX", "NL", "FI", "DK", "SE", "IL", "CZ"));
    public PurchaseButton weekButton;
    public PurchaseButton monthButton;
    public PurchaseButton annualButton;
    public CoolButton getHelpButton;
    /**
     * Comes from the launch intent. onResume starts the promotional week purchase at most once and
     * then clears this flag, so later resumes do not buy again.
     */
    public boolean purchasingPromotionProduct = false;
    /**
     * When non-null, showPromotionAlert uses this country instead of countryCode to pick the
     * promoted product.
     */
    public String pendingCountry;
    /**
     * Bought through the inherited purchase flow when request 138 returns RESULT_OK; when null,
     * that result is ignored.
     */
    public SubscriptionPlan pendingProduct;

    static {
        // Forces UserInfo's static initialization.
        AnalyticsLogger analytics = UserInfo.analytics;
    }

    /**
     * Shows a list dialog of website choices under a grey, centred custom title. Because items is
     * mapped from desc in the same order, any position the DialogChoiceListener2 receives also
     * indexes desc.
     */
    public void clickGetHelp(View view) {
        int[] desc = new int[] {
                R.string.facebook,
                R.string.whatsapp,
                R.string.google,
                R.string.tinder,
                R.string.plentyOfFish,
                R.string.twitter,
                R.string.otherWebsite,
                R.string.contact_us,
        };
        CharSequence[] items = Arrays.stream(desc).mapToObj((final int i) -> getString(i)).toArray(CharSequence[]::new);
        var builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        String msg = getString(R.string.addon_verification_code_choose_website);
        titleView.setText(msg);
        titleView.setPadding(10, 40, 10, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.GRAY);
        builder.setCustomTitle(titleView);
        builder.setItems(items, new DialogChoiceListener2(this, desc, 0));
        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Country picked in SingleSelection
        if (requestCode == 118 && data != null) {
            // A missing index extra defaults to 0, which selects "US", the first supported
            // country.
            int index = data.getIntExtra("index", 0);
            String country = (String) supportedCountries.get(index);
            // Android calls onResume after this callback, so the new country rebinds the purchase
            // buttons and updates the country label there.
            countryCode = country;
        }
        else if (requestCode == 108) {
            fetchVerifyCodeNumber();
        } else if (requestCode == 138 && pendingProduct != null) {
            // Calls the inherited purchase directly, skipping this class's purchase override and
            // its AddOnVerificationRunnable.
            super.purchase(pendingProduct);
        }
    }

    @Override
    public final void onBackPressed() {
        // The first back press by a user without a number and plan shows the promotion alert
        // instead of leaving. The shown flag is static on AddOnVerificationCodeNew, so it holds
        // across instances. Example: with the flag false and the user already subscribed, the
        // screen closes, the flag is still false, and a promotion notification is requested with
        // promotionScreen set to 1. Once the alert has been shown, back simply leaves.
        if (!AddOnVerificationCodeNew.promotionAlertShown && !UserInfo.instance.hasVerificationCodeNumberAndPlan()) {
            showPromotionAlert();
            return;
        }
        super.onBackPressed();
        if (AddOnVerificationCodeNew.promotionAlertShown) {
            return;
        }
        tracker.logEvent(getScreen(), AnalyticsEvent.requestPromotionNotification);
        NotificationPromotionReceiver.promotionScreen = 1;
        ServerSideApi.requestPromotionNotification(new ResultCallback(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_verification_code);
        ToolbarHelper.setBackTitle(this, R.string.receive_verification_code);
        TextView tv = findViewById(R.id.toolbar_left);
        tv.setOnClickListener(view -> { finish(); });
        if (getIntent().getBooleanExtra("isFromList", false)) {
            plan = getIntent().getStringExtra("verifyCodePlan");
            verifyCodeNumber = getIntent().getStringExtra("verifyCodeNumber");
            registeredWebsites = getIntent().getStringArrayListExtra("verifyCodeRegisteredWebsites");
            paymentMethod = getIntent().getStringExtra("verifyCodePaymentMethod");
        } else {
            plan = "";
            verifyCodeNumber = "";
        }
        // Overrides the field's initial value with the country derived from the plan string.
        countryCode = UserInfo.instance.getCountryFromNumber(plan);
        // bindViews must run first: it assigns the three button fields that setupPurchaseButtons
        // passes to bindPurchaseButton.
        bindViews();
        setupPurchaseButtons();
        tracker.logEvent(getScreen(), AnalyticsEvent.gotoVerifyCodeNumberForm);
        purchasingPromotionProduct = getIntent().getBooleanExtra("purchasingPromotionProduct", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        fetchVerifyCodeNumber();
        setupPurchaseButtons();
        TextView addressCountryTextView = findViewById(R.id.subform_address_country_text_view);
        // getDisplayCountry() with no argument names the country in the device's default locale.
        Locale locale = new Country(countryCode).locale;
        addressCountryTextView.setText(locale.getDisplayCountry());
        bindViews();
        boolean hasVerCodeInfo = UserInfo.instance.hasVerificationCodeNumberAndPlan();

        // Skips the promotional purchase if the user already has a number and plan. The flag is
        // cleared either way only when the purchase is started.
        if (purchasingPromotionProduct && !hasVerCodeInfo) {
            tracker.logEvent(getScreen(), AnalyticsEvent.purchasePromotionProduct);
            super.purchase(AddonProduct.VERIFY_CODE_WEEK_PROMOTION);
            purchasingPromotionProduct = false;
        }
    }

    /**
     * Uses the number from the field, or falls back to the number stored in UserInfo; if both are
     * empty, no request is made. updateViews stores the formatted form back into the field, so the
     * number is normalized before it is sent. The result goes to MultiActionCallback.
     */
    public final void fetchVerifyCodeNumber() {
        if (verifyCodeNumber == null || verifyCodeNumber.isEmpty()) {
            tracker.logEventWithLabel(getScreen(), AnalyticsEvent.getParametersFromServer, "mNumber is empty");
            verifyCodeNumber = UserInfo.instance.getAddonVerificationCodeNumber();
            if (verifyCodeNumber.isEmpty()) {
                return;
            }
        }
        tracker.logEventWithLabel(getScreen(), AnalyticsEvent.getParametersFromServer, "mNumber:" + verifyCodeNumber);
        String normalNumber = PhoneNumberUtils.normalize(verifyCodeNumber);
        ServerSideApi.fetchVerifyCodeNumberDetail(this, new MultiActionCallback(this, 2), normalNumber);
    }

    /**
     * Looks up views again on every call, from onCreate and from onResume. It ends with
     * updateViews, so the fields must be assigned before updateViews dereferences them.
     */
    public final void bindViews() {
        TextView changeCountryBtn = findViewById(R.id.subform_address_change_country);
        changeCountryBtn.setOnClickListener(this::clickChangeCountry);

        weekButton = findViewById(R.id.purchase_button_0);
        monthButton = findViewById(R.id.purchase_button_1);
        annualButton = findViewById(R.id.purchase_button_2);
        getHelpButton = findViewById(R.id.get_help_button);

        updateViews();
    }

    /**
     * Maps products 0, 1 and 2 from getAddonsForCountry onto the week, month and annual buttons,
     * so the array must have at least three entries. It then logs the inherited productsById and
     * loads products without forcing.
     */
    public final void setupPurchaseButtons() {
        AddonProduct[] products = AddonProduct.getAddonsForCountry(countryCode);

        bindPurchaseButton(weekButton, products[0]);
        bindPurchaseButton(monthButton, products[1]);
        bindPurchaseButton(annualButton, products[2]);

        tracker.logEventWithLabel(getScreen(), AnalyticsEvent.setPurchaseButtons, AnalyticsLogger.describeProducts(productsById));
        loadProducts(false);
    }

    /**
     * Names are built in supportedCountries order, so the index that SingleSelection returns under
     * "index" with request 118 maps straight back to a country code.
     */
    private void clickChangeCountry(View v) {
        ArrayList<String> countryNames = new ArrayList();
        for (Object c : supportedCountries) {
            Country country = new Country((String) c);
            countryNames.add(country.locale.getDisplayCountry());
        }
        Intent intent = new Intent(this, SingleSelection.class);
        intent.putExtra("title", R.string.select_country);
        intent.putStringArrayListExtra("values", countryNames);
        startActivityForResult(intent, 118);
    }

    @Override
    public final void handleRevenue(JSONObject response) throws JSONException {
        JSONObject jAccount = response.getJSONObject("account");
        if (jAccount.length() > 0) {
            UserInfo.instance.saveUserProfile(jAccount);
        }
        String result = response.optString("verify_code_result");
        String message;
        String title;
        String confirmTitle = getString(R.string.confirm);
        switch (result) {
            case "switched_verify_code_number":
                verifyCodeNumber = response.optString("new_verify_code_number");
                // Stores the formatted new number back into the field, so later dialogs and the
                // number label show the formatted form.
                title = getString(R.string.addon_verification_code_switched_verify_code_number_title, verifyCodeNumber = PhoneNumberUtils.formatNumber(verifyCodeNumber));
                AppDialogs.showErrorDialog(title, this, "", confirmTitle);
                break;
            case "enabled":
                title = getString(R.string.addon_verification_code_enabled_title, verifyCodeNumber);
                message = getString(R.string.addon_verification_code_enabled_content);
                AppDialogs.showErrorDialog(title, this, message, confirmTitle);
                break;
            case "contacted_carrier":
                title = getString(R.string.addon_verification_code_contacted_carrier_title);
                AppDialogs.showErrorDialog(title, this, "", confirmTitle);
                break;
            case "exceed_switch_limit":
                title = getString(R.string.addon_verification_code_exceed_switch_limit_title);
                message = getString(R.string.addon_verification_code_exceed_switch_limit_content);
                AppDialogs.showSimpleDialogNoCallback(title, this, message, confirmTitle);
                break;
            case "not_supported":
                title = getString(R.string.addon_verification_code_not_supported_title);
                message = getString(R.string.addon_verification_code_not_supported_content);
                AppDialogs.showSimpleDialogNoCallback(title, this, message, confirmTitle);
                break;
        }
        updateViews();
    }

    /**
     * The message names the current verifyCodeNumber, not newNumber. Only the yes button gets an
     * action, which is VerificationCodeRunnable carrying newNumber; no has a null action.
     */
    public final void showSwitchDialog(String newNumber) {
        String title = getString(R.string.addon_verification_code_switch_title);
        String yes = getResources().getString(R.string.yes);
        String no = getResources().getString(R.string.no);
        String msg = getString(R.string.addon_verification_code_switch_content, verifyCodeNumber);
        AppDialogs.showTwoButtonDialog(this, title, msg, yes, no, new VerificationCodeRunnable(this, newNumber, 0), null);
    }

    /**
     * The loading dialog shown here is handed to VerificationInsightCallback together with the
     * request arguments.
     */
    public final void sendRequest(String PACK, String call, SubscriptionPlan product) {
        ProgressDialog loading = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
        AppDialogs.showStyledDialog(loading);
        ServerSideApi.getVerifyCodeNumberInsight(PACK, call, new VerificationInsightCallback(this, loading, PACK, product, call));
    }

    @Override
    public final void onNumberSelected(String input, EditTextAutoClear textEt, SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        String PACK = textEt.getString();
        showSwitchDialog(PACK);
    }

    @Override
    public final void onDialogDismissed(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }

    @Override
    public final void purchase(SubscriptionPlan product) {
        new AddOnVerificationRunnable(this, product, 0).run();
    }

    @Override
    public final void onPurchaseCompleted() {
        fetchVerifyCodeNumber();
        if (verifyCodeNumber.isEmpty()) {
            verifyCodeNumber = UserInfo.instance.getAddonVerificationCodeNumber();
        }
        String title = getString(R.string.addon_verification_code_purchase_success_title, verifyCodeNumber);
        String confirm = getString(R.string.ok);
        AppDialogs.showErrorDialog(title, this, null, confirm);
    }

    public final void updateViews() {
        TextView tvVerifyCodeNumber = findViewById(R.id.addon_verification_code_number);
        View tvVerifyCodeDesc = findViewById(R.id.addon_verification_code_desc);
        View tvVerifyCodeConfirm = findViewById(R.id.addon_verification_code_confirm);
        TextView tvVerifyCodeTip2 = findViewById(R.id.addon_verification_code_tip_2);
        TextView tvWebsite = findViewById(R.id.addon_verification_code_website);
        View countrySelection = (LinearLayout) findViewById(R.id.subform_country_linear_layout);
        TextView tvPlan = findViewById(R.id.addon_verification_code_plan);
        final boolean hasVerifyCodeNumberAndPlan = UserInfo.instance.hasVerificationCodeNumberAndPlan();
        // Plan type is found by substring: a plan containing "month" counts as monthly and one
        // containing "annual" as annual.
        final boolean monthlyPlan = plan.contains("month");
        final boolean annualPlan = plan.contains("annual");
        // Formats the number and writes it back into the field, so every later use sees the
        // formatted form.
        String title = getString(R.string.addon_verification_code_number, verifyCodeNumber = PhoneNumberUtils.formatNumber(verifyCodeNumber));
        tvVerifyCodeNumber.setText(title);
        // Each website goes on its own line, with a newline before the first one as well.
        if (registeredWebsites == null || registeredWebsites.size() == 0) {
            tvWebsite.setVisibility(View.GONE);
        } else {
            tvWebsite.setText("");
            for (int i = 0; i < registeredWebsites.size(); i++) {
                tvWebsite.append("\n");
                tvWebsite.append((CharSequence) registeredWebsites.get(i));
            }
        }
        tvVerifyCodeDesc.setVisibility((hasVerifyCodeNumberAndPlan) ? View.GONE : View.VISIBLE);
        tvVerifyCodeConfirm.setVisibility((hasVerifyCodeNumberAndPlan) ? View.VISIBLE : View.GONE);
        tvVerifyCodeTip2.setVisibility((hasVerifyCodeNumberAndPlan) ? View.VISIBLE : View.GONE);
        tvPlan.setVisibility((hasVerifyCodeNumberAndPlan) ? View.VISIBLE : View.GONE);

        // The plan name is wrapped in an AddonProduct only to get its price tag; an empty plan
        // hides the plan row.
        if (hasVerifyCodeNumberAndPlan) {
            SubscriptionPlan addonPlan = new AddonProduct(plan, null);
            if (!plan.isEmpty()) {
                String t = getString(R.string.current_plan, addonPlan.getPriceTag());
                tvPlan.setText(t);
            } else {
                tvPlan.setVisibility(View.GONE);
            }
        }
        // The country picker row shows only for unsubscribed users in a supported country who have
        // no stored add-on number.
        countrySelection.setVisibility((!hasVerifyCodeNumberAndPlan && supportedCountries.contains(countryCode) && UserInfo.instance.getAddonVerificationCodeNumber().isEmpty()) ? View.VISIBLE : View.GONE);
        // Worked cases: not subscribed shows week only, with help hidden. Subscribed monthly shows
        // annual and help. Subscribed annual shows help only. Subscribed to a plan with neither
        // word shows month, annual and help.
        weekButton.setVisibility((hasVerifyCodeNumberAndPlan) ? View.GONE : View.VISIBLE);
        monthButton.setVisibility((!hasVerifyCodeNumberAndPlan || monthlyPlan || annualPlan) ? View.GONE : View.VISIBLE);
        annualButton.setVisibility((hasVerifyCodeNumberAndPlan && !annualPlan) ? View.VISIBLE : View.GONE);
        getHelpButton.setVisibility((!hasVerifyCodeNumberAndPlan) ? View.GONE : View.VISIBLE);
        // The logged values are Android's View constants: 0 visible, 4 invisible, 8 gone.
        int wb = weekButton.getVisibility();
        int mb = monthButton.getVisibility();
        int ab = annualButton.getVisibility();
        String visibility = "Button visibility. Week:" + wb + ";Month:" + mb + ";Annual:"+ ab;
        tracker.logEventWithLabel(getScreen(), AnalyticsEvent.refreshAddOnVerificationCodePage, visibility);
    }

    @Override
    public final String getPurchaseButtonText(SubscriptionPlan product) {
        boolean monthlyPlan = plan.contains("month");
        String title;
        if (product.isAnnual() && monthlyPlan) {
            title = getString(R.string.upgrade_to, product.getPriceTag());
        } else {
            title = product.getPriceTag();
        }
        return title;
    }

    /**
     * The static flag is set before the dialog appears, so onBackPressed will not show it again.
     * "Get it now" calls the inherited purchase, bypassing this class's override.
     */
    public final void showPromotionAlert() {
        AddOnVerificationCodeNew.promotionAlertShown = true;
        tracker.logEvent(getScreen(), AnalyticsEvent.showAddOnVrfyCodePromotionAlert);
        String country = pendingCountry != null ? pendingCountry : countryCode;
        SubscriptionPlan product = AddonProduct.getAddonForCountry(country);
        String title = getString(R.string.verify_code_promotion_alert_title, product.getPriceTag());
        AppDialogs.showAlertDialog(this, title, "", getString(R.string.get_it_now), () -> super.purchase(product));
    }
}
