/*
 * Runs the plan-purchase screen for a new, changed or imported phone number. It reads the country,
 * number type and flow flags from the launching intent, checks the inflated layout, and binds up
 * to three subscription products to three purchase buttons by region, number type and flow.
 * buttonProducts is the shared state: onCreate fills it, populateOptions attaches a click handler
 * to every entry, and a tap goes through onProductButtonClicked, which either buys at once or
 * keeps the product as pendingProduct and opens the foreign-number form. That form's result, under
 * request code 360, returns through onActivityResult, which buys the pending product. A promotion
 * countdown is stored persistently and advances through a Handler only while the static isResumed
 * flag, set and cleared by the lifecycle callbacks, is true.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.ViewLookup;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import com.applovin.impl.x9_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.service.NotificationPromotionReceiver;
import com.pelrenor.app.views.custom.PurchaseButton;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;
import logging.Logger2;
import app.coachmark.OnboardingUtils;
import app.shared.ListenerAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callbacks.AnalyticsEvent;

/**
 * Builds on IAPActivity: the overrides of populateOptions and onActivityResult call the superclass
 * first, and purchaseProduct hands off to it except in the import flow.
 */
public class GetPlan extends IAPActivity {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public static final UserInfo userInfo = UserInfo.instance;

    /**
     * Static, so it is shared by every instance of the screen. It is set true in onCreate, onStart
     * and onResume and false in onPause, onStop and onDestroy. updatePromoCountdown does nothing
     * while it is false, so a backgrounded screen stops rescheduling its countdown ticks.
     */
    public static boolean isResumed = false;

    public PurchaseButton purchaseButton1, purchaseButton2, purchaseButton3;
    public TextView viewAllPlans;

    /**
     * Carries the countdown ticks posted by updatePromoCountdown, which clears all of its pending
     * callbacks before it posts a new one.
     */
    public final Handler handler = new Handler();
    /**
     * Read from the "isChangingNumber" extra. It picks the change-number title, the change-number
     * product rules for North American numbers, and it skips the documents notice and the
     * countdown.
     */
    public boolean isChangingNumber;
    public boolean isImportingNumber;
    /**
     * Static and read from the separate "changeNumber" extra. onCreate uses it only to hide the
     * first benefit row.
     */
    public static boolean isChangeNumber = false;

    public boolean isFromForeignNumberItem;
    public boolean didClickNeedTexting = false;
    public Country country;
    public MobileNumber.Type numberType;
    /** Whether the plan prompt for a local or toll-free number was answered, or shown. */
    public boolean localDecided;
    public boolean tollFreeDecided;
    public boolean localDialogShown;
    public boolean tollFreeDialogShown;
    public MobileNumber selectedNumber;
    public String numberString;
    /**
     * Set by onProductButtonClicked just before the foreign-number form opens, and bought by
     * onActivityResult when the form reports success. It also counts toward isPlanSelected.
     */
    public SubscriptionPlan pendingProduct;
    public boolean isPromoCountdownRunning = false;
    public boolean isPromoActive = false;
    public boolean isPromoDismissed = false;
    public boolean isPromoShown = false;
    /**
     * Read from the "purchasingPromotionProduct" extra. onResume acts on it once and then clears
     * it, so coming back to the screen does not start a second purchase.
     */
    public boolean isPurchasingPromotion = false;
    /**
     * When true, purchaseSelectedPlan buys the fixed PhoneNumberProduct.phoneNumberWeekPromotion2
     * and does not resolve a product from the number and country.
     */
    public boolean isFromNotification = false;
    public InternationalNumberInfo internationalNumberInfo;

    /** The product bound to each purchase button, in binding order; null for an unbound button. */
    public final java.util.LinkedHashMap<View, SubscriptionPlan> buttonProducts = new java.util.LinkedHashMap<>();

    /** Binds product to button (see bindPurchaseButton) and remembers it, also when it is null. */
    public void bindProductToButton(View button, SubscriptionPlan product) {
        // LinkedHashMap keeps a key's first insertion position when its value is replaced. Binding
        // the same button again, for example to null in the texting or import flows, updates the
        // value without moving the button, so the positions stay in first-binding order.
        buttonProducts.put(button, product);
        bindPurchaseButton(button, product);
    }

    /** The product bound to button, or null. */
    public SubscriptionPlan findProductForButton(View button) {
        // Returns null both for a button bound to null and for a button never bound. Use
        // resolveSelection to tell the two apart.
        return buttonProducts.get(button);
    }

    /** The position of button among the bound purchase buttons, in binding order, or -1. */
    public int resolveSelection(View button) {
        // Scans the keys in order and compares by identity. With buttons bound as 1, 2, 3,
        // purchaseButton3 gives 2, and a view that was never bound gives -1.
        int position = 0;
        for (View bound : buttonProducts.keySet()) {
            if (bound == button) return position;
            position++;
        }
        return -1;
    }

    /** A plan was already picked on this screen (kept for the document form, or selected). */
    public boolean isPlanSelected() {
        // True as soon as either pendingProduct or the selectedPlan field is non-null.
        return pendingProduct != null || selectedPlan != null;
    }

    /** Goes on with the plan bound at position (see resolveSelection), as a tap on its button does. */
    public void applySelection(int position) {
        // Walks the entries in binding order. A position of -1 or one past the last entry matches
        // nothing, so nothing happens. With three bound buttons, position 1 handles
        // purchaseButton2 exactly as a tap on it would.
        int i = 0;
        for (Map.Entry<View, SubscriptionPlan> entry : buttonProducts.entrySet()) {
            if (i++ == position) {
                onProductButtonClicked(entry);
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.visitedPaymentPage);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout is inflated with no parent, so its root must be the LinearLayout that is cast
        // and set as the content view below.
        View view = layoutInflater.inflate(R.layout.activity_get_plan, null, false);

        // The layout must contain every view below; the first missing one is reported by name.
        int missingId = 0;
        // Each required view is checked in a fixed order, and only the first missing one is
        // recorded. A layout missing both the title and the FAQ block reports only the title.
        if ((TextView) ViewLookup.findChildView(R.id.clock_counter, view) == null) {
            missingId = R.id.clock_counter;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_benefit_1, view) == null) {
            missingId = R.id.get_plan_benefit_1;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_benefit_2, view) == null) {
            missingId = R.id.get_plan_benefit_2;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_benefit_3, view) == null) {
            missingId = R.id.get_plan_benefit_3;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_benefit_4, view) == null) {
            missingId = R.id.get_plan_benefit_4;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_benefit_5, view) == null) {
            missingId = R.id.get_plan_benefit_5;
        } else if ((LinearLayout) ViewLookup.findChildView(R.id.get_plan_benefit_layout_1, view) == null) {
            missingId = R.id.get_plan_benefit_layout_1;
        } else if ((LinearLayout) ViewLookup.findChildView(R.id.get_plan_benefit_layout_5, view) == null) {
            missingId = R.id.get_plan_benefit_layout_5;
        } else if ((TextView) ViewLookup.findChildView(R.id.get_plan_title, view) == null) {
            missingId = R.id.get_plan_title;
        } else {
            View toolbarView = ViewLookup.findChildView(R.id.get_plan_toolbar, view);
            if (toolbarView == null) {
                missingId = R.id.get_plan_toolbar;
            } else {
                // The toolbar is bound as soon as it is found, so it is already bound even when a
                // later check then throws.
                MultiRoleHandler.bind(toolbarView);
                if ((LinearLayout) ViewLookup.findChildView(R.id.import_vetting_time_layout, view) == null) {
                    missingId = R.id.import_vetting_time_layout;
                } else if ((LinearLayout) ViewLookup.findChildView(R.id.ll_faq, view) == null) {
                    missingId = R.id.ll_faq;
                } else if ((PurchaseButton) ViewLookup.findChildView(R.id.purchase_button_1, view) == null) {
                    missingId = R.id.purchase_button_1;
                } else if ((PurchaseButton) ViewLookup.findChildView(R.id.purchase_button_2, view) == null) {
                    missingId = R.id.purchase_button_2;
                } else if ((PurchaseButton) ViewLookup.findChildView(R.id.purchase_button_3, view) == null) {
                    missingId = R.id.purchase_button_3;
                } else if ((TextView) ViewLookup.findChildView(R.id.registration_required_details, view) == null) {
                    missingId = R.id.registration_required_details;
                } else if ((LinearLayout) ViewLookup.findChildView(R.id.registration_required_layout, view) == null) {
                    missingId = R.id.registration_required_layout;
                } else if ((TextView) ViewLookup.findChildView(R.id.registration_warning, view) == null) {
                    missingId = R.id.registration_warning;
                } else if ((ImageView) ViewLookup.findChildView(R.id.registration_warning_icon, view) == null) {
                    missingId = R.id.registration_warning_icon;
                } else if ((TextView) ViewLookup.findChildView(R.id.required_documents, view) == null) {
                    missingId = R.id.required_documents;
                } else if ((LinearLayout) ViewLookup.findChildView(R.id.required_documents_layout, view) == null) {
                    missingId = R.id.required_documents_layout;
                } else if ((TextView) ViewLookup.findChildView(R.id.selected_number, view) == null) {
                    missingId = R.id.selected_number;
                } else if ((Button) ViewLookup.findChildView(R.id.switch_to_other_plans, view) == null) {
                    missingId = R.id.switch_to_other_plans;
                } else if ((TextView) ViewLookup.findChildView(R.id.view_all_plans, view) == null) {
                    missingId = R.id.view_all_plans;
                }
            }
        }
        if (missingId != 0) {
            // getResourceName gives the full "package:id/name" form, so the exception message
            // names the exact missing view.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        LinearLayout layout = (LinearLayout) view;
        binding = new ListenerAdapter(layout, 17);
        setContentView(layout);

        // Applies the padding for system insets to the page root once the content view is in
        // place.
        AppUtils.applyPaddingInsets(findViewById(R.id.get_plan_page));

        TextView toolbar = findViewById(R.id.toolbar_left);
        // The import flag is read from the intent here for the title, before the isImportingNumber
        // field is filled further down.
        ToolbarHelper.setBackTitle(this,
                getIntent().getBooleanExtra("isImportingNumber", false) ? R.string.import_number : R.string.get_plan);
        toolbar.setOnClickListener(new GetPlanClickListener(this, 0));

        GetPlan.isResumed = true;

        // Country chosen for the new number
        final Intent intent = getIntent();
        // A missing country is reported as an error and falls back to the United States, so
        // country is non-null for the rest of onCreate and for the other methods.
        country = getIntent().getParcelableExtra("country");
        if (country == null) {
            analytics.reportError(new NullPointerException());
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.setPageView, "Country from intent is null.");
            country = Country.UNITED_STATES;
        } else  {
            Logger2.logTitledEvent("Get country from intent:", country.countryCode, analytics, getScreen(), AnalyticsEvent.setPageView);
        }

        // numberType may be null when the extra is absent. It is only logged here and is passed on
        // to InternationalNumberInfo as it is.
        numberType = getIntent().getParcelableExtra("numberType");
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.setPageView, "Get number type from intent:" + numberType);

        // Stores any requirements like Identity documents for the selected number type
        this.internationalNumberInfo = new InternationalNumberInfo(country, numberType);

        isChangingNumber = intent.getBooleanExtra("isChangingNumber", false);
        isFromForeignNumberItem = intent.getBooleanExtra("isFromForeignNumberItem", false);
        didClickNeedTexting = intent.getBooleanExtra("didClickNeedTextingButton", false);
        isImportingNumber = intent.getBooleanExtra("isImportingNumber", false);
        isChangeNumber = intent.getBooleanExtra("changeNumber", false);

        // Optional. When present, its number and display name fill the selected-number row, and
        // onResume pushes its number into userInfo.
        selectedNumber = intent.getParcelableExtra("selectedMobileNumber");
        analytics.logEventWithLabel(getScreen(),AnalyticsEvent.setPageView,String.format("Get selected mobile number from intent:%s", selectedNumber));

        numberString = intent.getStringExtra("numberStr");

        purchaseButton1 = findViewById(R.id.purchase_button_1);
        purchaseButton2 = findViewById(R.id.purchase_button_2);
        purchaseButton3 = findViewById(R.id.purchase_button_3);

        TextView title = findViewById(R.id.get_plan_title);

        int get_plan_title = isChangingNumber ?
            R.string.get_plan_change_number_title :
            R.string.get_plan_purchase_number_title;

        title.setText(get_plan_title);


        // Add a benefits description to the description area.
        TextView benefit1 = findViewById(R.id.get_plan_benefit_1);
        // Calling-only numbers get a different first benefit. This text is replaced again below
        // for numbers outside North America, so the order of the two steps decides which text is
        // shown.
        boolean allowsText = this.internationalNumberInfo.hasCapability("text");
        int benefit1Text = allowsText ? R.string.get_plan_benefit_1 : R.string.get_plan_benefit_1_only_calling;
        benefit1.setText(benefit1Text);

        // Show the selected number, if any
        if(selectedNumber != null) {
            TextView selectedNumberText = findViewById(R.id.selected_number);
            // An empty number string shows the empty-title placeholder in place of the display
            // name. The number field itself must be non-null for isEmpty to run.
            if (selectedNumber.number.isEmpty()) {
                selectedNumberText.setText(getString(R.string.get_plan_empty_title));
            } else {
                selectedNumberText.setText(selectedNumber.displayName);
            }
        }

        // Numbers outside North America get the foreign default benefit.
        if (this.country.isOutsideNorthAmerica()){
            benefit1.setText(R.string.get_plan_foreign_default_benefit);
        }

        if (isChangeNumber) findViewById(R.id.get_plan_benefit_layout_1).setVisibility(View.GONE);

        // The FAQ block (whose common questions offer the WhatsApp chat) belongs to the WhatsApp
        // options variant (remote config "show_whatsapp_options").
        if (AnalyticsLogger.showWhatsappOptions) findViewById(R.id.ll_faq).setVisibility(View.VISIBLE);

        // The vetting-time notice belongs only to the import flow.
        if(!isImportingNumber){
            findViewById(R.id.import_vetting_time_layout).setVisibility(View.GONE);
        }

        // The fifth benefit is only shown for Australia and Mexico.
        if ((LinearLayout) findViewById(R.id.get_plan_benefit_layout_5) != null) {
            if (country.countryCode.equals("AU") || country.countryCode.equals("MX")){
                findViewById(R.id.get_plan_benefit_layout_5).setVisibility(View.VISIBLE);

            } else {
                findViewById(R.id.get_plan_benefit_layout_5).setVisibility(View.GONE);
            }
        }

        // Show the registration notice and the switch to other plans when texting was requested.
        if(didClickNeedTexting && SubscriptionPlan.promoEnabled) {
            findViewById(R.id.registration_required_layout).setVisibility(View.VISIBLE);
            // The registration details link and the switch button each get their own
            // GetPlanClickListener variant.
            findViewById(R.id.registration_required_details).setOnClickListener(new GetPlanClickListener(this, 1));

            findViewById(R.id.switch_to_other_plans).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.switch_to_other_plans)).setOnClickListener(new GetPlanClickListener(this, 2));

        } else {
            findViewById(R.id.switch_to_other_plans).setVisibility(View.GONE);
            findViewById(R.id.registration_required_layout).setVisibility(View.GONE);
        }
        // Runs after the texting block so that it wins: a recommended registration hides the
        // switch button even if the block above showed it, and swaps in the caution icon and the
        // "may be required" text.
        if (this.isRegistrationRecommended()) {
            findViewById(R.id.switch_to_other_plans).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.registration_warning_icon)).setBackground(
                    getDrawable(R.drawable.caution)
            );
            ((TextView) findViewById(R.id.registration_warning)).setText(R.string.registration_maybe_required);
        }

        isPurchasingPromotion = intent.getBooleanExtra("purchasingPromotionProduct", false);
        isFromNotification = getIntent().getBooleanExtra("fromNotification", false);
        // Purchase buttons and the "view all plans" link.
        purchaseButton1 = findViewById(R.id.purchase_button_1);
        purchaseButton2 = findViewById(R.id.purchase_button_2);
        purchaseButton3 = findViewById(R.id.purchase_button_3);

        viewAllPlans = findViewById(R.id.view_all_plans);

        // Potential savings should be calculated and added only when necessary.
        if (PhoneNumberProduct.phoneNumberAnnual.productId.equals("phone_number_annual")) PhoneNumberProduct.phoneNumberAnnual.computeSavingsText();

        ((LinearLayout) findViewById(R.id.required_documents_layout)).setVisibility(View.GONE);

        // Hide or show the annual plan based on country and number type
        if (this.country != null && this.country.isOutsideNorthAmerica() ) {
            // Outside North America the products come from SubscriptionPlan for this country and
            // type, and the annual plan is offered only when it has a price and the pair is not on
            // the list below.
            SubscriptionPlan annualPhoneNumberProduct = SubscriptionPlan.getAnnualProduct(this.country, this.numberType);
            boolean showAnnualPlan = false;
            if(annualPhoneNumberProduct.hasPrice()){
                // The key is the country code, a dash and numberType's string form. For Denmark
                // with a mobile number it is "DK-MOBILE", which matches a case below, so the first
                // button stays empty even when the annual product is priced.
                String item = this.country.countryCode + "-" + this.numberType;
                switch (item) {
                    // Number types without yearly plans
                    case "DK-MOBILE":
                    case "MX-LOCAL":
                    case "SG-NATIONAL":
                    case "CO-LOCAL":
                    case "HK-MOBILE":
                    case "ID-LOCAL":
                    case "KE-LOCAL":
                    case "BR-LOCAL":
                    case "ES-NATIONAL":
                    case "HK-NATIONAL":
                    case "IT-MOBILE":
                    case "PT-MOBILE":
                    case "IT-LOCAL":
                    case "TW-LOCAL":
                    case "ES-LOCAL":
                    case "ES-MOBILE":
                        break;
                    default:
                        showAnnualPlan = true;
                        break;
                }
            }
            // A null product leaves the first button bound but without a plan, so it keeps its
            // place in buttonProducts.
            bindProductToButton(purchaseButton1, showAnnualPlan ? annualPhoneNumberProduct : null);

            // The monthly product is bound without checking for a price, while the weekly one
            // below is bound only when hasPrice is true.
            bindProductToButton(purchaseButton2, SubscriptionPlan.getMonthProduct(this.country, this.numberType));

            SubscriptionPlan pp = SubscriptionPlan.getWeekProduct(this.country, this.numberType);
            bindProductToButton(purchaseButton3, pp.hasPrice() ? pp : null);

            if(!isChangingNumber){
                LinearLayout requiredDocumentsLayout = this.findViewById(R.id.required_documents_layout);
                TextView requiredDocuments = this.findViewById(R.id.required_documents);

                // A non-null tag means the country and type need documents, and the tag text is
                // shown as the notice.
                String additionalNumberDocumentsTag = getRequiredDocumentsTag(this.country.countryCode, numberType);
                if(additionalNumberDocumentsTag != null){
                    requiredDocumentsLayout.setVisibility(View.VISIBLE);
                    requiredDocuments.setText(additionalNumberDocumentsTag);
                } else {
                    requiredDocumentsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Hide or show the annual plan based on number type
            boolean isTollfree = this.numberType == MobileNumber.Type.TOLLFREE;

            if (isChangingNumber){
                // In the change-number flow the current product id decides the offer. Ids
                // containing "local" or starting with "phone_number_" may move to toll-free.
                String oldProductType = UserInfo.getPhoneNumberSpec().productId;

                boolean productTypeValid = oldProductType.contains("local") || oldProductType.startsWith("phone_number_");
                if(productTypeValid && isTollfree){
                    String currentPlan = UserInfo.getAccountPlan();
                    // Each toll-free slot is offered only when the current plan's price is no
                    // higher than that product's price. With a current price of 10 and product
                    // prices of 100, 12 and 5, buttons 1 and 2 get products and button 3 gets
                    // null.
                    double annualPlanPrice = CurrentPlan.getInstance().getPrice(currentPlan);
                    double hundredTollfreePrice = CurrentPlan.getInstance().getPrice(PhoneNumberProduct.tollfreeNumberAnnual.productId);
                    double thousandTollfreePrice = CurrentPlan.getInstance().getPrice(PhoneNumberProduct.tollfreeNumberMonth.productId);
                    double specialTollfreePrice = CurrentPlan.getInstance().getPrice(PhoneNumberProduct.tollfreeNumberWeek.productId);

                    if(annualPlanPrice <= hundredTollfreePrice) {
                        bindProductToButton(purchaseButton1, PhoneNumberProduct.tollfreeNumberAnnual);
                    } else {
                        bindProductToButton(purchaseButton1, null);
                    }

                    if(annualPlanPrice <= thousandTollfreePrice) {
                        bindProductToButton(purchaseButton2, PhoneNumberProduct.tollfreeNumberMonth);
                    } else {
                        bindProductToButton(purchaseButton2, null);
                    }

                    if(annualPlanPrice <= specialTollfreePrice) {
                        bindProductToButton(purchaseButton3, PhoneNumberProduct.tollfreeNumberWeek);
                    } else {
                        bindProductToButton(purchaseButton3, null);
                    }
                } else {
                    // Any other change only offers the change-number credit on the third button.
                    bindProductToButton(purchaseButton1, null);
                    bindProductToButton(purchaseButton2, null);
                    bindProductToButton(purchaseButton3, CreditProduct.CHANGE_NUMBER);
                }
            } else if (isTollfree) {
                bindProductToButton(purchaseButton1, PhoneNumberProduct.tollfreeNumberAnnual);
                bindProductToButton(purchaseButton2, PhoneNumberProduct.tollfreeNumberMonth);
                bindProductToButton(purchaseButton3, PhoneNumberProduct.tollfreeNumberWeek);
            } else {
                // Only the middle button passes isPromoOfferable to pickProduct. The other two
                // always pass false.
                bindProductToButton(purchaseButton1, PhoneNumberProduct.pickProduct(3, numberString, false));
                bindProductToButton(purchaseButton2, PhoneNumberProduct.pickProduct(2, numberString, isPromoOfferable()));
                bindProductToButton(purchaseButton3, PhoneNumberProduct.pickProduct(1, numberString, false));
            }

            // The texting promotion keeps only the middle plan. The outer buttons are unbound but
            // stay in the map, and the countdown is hidden. When registration is recommended, all
            // three stay.
            if (didClickNeedTexting && SubscriptionPlan.promoEnabled && !isRegistrationRecommended()) {
                bindProductToButton(purchaseButton1, null);
                purchaseButton1.setVisibility(View.GONE);

                bindProductToButton(purchaseButton3, null);
                purchaseButton3.setVisibility(View.GONE);

                findViewById(R.id.clock_counter).setVisibility(View.GONE);
            }
        }

        // The import flow never offers the third slot, whatever product it was given above.
        if (isImportingNumber) bindProductToButton(purchaseButton3, null);

        // Only non-null products are requested from the server, listed in button order.
        ArrayList<String> productIds = new ArrayList<>();
        for (SubscriptionPlan product: buttonProducts.values()) {
            if (product != null) productIds.add(product.productId);
        }

        // Runs after every binding above so that the click handlers see the final buttonProducts,
        // including the entries that were set back to null.
        populateOptions(true);

        // Retrieve all the products chosen for the buttons above
        ServerSideApi.fetchIapProducts(productIds, this, new ResponseHandler(this, productIds, false, 4));

        TextView counter = findViewById(R.id.clock_counter);
        // INVISIBLE keeps the counter's space in the layout. It is hidden when the number is being
        // changed or when the first button has no plan.
        counter.setVisibility((isChangingNumber || findProductForButton(purchaseButton1) == null) ?
                View.INVISIBLE : View.VISIBLE);

        // When shouldHideNonAnnualPlans is true, buttons 2 and 3 start hidden and the "view all
        // plans" link is shown in their place.
        setPlanListVisibility(!shouldHideNonAnnualPlans());
    }

    @Override
    public final void onStart(){
        super.onStart();

        GetPlan.isResumed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Pushes the chosen number into userInfo on every resume, so the purchase flow started
        // from this screen sees it.
        if (selectedNumber != null) {
            userInfo.setNewNumber(selectedNumber.number);
        }

        GetPlan.isResumed = true;
        // isResumed was set just before, so the countdown resumes from its stored value rather
        // than staying stopped.
        updatePromoCountdown();

        if (isPurchasingPromotion) {
            // The promotion purchase runs once: the country and type pair is recorded, the plan is
            // bought, and then the flag is cleared.
            rememberSeenCountry();
            purchaseSelectedPlan();
            isPurchasingPromotion = false;
        }
    }

    @Override
    public final void onStop(){
        super.onStop();

        GetPlan.isResumed = false;
    }

    @Override
    public final void onPause(){
        super.onPause();

        GetPlan.isResumed = false;
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();

        // Clearing the flag makes the next countdown tick stop without rescheduling.
        GetPlan.isResumed = false;

        // Notification Promotion Logic
        if (!isChangingNumber && !isImportingNumber && !isFromForeignNumberItem &&
             (UserInfo.instance.isFreePlan() || !UserInfo.isAccountActive()) &&
             !AppleAuthManager.getInstance().getBoolean2("has_shown_promotion_notification")) {

            analytics.logEvent(getScreen(), AnalyticsEvent.requestPromotionNotification);
            // Records which screen asked for the promotion before the request is sent.
            NotificationPromotionReceiver.promotionScreen = 2;
            ServerSideApi.requestPromotionNotification(new ResultCallback(this, 3));
        }
    }

    /**
     * Counts down a value stored under "getPlanPromotionLeftSeconds". A stored 0 restarts from
     * AppConstants.maxImageSize, and a stored 1 ends the promotion. Any other value is shown,
     * saved as one less, and the next tick is posted.
     */
    public final void updatePromoCountdown() {
        if (GetPlan.isResumed) {
            TextView counter = findViewById(R.id.clock_counter);
            String get_plan_promotion_counter = getString(R.string.get_plan_promotion_counter);
            int timeLeft = AppleAuthManager.getInstance().getInt2("getPlanPromotionLeftSeconds");
            if (timeLeft == 0) {
                timeLeft = AppConstants.maxImageSize;
            } else if (timeLeft == 1){
                counter.setVisibility(View.GONE);
                purchaseButton1.setVisibility(View.INVISIBLE);
                if(shouldHideNonAnnualPlans()) {
                    setPlanListVisibility(true);
                }
                return;
            }

            // The label is bold and the remaining time is red, formatted by
            // AppUtils.formatDuration.
            counter.setText(
                Html.fromHtml("<b>" + get_plan_promotion_counter + " - <font color=\"red\">" + AppUtils.formatDuration(timeLeft) + "</font></b>")
            );

            // Stored before the next tick so the count survives leaving the screen. A stored 2 is
            // shown and saved as 1, and the next call takes the expiry branch.
            AppleAuthManager.getInstance().putInt2(timeLeft - 1, "getPlanPromotionLeftSeconds");
            // Removing every pending callback first keeps at most one tick queued, even when
            // onResume and a running tick both call this method.
            handler.removeCallbacksAndMessages(null);
            // The next tick is posted after AppConstants.maxImageHeight milliseconds.
            handler.postDelayed(new RunnableTask(this, 7), AppConstants.maxImageHeight.intValue());
        }
    }

    /**
     * Static, so any IAPActivity with these views can use it. It hides the first benefit row and
     * fills the call row and, unless stopped early, the messaging row from the product's usage
     * fields and numberInfo's capabilities.
     */
    public static void applyForeignPrices(IAPActivity self, JSONObject product, String phoneNumber, InternationalNumberInfo numberInfo, boolean show) {
        int resId;

        self.findViewById(R.id.get_plan_benefit_layout_1).setVisibility(View.GONE);

        self.findViewById(R.id.get_plan_foreign_price_1).setVisibility(View.VISIBLE);
        TextView callEnabled = self.findViewById(R.id.get_plan_monthly_minutes);
        if (numberInfo.hasCapability("call")) {
            int minutes = product.optInt("month_minutes");
            double dollarPerMinute = product.optDouble("per_minute");
            // A zero minute count or per-minute price is reported as an error, and only the
            // generic "call" capability text is shown, without the per-minute row.
            if (minutes == 0 || dollarPerMinute == 0){
                AnalyticsLogger.getInstance().reportError(new Exception("Foreign number usage include 0"));
                callEnabled.setText(self.getString(R.string.number_capability_call));
            } else {
                self.findViewById(R.id.get_plan_foreign_price_3).setVisibility(View.VISIBLE);
                TextView dollarsPerMinute = self.findViewById(R.id.get_plan_dollar_per_minute);
                callEnabled.setText(self.getString(R.string.monthly_minutes, minutes));
                dollarsPerMinute.setText(self.getString(R.string.dollar_per_minute, dollarPerMinute));
            }
        } else {
            // Without call capability, the row's mark icon is set with false and the text says
            // calling is not supported.
            resId = R.id.get_plan_foreign_price_1_mark;
            ImageView imgMark = self.findViewById(resId);
            ContactUtils.setMarkIcon(self.getResources(), imgMark, false);
            callEnabled.setText(self.getString(R.string.number_capability_call_not_supported));
        }

        // For US numbers the messaging prices are only shown when requested
        if (PhoneNumberUtils.isUsNumber(phoneNumber) && !show) {
            return;
        }

        self.findViewById(R.id.get_plan_foreign_price_2).setVisibility(View.VISIBLE);
        TextView textEnabled = self.findViewById(R.id.get_plan_monthly_messages);
        if (numberInfo.hasCapability("text")){
            int messageCount = product.optInt("month_messages");
            double dollarPerSMS = product.optDouble("per_message");

            // The same zero check as for calls: a zero message count or per-message price shows
            // only the generic "text" capability text and reports an error.
            if (messageCount == 0 || dollarPerSMS == 0){
                AnalyticsLogger.getInstance().reportError(new Exception("Foreign number usage include 0"));
                textEnabled.setText(self.getString(R.string.number_capability_text));
            } else {
                self.findViewById(R.id.get_plan_foreign_price_4).setVisibility(View.VISIBLE);
                TextView dollarsPerSms = self.findViewById(R.id.get_plan_dollar_per_message);
                textEnabled.setText(self.getString(R.string.monthly_messages, messageCount));
                dollarsPerSms.setText(self.getString(R.string.dollar_per_message, dollarPerSMS));
            }

        } else {
            resId = R.id.get_plan_foreign_price_2_mark;
            ImageView imgMark = self.findViewById(resId);
            ContactUtils.setMarkIcon(self.getResources(), imgMark, false);
            textEnabled.setText(self.getString(R.string.number_capability_text_not_supported));
        }
    }

    public final void parseProducts(JSONObject json) {
        // A response without a "products" array does nothing, because the loop condition checks
        // for null.
        JSONArray products = json.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            String sku = product.optString("id");
            // org.json's optDouble gives NaN when "price" is absent, so such a product is cached
            // with a NaN price.
            Double price = product.optDouble("price");

            SubscriptionPlan.cachePrice(sku, price);

            // The sharing-number credit product gets a formatted label built from
            // "sharing_credits", which defaults to 200, and its price.
            if (sku.equals(CreditProduct.SHARING_NUMBER.productId)) {
                int credits = product.optInt("sharing_credits", 200);
                String extraIdTmp =
                    getString(R.string.buy_ads_credit, credits, price);
                CreditProduct.SHARING_NUMBER.extraId = extraIdTmp;
            }

            sku.contains("month");

            // Show foreign price for international users
            boolean isExceptionCountry = UserInfo.isUsOrCanada();
            boolean localNumberSubscription = this.numberType == MobileNumber.Type.LOCAL;
            boolean typeIsIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL;
            boolean promoConditions = localNumberSubscription && typeIsIndividual && isExceptionCountry;

            // Called once per product on the same views, so the values on screen come from the
            // last product in the array.
            applyForeignPrices(this, product, this.numberString, this.internationalNumberInfo, promoConditions || didClickNeedTexting);
        }
    }

    /**
     * Adds this page's click handling for the purchase buttons on top of the options set up by IAPActivity.
     */
    @Override
    public final void populateOptions(boolean includeExtra){
        // The superclass sets up the options first, and the listeners below then take over each
        // purchase button's inner button.
        super.populateOptions(includeExtra);

        // Stays empty unless the number has exactly one of the call and text capabilities. It then
        // names the single capability in the documents notice.
        String additionalMessage = "";
        if (this.internationalNumberInfo.hasCapability("call") && !this.internationalNumberInfo.hasCapability("text")) {
            additionalMessage = getString(R.string.voice_call_only);
        } else if (this.internationalNumberInfo.hasCapability("text") && !this.internationalNumberInfo.hasCapability("call")) {
            additionalMessage = getString(R.string.text_messages_only);
        }

        // In test mode the countries, the number type and each button's product id, or "null
        // product", are logged.
        if (AppConstants.isTestMode){
            analytics.logEventWithLabel(getScreen(),
                AnalyticsEvent.showPriceTags,
                String.format("Address Country:%s. User Country:%s. Number Country %s, Number Type:%s.", UserInfo.getAddressCountry(), UserInfo.getUserCountry(), country, numberType));
            for (Map.Entry<View, SubscriptionPlan> entry : buttonProducts.entrySet()) {
                SubscriptionPlan product = entry.getValue();
                if(product == null){
                    analytics.logEventWithLabel(
                        getScreen(), AnalyticsEvent.showPriceTags,"null product");
                } else {
                    analytics.logEventWithLabel(
                        getScreen(),AnalyticsEvent.showPriceTags,"product id : "+product.productId);
                }
            }
        }

        for (Map.Entry<View, SubscriptionPlan> entry : this.buttonProducts.entrySet()) {
            // Top level document requirements
            String additionalRequirements = getRequiredDocumentsTag(country.countryCode, this.numberType);
            Logger2.logTitledEvent("Title:",additionalRequirements,analytics,getScreen(),AnalyticsEvent.showPriceTags);
            // The cast requires every key in buttonProducts to be a PurchaseButton, which onCreate
            // ensures by binding only the three purchase buttons.
            PurchaseButton button = (PurchaseButton) entry.getKey();
            if (additionalRequirements != null) {

                String point = getString(R.string.point);
                // The notice is made of lines, each the point string, its text and the enter
                // string: the documents tag, the optional capability message, and an approval
                // note. Korea gets the one-week note and other countries the localized string.
                StringBuilder notification = new StringBuilder();
                notification.append(point);
                notification.append(additionalRequirements);
                notification.append(getString(R.string.enter));

                if (!additionalMessage.isEmpty()) {
                    notification.append(point).append(additionalMessage).append(getString(R.string.enter));
                }

                String countryKey = country.countryCode;
                String approvalMessage = countryKey.equals("KR") ? getString(R.string.one_week_to_approve) : getString(R.string.localized_string);

                notification.append(point).append(approvalMessage).append(getString(R.string.enter));

                // When documents are needed, the handler carries the entry and the notice text.
                button.getButton().setOnClickListener(new ViewClickDispatcher(new x9_2(this, entry, String.valueOf(notification), 24), 14));
            } else {
                button.getButton().setOnClickListener(
                    new ViewClickDispatcher(
                        didClickNeedTexting && SubscriptionPlan.promoEnabled ?
                            new GetPlanRunnable2(this, entry, 0):
                            new GetPlanRunnable2(this, entry, 1),
                        14));
            }
        }
    }

    /**
     * Some countries demand additional documents in order to purchase numbers. We should recognize
     * these cases when the user tries to purchase a number for one of those countries.
     * @param phoneNumber The country code of the number to be purchased.
     * @param phoneType The type of number to be purchased.
     * @return If there are additional requirements, a string that tags these requirements, returns null if not.
     */
    public final String getRequiredDocumentsTag(String phoneNumber, MobileNumber.Type phoneType){
        // Nothing is required unless the country and type produce at least one subform. A country
        // with subforms but no case below also gives null.
        InternationalNumberInfo internationalNumberInfo = new InternationalNumberInfo(phoneNumber, phoneType);
        if(!internationalNumberInfo.buildSubforms().isEmpty()) {
            // Country-wide tags are checked first. For example, "BR" gets the Brazil tag for any
            // number type.
            switch (phoneNumber) {
                case "AE":
                    return getString(R.string.iap_required_documents_tag_ae);
                case "AR":
                case "AT":
                case "BE":
                case "GR":
                case "HK":
                case "IT":
                case "KE":
                case "PH":
                    return getString(R.string.iap_required_documents_tag);
                case "BR":
                    return getString(R.string.iap_required_documents_tag_br);
                case "CH":
                    return getString(R.string.iap_required_documents_tag_ch);
                case "CO":
                    return getString(R.string.iap_required_documents_tag_co);
                case "DE":
                    return getString(R.string.iap_required_documents_tag_ge);
                case "EE":
                case "KR":
                case "LT":
                case "VN":
                    return getString(R.string.iap_required_documents_tag_only_id);
                case "ES":
                    return getString(R.string.iap_required_documents_tag_es);
                case "ID":
                    return getString(R.string.iap_required_documents_tag_id);
                case "JP":
                    return getString(R.string.japan_local_business_required);
                case "MX":
                    return getString(R.string.iap_required_documents_tag_mx);
                case "TH":
                    return getString(R.string.iap_required_documents_tag_th);
                case "TW":
                    return getString(R.string.iap_required_documents_tag_tw);
            }

            // Type-specific tags come next. "FR" with LOCAL matches "FR-LOCAL", while "FR" with
            // MOBILE matches nothing and gives null even when subforms exist.
            switch (phoneNumber + "-" + phoneType) {
                case "NZ-LOCAL":
                    return getString(R.string.iap_required_documents_tag_nz);
                case "FR-LOCAL":
                    return getString(R.string.iap_required_documents_tag_fr);
                case "HU-NATIONAL":
                case "HU-MOBILE":
                case "HU-LOCAL":
                    return getString(R.string.iap_required_documents_tag_hu);
                case "SG-MOBILE":
                case "PL-MOBILE":
                    return getString(R.string.iap_required_documents_tag_only_id);
                case "SG-NATIONAL":
                    return getString(R.string.id_and_address_documents_required);
                case "TW-TOLLFREE":
                    return getString(R.string.iap_required_documents_tag);
                case "IN-TOLLFREE":
                    return getString(R.string.iap_required_documents_tag_in_tollfree);
                case "RO-LOCAL":
                    return getString(R.string.iap_required_documents_tag_ro);
                case "CL-LOCAL":
                    return getString(R.string.iap_required_documents_tag_cl);
                case "PT-MOBILE":
                    return getString(R.string.iap_required_documents_tag_pt);
                case "ZA-MOBILE":
                    return getString(R.string.iap_required_documents_tag_za);
                case "MO-MOBILE":
                    return getString(R.string.iap_required_documents_tag_mo);
            }
        }
        return null;
    }

    public void clickFaq(View v) {
        // The FAQ topic follows the capabilities: call-only, text-only, or the general questions
        // when both or neither are present.
        if (internationalNumberInfo.hasCapability("call") && !internationalNumberInfo.hasCapability("text")){
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS_CALL_ONLY));
        } else if (!internationalNumberInfo.hasCapability("call") && internationalNumberInfo.hasCapability("text")){
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS_TEXT_ONLY));
        } else {
            startActivity(Navigator.buildFaqIntent(this, FaqTopic.COMMON_QUESTIONS));
        }
    }

    /**
     * Reveals buttons 2 and 3 and hides the link that triggered it.
     */
    public void clickViewAllPlans(View view) {
        setPlanListVisibility(true);
    }

    /**
     * Affects only buttons 2 and 3 and the link. Button 1 keeps whatever visibility the countdown
     * gave it.
     */
    public final void setPlanListVisibility(boolean isShow) {
        viewAllPlans.setVisibility(isShow ? View.GONE : View.VISIBLE);
        purchaseButton2.setVisibility(isShow ? View.VISIBLE : View.GONE);
        purchaseButton3.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final void onProductButtonClicked(Map.Entry entry) {
        // The product is looked up again by the entry's button, so the current binding is used. A
        // null binding makes the tap do nothing.
        SubscriptionPlan product = findProductForButton((View) entry.getKey());

        if (product == null) {
            return;
        }
        // Without number info the product is bought at once.
        if (internationalNumberInfo == null){
            purchaseProduct(findProductForButton((View) entry.getKey()));
            return;
        }

        Country country = this.internationalNumberInfo.toCountry();
        boolean isForeignNumber = country.isOutsideNorthAmerica();
        // if the country needs foreign document verification, the product
        // will be saved, and show the verification window.
        if(!this.internationalNumberInfo.buildSubforms().isEmpty() && !country.countryCode.matches("GB")) {
            if (isForeignNumber) {
                // The product id is stored and the product kept in pendingProduct, so
                // onActivityResult can buy it once the form succeeds.
                AppleAuthManager.getInstance().putString2("get_plan_buy_product_id", product.productId);
                pendingProduct = product;

                analytics.logEvent(getScreen(), AnalyticsEvent.goToForeignNumberForm);

                UserInfo.setNumberInfo(this.internationalNumberInfo);
                // Saved form state is reused only when the stored info, mobile type and user type
                // exist and match this country, number type and user type. Any mismatch starts the
                // form from scratch.
                if (
                    UserInfo.getInternationalNumberInfo() == null ||
                    UserInfo.getMobileType() == null ||
                    UserInfo.getTempUserType() == null ||
                    !UserInfo.getInternationalNumberInfo().countryCode.equals(this.internationalNumberInfo.countryCode) ||
                    UserInfo.getMobileType() != this.numberType ||
                    UserInfo.getTempUserType() != UserInfo.getUserType()
                ){
                    // Starting over stores the new context, resets the document paths and names,
                    // and then clears every stored "FOREIGN" key.
                    AppleAuthManager.getInstance().putObject(this.internationalNumberInfo,"internationalNumberInfo");
                    AppleAuthManager.getInstance().putObject(this.numberType,"mobile_type");
                    AppleAuthManager.getInstance().putObject(UserInfo.getUserType(),"temp_user_type");
                    PerNumberTypePrefs prefs2 = new PerNumberTypePrefs(NumberType.FOREIGN);
                    SubmitIdentityVerificationSubform.mData = prefs2;
                    SubmitIdentityVerificationSubform.mData.putValue("document_paths", null);
                    SubmitIdentityVerificationSubform.mData.putValue("document_names", null);
                    Map<String, ?> prefsMap = ((SharedPreferences) AppleAuthManager.getInstance().storage).getAll();
                    for(Map.Entry<String, ?> set : prefsMap.entrySet()){
                        String key = set.getKey();
                        // The prefix is the text before the first dot. "FOREIGN.document_names"
                        // gives "FOREIGN", and a key without a dot is compared as a whole.
                        String[] parts = key.split("\\.");
                        String keyPrefix = parts[0];
                        // Stored foreign number data is cleared when the purchase flow starts over.
                        if (TextUtils.equals(keyPrefix, "FOREIGN")){
                            AppleAuthManager.getInstance().putObject(null, key);
                        }
                    }
                    startActivityForResult(new Intent(this, ForeignNumberForm.class), 360);
                } else {
                    // With matching saved state the form opens with its earlier data. Both paths
                    // use request code 360.
                    startActivityForResult(new Intent(this, ForeignNumberForm.class), 360);
                }
                return;
            }
        }
        purchaseProduct(product);
    }

    public final boolean shouldHideNonAnnualPlans() {
        // Logs the decision inputs on every call, including the call from the countdown's expiry
        // branch.
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.hidesNonAnnualPlansAtTheBeginning, "mIsChangingNumber:"+isChangingNumber+". Account plan:"+UserInfo.getAccountPlan()+".");
        if(!isChangingNumber){
            String accountPlan = UserInfo.getAccountPlan();

            boolean showSpecialPromotion = this.country.countryCode.equals("GB") && this.numberType == MobileNumber.Type.MOBILE;
            // True only for a new purchase of a GB mobile number when the account plan is empty or
            // "free_ads" and SubscriptionPlan.debugMode is set. A change-number flow always gives
            // false.
            if((accountPlan.isEmpty()|| accountPlan.equals("free_ads")) && showSpecialPromotion && SubscriptionPlan.debugMode){
                return true;
            }
        }
        return false;
    }

    public final void purchaseSelectedPlan() {
        // Rebuilt from the current country and type before buying, so it matches what is
        // purchased.
        internationalNumberInfo = new InternationalNumberInfo(country, numberType);
        // Only US or Canadian local numbers store false for "should_give_a_random_number". Every
        // other pair stores true.
        if ((country.countryCode.equals("US") || country.countryCode.equals("CA")) && numberType.equals(MobileNumber.Type.LOCAL)) {
            AppleAuthManager.getInstance().putBoolean2("should_give_a_random_number", false);
        } else {
            AppleAuthManager.getInstance().putBoolean2("should_give_a_random_number", true);
        }

        if (isFromNotification) {
            // super.purchaseProduct is called directly, so the import-flow redirect in this
            // class's purchaseProduct does not apply here.
            super.purchaseProduct(PhoneNumberProduct.phoneNumberWeekPromotion2);
        } else {
            // Any other promotion purchase resolves its product from the number, country code,
            // type key and the promotion eligibility.
            SubscriptionPlan sp = PhoneNumberProduct.resolveProduct(numberString, country.countryCode, numberType.getKey(), isPromoOfferable());
            super.purchaseProduct(sp);
        }

        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.specialPromotionPlan);
    }

    public final void rememberSeenCountry() {
        // The key is the country code followed directly by numberType's string form, with no
        // separator.
        GetPlanNew.seenCountryTypes.add(country.countryCode + numberType);
    }

    public final boolean isPromoOfferable() {
        boolean isIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL;
        boolean isUSorCA = UserInfo.isUsOrCanada();
        boolean isLocal = numberType == MobileNumber.Type.LOCAL;
        boolean isTollfree = numberType == MobileNumber.Type.TOLLFREE;

        // An individual outside the US or Canada who asked for texting on a local number never
        // gets the promotion. Otherwise it is offered for toll-free numbers to such individuals
        // who did not ask for texting when analyticsEnabled is set, or whenever texting was asked
        // for and promoEnabled is set.
        return !(isIndividual && !isUSorCA && didClickNeedTexting && isLocal)
                && ((isIndividual && !isUSorCA && !didClickNeedTexting && isTollfree && SubscriptionPlan.analyticsEnabled)
                || (didClickNeedTexting && SubscriptionPlan.promoEnabled));
    }

    public final boolean isRegistrationRecommended() {
        boolean isIndividual = UserInfo.getUserType() == ContactType.INDIVIDUAL;
        boolean isUSorCA = UserInfo.isUsOrCanada();
        boolean isLocal = this.numberType == MobileNumber.Type.LOCAL;
        boolean isTollfree = this.numberType == MobileNumber.Type.TOLLFREE;
        // Three cases recommend registration: an individual outside the US or Canada asking for
        // texting on a local number, the same on a toll-free number with analyticsEnabled, or a US
        // or Canadian user asking for texting on a US number with analyticsEnabled.
        // internationalNumberInfo must be set before this runs, as onCreate does before its first
        // call.
        return (isIndividual && !isUSorCA && this.didClickNeedTexting && isLocal)
                || (isIndividual && !isUSorCA && this.didClickNeedTexting && SubscriptionPlan.analyticsEnabled && isTollfree)
                || (UserInfo.isUsOrCanada() && this.internationalNumberInfo.countryCode.equals("US") && this.didClickNeedTexting && SubscriptionPlan.analyticsEnabled);
    }

    public final void openRegistrationOverview() {
        Intent intent = new Intent(this, RegistrationOverview.class);
        // selectedNumber must be non-null here, because its display name is passed on.
        intent.putExtra("numberReadable", this.selectedNumber.displayName);
        intent.putExtra("mNumberType", (Parcelable) this.numberType);
        intent.putExtra("buttonVisible", false);
        intent.putExtra("recommendsRegistration", this.isRegistrationRecommended());
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the foreign-number form's request is handled here. RESULT_OK and 361 count as
        // success, and 362 sends the user back to country selection.
        if (requestCode == 360) {
            if (resultCode == Activity.RESULT_OK || resultCode == 361) {
                // Nothing is bought unless onProductButtonClicked kept a product before opening
                // the form.
                if (pendingProduct != null) {
                    purchaseProduct(pendingProduct);
                }
            } else if (resultCode == 362) {
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goBackToSelectCountryPage);
                Intent intent = new Intent(GetPlan.this, SelectCountry.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing SelectCountry
                // in the task, so this screen leaves the back stack when it sits above one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void purchaseProduct(SubscriptionPlan product) {
        // In the import flow every purchase path through this method opens carrier selection in
        // place of the purchase.
        if (isImportingNumber) {
            Navigator.openChooseCarrier(this);
            return;
        }

        super.purchaseProduct(product);
    }

    @Override
    public final void onBackPressed() {
        analytics.logEvent(getScreen(), AnalyticsEvent.tapBackButton);
        analytics.logEvent(getScreen(), AnalyticsEvent.clickBackInPaymentPage);

        // Back first offers the cheaper-plan dialog when needed. A null numberType is passed on as
        // a null type key.
        if (AppUtils.isPlanPromptNeeded(this)) {
            String type = numberType != null ? numberType.getKey() : null;
            AppDialogs.showCheaperPlanDialog(this, country.countryCode, type, new ActivityActionHandler(this, 4), isPromoOfferable(), null);
        } else if (AnalyticsLogger.showWhatsappOptions && !OnboardingUtils.isSettingEnabled(userInfo, "has_shown_whatsapp_options")) {
            // The flag is stored before the WhatsApp options page opens, so that page is reached
            // through back at most once.
            AppleAuthManager.getInstance().putBoolean2("has_shown_whatsapp_options", true);
            Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToWhatsAppOptionsPage);
            startActivity(new Intent(this, WhatsAppOptions.class));
        } else {
            // Only when neither prompt applies does back leave the screen.
            super.onBackPressed();
        }
    }
}
