/*
 * Shows the result of an eSIM purchase by swapping one of three inflated layouts into a single
 * container: a success screen with plan details, a manual-install screen, or an error screen.
 * onCreate builds the outer frame and toolbar and reads the state, order, product and payment
 * extras from the launching Intent. It then creates the view model, registers observers on its
 * errors, details, pricing and status data, and finally calls showStateLayout. showStateLayout
 * inflates the layout for the given state, keeps the views it needs in public fields and wires
 * click listeners. bindPlanDetails fills the success screen from a ContactFields value and does
 * nothing until those view fields hold views.
 */
package com.pelrenor.app.feature_esim.ui.esim_activation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

import bindings.ChannelRowBinding;

import app.callbacks2.MultiTaskCallback;

import app.channels.ui.ChannelChoiceViewModelFactory;

import util.MethodToInvoke;

import esim.EsimActionClickListener;
import esim.EsimActivationClickListener;
import esim.EsimActivationObserver;
import esim.EsimActivationViewModel;

import listeners.IndexedClickListener;

import logging.Logger2;

import app.model.ContactFields;

import products.ProductType;

import theme.ActivityThemeHelper;

import app.callbacks.ToolbarHelper;

import app.views.ViewLookup;

/**
 * Keeps the current state, the payment text and references into the layout now shown; each
 * per-layout view field stays null until a layout containing that view has been shown.
 */
public class EsimActivationActivity extends TrackableActivity {

    public ChannelRowBinding binding;
    public EsimActivationViewModel viewModel;
    /**
     * Starts at 0 and is overwritten by every showStateLayout call, so it reflects the last layout
     * shown.
     */
    public int state = 0;
    /**
     * Filled from the Intent in onCreate; showStateLayout replaces it only with a non-null
     * argument, so a later call with null keeps the earlier amount.
     */
    public String purchasePaid;
    public String purchaseCurrencyUnit;

    /**
     * Set once in onCreate; every state layout is added here after the previous one is removed.
     */
    public FrameLayout container;
    public ImageView planIcon;
    /**
     * troubleLink is taken from the title bar rather than from a state layout, so it survives
     * layout swaps and has its listener reassigned per state.
     */
    public TextView dataAllowanceDesc, supportLink, manualAddress;
    public TextView totalDays, validityDay, troubleLink;
    public TextView emailInfo, safeInstallTips, currencySymbol;
    public ImageView copyIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        // Inflated without a parent; the cast at 79 requires the layout's root to be a
        // ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_data_plan_activation, null, false);
        View titleView = requireView(view, R.id.data_plan_activation_title);
        AppContextHolder titleBinding = AppContextHolder.bind(titleView);
        FrameLayout slot = requireView(view, R.id.esim_activation_slot);
        ConstraintLayout root = (ConstraintLayout) view;
        // The casts that follow rely on second holding the title binding, third the slot and
        // fourth the root, in the order passed here.
        binding = new ChannelRowBinding(root, titleBinding, slot, root, 6);
        setContentView(root);
        container = (FrameLayout) binding.third;
        troubleLink = (TextView) ((AppContextHolder) binding.second).actionText;

        EsimFaqActivity.setupToolbar(this, R.string.esim_data_plan_activation_title);
        ToolbarHelper.applyInsets((ConstraintLayout) binding.fourth);

        Intent intent = getIntent();
        // A missing extra gives state 0, which shows the success layout; this local shadows the
        // field, which showStateLayout sets.
        int state = intent.getIntExtra(getString(R.string.esim_activation_state), 0);
        String orderId = intent.getStringExtra(getString(R.string.esim_order_id));
        String paid = intent.getStringExtra(getString(R.string.esim_purchase_paid));
        String currencyUnit = intent.getStringExtra(getString(R.string.esim_purchase_currencyUnit));
        String productId = intent.getStringExtra(getString(R.string.esim_product_id));
        purchasePaid = paid;
        purchaseCurrencyUnit = currencyUnit;

        // orderId and productId come straight from the extras and reach the factory as null if the
        // extras are absent.
        viewModel = (EsimActivationViewModel) new MultiRoleHandler(this, new ChannelChoiceViewModelFactory(orderId, productId, UserInfo.instance)).createViewModel(EsimActivationViewModel.class);
        viewModel.errors.observe(this, new MultiTaskCallback(this, paid, currencyUnit, 13));
        // LiveData only delivers to these observers once the activity is at least started, so
        // showStateLayout reads the current values itself through getValue to fill the first
        // layout.
        viewModel.details.observe(this, new EsimActivationObserver(this, 0));
        viewModel.pricing.observe(this, new EsimActivationObserver(this, 1));
        viewModel.status.observe(this, new EsimActivationObserver(this, 2));
        // Called last because it needs both the container and the view model set up above.
        showStateLayout(state, paid, currencyUnit, orderId);
    }

    /**
     * Each call inflates a fresh layout for the state, replaces the container's content with it
     * and reassigns the trouble link's listener. State 0 shows success, 2 shows manual install,
     * and 1 or any other value shows the error layout.
     */
    public final void showStateLayout(int state, String paid, String currencyUnit, String orderId) {
        this.state = state;
        if (paid != null) purchasePaid = paid;
        if (currencyUnit != null) purchaseCurrencyUnit = currencyUnit;
        ConstraintLayout targetLayout;
        switch (state) {
            case 0:
                View activationView = LayoutInflater.from(this).inflate(R.layout.fragment_esim_activation, container, false);
                // The result is discarded; the call only makes the layout fail fast with a named
                // exception if this view is missing, and the same holds for every other unassigned
                // requireView below.
                requireView(activationView, R.id.data_plan_activation_congratulation);
                TextView currencySymbolText = requireView(activationView, R.id.data_plan_activation_currency_symbol);
                TextView currencyUnitText = requireView(activationView, R.id.data_plan_activation_currency_unit);
                requireView(activationView, R.id.data_plan_activation_desc_upper);
                TextView emailInfoText = requireView(activationView, R.id.data_plan_activation_email_info);
                TextView manualButton = requireView(activationView, R.id.data_plan_activation_manual);
                View packageDetail = requireView(activationView, R.id.data_plan_activation_package_detail);
                TextView allowanceDescText = requireView(packageDetail, R.id.data_plan_activation_detail_data_allowance_desc);
                TextView validityDayText = requireView(packageDetail, R.id.data_plan_activation_detail_validity_day);
                Group packageDetailsGroup = requireView(packageDetail, R.id.data_plan_activation_package_detail_group);
                requireView(packageDetail, R.id.data_plan_activation_package_detail_title);
                ConstraintLayout packageHeader = requireView(packageDetail, R.id.data_plan_activation_package_header);
                ImageView packageToggle = requireView(packageDetail, R.id.data_plan_activation_package_toggle);
                requireView(packageDetail, R.id.data_sub_bottom_first_desc_prefix);
                requireView(packageDetail, R.id.data_sub_bottom_first_desc_suffix);
                TextView totalDaysText = requireView(packageDetail, R.id.data_sub_bottom_first_desc_total_days);
                requireView(packageDetail, R.id.data_sub_bottom_second_desc);
                requireView(packageDetail, R.id.data_sub_detail_bottom_at_ic);
                requireView(packageDetail, R.id.data_sub_detail_bottom_at_tv);
                requireView(packageDetail, R.id.data_sub_detail_bottom_aw_ic);
                requireView(packageDetail, R.id.data_sub_detail_bottom_aw_tv);
                ImageView planIconView = requireView(packageDetail, R.id.data_sub_detail_bottom_da_ic);
                requireView(packageDetail, R.id.data_sub_detail_bottom_da_tv);
                requireView(packageDetail, R.id.data_sub_detail_bottom_pd_ic);
                requireView(packageDetail, R.id.data_sub_detail_bottom_vp_ic);
                requireView(packageDetail, R.id.data_sub_detail_bottom_vp_tv);
                TextView payLabel = requireView(activationView, R.id.data_plan_activation_paid);
                requireView(activationView, R.id.data_plan_activation_pay_info_header);
                requireView(activationView, R.id.data_plan_activation_ready_divider);
                requireView(activationView, R.id.data_plan_activation_ready_icon);
                requireView(activationView, R.id.data_plan_activation_ready_title);
                TextView safeInstallButton = requireView(activationView, R.id.data_plan_activation_safe_install_btn);
                TextView safeInstallTipsText = requireView(activationView, R.id.data_plan_activation_safe_install_tips);
                requireView(activationView, R.id.data_plan_activation_scroll_container);
                requireView(activationView, R.id.data_plan_activation_trouble);

                targetLayout = (ConstraintLayout) activationView;
                safeInstallButton.setOnClickListener(new EsimActionClickListener(this, 3));
                emailInfo = emailInfoText;
                safeInstallTips = safeInstallTipsText;
                currencySymbol = currencySymbolText;

                // Uses the fields rather than the arguments, so a null argument still shows the
                // amount and unit from an earlier call or from the Intent.
                payLabel.setText(purchasePaid);
                currencyUnitText.setText(purchaseCurrencyUnit);

                this.validityDay = validityDayText;
                this.dataAllowanceDesc = allowanceDescText;
                this.planIcon = planIconView;
                this.totalDays = totalDaysText;

                // Package details start collapsed
                packageToggle.setVisibility(View.VISIBLE);
                packageDetailsGroup.setVisibility(View.GONE);
                // Rotation 0 pairs with the hidden group as the collapsed look; the header's
                // listener receives both views so it can change them together.
                packageToggle.setRotation(0);
                packageHeader.setOnClickListener(new IndexedClickListener(11, packageDetailsGroup, packageToggle));

                // The view fields are assigned above first, so bindPlanDetails can pass its null
                // checks; if no details have arrived yet, the value is null and it returns without
                // change.
                ContactFields data = (ContactFields) viewModel.details.getValue();
                bindPlanDetails(data);

                manualButton.setOnClickListener(new EsimActivationClickListener(this, orderId, 2));

                Boolean paidStatus = (Boolean) viewModel.pricing.getValue();
                // The symbol is shown when pricing is null or false and hidden only when it is
                // true, so it stays visible before pricing loads.
                currencySymbol.setVisibility(paidStatus==null || Boolean.FALSE.equals(paidStatus)?View.VISIBLE:View.GONE);
                break;
            case 2:
                View manualView = LayoutInflater.from(this).inflate(R.layout.fragment_esim_manual_activation, container, false);
                requireView(manualView, R.id.clHowToCard);
                TextView manualAddressText = requireView(manualView, R.id.data_plan_activation_manual_address);
                requireView(manualView, R.id.data_plan_activation_manual_bottom_title);
                requireView(manualView, R.id.data_plan_activation_manual_ic);
                ImageView copyIconView = requireView(manualView, R.id.data_plan_activation_manual_ic_copy);
                TextView installButton = requireView(manualView, R.id.data_plan_activation_manual_install_btn);
                requireView(manualView, R.id.data_plan_activation_manual_install_ic);
                requireView(manualView, R.id.data_plan_activation_manual_mid_desc);
                requireView(manualView, R.id.data_plan_activation_manual_mid_title);
                requireView(manualView, R.id.data_plan_activation_manual_top_card);
                requireView(manualView, R.id.tvDesc);
                requireView(manualView, R.id.tvStep1);
                requireView(manualView, R.id.tvStep2);
                requireView(manualView, R.id.tvStep3);
                requireView(manualView, R.id.tvTitle);
                targetLayout = (ConstraintLayout) manualView;
                manualAddress = manualAddressText;
                copyIcon = copyIconView;
                installButton.setOnClickListener(new EsimActionClickListener(this, 2));

                // A null status leaves the address text as the layout inflated it.
                String orderStatus = (String) viewModel.status.getValue();
                if (orderStatus != null)
                    manualAddress.setText(orderStatus);
                break;
            // State 1 lands here as well as any value other than 0 and 2.
            default:
                View wrongView = LayoutInflater.from(this).inflate(R.layout.fragment_esim_wrong_activation, container, false);
                requireView(wrongView, R.id.data_plan_activation_symbol_amount_currency);
                LinearLayout tryAgainButton = requireView(wrongView, R.id.data_plan_activation_try_again);
                requireView(wrongView, R.id.data_plan_activation_wrong_desc_first);
                requireView(wrongView, R.id.data_plan_activation_wrong_desc_second);
                requireView(wrongView, R.id.data_plan_activation_wrong_divider);
                requireView(wrongView, R.id.data_plan_activation_wrong_icon);
                requireView(wrongView, R.id.data_plan_activation_wrong_mid);
                requireView(wrongView, R.id.data_plan_activation_wrong_support_desc);
                requireView(wrongView, R.id.data_plan_activation_wrong_support_icon);
                TextView supportLinkText = requireView(wrongView, R.id.data_plan_activation_wrong_support_link);
                requireView(wrongView, R.id.data_plan_activation_wrong_support_title);
                requireView(wrongView, R.id.data_plan_activation_wrong_title);
                requireView(wrongView, R.id.data_plan_activation_wrong_top);
                requireView(wrongView, R.id.data_plan_activation_wrong_wifi);
                targetLayout = (ConstraintLayout) wrongView;
                supportLink = supportLinkText;
                tryAgainButton.setOnClickListener(new EsimActionClickListener(this, 0));
                // The null guard is kept even though requireView above has already ensured the
                // support link exists.
                setClickListenerIfPresent(supportLink, new EsimActionClickListener(this, 1));
                break;
        }
        // State 1 shares the success screen's trouble-link listener although it shows the error
        // layout; other states outside 0 to 2 leave the previous listener on troubleLink.
        switch (state) {
            case 0:
            case 1:
                setClickListenerIfPresent(troubleLink, new EsimActionClickListener(this, 4));
                break;
            case 2:
                setClickListenerIfPresent(troubleLink, new EsimActivationClickListener(this, orderId, 0));
                break;
        }

        // Clearing first keeps exactly one state layout in the container; the new view was
        // inflated with attachToRoot false, so it has no parent and addView accepts it.
        container.removeAllViews();
        container.addView(targetLayout);
    }

    /**
     * Writes the safe-install tip, plan icon, allowance text, validity and email lines into the
     * success layout's views. It returns early when data or any of the four required view fields
     * is null, which is the case until state 0 has been shown.
     */
    public final void bindPlanDetails(ContactFields data) {
        if (   data == null
                || dataAllowanceDesc == null
                || validityDay == null
                || totalDays == null
                || emailInfo == null) {
            return;
        }

        if (safeInstallTips != null) {
            String destination = data.status;
            // trim makes whitespace-only values count as blank, so a status of "  " also uses the
            // fallback destination.
            if (destination == null || destination.trim().isEmpty()) {
                destination = getString(R.string.esim_data_plan_activation_safe_install_fallback_destination);
            }
            safeInstallTips.setText(getString(R.string.esim_data_plan_activation_safe_install, destination));
        }

        // Set icon based on type
        if (planIcon != null) {
            // DAYPASS products get the unlimited icon and every other type gets the allowance
            // icon; the text below is set only when planIcon exists.
            planIcon.setImageResource(
                    data.phoneInfo == ProductType.DAYPASS
                            ? R.drawable.ic_esim_unlimited
                            : R.drawable.ic_data_sub_detail_allowance);

            /* ---------- Data allowance ---------- */
            int allowanceLevel;
            if (data.phoneInfo == ProductType.DAYPASS) {
                String str = data.phoneNumber;
                // For example, a DAYPASS with phoneNumber null, "" or "unlimited" gives level 1, a
                // DAYPASS with any other value gives 2, and any non-DAYPASS gives 3 whatever
                // phoneNumber holds.
                allowanceLevel = (str == null || str.isEmpty() || "unlimited".equals(str)) ? 1 : 2;
            } else {
                allowanceLevel = 3;
            }

            // The three levels are mapped through MethodToInvoke.ordinal, and its result picks one
            // of three strings; any result other than 0, 1 or 2 leaves the previous text in place.
            switch (MethodToInvoke.ordinal(allowanceLevel)) {
                case 1:
                    dataAllowanceDesc.setText(
                            getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup,
                                    data.phoneNumber, data.email + " " + data.avatarUrl));
                    break;
                case 2:
                    dataAllowanceDesc.setText(
                            getString(R.string.esim_data_detail_forth_desc,
                                    data.email + " " + data.avatarUrl));
                    break;
                case 0:
                    dataAllowanceDesc.setText(
                            getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_no_fup));
                    break;
            }
        }


        /* ---------- Validity days ---------- */
        String dayWord = getString(R.string.esim_day_unit);
        StringBuilder builder = new StringBuilder();
        // The value built by Logger2.concat from lastName, a space, the empty builder and the day
        // word becomes the format argument of the validity string.
        String validityText = getString(R.string.esim_data_plan_activation_pd_third,
                Logger2.concat(data.lastName, " ", builder, dayWord));

        SpannableString spannableValidity = new SpannableString(validityText);
        // The bold span covers the first lastName.length() + 1 + dayWord.length() characters, the
        // separating space included. For example, "30" and a four-character word make characters
        // 0 to 6 bold. data.lastName must
        // not be null, and the formatted text must be at least that long, or setSpan throws.
        spannableValidity.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                data.lastName.length() + 1 + dayWord.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        validityDay.setText(spannableValidity);
        // For example, a firstName of "7" and a day word of "days" give "7 days"; a null firstName
        // shows as "null".
        totalDays.setText(data.firstName + " " + dayWord);

        /* ---------- Email info ---------- */
        String emailAddress = data.displayName != null ? data.displayName : "";
        String readyText    = getString(R.string.esim_data_plan_activation_ready_desc_second, emailAddress);
        SpannableString spannableEmail = new SpannableString(readyText);

        int emailStart = readyText.indexOf(emailAddress);
        int emailEnd   = emailStart + emailAddress.length();

        // A result of -1 means the formatted text does not contain the address, and then no span
        // is applied.
        if (emailStart >= 0) {
            // black colour for the address
            spannableEmail.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#000000")),
                    emailStart,
                    emailEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // bold for the address
            spannableEmail.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    emailStart,
                    emailEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        emailInfo.setText(spannableEmail);
    }

    public static final int DEFAULT_ACTION = 0;

    /**
     * Lets callers attach a listener to a view that may be null without checking first.
     */
    public static void setClickListenerIfPresent(View view, View.OnClickListener l) {
        if (view != null) view.setOnClickListener(l);
    }

    // Finds a required child view, or throws naming the missing resource
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // findChildViewById returns null when the id is not under root, and that case throws here
        // with the resource's name.
        View found = ViewLookup.findChildViewById(id, root);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) found;
    }

}
