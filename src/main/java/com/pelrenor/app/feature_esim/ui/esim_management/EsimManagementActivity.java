/*
 * Drives the screen that lists the user's eSIMs. It requires a fixed set of views, builds a
 * PlanViewModel through MultiRoleHandler, and wires two vertical lists, a pull-to-refresh layout
 * and a browse button. Data flows from the view model's LiveData fields into
 * EsimManagementObserver instances, each built with this activity and a distinct integer, and
 * these instances reach back into this activity's public fields. refreshViewState chooses between
 * the loading card, the empty state and the list from the esims and loaded values.
 * markInstallFailed records a failed install in three stores, onResume reloads, and onDestroy
 * stops running animations.
 */
package com.pelrenor.app.feature_esim.ui.esim_management;

import app.dispatch.ParamsBuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ToolbarHelper;

import app.display.AnimatedIconDrawable;

import app.esim.DataSubAdapter;
import app.esim.DataSubViewHolder;
import app.esim.EsimManagementObserver;
import app.esim.InstallResult;
import app.esim.PlanViewModel;
import app.esim.StaleInstallRunnable;

import app.esim.ui.RefreshObserver;

import app.esim2.EsimListDataStoreManager;

import app.onboarding.ui.ViewModelFactory;

import app.recovery.RecoveryListAdapter;

import products.ProductStatus;

import app.support2.CommonUtils;

import theme.ActivityThemeHelper;

import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class EsimManagementActivity extends BaseActivity {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int CLASS_INIT = 0;
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int DEFAULT_MODE = 0;

    // ── Binding ───────────────────────────────────────────────────────────────
    public ParamsBuilder binding;
    /**
     * Created in onCreate and read by refreshViewState, markInstallFailed and onResume, so none of
     * these may run before onCreate has completed.
     */
    public PlanViewModel viewModel;

    // ── Adapters ──────────────────────────────────────────────────────────────
    public DataSubAdapter esimAdapter;

    public RecoveryListAdapter historyAdapter;
    /**
     * Both list fields are assigned only after every required view was found. onDestroy
     * null-checks installedList because creation may throw before it is set.
     */
    public RecyclerView installedList;
    public RecyclerView availableList;

    // ── Install state ─────────────────────────────────────────────────────────
    public final HashMap installStates = new HashMap<>();

    // ── Drawables ─────────────────────────────────────────────────────────────
    public AnimatedIconDrawable loadingDrawable;

    // ─────────────────────────────────────────────────────────────────────────
    // onCreate
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);

        View view = getLayoutInflater().inflate(R.layout.activity_data_sub_tab, null, false);
        // The faq icon and faq title are only checked for presence and are not kept. A null result
        // for either still ends creation with that view's name.
        int missingId = R.id.data_sub_browse_plans_btn;
        TextView browseButton = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_browse_plans_btn, view);
        if (browseButton != null) {
            missingId = R.id.data_sub_empty_state;
            LinearLayout emptyState = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_sub_empty_state, view);
            if (emptyState != null) {
                missingId = R.id.data_sub_faq_icon;
                if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_sub_faq_icon, view) != null) {
                    missingId = R.id.data_sub_faq_rv;
                    RecyclerView faqRv = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.data_sub_faq_rv, view);
                    if (faqRv != null) {
                        missingId = R.id.data_sub_faq_title;
                        if ((TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_faq_title, view) != null) {
                            missingId = R.id.data_sub_loading_card;
                            LinearLayout loadingCard = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_sub_loading_card, view);
                            if (loadingCard != null) {
                                missingId = R.id.data_sub_loading_halo;
                                ImageView loadingHalo = (ImageView) CommonUtils.findViewByIdRecursive(R.id.data_sub_loading_halo, view);
                                if (loadingHalo != null) {
                                    missingId = R.id.data_sub_rv;
                                    RecyclerView dataRv = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.data_sub_rv, view);
                                    if (dataRv != null) {
                                        missingId = R.id.data_sub_section_title;
                                        TextView sectionTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_section_title, view);
                                        if (sectionTitle != null) {
                                            missingId = R.id.data_usage_toolbar;
                                            View toolbar = CommonUtils.findViewByIdRecursive(R.id.data_usage_toolbar, view);
                                            if (toolbar != null) {
                                                AppContextHolder.bind(toolbar);
                                                missingId = R.id.esim_management_swipe_refresh;
                                                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(
                                                        R.id.esim_management_swipe_refresh, view);
                                                if (swipeRefresh != null) {
                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                    // rootView is passed both as the first and as the
                                                    // tenth argument. From here on the method reads
                                                    // views back through binding fields rather than the
                                                    // local variables.
                                                    binding = new ParamsBuilder(rootView, browseButton, emptyState, faqRv, loadingCard,
                                                            loadingHalo, dataRv, sectionTitle, swipeRefresh, rootView, 2);
                                                    setContentView(rootView);
                                                    UserInfo userInfo = UserInfo.instance;
                                                    // UserInfo.instance is read without a null check and
                                                    // handed to the factory together with the integer 6.
                                                    viewModel = (PlanViewModel) new MultiRoleHandler(this, new ViewModelFactory(userInfo, 6))
                                                            .createViewModel(PlanViewModel.class);
                                                    // Reuses the FAQ screen's static toolbar setup with
                                                    // this screen's title, which also wires
                                                    // toolbar_right to a click listener when the layout
                                                    // has one.
                                                    EsimFaqActivity.setupToolbar(this, R.string.esim_my_s);
                                                    ToolbarHelper.applyInsets((ConstraintLayout) binding.rootLayout);

                                                    // Both lists have nested scrolling disabled
                                                    installedList = (RecyclerView) binding.dataList;
                                                    installedList.setNestedScrollingEnabled(false);
                                                    installedList.setLayoutManager(new LinearLayoutManager(installedList.getContext(), LinearLayoutManager.VERTICAL, false));

                                                    availableList = (RecyclerView) binding.faqList;
                                                    availableList.setNestedScrollingEnabled(false);
                                                    availableList.setLayoutManager(new LinearLayoutManager(availableList.getContext(), LinearLayoutManager.VERTICAL, false));

                                                    // The adapter callbacks and the listeners below are
                                                    // all EsimManagementObserver instances bound to this
                                                    // activity and differing only in their integer. The
                                                    // adapter gets 0, 2 and 3, pull-to-refresh gets 1,
                                                    // and the view model streams get 4 through 9.
                                                    esimAdapter = new DataSubAdapter(
                                                            new EsimManagementObserver(this, 0),
                                                            new EsimManagementObserver(this, 2),
                                                            new EsimManagementObserver(this, 3)
                                                    );

                                                    historyAdapter = new RecoveryListAdapter(2);

                                                    // "Browse plans" button
                                                    ((TextView) binding.browseButton).setOnClickListener(new ActionClickListener(this, 4));

                                                    // ── Observers ─────────────────────────────────────────────────────

                                                    viewModel.esims.observe(this, new EsimManagementObserver(this, 4));

                                                    // These observers are tied to this activity's
                                                    // lifecycle, so LiveData delivers to them only once
                                                    // the activity is started. Both adapters attached
                                                    // just below are therefore in place before the first
                                                    // value arrives.
                                                    viewModel.loaded.observe(this, new EsimManagementObserver(this, 5));

                                                    viewModel.installEvents.observe(this, new EsimManagementObserver(this, 6));

                                                    viewModel.removeEvents.observe(this, new EsimManagementObserver(this, 7));

                                                    viewModel.messageEvents.observe(this, new EsimManagementObserver(this, 8));

                                                    viewModel.actionEvents.observe(this, new EsimManagementObserver(this, 9));

                                                    installedList.setAdapter(esimAdapter);
                                                    availableList.setAdapter(historyAdapter);

                                                    SwipeRefreshLayout pullRefresh = (SwipeRefreshLayout) binding.swipeRefresh;
                                                    pullRefresh.setColorSchemeResources(R.color.purple_mid);
                                                    // A swipe calls the observer built with 1. The
                                                    // refreshing LiveData is observed separately by a
                                                    // RefreshObserver that holds the same layout.
                                                    pullRefresh.setOnRefreshListener(new EsimManagementObserver(this, 1));
                                                    viewModel.refreshing.observe(this, new RefreshObserver(pullRefresh, 1));

                                                    // The StaleInstallRunnable is handed to the view
                                                    // model's executor instead of being called directly
                                                    // in this method.
                                                    viewModel.executor.execute(new StaleInstallRunnable(viewModel, 0));
                                                    return;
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
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when some lookup returned null; the name has package:type/entry form, for
        // example ending in id/data_sub_rv when the data list is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI state
    // ─────────────────────────────────────────────────────────────────────────

    public final void refreshViewState() {
        // A null list counts as empty, and a loaded value of null or false counts as not loaded.
        List installed = (List) viewModel.esims.getValue();
        boolean emptyInstalled = installed == null || installed.isEmpty();
        // Worked cases: loaded null with esims null gives showLoading true, so the loading card
        // shows and the title, empty state and list are hidden. Loaded TRUE with an empty list
        // shows the title and empty state and hides the list. Loaded TRUE with three items shows
        // the title and list only. A non-empty list while loaded is still false also shows the
        // list, not the loader.
        boolean showLoading = !Boolean.TRUE.equals(viewModel.loaded.getValue()) && emptyInstalled;

        ((LinearLayout) binding.loadingCard).setVisibility(showLoading ? View.VISIBLE : View.GONE);
        ((TextView) binding.sectionTitle).setVisibility(showLoading ? View.GONE : View.VISIBLE);
        ((LinearLayout) binding.emptyState).setVisibility(!showLoading && emptyInstalled ? View.VISIBLE : View.GONE);
        installedList.setVisibility(showLoading || emptyInstalled ? View.GONE : View.VISIBLE);

        if (showLoading) {
            // The drawable is created once, lazily, and attached to the halo image at that moment.
            // Later calls reuse it and start it only when its spinner is not running, so repeated
            // refreshes do not restart the animation.
            if (loadingDrawable == null) {
                loadingDrawable = new AnimatedIconDrawable(this);
                ((ImageView) binding.loadingHalo).setImageDrawable(loadingDrawable);
            }
            if (!loadingDrawable.spinner.running) loadingDrawable.start();
        } else if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    /**
     * Sets INSTALL_FAILED for operationId in the adapter, the view model and, when UserInfo
     * returns one, the shared EsimListDataStoreManager. It then posts an InstallResult carrying
     * the message, false as the third argument and the caller's retryable flag. A null manager
     * skips only that one step.
     */
    public final void markInstallFailed(String operationId, String message, boolean retryable) {
        esimAdapter.updateStatus(operationId, ProductStatus.INSTALL_FAILED);
        viewModel.setProductStatus(operationId, ProductStatus.INSTALL_FAILED);
        EsimListDataStoreManager vmInstance = UserInfo.getEsimListManager();
        if (vmInstance != null) vmInstance.updateProductStatus(operationId, ProductStatus.INSTALL_FAILED);
        viewModel.postInstallResult(operationId, new InstallResult(operationId, message, false, retryable));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so coming back from
        // another screen reloads the list.
        viewModel.refresh();
    }

    @Override
    public final void onDestroy() {
        // Stop all running spinners to prevent continuous drawing
        if (installedList != null) {
            // Only view holders currently attached as children of the list are visited; holders
            // that are not children at this moment are not reached.
            for (int i = 0; i < installedList.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = installedList.getChildViewHolder(installedList.getChildAt(i));
                if (vh instanceof DataSubViewHolder dsvh && dsvh.progressDrawable != null) {
                    dsvh.progressDrawable.stop();
                }
            }
        }
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        super.onDestroy();
    }
}
