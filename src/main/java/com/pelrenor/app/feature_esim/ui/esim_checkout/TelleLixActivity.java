/*
 * Builds the eSIM data plan checkout screen: it inflates the layout, checks that every required
 * view exists, and assembles binding objects from the views it finds. onCreate does everything in
 * one pass. It validates views first, then sets the content view, creates the progress dialog and
 * reads the product id, builds the view model from that id and sets up the toolbar. After that it
 * copies views into public fields, registers TelleLixObserver instances on the balance, purchase,
 * errors and networkStatus streams, and attaches an empty FAQ adapter. Each observer is given this
 * activity, so the public fields act as state shared with them. missingView builds the exception
 * thrown for any lookup that returns null.
 */
package com.pelrenor.app.feature_esim.ui.esim_checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.LoadingLogoDialog;
import app.callbacks.ToolbarHelper;
import app.tellelix.DataPlanCheckoutViewModel;
import app.tellelix.TelleLixObserver;
import app.onboarding.ui.ViewModelFactory;
import app.recovery.RecoveryListAdapter;
import app.support2.CommonUtils;
import app.tasks6.AmountCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PurchaseRepository;
import com.pelrenor.app.db.TeamMemberDaoImpl;
import com.pelrenor.app.views.TrackableActivity;

import bindings.DataPlanCheckoutBinding;

import java.util.ArrayList;

import theme.ActivityThemeHelper;

/**
 * Checkout screen for one eSIM data plan. It binds its layout by hand, then wires the view model's
 * LiveData streams to TelleLixObserver instances.
 */
public class TelleLixActivity extends TrackableActivity {
    /**
     * Built once in onCreate after every lookup succeeds; the view fields below are copied out of
     * it and out of its nested bottom-button and package-detail wrappers.
     */
    public DataPlanCheckoutBinding binding;
    public static final int INITIAL_STATE = 0;
    public AmountCallback pendingAction;
    /**
     * Obtained through a ViewModelFactory that carries productId, so it is tied to the plan named
     * in the launching Intent.
     */
    public DataPlanCheckoutViewModel viewModel;

    /**
     * Created non-cancelable with the server-connecting message; onCreate itself never shows it.
     */
    public LoadingLogoDialog progressDialog;
    public ImageView activationIcon;
    /**
     * Every view field stays null until onCreate assigns it, so nothing may read these before
     * onCreate has run.
     */
    public TextView validity, totalDays, priceSymbolDetail, totalDataValue, validityValue, pointValue, usageDesc;
    public TextView flagName, priceSymbol, priceText, pointUnit, windowValue, totalDataDesc;
    public ImageView flagImage;
    public LinearLayout topCardLayout;
    public RecyclerView faqRecycler;
    /**
     * Starts with an empty item list; no rows exist until something replaces the items.
     */
    public RecoveryListAdapter faqAdapter;
    /**
     * Built with the integer 5 and never registered on a LiveData stream in this code, unlike the
     * other TelleLixObserver instances.
     */
    public TelleLixObserver clickHandler;
    /**
     * Is null when the Intent lacks the extra, because getStringExtra returns null for an absent
     * key; that null then reaches the ViewModelFactory.
     */
    public String productId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        // With a null parent and attachToRoot false, the root is not attached here; setContentView
        // attaches it later.
        View root = getLayoutInflater().inflate(R.layout.activity_data_plan_checkout, null, false);

        // Bind the layout by hand; the first missing view aborts with its resource name
        View bottomBtnView = CommonUtils.findChildViewById(R.id.data_plan_checkout_bottom_btn, root);
        if (bottomBtnView == null) {
            throw missingView(root, R.id.data_plan_checkout_bottom_btn);
        }
        // Wraps the bottom button view; its five child views are read back from this wrapper's
        // fields later in onCreate.
        PurchaseRepository bottomBtnBinding = PurchaseRepository.bind(bottomBtnView);
        // This lookup only checks that the view is present; the result is not kept.
        if ((ImageView) CommonUtils.findChildViewById(R.id.data_plan_checkout_faq_icon, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_faq_icon);
        }
        RecyclerView faqRecyclerView = (RecyclerView) CommonUtils.findChildViewById(R.id.data_plan_checkout_faq_recycler, root);
        if (faqRecyclerView == null) {
            throw missingView(root, R.id.data_plan_checkout_faq_recycler);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_faq_title, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_faq_title);
        }
        ImageView flagView = (ImageView) CommonUtils.findChildViewById(R.id.data_plan_checkout_flag, root);
        if (flagView == null) {
            throw missingView(root, R.id.data_plan_checkout_flag);
        }
        TextView flagNameView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_flag_name, root);
        if (flagNameView == null) {
            throw missingView(root, R.id.data_plan_checkout_flag_name);
        }
        View packageDetailView = CommonUtils.findChildViewById(R.id.data_plan_checkout_package_detail, root);
        if (packageDetailView == null) {
            throw missingView(root, R.id.data_plan_checkout_package_detail);
        }

        // Views of the included package detail layout
        TextView totalDataPrefixView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_activation_detail_total_data_prefix, packageDetailView);
        if (totalDataPrefixView == null) {
            throw missingView(packageDetailView, R.id.data_plan_activation_detail_total_data_prefix);
        }
        TextView firstDescTotalDaysView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_first_desc_total_days, packageDetailView);
        if (firstDescTotalDaysView == null) {
            throw missingView(packageDetailView, R.id.data_plan_checkout_first_desc_total_days);
        }
        TextView thirdDescTotalDayView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_third_desc_total_day, packageDetailView);
        if (thirdDescTotalDayView == null) {
            throw missingView(packageDetailView, R.id.data_plan_checkout_third_desc_total_day);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_bottom_first_desc_prefix, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_bottom_first_desc_prefix);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_bottom_first_desc_suffix, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_bottom_first_desc_suffix);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_bottom_second_desc, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_bottom_second_desc);
        }
        if ((ImageView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_at_ic, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_at_ic);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_at_tv, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_at_tv);
        }
        if ((ImageView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_aw_ic, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_aw_ic);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_aw_tv, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_aw_tv);
        }
        ImageView dataIconView = (ImageView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_da_ic, packageDetailView);
        if (dataIconView == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_da_ic);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_da_tv, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_da_tv);
        }
        if ((ImageView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_pd_ic, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_pd_ic);
        }
        if ((ImageView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_vp_ic, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_vp_ic);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_sub_detail_bottom_vp_tv, packageDetailView) == null) {
            throw missingView(packageDetailView, R.id.data_sub_detail_bottom_vp_tv);
        }
        // The cast requires the package-detail root to be a ConstraintLayout; any other type fails
        // with ClassCastException instead of the missing-view message.
        TeamMemberDaoImpl packageDetail = new TeamMemberDaoImpl((ConstraintLayout) packageDetailView,
                totalDataPrefixView, firstDescTotalDaysView, thirdDescTotalDayView, dataIconView, 2);

        if ((NestedScrollView) CommonUtils.findChildViewById(R.id.data_plan_checkout_scroll, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_scroll);
        }
        View toolbarView = CommonUtils.findChildViewById(R.id.data_plan_checkout_toolbar, root);
        if (toolbarView == null) {
            throw missingView(root, R.id.data_plan_checkout_toolbar);
        }
        // The returned binding is discarded; toolbar title and back handling come from
        // ToolbarHelper further down.
        AppContextHolder.bind(toolbarView);
        if ((ConstraintLayout) CommonUtils.findChildViewById(R.id.data_plan_checkout_top_card, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_top_card);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_usage_desc, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_usage_desc);
        }
        TextView validityView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_validity, root);
        if (validityView == null) {
            throw missingView(root, R.id.data_plan_checkout_validity);
        }
        if ((TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_window_desc, root) == null) {
            throw missingView(root, R.id.data_plan_checkout_window_desc);
        }
        TextView windowValueView = (TextView) CommonUtils.findChildViewById(R.id.data_plan_checkout_window_value, root);
        if (windowValueView == null) {
            throw missingView(root, R.id.data_plan_checkout_window_value);
        }
        TextView pointUnitView = (TextView) CommonUtils.findChildViewById(R.id.esim_data_plan_checkout_point_unit, root);
        if (pointUnitView == null) {
            throw missingView(root, R.id.esim_data_plan_checkout_point_unit);
        }
        TextView priceView = (TextView) CommonUtils.findChildViewById(R.id.esim_data_plan_checkout_price, root);
        if (priceView == null) {
            throw missingView(root, R.id.esim_data_plan_checkout_price);
        }
        TextView priceSymbolView = (TextView) CommonUtils.findChildViewById(R.id.esim_data_plan_checkout_price_symbol, root);
        if (priceSymbolView == null) {
            throw missingView(root, R.id.esim_data_plan_checkout_price_symbol);
        }
        // The root is passed twice into the binding, once as its root and once in a later
        // constructor slot.
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new DataPlanCheckoutBinding(layout, bottomBtnBinding, faqRecyclerView, flagView, flagNameView,
                packageDetail, validityView, windowValueView, pointUnitView, priceView, priceSymbolView, layout, 1);
        // Runs only after every check above has passed, so a missing view aborts onCreate before
        // any content is shown.
        setContentView(layout);

        progressDialog = new LoadingLogoDialog(this);
        progressDialog.setMessage(getString(R.string.server_connecting));
        progressDialog.setCancelable(false);
        // The extra's key is the text of a string resource, so the launching code must put the
        // product id under that same resource string.
        productId = getIntent().getStringExtra(getString(R.string.esim_product_id));

        // The factory receives the product id, so the view model has it from the moment it is
        // created.
        viewModel = (DataPlanCheckoutViewModel) new MultiRoleHandler(this, new ViewModelFactory(productId, 3))
                .createViewModel(DataPlanCheckoutViewModel.class);
        clickHandler = new TelleLixObserver(this, 5);

        ToolbarHelper.setBackTitle(this, R.string.esim_data_plan_checkout_title);
        // Insets are applied to the same root layout that setContentView received.
        ToolbarHelper.applyInsets((ConstraintLayout) binding.rootLayout);

        // The bottom button wrapper's first to fifth fields map in order to the top card, window
        // value, total data, validity and point value fields.
        PurchaseRepository bottomBtn = (PurchaseRepository) binding.bottomButton;
        topCardLayout = (LinearLayout) bottomBtn.first;
        windowValue = (TextView) bottomBtn.second;
        totalDataValue = (TextView) bottomBtn.third;
        validityValue = (TextView) bottomBtn.fourth;
        pointValue = (TextView) bottomBtn.fifth;

        // Registered with this activity as LifecycleOwner, so LiveData delivers values only once
        // the activity is at least STARTED and drops the observer when it is destroyed. No
        // observer therefore runs inside onCreate, and every field assigned below is set before
        // the first callback.
        viewModel.balance.observe(this, new TelleLixObserver(this, 4));
        viewModel.purchase.observe(this, new TelleLixObserver(this, 3));

        faqRecycler = (RecyclerView) binding.faqRecycler;
        flagImage = (ImageView) binding.flagImage;
        flagName = (TextView) binding.flagName;
        usageDesc = (TextView) binding.validity;
        validity = (TextView) binding.windowValue;

        // These lines read back the views that were passed into the package-detail wrapper when it
        // was built above.
        TeamMemberDaoImpl pkg = (TeamMemberDaoImpl) binding.packageDetail;
        totalDays = (TextView) pkg.__deletionAdapterOfTeamMember;
        priceSymbolDetail = (TextView) pkg.__preparedStmtOfDeleteByNumber;
        priceSymbol = (TextView) binding.price;
        priceText = (TextView) binding.priceSymbol;
        pointUnit = (TextView) binding.pointUnit;
        activationIcon = (ImageView) pkg.__preparedStmtOfDeleteAll;
        totalDataDesc = (TextView) pkg.__insertionAdapterOfTeamMember;

        // This is a second observer on balance, so each balance value goes both to this instance
        // (0) and to the one registered with 4.
        viewModel.balance.observe(this, new TelleLixObserver(this, 0));
        viewModel.errors.observe(this, new TelleLixObserver(this, 1));

        // Vertical and not reversed, so FAQ items appear top to bottom in list order.
        faqRecycler.setLayoutManager(new LinearLayoutManager(faqRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
        RecoveryListAdapter adapter = new RecoveryListAdapter(1);
        // The list is set before the adapter is attached, so the first layout pass sees zero items
        // rather than an unset list.
        adapter.items = new ArrayList<>();
        faqAdapter = adapter;
        faqRecycler.setAdapter(adapter);

        // Registered last; like the others, it first fires only after onCreate returns.
        viewModel.networkStatus.observe(this, new TelleLixObserver(this, 2));
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw missingView(...)
     * and the compiler treats that branch as ending there.
     */
    private static NullPointerException missingView(View root, int id) {
        // Throws Resources.NotFoundException if the id is not a resource. The message would
        // otherwise read like "Missing required view with ID:
        // com.pelrenor.app:id/data_plan_checkout_flag".
        String resourceName = root.getResources().getResourceName(id);
        // The resource name from getResourceName is appended to the fixed prefix to form the
        // exception message.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
