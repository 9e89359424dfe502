/*
 * Builds the eSIM package details and purchase screen. It requires a long chain of views and
 * bundles them into a HardWarningBinding. It also reads a package id and an optional preselected
 * product id from the launching Intent and creates an EsimPackageDetailsViewModel from them.
 * Nearly all behaviour goes through EsimPurchaseCallback instances, built with this activity and
 * an integer from 0 to 11, which observe the view model's LiveData, take the activity result and
 * serve as the plan adapter's callbacks. These callbacks and the retry and tab listeners work
 * through this activity's public fields, which onCreate fills before it returns.
 */
package com.pelrenor.app.feature_esim.ui.esim_purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.HardWarningBinding;

import app.callbacks.LoadingLogoDialog;
import app.callbacks.ToolbarHelper;

import app.checkout.CheckoutSheet;

import app.display.PathTrailDrawable;


import app.support2.CommonUtils;

import app.tabs.TabSelectionListener;

import theme.ActivityThemeHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.q_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.BottomBarBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.views.ViewModelFactory;
import com.pelrenor.app.views.TrackableActivity;

import esim.purchase.ui.DataPlanAdapter;
import esim.purchase.ui.EsimPackageDetailsViewModel;
import esim.purchase.ui.EsimPurchaseCallback;
import esim.purchase.ui.RetryClickListener;

import java.util.ArrayList;

public class EsimPurchaseActivity extends TrackableActivity {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned in onCreate only once every view was found. The view fields below are copied out of
     * it so that callbacks can reach those views directly.
     */
    public HardWarningBinding binding;
    /**
     * Built from the intent's package and product ids; every LiveData this screen observes belongs
     * to it.
     */
    public EsimPackageDetailsViewModel viewModel;
    public CheckoutSheet checkoutSheet;
    /**
     * Starts with an empty list and selectedIndex -1, which lies below every valid row index
     * 0..n-1, so no row index matches at first.
     */
    public DataPlanAdapter planAdapter;
    /**
     * Created in onCreate with 6 and stored; it is not registered as an observer or listener
     * within onCreate.
     */
    public EsimPurchaseCallback planSelectionListener;
    public RecyclerView planList;

    /**
     * Taken from the bottom bar binding's owner view and cast to LinearLayout.
     */
    public LinearLayout loadingContainer;
    /**
     * These three are filled from the fields of the top-section object in onCreate, cast to
     * TextView or ImageView.
     */
    public TextView countryName;
    public ImageView flagImage;
    public TextView operatorName;

    /**
     * The four texts all come from the bottom bar binding rather than from the main layout.
     */
    public TextView priceText;
    public TextView validityText;
    public TextView dataText;
    public TextView statusText;

    /**
     * Built in onCreate with the server-connecting message and set not cancellable, so while it is
     * shown the back key and outside taps do not dismiss it.
     */
    public LoadingLogoDialog progressDialog;
    /** Receives the paid amount of a completed purchase (set by EsimPurchaseCallback). */
    public app.tasks6.AmountCallback pendingSelector;
    /**
     * onDestroy stops it only when it is non-null.
     */
    public PathTrailDrawable loadingAnimation;

    /**
     * Holds the two tabs that onCreate adds: index 0 for unlimited data, selected at start, and
     * index 1 for fixed data.
     */
    public TabLayout tabLayout;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires. Results go to the callback
     * built with 3.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new EsimPurchaseCallback(this, 3)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.apply(this);

        View view = getLayoutInflater().inflate(R.layout.activity_data_plan_purchase, null, false);
        // missingId is moved to each view just before its lookup, so the exception at the end of
        // the method names the first absent view from the main layout.
        int missingId = R.id.btn_data_plan_purchase_empty_retry;
        AppCompatButton emptyRetryButton = (AppCompatButton) CommonUtils.findViewByIdRecursive(R.id.btn_data_plan_purchase_empty_retry, view);
        if (emptyRetryButton != null) {
            missingId = R.id.btn_data_plan_purchase_try_again;
            AppCompatButton tryAgainButton = (AppCompatButton) CommonUtils.findViewByIdRecursive(R.id.btn_data_plan_purchase_try_again, view);
            if (tryAgainButton != null) {
                missingId = R.id.data_plan_purchase_bottom;
                RecyclerView bottomList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_bottom, view);
                if (bottomList != null) {
                    missingId = R.id.data_plan_purchase_bottom_btn;
                    View bottomButtonView = CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_bottom_btn, view);
                    if (bottomButtonView != null) {
                        // The bottom button view is wrapped in a BottomBarBinding at once; this
                        // binding later supplies the price, validity, data and status texts and
                        // the loading container.
                        BottomBarBinding bottomBar = BottomBarBinding.bind(bottomButtonView);
                        missingId = R.id.data_plan_purchase_choice;
                        TabLayout choiceTabs = (TabLayout) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_choice, view);
                        if (choiceTabs != null) {
                            missingId = R.id.data_plan_purchase_empty_container;
                            NestedScrollView emptyContainer = (NestedScrollView) CommonUtils.findViewByIdRecursive(
                                    R.id.data_plan_purchase_empty_container, view);
                            if (emptyContainer != null) {
                                missingId = R.id.data_plan_purchase_empty_content;
                                // The empty content, icon and title are checked for presence only
                                // and are not kept, but a null still ends creation with that
                                // view's name.
                                if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_empty_content, view) != null) {
                                    missingId = R.id.data_plan_purchase_empty_icon;
                                    if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_empty_icon, view) != null) {
                                        missingId = R.id.data_plan_purchase_empty_title;
                                        if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_empty_title, view) != null) {
                                            missingId = R.id.data_plan_purchase_failed_container;
                                            NestedScrollView failedContainer = (NestedScrollView) CommonUtils.findViewByIdRecursive(
                                                    R.id.data_plan_purchase_failed_container, view);
                                            if (failedContainer != null) {
                                                missingId = R.id.data_plan_purchase_failed_content;
                                                // The failed-state content, icon and title are
                                                // presence checks in the same way as the empty-state
                                                // views.
                                                if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_failed_content, view)
                                                        != null) {
                                                    missingId = R.id.data_plan_purchase_failed_icon;
                                                    if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_failed_icon, view)
                                                            != null) {
                                                        missingId = R.id.data_plan_purchase_failed_title;
                                                        if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_failed_title,
                                                                view) != null) {
                                                            missingId = R.id.data_plan_purchase_loading;
                                                            FrameLayout loadingFrame = (FrameLayout) CommonUtils.findViewByIdRecursive(
                                                                    R.id.data_plan_purchase_loading, view);
                                                            if (loadingFrame != null) {
                                                                missingId = R.id.data_plan_purchase_loading_iv;
                                                                ImageView loadingIcon = (ImageView) CommonUtils.findViewByIdRecursive(
                                                                        R.id.data_plan_purchase_loading_iv, view);
                                                                if (loadingIcon != null) {
                                                                    missingId = R.id.data_plan_purchase_mid;
                                                                    // The mid text is likewise checked for presence
                                                                    // only.
                                                                    if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_purchase_mid,
                                                                            view) != null) {
                                                                        missingId = R.id.data_plan_purchase_scroll;
                                                                        NestedScrollView scrollView = (NestedScrollView) CommonUtils.findViewByIdRecursive(
                                                                                R.id.data_plan_purchase_scroll, view);
                                                                        if (scrollView != null) {
                                                                            missingId = R.id.data_plan_purchase_state_host;
                                                                            FrameLayout stateHost = (FrameLayout) CommonUtils.findViewByIdRecursive(
                                                                                    R.id.data_plan_purchase_state_host, view);
                                                                            if (stateHost != null) {
                                                                                missingId = R.id.data_plan_purchase_toolbar;
                                                                                View toolbar = CommonUtils.findViewByIdRecursive(
                                                                                        R.id.data_plan_purchase_toolbar, view);
                                                                                if (toolbar != null) {
                                                                                    AppContextHolder.bind(toolbar);
                                                                                    missingId = R.id.data_plan_purchase_top;
                                                                                    View topView = CommonUtils.findViewByIdRecursive(
                                                                                            R.id.data_plan_purchase_top, view);
                                                                                    if (topView != null) {
                                                                                        RelativeLayout topLayout = (RelativeLayout) topView;
                                                                                        // The three top-section views are searched for
                                                                                        // inside topView only and tracked by their own
                                                                                        // topMissingId. A failure there throws below using
                                                                                        // topView's resources, not the outer message.
                                                                                        int topMissingId = R.id.esim_plan_country_flag;
                                                                                        ImageView flagView = (ImageView) CommonUtils.findViewByIdRecursive(
                                                                                                R.id.esim_plan_country_flag, topView);
                                                                                        if (flagView != null) {
                                                                                            topMissingId = R.id.esim_plan_country_name;
                                                                                            TextView nameView = (TextView) CommonUtils.findViewByIdRecursive(
                                                                                                    R.id.esim_plan_country_name, topView);
                                                                                            if (nameView != null) {
                                                                                                topMissingId = R.id.esim_plan_purchase_operator;
                                                                                                TextView operatorView = (TextView) CommonUtils.findViewByIdRecursive(
                                                                                                        R.id.esim_plan_purchase_operator, topView);
                                                                                                if (operatorView != null) {
                                                                                                    // The top views are grouped into a q_2 object, which
                                                                                                    // the binding stores and onCreate reads back as
                                                                                                    // binding.top further down.
                                                                                                    q_2 top = new q_2(topLayout, flagView, nameView, operatorView, 7);
                                                                                                    ConstraintLayout rootView_binding = (ConstraintLayout) view;
                                                                                                    // rootView_binding is passed both first and last;
                                                                                                    // binding.root is what receives the window insets
                                                                                                    // below.
                                                                                                    this.binding = new HardWarningBinding(rootView_binding,
                                                                                                            emptyRetryButton, tryAgainButton, bottomList,
                                                                                                            bottomBar, choiceTabs, emptyContainer,
                                                                                                            failedContainer, loadingFrame, loadingIcon,
                                                                                                            scrollView, stateHost, top, rootView_binding);
                                                                                                    // setContentView runs only after every lookup
                                                                                                    // succeeded, so a missing view throws before any
                                                                                                    // content is shown.
                                                                                                    setContentView(rootView_binding);

                                                                                                    // Uses the FAQ screen's shared toolbar helper with
                                                                                                    // the package details title, which also sets
                                                                                                    // toolbar_right's click listener when the layout has
                                                                                                    // that view.
                                                                                                    EsimFaqActivity.setupToolbar(this, R.string.esim_package_details);
                                                                                                    ToolbarHelper.applyInsets(binding.root);

                                                                                                    // The dialog is only prepared here; onCreate does
                                                                                                    // not show it.
                                                                                                    progressDialog = new LoadingLogoDialog(this);
                                                                                                    progressDialog.setMessage(getString(R.string.server_connecting));
                                                                                                    progressDialog.setCancelable(false);

                                                                                                    Intent intent = getIntent();
                                                                                                    // The extra keys are the text of string resources
                                                                                                    // rather than literals, so the launching code must
                                                                                                    // use the same resources. Either value is null when
                                                                                                    // its extra is absent, and both go unchanged into
                                                                                                    // the factory together with 6.
                                                                                                    String packageId = intent.getStringExtra(getString(R.string.esim_package_id));
                                                                                                    String productId = intent.getStringExtra(getString(R.string.esim_preselect_product_id));

                                                                                                    // The ids reach the view model only through this
                                                                                                    // factory, so the view model is tied to the package
                                                                                                    // this Intent named.
                                                                                                    viewModel = (EsimPackageDetailsViewModel) new MultiRoleHandler(this,
                                                                                                            new ViewModelFactory(6, packageId, productId))
                                                                                                            .createViewModel(EsimPackageDetailsViewModel.class);

                                                                                                    planSelectionListener = new EsimPurchaseCallback(this, 6);

                                                                                                    // Views are read back out of the bindings once and
                                                                                                    // kept in fields, so callbacks can update them
                                                                                                    // without going through the binding objects.
                                                                                                    q_2 topBinding = (q_2) binding.top;
                                                                                                    flagImage = (ImageView) topBinding.c;
                                                                                                    countryName = (TextView) topBinding.d;
                                                                                                    operatorName = (TextView) topBinding.e;
                                                                                                    BottomBarBinding bottomBinding = (BottomBarBinding) binding.bottomBar;
                                                                                                    priceText = (TextView) bottomBinding.priceText;
                                                                                                    validityText = (TextView) bottomBinding.validityText;
                                                                                                    dataText = (TextView) bottomBinding.dataText;
                                                                                                    statusText = (TextView) bottomBinding.statusText;

                                                                                                    // As with every observe call in this method,
                                                                                                    // delivery waits until the activity is started, so
                                                                                                    // all the fields assigned later in onCreate are in
                                                                                                    // place before any callback runs.
                                                                                                    viewModel.packageLiveData.observe(this, new EsimPurchaseCallback(this, 1));

                                                                                                    // The owner view of the bottom bar binding is cast
                                                                                                    // to LinearLayout here; a different view type at
                                                                                                    // that spot would fail this cast.
                                                                                                    loadingContainer = (LinearLayout) ((BottomBarBinding) binding.bottomBar).owner;

                                                                                                    ((AppCompatButton) binding.emptyRetryButton).setOnClickListener(new RetryClickListener(this, 0));
                                                                                                    ((AppCompatButton) binding.tryAgainButton).setOnClickListener(new RetryClickListener(this, 1));

                                                                                                    // setTabTextColors takes the unselected colour first
                                                                                                    // and the selected one second: gray for idle tabs,
                                                                                                    // white for the chosen tab.
                                                                                                    tabLayout = (TabLayout) binding.tabs;
                                                                                                    tabLayout.setTabTextColors(
                                                                                                            getColor(R.color.gray),
                                                                                                            getColor(R.color.white)
                                                                                                    );
                                                                                                    // Any tabs inflated from the layout are dropped, so
                                                                                                    // the screen has exactly these two: unlimited at
                                                                                                    // index 0 and fixed at index 1.
                                                                                                    tabLayout.removeAllTabs();

                                                                                                    TabLayout.Tab tabUnlimited = tabLayout.newTab();
                                                                                                    tabUnlimited.setText(getString(R.string.esim_purchase_type_unlimited_data));
                                                                                                    // Passing true makes the first tab selected. The
                                                                                                    // selection listener is added only after both tabs
                                                                                                    // exist, so this initial selection does not reach
                                                                                                    // TabSelectionListener.
                                                                                                    tabLayout.addTab(tabUnlimited, true);

                                                                                                    TabLayout.Tab tabFixed = tabLayout.newTab();
                                                                                                    tabFixed.setText(getString(R.string.esim_purchase_type_fixed_data));
                                                                                                    tabLayout.addTab(tabFixed, false);

                                                                                                    // Treats the TabLayout's first child as the group
                                                                                                    // holding one view per tab, and turns off font
                                                                                                    // padding and centres the text on every TextView
                                                                                                    // directly inside each tab view. The child-count
                                                                                                    // check skips the walk when the TabLayout has no
                                                                                                    // children, and non-ViewGroup tab views are passed
                                                                                                    // over.
                                                                                                    if (tabLayout.getChildCount() != 0) {
                                                                                                        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                                                                                                        for (int j = 0; j < slidingTabStrip.getChildCount(); j++) {
                                                                                                            View tabView = slidingTabStrip.getChildAt(j);
                                                                                                            if (tabView instanceof ViewGroup) {
                                                                                                                ViewGroup tabContainer = (ViewGroup) tabView;
                                                                                                                for (int k = 0; k < tabContainer.getChildCount(); k++) {
                                                                                                                    View child = tabContainer.getChildAt(k);
                                                                                                                    if (child instanceof TextView) {
                                                                                                                        TextView textView = (TextView) child;
                                                                                                                        textView.setIncludeFontPadding(false);
                                                                                                                        textView.setGravity(Gravity.CENTER);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }

                                                                                                    // Because it is registered after the tabs were
                                                                                                    // added, only later tab changes made by the user or
                                                                                                    // by code reach this listener.
                                                                                                    tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 1));

                                                                                                    // The checkout, error, balance, state and purchase
                                                                                                    // streams each get their own callback instance.
                                                                                                    // Across this method and the resultLauncher field,
                                                                                                    // each integer from 0 to 11 appears exactly once.
                                                                                                    viewModel.checkoutLiveData.observe(this, new EsimPurchaseCallback(this, 0));

                                                                                                    viewModel.errorLiveData.observe(this, new EsimPurchaseCallback(this, 5));
                                                                                                    viewModel.balanceLiveData.observe(this, new EsimPurchaseCallback(this, 11));

                                                                                                    viewModel.stateLiveData.observe(this, new EsimPurchaseCallback(this, 2));

                                                                                                    viewModel.purchaseLiveData.observe(this, new EsimPurchaseCallback(this, 4));

                                                                                                    // Plan rows are shown in the binding's planList,
                                                                                                    // which gets a vertical LinearLayoutManager built
                                                                                                    // from its own context.
                                                                                                    planList = (RecyclerView) binding.planList;

                                                                                                    planList.setLayoutManager(new LinearLayoutManager(planList.getContext(), LinearLayoutManager.VERTICAL, false));

                                                                                                    // The adapter gets two further callbacks, 8 for
                                                                                                    // selection and 9 for checkout. They are set
                                                                                                    // directly on its fields before the adapter is
                                                                                                    // attached to planList.
                                                                                                    EsimPurchaseCallback selectionCallback = new EsimPurchaseCallback(this, 8);
                                                                                                    EsimPurchaseCallback checkoutCallback = new EsimPurchaseCallback(this, 9);

                                                                                                    planAdapter = new DataPlanAdapter();
                                                                                                    planAdapter.items = new ArrayList<>();
                                                                                                    planAdapter.selectedIndex = -1;
                                                                                                    planAdapter.checkoutCallback = checkoutCallback;
                                                                                                    planAdapter.selectedCallback = selectionCallback;

                                                                                                    // Filtered product lists arrive at callback 10.
                                                                                                    // Registering it before setAdapter is harmless
                                                                                                    // because delivery waits until the activity is
                                                                                                    // started.
                                                                                                    viewModel.filteredProductsLiveData.observe(this, new EsimPurchaseCallback(this, 10));

                                                                                                    planList.setAdapter(planAdapter);

                                                                                                    // Selected-plan changes go to callback 7, registered
                                                                                                    // last and likewise delivered only once the activity
                                                                                                    // is started.
                                                                                                    viewModel.selectedPlanLiveData.observe(this, new EsimPurchaseCallback(this, 7));
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        String topMessage = "Missing required view with ID: "
                                                                                                .concat(topView.getResources().getResourceName(topMissingId));
                                                                                        // Uses the same package:type/entry resource name
                                                                                        // form as the outer message, for example ending in
                                                                                        // id/esim_plan_country_name.
                                                                                        throw new NullPointerException(topMessage);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for any outer lookup that returned null, including the top view itself; failures
        // inside the top section have already thrown above.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        if (loadingAnimation != null) {
            // Stops the loading animation before the superclass teardown, and only when one has
            // been assigned.
            loadingAnimation.stop();
        }
        super.onDestroy();
    }
}
