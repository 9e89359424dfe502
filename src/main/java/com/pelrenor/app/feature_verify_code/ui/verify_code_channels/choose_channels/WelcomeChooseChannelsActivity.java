/*
 * Runs a screen where the user picks verification channels from a searchable full list, with the
 * picked ones mirrored in a collapsible "selected" section and a continue button. onCreate checks
 * that every required view exists, reads the purchase mode, billing months, unavailable slugs and
 * catalog from the intent, builds the view model, and wires two adapters, click listeners, a text
 * watcher and five LiveData observers. Each list state from the view model goes to
 * onListStateChanged, which refreshes both lists and the count, then resizes the selected section
 * through animateSelectedSection. The static handlers and the instance UI methods share the public
 * fields for selection, expansion, request numbering and dialog state. buildPurchaseResult packs a
 * finished purchase into a result Intent.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.animation.SectionHeightUpdater;
import app.binding2.ChooseChannelsBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.DialogCancelListener;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.ToolbarHelper;
import app.channels.model.ChannelModel;
import app.channels.ui.ChannelAdapter;
import app.channels.ui.ChannelChoiceAction;
import app.channels.ui.ChannelChoiceAnimationEndListener;
import app.channels.ui.ChannelChoiceItemAnimator;
import app.channels.ui.ChannelChoiceRefresh;
import app.channels.ui.ChannelChoiceResultHandler;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.channels.ui.ChannelChoiceViewModelFactory;
import app.channels.ui.ChannelClickListener;
import app.channels.ui.ListState;
import app.channels.ui.PaymentViewModel;
import app.feature.FeatureUtils;
import app.finance.ActionType;
import app.finance.Category;
import app.finance.EntryGroup;
import app.finance.ReportSummary;
import app.callbacks.MiscUtils;
import app.support2.CommonUtils;
import app.tasks.CatalogLoadTask;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.model.PurchaseResultArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.model.SelectedChannelItem;
import com.pelrenor.app.views.TrackableActivity;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WelcomeChooseChannelsActivity extends TrackableActivity<ChooseChannelsBinding> {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int DEFAULT_FLAG = 0;

    public static final int INITIAL_STATE = 0;

    /**
     * Length of the selected section's height animation, in milliseconds.
     */
    private static final long EXPAND_ANIMATION_DURATION = 240L;
    /**
     * Used as the add and remove durations of the selected list's item animator.
     */
    private static final int INTERVAL_FADE_IN = 180;
    private static final int INTERVAL_FADE_OUT = 180;

    public PaymentViewModel      viewModel;
    public ChannelAdapter allAdapter;
    public ChannelAdapter selectedAdapter;
    public ChannelChoiceItemAnimator selectedItemAnimator;
    /**
     * Size of the last selected list; animateSelectedSection shows the selected section only while
     * this is above zero and the search box is empty.
     */
    public int            selectedCount;
    /**
     * Flipped by toggleSelectedSection; while true the selected list is hidden under its header
     * and the arrow sits at -180 degrees.
     */
    public boolean        expanded;
    /**
     * Set in onListStateChanged when a click adds an item while search text is present, and
     * cleared when the selection becomes empty.
     */
    public boolean        autoExpand;
    /**
     * Set by onChannelClicked and cleared by the next onListStateChanged, so only the state update
     * that follows a click can animate.
     */
    public boolean        userChanged;
    /**
     * The running section height animation, or null; it is cleared before cancel() so the field
     * never holds a cancelled animator.
     */
    public ValueAnimator  expandAnimator;
    /**
     * Starts as an empty list, so the first non-empty selection counts as a change; it is compared
     * by equals, not by identity.
     */
    public List<ChannelModel> selectedItems = Collections.emptyList();
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    public final ActivityResultLauncher purchaseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ChannelChoiceResultHandler(this, 6)
    );
    /**
     * Null when the intent carries no mode or an unrecognised one.
     */
    public ActionType purchaseMode;
    public int            billingMonths;
    public double         totalPrice;
    public int            pendingCount;
    /**
     * Raised once for each selected-list submission and handed to the commit callback with that
     * submission.
     */
    public int            requestId;
    public Dialog         dialog;
    /**
     * The connecting dialog stays up while either this or isNetworkBusy is true.
     */
    public boolean        isSyncing;
    public boolean        isNetworkBusy;
    public LoadingLogoDialog connectingDialog;

    // --- Lifecycle ---

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and without attaching; the root is cast to ConstraintLayout once
        // all checks pass.
        View root = layoutInflater.inflate(R.layout.activity_welcome_choose_apps, null, false);
        // Holds the id being checked, so the exception after the block names the first view that
        // was not found.
        int missingId = R.id.choose_apps_all_apps_label;
        // A view missing from the layout leaves this block and is reported below
        views:
        {
            // Some views are only checked for presence and are not passed into the binding.
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_all_apps_label, root) == null) break views;
            missingId = R.id.choose_apps_all_list;
            RecyclerView allList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_all_list, root);
            if (allList == null) break views;
            missingId = R.id.choose_apps_content;
            LinearLayout content = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.choose_apps_content, root);
            if (content == null) break views;
            missingId = R.id.choose_apps_content_scroll;
            if ((NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_content_scroll, root) == null) break views;
            missingId = R.id.choose_apps_continue_button;
            TextView continueButton = (TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_continue_button, root);
            if (continueButton == null) break views;
            missingId = R.id.choose_apps_search_box;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.choose_apps_search_box, root) == null) break views;
            missingId = R.id.choose_apps_search_clear;
            ImageView searchClear = (ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_search_clear, root);
            if (searchClear == null) break views;
            missingId = R.id.choose_apps_search_icon;
            if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_search_icon, root) == null) break views;
            missingId = R.id.choose_apps_search_input;
            EditText searchInput = (EditText) CommonUtils.findViewByIdRecursive(R.id.choose_apps_search_input, root);
            if (searchInput == null) break views;
            missingId = R.id.choose_apps_selected_arrow;
            ImageView selectedArrow = (ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_arrow, root);
            if (selectedArrow == null) break views;
            missingId = R.id.choose_apps_selected_count;
            TextView selectedCountView = (TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_count, root);
            if (selectedCountView == null) break views;
            missingId = R.id.choose_apps_selected_header;
            LinearLayout selectedHeader = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_header, root);
            if (selectedHeader == null) break views;
            missingId = R.id.choose_apps_selected_icon;
            if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_icon, root) == null) break views;
            missingId = R.id.choose_apps_selected_label;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_label, root) == null) break views;
            missingId = R.id.choose_apps_selected_list;
            RecyclerView selectedList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_list, root);
            if (selectedList == null) break views;
            missingId = R.id.choose_apps_selected_section;
            LinearLayout selectedSection = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.choose_apps_selected_section, root);
            if (selectedSection == null) break views;
            missingId = R.id.choose_apps_subtitle;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_subtitle, root) == null) break views;
            missingId = R.id.choose_apps_title;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.choose_apps_title, root) == null) break views;
            missingId = R.id.fl_toolbar;
            View toolbar = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, root);
            if (toolbar == null) break views;
            // The toolbar is handed over before the binding is built and before setContentView.
            AppContextHolder.bindToolbar(toolbar);
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            // The binding receives the root plus ten of the views found above.
            binding = new ChooseChannelsBinding(rootLayout, allList, content, continueButton, searchClear,
                    searchInput, selectedArrow, selectedCountView, selectedHeader, selectedList, selectedSection);
            setContentView(rootLayout);

            // The mode may arrive as an ActionType or as its enum constant name; a name with no
            // matching constant throws IllegalArgumentException and leaves the mode null, as does
            // any other type.
            Serializable modeObject = getIntent().getSerializableExtra("verification_channels_purchase_mode");
            ActionType mode;
            if (modeObject instanceof ActionType) {
                mode = (ActionType) modeObject;
            } else if (modeObject instanceof String) {
                try {
                    mode = ActionType.valueOf((String) modeObject);
                } catch (IllegalArgumentException e) {
                    mode = null;
                }
            } else {
                mode = null;
            }
            purchaseMode = mode;
            // Defaults to 0 when the extra is absent.
            billingMonths = getIntent().getIntExtra("verification_channels_billing_months", 0);

            // A missing extra becomes an empty list, so the factory never receives null slugs;
            // otherwise the slugs are copied into an unmodifiable list.
            List<String> unavailableSlugs = getIntent().getStringArrayListExtra(
                    "verification_channels_unavailable_slugs");
            List<String> slugs;
            if (unavailableSlugs == null) {
                slugs = Collections.emptyList();
            } else {
                ArrayList<String> slugCopy = new ArrayList<>(unavailableSlugs.size());
                int size = unavailableSlugs.size();
                // The loop has no increment of its own and depends on MiscUtils.addAndAdvance
                // returning the next index.
                for (int index = 0; index < size; ) {
                    Object slug = unavailableSlugs.get(index);
                    index = MiscUtils.addAndAdvance(index, 1, slug, slug, slugCopy);
                }
                slugs = Collections.unmodifiableList(slugCopy);
            }
            @SuppressWarnings("deprecation")
            ArrayList<SelectedChannelItem> catalogArgs = getIntent().getParcelableArrayListExtra(
                    "verification_channels_catalog");
            // Stays null when the extra is absent, which the factory receives as is; null entries
            // are skipped, and each entry's id fills both of the first two EntryGroup arguments.
            ArrayList<EntryGroup> catalog = null;
            if (catalogArgs != null) {
                catalog = new ArrayList<>();
                for (SelectedChannelItem channel : catalogArgs) {
                    if (channel == null) continue;
                    catalog.add(new EntryGroup(channel.id, channel.id, channel.options));
                }
            }
            ChannelChoiceViewModelFactory factory = new ChannelChoiceViewModelFactory(this, slugs, catalog);
            MultiRoleHandler provider = new MultiRoleHandler(this, factory);
            viewModel = (PaymentViewModel) provider.createViewModel(PaymentViewModel.class);

            ToolbarHelper.setBackTitle(this, R.string.choose_apps_toolbar_title);
            // Each handler carries an integer code that picks its role: 7 for clicks in the full
            // list, 0 for the selected list, 1 to 5 for the LiveData observers below, and 6 for
            // the purchase launcher.
            ChannelChoiceResultHandler clickHandler = new ChannelChoiceResultHandler(this, 7);
            allAdapter      = new ChannelAdapter(clickHandler, (byte) 0);
            ChannelChoiceResultHandler selectedClickHandler = new ChannelChoiceResultHandler(this, 0);
            selectedAdapter = new ChannelAdapter(selectedClickHandler);

            binding.allList.setLayoutManager(new LinearLayoutManager(this));
            // With change animations off, a row redrawn after its selection toggles is updated in
            // place instead of cross-faded.
            DefaultItemAnimator allAnimator = new DefaultItemAnimator();
            allAnimator.setSupportsChangeAnimations(false);
            binding.allList.setItemAnimator(allAnimator);
            binding.allList.setAdapter(allAdapter);
            binding.selectedList.setLayoutManager(new LinearLayoutManager(this));
            // Kept in a field because onListStateChanged removes it for updates the user did not
            // cause and puts it back for clicks.
            selectedItemAnimator = new ChannelChoiceItemAnimator(this);
            selectedItemAnimator.setSupportsChangeAnimations(false);
            selectedItemAnimator.setAddDuration(INTERVAL_FADE_IN);
            selectedItemAnimator.setRemoveDuration(INTERVAL_FADE_OUT);
            selectedItemAnimator.setMoveDuration(240L);
            binding.selectedList.setItemAnimator(selectedItemAnimator);
            binding.selectedList.setAdapter(selectedAdapter);

            ChannelChoiceTextWatcher watcher = new ChannelChoiceTextWatcher(this, 0);
            binding.searchInput.addTextChangedListener(watcher);

            // The three listeners differ only by code: 0 for the clear icon, 1 for the selected
            // header and 2 for the continue button.
            ChannelClickListener clickListener = new ChannelClickListener(this, 0);
            binding.searchClear.setOnClickListener(clickListener);
            ChannelClickListener clickListener1 = new ChannelClickListener(this, 1);
            binding.selectedHeader.setOnClickListener(clickListener1);
            ChannelClickListener clickListener2 = new ChannelClickListener(this, 2);
            binding.continueButton.setOnClickListener(clickListener2);

            // Observers bound to this activity receive values only while it is started and are
            // removed when it is destroyed.
            ChannelChoiceResultHandler stateHandler = new ChannelChoiceResultHandler(this, 1);
            viewModel.listLiveData.observe(this, stateHandler);
            ChannelChoiceResultHandler syncingHandler = new ChannelChoiceResultHandler(this, 2);
            viewModel.loadingLiveData.observe(this, syncingHandler);
            ChannelChoiceResultHandler responseHandler = new ChannelChoiceResultHandler(this, 3);
            viewModel.responseLiveData.observe(this, responseHandler);
            ChannelChoiceResultHandler cardHandler = new ChannelChoiceResultHandler(this, 4);
            viewModel.cardLiveData.observe(this, cardHandler);
            ChannelChoiceResultHandler addressHandler = new ChannelChoiceResultHandler(this, 5);
            viewModel.addressLiveData.observe(this, addressHandler);

            // Use the cached catalog if there is one, otherwise start loading it
            PaymentViewModel model = viewModel;
            // Nothing is loaded when methods are already present or a load is running, so a later
            // onCreate on the same view model does not start a second load; cached raw items are
            // reused before falling back to a background CatalogLoadTask.
            if (!model.hasMethods && !model.loadingMethods) {
                List cached = model.rawItems;
                if (cached != null) {
                    model.updateMethods(cached);
                } else {
                    // The flag and the loading state are set before the task is queued, so the
                    // check above already sees a load in progress.
                    model.loadingMethods = true;
                    model.postListState(true, false);
                    model.executor.execute(new CatalogLoadTask(model, 6));
                }
            }
            // Leaves before the exception, which is reached only through a break out of the block.
            return;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void onDestroy() {
        // Cancels the height animation and ends the item animations so no callback reaches views
        // after destruction.
        if (expandAnimator != null) {
            ValueAnimator animator = expandAnimator;
            expandAnimator = null;
            animator.cancel();
        }
        if (selectedItemAnimator != null) {
            selectedItemAnimator.endAnimations();
        }
        // Both dialogs are dismissed and dropped before super.onDestroy so their windows do not
        // outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }
        connectingDialog = null;
        super.onDestroy();
    }

    // --- Handlers ---

    public static void onChannelClicked(WelcomeChooseChannelsActivity activity, ChannelModel channel) {
        // Marked first so the state update caused by this click is animated.
        activity.userChanged = true;
        PaymentViewModel model = activity.viewModel;
        if (channel.toggleable) {
            // The current flag comes from the view model's copy when the id is found, otherwise
            // from the clicked model; for example index -1 with channel.selected false calls
            // setSelected(channel, true).
            int index = model.indexOfMethod(channel.normalizedId());
            boolean selected = index == -1 ? channel.selected : model.methods.get(index).selected;
            model.setSelected(channel, !selected);
        }
        // A matchIndex of -1 clears the search, whether or not the channel could be toggled.
        if (channel.matchIndex == -1) {
            activity.binding.searchInput.setText("");
        }
    }

    public static void onListStateChanged(WelcomeChooseChannelsActivity activity, ListState state) {
        ChannelAdapter allAdapter = activity.allAdapter;
        // A fresh unmodifiable copy is submitted each time; ListAdapter ignores a submitted list
        // that is the same instance as the current one. A null item collection becomes an empty
        // list.
        Collection allItems = state.items;
        List allList;
        if (allItems == null) {
            allList = Collections.EMPTY_LIST;
        } else {
            ArrayList allCopy = new ArrayList<>(allItems.size());
            Iterator iterator = allItems.iterator();
            while (iterator.hasNext()) {
                MiscUtils.addNext(iterator, allCopy);
            }
            allList = Collections.unmodifiableList(allCopy);
        }
        allAdapter.submitList(allList);

        List selected = state.selectedItems;
        // Example: two items before and three after a click gives unchanged false, animate true
        // and grew true.
        boolean unchanged = activity.selectedItems.equals(selected);
        boolean animate = activity.userChanged && !unchanged;
        boolean grew = selected.size() > activity.selectedItems.size();
        activity.userChanged = false;
        activity.selectedCount = selected.size();
        // An empty selection resets the arrow and both expansion flags, so the next selection
        // starts from the default layout.
        if (selected.isEmpty()) {
            activity.binding.chooseAppsSelectedArrow.animate().cancel();
            activity.binding.chooseAppsSelectedArrow.setRotation(0.0F);
            activity.expanded = false;
            activity.autoExpand = false;
        }
        activity.binding.chooseAppsSelectedCount.setText(String.valueOf(selected.size()));
        // The selected list is resubmitted only when its contents changed.
        if (!unchanged) {
            activity.selectedItems = selected;
            int request = ++activity.requestId;
            if (animate && grew && activity.hasSearchText()) {
                activity.autoExpand = true;
            }
            // Updates not caused by a click run with no item animator, so they appear at once; the
            // animator is swapped only when it differs.
            ChannelChoiceItemAnimator animator = animate ? activity.selectedItemAnimator : null;
            if (activity.binding.selectedList.getItemAnimator() != animator) {
                activity.binding.selectedList.setItemAnimator(animator);
            }
            ChannelAdapter adapter = activity.selectedAdapter;
            // The callback gets this submission's number and the animate flag and runs after the
            // adapter commits the list.
            ChannelChoiceRefresh onCommitted = new ChannelChoiceRefresh(activity, request, animate);
            ArrayList selectedCopy = new ArrayList<>(selected.size());
            Iterator iterator = selected.iterator();
            while (iterator.hasNext()) {
                MiscUtils.addNext(iterator, selectedCopy);
            }
            List snapshot = Collections.unmodifiableList(selectedCopy);
            adapter.submitList(snapshot, onCommitted);
        }
        activity.isSyncing = state.refresh;
        activity.updateConnectingDialog();
        // The empty flag is consumed by replacing the state with a copy whose empty is false; that
        // copy reaches this observer again but skips this branch, so the error dialog appears
        // once.
        if (state.empty) {
            // Consume the error so it is shown only once
            MutableLiveData liveData = activity.viewModel.listLiveData;
            ListState current = (ListState) liveData.getValue();
            if (current != null && current.empty) {
                liveData.setValue(new ListState(current.refresh, false, current.items, current.selectedItems));
            }
            // The event is logged and the dialog shown only while the activity is alive;
            // cancelling the dialog runs the same action as dismissing it.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AnalyticsLogger.getInstance().logEvent(activity.getScreen(), AnalyticsEvent.userAction,
                        "dialog_choose_apps_network_error_show");
                ChannelChoiceAction retryAction = new ChannelChoiceAction(activity, 1);
                ChannelChoiceAction dismissAction = new ChannelChoiceAction(activity, 2);
                Dialog errorDialog = AppDialogs.showIconDialog(activity, R.drawable.ic_network_failed_purple_circle,
                        R.string.network_error_title, R.string.network_error_content, R.string.try_again,
                        retryAction, dismissAction);
                if (errorDialog != null) {
                    errorDialog.setOnCancelListener(new DialogCancelListener(dismissAction, 0));
                }
            }
        }
    }

    public static void clearSearch(WelcomeChooseChannelsActivity activity) {
        // Setting empty text also notifies the search text watcher.
        activity.binding.searchInput.setText("");
    }

    public static void toggleSelectedSection(WelcomeChooseChannelsActivity activity) {
        boolean wasExpanded = activity.expanded;
        activity.expanded = !wasExpanded;
        // Rotates the arrow to -180 degrees when becoming expanded and back to 0 otherwise, over
        // 160 ms, then resizes the section.
        activity.binding.chooseAppsSelectedArrow.animate().rotation(!wasExpanded ? -180.0F : 0.0F).setDuration(160L).start();
        activity.animateSelectedSection(true);
    }

    public static androidx.viewbinding.ViewBinding binding(WelcomeChooseChannelsActivity activity) { return activity.binding; }

    public static androidx.viewbinding.ViewBinding getBinding(WelcomeChooseChannelsActivity activity) { return activity.binding; }

    // --- UI ---

    public final void updateConnectingDialog() {
        // With neither flag set, any dialog is dismissed and dropped; while one is set, a dialog
        // already showing is kept and no duplicate is created.
        if (!isSyncing && !isNetworkBusy) {
            if (connectingDialog != null && connectingDialog.isShowing()) {
                connectingDialog.dismiss();
            }
            connectingDialog = null;
            return;
        }
        if (connectingDialog != null && connectingDialog.isShowing()) {
            return;
        }
        // The dialog cannot be cancelled, so it stays until the flags clear.
        connectingDialog = new LoadingLogoDialog(this);
        connectingDialog.setMessage(getString(R.string.server_connecting));
        connectingDialog.setCancelable(false);
        connectingDialog.show();
    }

    public final void animateSelectedSection(boolean animate) {
        // The section is shown only for a non-empty selection with an empty search box, and its
        // list only when expanded is also false.
        boolean showSelected = selectedCount > 0 && !hasSearchText();
        boolean showPanel = showSelected && !expanded;
        LinearLayout section = binding.selectedSection;
        // A hidden section starts from height 0; contentWidth is the inner width of the content,
        // which is 0 before layout.
        int startHeight = section.getVisibility() == View.VISIBLE ? section.getHeight() : 0;
        int contentWidth = binding.content.getWidth()
                - binding.content.getPaddingLeft()
                - binding.content.getPaddingRight();
        // Read before any visibility changes below.
        boolean keepCollapsedHeaderMounted = binding.selectedList.getVisibility() == View.VISIBLE;

        // Any running animation is stopped first so two animators never drive the height at once.
        if (expandAnimator != null) {
            ValueAnimator animator = expandAnimator;
            expandAnimator = null;
            animator.cancel();
        }
        // Without animation, with animations turned off system-wide, or before layout, the
        // visibilities and wrap_content height are applied at once.
        if (!animate || !areAnimationsEnabled() || contentWidth <= 0) {
            binding.selectedHeader.setVisibility(View.VISIBLE);
            binding.selectedList.setVisibility(showPanel ? View.VISIBLE : View.GONE);
            section.setVisibility(showSelected ? View.VISIBLE : View.GONE);
            setSelectedSectionHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        // Hiding a section that is already hidden needs no work.
        if (!showSelected && section.getVisibility() != View.VISIBLE) {
            return;
        }
        section.setVisibility(View.VISIBLE);
        if (showSelected) {
            binding.selectedHeader.setVisibility(View.VISIBLE);
            binding.selectedList.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        }
        // Wrap_content is set before measuring so the measure gives the section's natural height.
        setSelectedSectionHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int targetHeight = 0;
        if (showSelected) {
            // Exact width with unspecified height yields the natural height; for example a start
            // of 0 and a measured 120 animates from 0 to 120.
            section.measure(
                    View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = section.getMeasuredHeight();
        }
        // With equal heights only the final visibility is applied.
        if (startHeight == targetHeight) {
            section.setVisibility(showSelected ? View.VISIBLE : View.GONE);
            return;
        }
        // When the list is being hidden, it stays visible during the animation so it is clipped as
        // the height shrinks; the end listener receives showPanel and showSelected to apply the
        // final state.
        if (showSelected && !showPanel && keepCollapsedHeaderMounted) {
            binding.selectedList.setVisibility(View.VISIBLE);
        }
        // The start height is pinned again because the wrap_content set above would otherwise make
        // the section jump before the first frame.
        setSelectedSectionHeight(startHeight);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.setDuration(EXPAND_ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        ValueAnimator.AnimatorUpdateListener updateListener =
                new SectionHeightUpdater(this, 1);
        animator.addUpdateListener(updateListener);
        Animator.AnimatorListener listener =
                new ChannelChoiceAnimationEndListener(this, animator, showPanel, section, showSelected);
        animator.addListener(listener);
        expandAnimator = animator;
        animator.start();
    }

    public final void setSelectedSectionHeight(int height) {
        // The params are assigned back through setLayoutParams so the new height triggers a layout
        // pass.
        ViewGroup.LayoutParams params = binding.selectedSection.getLayoutParams();
        params.height = height;
        binding.selectedSection.setLayoutParams(params);
    }

    public final boolean areAnimationsEnabled() {
        // API 26 and above report the animator setting directly; older versions read the animator
        // duration scale, which defaults to 1.0 when unset, and a scale of 0 means off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
        }
        float scale = Settings.Global.getFloat(
                getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f);
        return scale > 0.0f;
    }

    // --- Search ---

    public final boolean hasSearchText() {
        CharSequence text = binding.searchInput.getText();
        // Null or empty text both count as no search.
        return text != null && text.length() > 0;
    }

    // --- Format ---

    public final String formatPrice(double price) {
        // Points users see the result of FeatureUtils.toRoundedCents with US digit grouping, so
        // 12345 shows as 12,345; others see a dollar amount, so 12.5 becomes "$12.50 (USD)".
        if (TrackableActivity.userInfo.isPointsUser()) {
            return getString(R.string.welcome_channels_item_points,
                    NumberFormat.getIntegerInstance(Locale.US).format(FeatureUtils.toRoundedCents(price)));
        }
        return String.format(Locale.US, "$%.2f (USD)", price);
    }

    /**
     * Adds one ChannelArgs per category, taking its name, icon and color, then stores them with
     * the currency, amount and label under one extra; no result code is set here.
     */
    public static Intent buildPurchaseResult(ReportSummary result) {
        Intent intent = new Intent();
        ArrayList<PurchaseResultArgs.ChannelArgs> channels = new ArrayList<>();
        for (Category category : (List<Category>) result.items) {
            channels.add(new PurchaseResultArgs.ChannelArgs(
                    category.name,
                    category.icon,
                    category.color));
        }
        intent.putExtra("verification_channels_purchase_result",
                new PurchaseResultArgs(channels, result.currency, result.amount, result.label));
        return intent;
    }
}
