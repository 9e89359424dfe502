/*
 * Shows the data-plan tab: it inflates the layout, checks that each required child view exists and
 * packs them into a binding. onViewCreated wires the plan list, the search box and the buttons,
 * then observes the view model's state and passes each state to updateState. updateState shows one
 * of four panels (plan list, searching, no results, failed) and hides the other three. The static
 * helpers take the fragment as an argument and drive searches and the introduction child fragment.
 * The lazily built loadingDrawable is shared by these methods and released in onDestroyView.
 * viewModel must be set in onCreate and binding in onCreateView before the later callbacks use
 * them.
 */
package com.pelrenor.app.feature_esim.ui.data_tab;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ToolbarHelper;
import app.callbacks.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import androidx.lifecycle.ViewModelProvider;
import com.pelrenor.app.feature_esim.ui.data_introduction.DataIntroductionFragment;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableFragment;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.ViewModelFactory;
import com.pelrenor.app.views.VirtualReceptionistClickListener;

import app.channels.ui.ChannelChoiceTextWatcher;

import app.ui.ListDiffCallback2;
import app.ui.ContactDetailAction;

import datatab.DataTabController;
import datatab.DataTabClickListener;
import datatab.EditorActionListener;
import datatab.DataTabState;
import datatab.DataTabViewModel;

import app.binding2.DataTabBinding;

import app.display.PathTrailDrawable;

import app.support2.CommonUtils;

import app.cache2.TaskDispatcher;

import java.util.ArrayList;

/**
 * The binding field that onCreateView fills and every later method reads is not declared here, so
 * it comes from the TrackableFragment superclass.
 */
public class DataTab extends TrackableFragment<DataTabBinding> {

    public static final int INITIAL_STATE = 0;
    /** The version of the data tab layout; read before the tab's views are used. */
    public static int version;

    /**
     * Null until onViewCreated builds it; its items list is swapped for each loaded state after
     * being diffed against the previous list.
     */
    public MultiTypeListAdapter adapter;
    /**
     * Set once in onCreate, so onViewCreated and the static helpers can rely on it being non-null.
     */
    public DataTabViewModel viewModel;
    /**
     * Built lazily by the first searching state, stopped whenever another panel is shown, and
     * nulled in onDestroyView so a recreated view gets a new one.
     */
    public PathTrailDrawable loadingDrawable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getActivity();
        // ViewModelProvider scoped to this fragment returns the already stored instance if there
        // is one, so the factory only runs the first time and the state survives view recreation.
        viewModel = (DataTabViewModel) new ViewModelProvider(this, new ViewModelFactory(3,
                TaskDispatcher.getInstance(), UserInfo.instance)).get(DataTabViewModel.class);

        AnalyticsLogger.log("DataTab_eSIM_ui");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_data_plan, container, false);

        // Looks up every required child view; the first one missing is reported below
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was not found. The success path returns from inside the block, so the code after it only
        // runs on failure. For example, if data_plan_dot is absent, id is still R.id.data_plan_dot
        // and the exception names that view.
        missingId: {
            id = R.id.btn_data_tab_clear_search;
            AppCompatButton clearSearchButton = (AppCompatButton) CommonUtils.findViewByIdRecursive(R.id.btn_data_tab_clear_search, view);
            if(clearSearchButton == null)
                break missingId;

            id = R.id.btn_data_tab_try_again;
            AppCompatButton tryAgainButton = (AppCompatButton) CommonUtils.findViewByIdRecursive(R.id.btn_data_tab_try_again, view);
            if(tryAgainButton == null)
                break missingId;

            id = R.id.clear_all_data;
            TextView clearAllData = (TextView) CommonUtils.findViewByIdRecursive(R.id.clear_all_data, view);
            if(clearAllData == null)
                break missingId;

            id = R.id.data_esim_question;
            TextView dataEsimQuestion = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_esim_question, view);
            if(dataEsimQuestion == null)
                break missingId;

            id = R.id.data_ic_phone;
            // Some views are only checked for presence and are not passed to the binding.
            if((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_ic_phone, view) == null)
                break missingId;

            id = R.id.data_line_divider;
            View dataLineDivider = CommonUtils.findViewByIdRecursive(R.id.data_line_divider, view);
            if(dataLineDivider == null)
                break missingId;

            id = R.id.data_my_esim;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.data_my_esim, view) == null)
                break missingId;

            id = R.id.data_plan_active_count;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.data_plan_active_count, view) == null)
                break missingId;

            id = R.id.data_plan_dot;
            View dataPlanDot = CommonUtils.findViewByIdRecursive(R.id.data_plan_dot, view);
            if(dataPlanDot == null)
                break missingId;

            // The cast requires the inflated layout root to be a LinearLayout; any other root type
            // would throw ClassCastException here.
            LinearLayout root = (LinearLayout) view;

            id = R.id.data_plan_top_card;
            ConstraintLayout dataPlanTopCard = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.data_plan_top_card, view);
            if(dataPlanTopCard == null)
                break missingId;

            id = R.id.data_plans;
            RecyclerView dataPlans = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.data_plans, view);
            if(dataPlans == null)
                break missingId;

            id = R.id.data_tab_content_switcher;
            FrameLayout dataTabContentSwitcher = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.data_tab_content_switcher, view);
            if(dataTabContentSwitcher == null)
                break missingId;

            id = R.id.data_tab_failed_container;
            NestedScrollView dataTabFailedContainer = (NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.data_tab_failed_container, view);
            if(dataTabFailedContainer == null)
                break missingId;

            id = R.id.data_tab_failed_content;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_failed_content, view) == null)
                break missingId;

            id = R.id.data_tab_failed_icon;
            if((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_tab_failed_icon, view) == null)
                break missingId;

            id = R.id.data_tab_failed_title;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_failed_title, view) == null)
                break missingId;

            id = R.id.data_tab_introduction_container;
            FragmentContainerView dataTabIntroductionContainer = (FragmentContainerView) CommonUtils.findViewByIdRecursive(R.id.data_tab_introduction_container, view);
            if(dataTabIntroductionContainer == null)
                break missingId;

            id = R.id.data_tab_layout;
            TabLayout dataTabLayout = (TabLayout) CommonUtils.findViewByIdRecursive(R.id.data_tab_layout, view);
            if(dataTabLayout == null)
                break missingId;

            id = R.id.data_tab_no_results_container;
            NestedScrollView dataTabNoResultsContainer = (NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.data_tab_no_results_container, view);
            if(dataTabNoResultsContainer == null)
                break missingId;

            id = R.id.data_tab_no_results_found_content;
            TextView dataTabNoResultsFoundContent = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_no_results_found_content, view);
            if(dataTabNoResultsFoundContent == null)
                break missingId;

            id = R.id.data_tab_no_results_found_title;
            TextView dataTabNoResultsFoundTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_no_results_found_title, view);
            if(dataTabNoResultsFoundTitle == null)
                break missingId;

            id = R.id.data_tab_primary_content;
            LinearLayout dataTabPrimaryContent = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_tab_primary_content, view);
            if(dataTabPrimaryContent == null)
                break missingId;

            id = R.id.data_tab_searching_container;
            NestedScrollView dataTabSearchingContainer = (NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.data_tab_searching_container, view);
            if(dataTabSearchingContainer == null)
                break missingId;

            id = R.id.data_tab_searching_content;
            TextView dataTabSearchingContent = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_searching_content, view);
            if(dataTabSearchingContent == null)
                break missingId;

            id = R.id.data_tab_searching_icon_frame;
            FrameLayout dataTabSearchingIconFrame = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.data_tab_searching_icon_frame, view);
            if(dataTabSearchingIconFrame == null)
                break missingId;

            id = R.id.data_tab_searching_Iv;
            ImageView dataTabSearchingIv = (ImageView) CommonUtils.findViewByIdRecursive(R.id.data_tab_searching_Iv, view);
            if(dataTabSearchingIv == null)
                break missingId;

            id = R.id.data_tab_searching_title;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.data_tab_searching_title, view) == null)
                break missingId;

            id = R.id.data_toolbar;
            View toolbarView = CommonUtils.findViewByIdRecursive(R.id.data_toolbar, view);
            if(toolbarView == null)
                break missingId;
            // The wrapped toolbar is later read back as AppContextHolder by hideIntroduction,
            // which casts its rootView to LinearLayout.
            AppContextHolder dataToolbar = AppContextHolder.from(toolbarView);

            id = R.id.data_usage_go_to;
            if((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_usage_go_to, view) == null)
                break missingId;

            id = R.id.iv_checkmark;
            if((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_checkmark, view) == null)
                break missingId;

            id = R.id.ll_active;
            if((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_active, view) == null)
                break missingId;

            id = R.id.search_box;
            EditText searchBox = (EditText) CommonUtils.findViewByIdRecursive(R.id.search_box, view);
            if(searchBox == null)
                break missingId;

            id = R.id.textView1;
            if((TextView) CommonUtils.findViewByIdRecursive(R.id.textView1, view) == null)
                break missingId;

            // The constructor takes its views by position, so this argument order has to follow
            // the DataTabBinding parameter order.
            binding = new DataTabBinding(root, clearSearchButton, tryAgainButton,
                    clearAllData, dataEsimQuestion, dataLineDivider, dataPlanDot, dataPlanTopCard,
                    dataPlans, dataTabContentSwitcher, dataTabFailedContainer, dataTabIntroductionContainer, dataTabLayout,
                    dataTabNoResultsContainer, dataTabNoResultsFoundContent, dataTabNoResultsFoundTitle, dataTabPrimaryContent, dataTabSearchingContainer,
                    dataTabSearchingContent, dataTabSearchingIconFrame, dataTabSearchingIv, dataToolbar, searchBox);
            return root;
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // error message readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        AnalyticsLogger.log("DataTab_eSIM_ui - onViewCreated_start (observers attach next)");

        FragmentActivity activity = getActivity();

        // When AppUtils reports the activity as invalid, the toolbar title is skipped but the rest
        // of the setup still runs.
        if(!AppUtils.isActivityInvalid(activity))
            ToolbarHelper.setToolbarStrings(binding.root, activity, R.string.esim,
                    null, null);

        RecyclerView dataPlanListView = binding.dataPlans;
        // The list scrolls vertically and is not reversed.
        dataPlanListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DataTabController controller = new DataTabController(this);
        adapter = new MultiTypeListAdapter(3);
        // The list starts empty, so the first loaded state's diff reports every plan as an
        // insertion.
        adapter.items = new ArrayList<>();
        adapter.source = controller;
        dataPlanListView.setAdapter(adapter);

        // The observer is bound to the view's lifecycle, so updates stop when the view is
        // destroyed and a new view gets its own observer.
        viewModel.stateData.observe(getViewLifecycleOwner(), dataTabState -> updateState(this, dataPlanListView, (DataTabState) dataTabState));

        binding.searchBox.setOnClickListener(new DataTabClickListener(this, 4));
        binding.searchBox.addTextChangedListener(new ChannelChoiceTextWatcher(this, 1));
        binding.searchBox.setOnEditorActionListener(new EditorActionListener(this, 0));
        binding.clearSearchButton.setOnClickListener(new DataTabClickListener(this, 0));
        binding.tryAgainButton.setOnClickListener(new DataTabClickListener(this, 1));
        binding.dataEsimQuestion.setOnClickListener(new DataTabClickListener(this, 2));
        binding.dataPlanTopCard.setOnClickListener(new DataTabClickListener(this, 3));
        // Receives results posted under this key by child fragments of this fragment, and only
        // while the view lifecycle is active.
        getChildFragmentManager().setFragmentResultListener("result_key_close_intro", getViewLifecycleOwner(), new DataTabController(this));
        // Posting to the root view defers the action until after onViewCreated has returned and
        // the current message has been handled.
        binding.root.post(new ContactDetailAction(this, 1));
        binding.clearAllData.setOnClickListener(new VirtualReceptionistClickListener(1));
        // The button gets a listener but is hidden straight away, so it stays invisible unless
        // something else shows it.
        binding.clearAllData.setVisibility(View.GONE);
    }

    /**
     * Static, so the fragment and the list are passed in explicitly. A null state is ignored and
     * the current panels stay as they are.
     */
    public static void updateState(DataTab dataTab, RecyclerView dataPlanListView, DataTabState dataTabState) {

        if(dataTabState == null)
            return;

        // Branches follow the ordinal of the search status
        switch (dataTabState.state.ordinal()){
            // Ordinals 0 and 1 share the same searching panel.
            case 0:
            case 1:

                String query = dataTabState.query;

                // A null query is shown as empty, so the text reads with a pair of empty quotes.
                if(query == null)
                    query = "";
                // The quotes are added before formatting so that highlightMatch can find exactly
                // this quoted substring inside the formatted sentence.
                String queryWithQuotes = "\"" + query + "\"";
                String searchingFor = dataTab.getString(R.string.esim_data_tab_searching_content, queryWithQuotes);

                dataTab.binding.dataTabSearchingContent.setText(highlightMatch(searchingFor, queryWithQuotes));
                dataTab.binding.dataTabSearchingContent.setVisibility(View.VISIBLE);
                // The stroke width is read on every searching state and applied to a reused
                // drawable too, so it follows the current resources.
                float strokeWidth = dataTab.getResources().getDimension(R.dimen.data_tab_searching_loading_halo_stroke_width);

                // The drawable is built only once and reused for later searching states until
                // onDestroyView clears it.
                if(dataTab.loadingDrawable == null) {
                    dataTab.loadingDrawable = new PathTrailDrawable();
                    dataTab.loadingDrawable.extendTrail();
                    dataTab.loadingDrawable.showHead = false;
                    dataTab.loadingDrawable.invalidateSelf();
                    // The clamp keeps the alpha within 0 to 1; with 0.45 it stays 0.45.
                    dataTab.loadingDrawable.trailAlpha = Math.max(0.0f, Math.min(1.0f, 0.45f));
                    dataTab.loadingDrawable.invalidateSelf();
                }

                dataTab.loadingDrawable.setStrokeWidth(strokeWidth);

                Drawable current = dataTab.binding.dataTabSearchingIv.getDrawable();
                PathTrailDrawable loadingDrawable = dataTab.loadingDrawable;
                // The image is replaced only when a different drawable is showing, so repeated
                // searching states do not reset it.
                if(current != loadingDrawable)
                    dataTab.binding.dataTabSearchingIv.setImageDrawable(loadingDrawable);
                // start is called on every searching state, including when the animation is
                // already running.
                dataTab.loadingDrawable.start();
                dataPlanListView.setVisibility(View.GONE);
                dataTab.binding.dataTabSearchingContainer.setVisibility(View.VISIBLE);
                dataTab.binding.dataTabNoResultsContainer.setVisibility(View.GONE);
                dataTab.binding.dataTabFailedContainer.setVisibility(View.GONE);
                break;
            case 2:
                if(dataTab.loadingDrawable != null)
                    dataTab.loadingDrawable.stop();
                dataPlanListView.setVisibility(View.VISIBLE);
                dataTab.binding.dataTabNoResultsContainer.setVisibility(View.GONE);
                dataTab.binding.dataTabSearchingContainer.setVisibility(View.GONE);
                dataTab.binding.dataTabFailedContainer.setVisibility(View.GONE);
                // The diff compares the adapter's old list with the new one and has to be computed
                // before the list is replaced.
                ListDiffCallback2 diffCallback = new ListDiffCallback2(1, dataTab.adapter.items, dataTabState.items);
                // calculateDiff runs synchronously on the calling thread, here the main thread, so
                // its cost grows with the size of the lists.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
                // The adapter must hold the new list before dispatchUpdatesTo, because the
                // notifications it sends make the RecyclerView rebind from adapter.items.
                dataTab.adapter.items = dataTabState.items;
                result.dispatchUpdatesTo(dataTab.adapter);
                break;
            case 3:
                dataTab.showEmptyCatalog(dataPlanListView);
                break;
            case 4:
                // In this state the failed query arrives in the message field, not in query.
                String myQuery = dataTabState.message;

                // A null or blank message falls back to the empty-catalog panel; for example, a
                // message of "  " trims to empty and calls showEmptyCatalog.
                if(myQuery != null && !myQuery.trim().isEmpty()) {

                    myQuery = myQuery.trim();

                    String myQueryWithQuotes = "\"" + myQuery + "\"";
                    String noResultsFoundFor = dataTab.getString(R.string.esim_data_tab_no_results_found_content, myQueryWithQuotes);

                    // The title is set again here because showEmptyCatalog reuses these same views
                    // with the catalog strings.
                    dataTab.binding.dataTabNoResultsFoundTitle.setText(R.string.esim_data_tab_no_results_found_title);
                    dataTab.binding.dataTabNoResultsFoundContent.setText(highlightMatch(noResultsFoundFor, myQueryWithQuotes));
                    // The clear-search button is shown only in this state; showEmptyCatalog hides
                    // it.
                    dataTab.binding.clearSearchButton.setVisibility(View.VISIBLE);

                    if (dataTab.loadingDrawable != null)
                        dataTab.loadingDrawable.stop();
                    dataPlanListView.setVisibility(View.GONE);
                    dataTab.binding.dataTabSearchingContainer.setVisibility(View.GONE);
                    dataTab.binding.dataTabNoResultsContainer.setVisibility(View.VISIBLE);
                    dataTab.binding.dataTabFailedContainer.setVisibility(View.GONE);
                } else
                    dataTab.showEmptyCatalog(dataPlanListView);

                break;
            // Only visibility changes here; the failed panel's texts are not touched.
            case 5:
                if(dataTab.loadingDrawable != null)
                    dataTab.loadingDrawable.stop();
                dataPlanListView.setVisibility(View.GONE);
                dataTab.binding.dataTabSearchingContainer.setVisibility(View.GONE);
                dataTab.binding.dataTabNoResultsContainer.setVisibility(View.GONE);
                dataTab.binding.dataTabFailedContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // The animation is stopped before the reference is dropped further down.
        if(loadingDrawable != null)
            loadingDrawable.stop();
        binding.dataTabLayout.clearOnTabSelectedListeners();
        // Detaching the adapter lets the old RecyclerView release it; onViewCreated builds a new
        // adapter for the next view.
        binding.dataPlans.setAdapter(null);
        binding.dataTabSearchingIv.setImageDrawable(null);
        // Nulling the field makes the next searching state build a new drawable for the new
        // ImageView.
        loadingDrawable = null;
        super.onDestroyView();
    }

    /**
     * setText also fires the text watcher added in onViewCreated, and then an empty search is
     * requested directly.
     */
    public static void clearSearch(DataTab dataTab){
        dataTab.binding.searchBox.setText("");
        dataTab.viewModel.search("");
    }

    /**
     * Reuses the no-results panel with the empty-catalog strings and hides clear-search, since
     * there is no query to clear.
     */
    public final void showEmptyCatalog(RecyclerView dataPlanListView){
        if(loadingDrawable != null)
            loadingDrawable.stop();
        dataPlanListView.setVisibility(View.GONE);
        binding.dataTabSearchingContainer.setVisibility(View.GONE);
        binding.dataTabFailedContainer.setVisibility(View.GONE);
        binding.dataTabNoResultsFoundTitle.setText(R.string.esim_data_tab_empty_catalog_title);
        binding.dataTabNoResultsFoundContent.setText(R.string.esim_data_tab_empty_catalog_content);
        binding.clearSearchButton.setVisibility(View.GONE);
        binding.dataTabNoResultsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Input is trimmed and a blank submit is ignored, so it never resets the list; clearSearch and
     * resetQueryIfEmpty handle that.
     */
    public static void submitSearch(DataTab dataTab){
        String query = dataTab.binding.searchBox.getText().toString().trim();
        if(query.isEmpty())
            return;
        dataTab.viewModel.search(query);
    }

    public static void hideIntroduction(DataTab dataTab){

        // Returns without doing anything while binding is null.
        if(dataTab.binding == null)
            return;

        FragmentManager fragmentManager = dataTab.getChildFragmentManager();
        Fragment search = fragmentManager.findFragmentById(R.id.data_tab_introduction_container);

        // Removal is skipped after the state is saved, because committing a transaction then
        // throws IllegalStateException. The containers below are still toggled.
        if(search != null && !fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction()
                    .remove(search)
                    .commit();
        }

        dataTab.binding.dataTabIntroductionContainer.setVisibility(View.GONE);
        ((LinearLayout) ((AppContextHolder) dataTab.binding.dataToolbar).rootView).setVisibility(View.VISIBLE);
        dataTab.binding.dataTabPrimaryContent.setVisibility(View.VISIBLE);
    }

    /**
     * Requests an empty search only when the box is null or blank; any non-blank text keeps the
     * current results.
     */
    public static void resetQueryIfEmpty(DataTab dataTab){
        Editable editableText = dataTab.binding.searchBox.getText();

        if(editableText != null && !editableText.toString().trim().isEmpty()) {
            return;
        }

        dataTab.viewModel.search("");
    }

    public final void showDataIntroduction(){
        // Returns without doing anything while binding is null.
        if(binding == null)
            return;
        binding.dataTabPrimaryContent.setVisibility(View.GONE);
        binding.dataTabIntroductionContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment search = fragmentManager.findFragmentById(R.id.data_tab_introduction_container);
        // The instanceof check stops a second introduction from replacing one that is already
        // shown; any other fragment in the container is replaced. Nothing is committed once the
        // state has been saved.
        if(!(search instanceof DataIntroductionFragment) && !fragmentManager.isStateSaved()){
            fragmentManager.beginTransaction()
                    .replace(R.id.data_tab_introduction_container, new DataIntroductionFragment(), null)
                    .commit();
        }
    }

    /**
     * Colours only the first occurrence of query. For example, in the text Searching for "uk" with
     * the query "uk" in quotes, indexOf gives 14 and end is 14 + 4 = 18. With no match, the plain
     * text is returned.
     */
    public static SpannableString highlightMatch(String text, String query) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(query);
        if (start >= 0) {
            int end = start + query.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span is not
            // coloured.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8f5ed8")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
