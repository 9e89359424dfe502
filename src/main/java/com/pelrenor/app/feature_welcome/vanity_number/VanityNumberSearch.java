/*
 * Runs a vanity-number search screen. onCreate inflates the layout, builds the binding and gets a
 * NumberSearchViewModel, then wires the listeners. It seeds the view model from intent extras and
 * starts the first search. Each SearchResult from the view model's results LiveData goes to
 * renderState, which fills the subtitle, count and list, and switches between the results list and
 * a fallback panel for the loading, error and no-results states. The search button and the
 * keyboard search action copy the trimmed keyword into viewModel.region before calling search. The
 * lazily built loadingHaloDrawable is shared by renderState, stopLoadingAnimation and onDestroy.
 */
package com.pelrenor.app.feature_welcome.vanity_number;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.DialogCancelListener;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.display.PathTrailDrawable;
import app.handlers.ResponseConsumer;
import app.prefix.NumberSearchViewModel;
import app.prefix.NumberType;
import app.prefix.SearchResult;
import app.prefix.SearchState;
import app.prefix.VanitySearchClickListener;
import app.support2.CommonUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.TrackableActivity;

import datatab.EditorActionListener;

import java.util.List;
import java.util.Locale;

/**
 * Views are reached through the inherited binding field, which each use casts to
 * DialogCancelListener.
 */
public class VanityNumberSearch extends TrackableActivity<DialogCancelListener> {

    /**
     * Its items list is cleared and refilled on every renderState call, so it only ever holds the
     * latest result's items.
     */
    public MultiTypeListAdapter resultsAdapter;
    /**
     * search() is called only after numberType, query and region have been set; renderState also
     * reads its results value, numberType and query directly.
     */
    public NumberSearchViewModel viewModel;
    /**
     * Null until the first loading state is rendered, and set back to null in onDestroy.
     */
    public PathTrailDrawable loadingHaloDrawable;
    /**
     * Kept as a field so the same instance can be detached around programmatic setText calls and
     * removed in onDestroy.
     */
    public ChannelChoiceTextWatcher searchTextWatcher;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent and not attached; it becomes the content view only
        // after every required child has been checked.
        View root = getLayoutInflater().inflate(R.layout.activity_vanity_number_search, null, false);
        // The toolbar frame is looked up first, so a layout without it throws before any other
        // lookup.
        AppContextHolder.bind(requireView(root, R.id.fl_toolbar));
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        TextView fallbackBody = requireView(root, R.id.vanity_fallback_body);
        ImageView fallbackButtonIcon = requireView(root, R.id.vanity_fallback_button_icon);
        LinearLayout fallbackContainer = requireView(root, R.id.vanity_fallback_container);
        ImageView fallbackIcon = requireView(root, R.id.vanity_fallback_icon);
        FrameLayout fallbackLoadingFrame = requireView(root, R.id.vanity_fallback_loading_frame);
        ImageView fallbackLoadingHalo = requireView(root, R.id.vanity_fallback_loading_halo);
        // The result is discarded, but the lookup still makes a layout without this view fail here
        // instead of later.
        requireView(root, R.id.vanity_fallback_loading_logo);
        LinearLayout fallbackPrimaryButton = requireView(root, R.id.vanity_fallback_primary_button);
        TextView fallbackPrimaryButtonText = requireView(root, R.id.vanity_fallback_primary_button_text);
        TextView fallbackTitle = requireView(root, R.id.vanity_fallback_title);
        TextView resultCount = requireView(root, R.id.vanity_result_count);
        TextView searchButton = requireView(root, R.id.vanity_search_button);
        // Like the logo lookup above, these two calls only check that the views exist.
        requireView(root, R.id.vanity_search_card);
        requireView(root, R.id.vanity_search_icon);
        EditText keywordInput = requireView(root, R.id.vanity_search_keyword_input);
        RecyclerView resultsList = requireView(root, R.id.vanity_search_results_list);
        TextView searchSubtitle = requireView(root, R.id.vanity_search_subtitle);

        // The constructor receives the views in a fixed order, and later code reads them back
        // through named fields, so the arguments must stay in this order.
        binding = new DialogCancelListener(rootLayout, fallbackBody, fallbackButtonIcon, fallbackContainer,
                fallbackIcon, fallbackLoadingFrame, fallbackLoadingHalo, fallbackPrimaryButton,
                fallbackPrimaryButtonText, fallbackTitle, resultCount, searchButton, keywordInput,
                resultsList, searchSubtitle);
        setContentView(rootLayout);

        // The view model comes from MultiRoleHandler with this activity passed as the
        // ViewModelStoreOwner.
        viewModel = (NumberSearchViewModel) new MultiRoleHandler((androidx.lifecycle.ViewModelStoreOwner) this).createViewModel(NumberSearchViewModel.class);
        ToolbarHelper.setToolbarTitles(
            this,
            R.string.vanity_number_search_results_title,
            R.string.back,
            R.string.faq
        );

        View toolbarRightButton = findViewById(R.id.toolbar_right);
        toolbarRightButton.setOnClickListener(new VanitySearchClickListener(this, 0));

        // The adapter must exist before the list is given it below and before any result is
        // rendered into it.
        resultsAdapter = new MultiTypeListAdapter(new ResponseConsumer(this, 10));

        ((DialogCancelListener) binding).vanitySearchResultsList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((DialogCancelListener) binding).vanitySearchResultsList.setAdapter(resultsAdapter);

        // The watcher is created before it is attached, because the initial-keyword step below
        // detaches and reattaches this same instance.
        searchTextWatcher = new ChannelChoiceTextWatcher(this, 8);

        ((DialogCancelListener) binding).vanitySearchKeywordInput.addTextChangedListener(searchTextWatcher);
        ((DialogCancelListener) binding).vanitySearchButton.setOnClickListener(new VanitySearchClickListener(this, 1));
        ((DialogCancelListener) binding).vanitySearchKeywordInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        ((DialogCancelListener) binding).vanityFallbackPrimaryButton.setOnClickListener(new VanitySearchClickListener(this, 2));

        // The observer is bound to this activity's lifecycle, and each emitted value is forwarded
        // to the static renderState.
        viewModel.results.observe(this, result -> renderState(this, result));

        // A missing extra becomes an empty keyword. The watcher is detached while the text is
        // written, so filling the field from the intent does not trigger it.
        String initialKeyword = getIntent().getStringExtra("extra_vanity_number_keyword");

        ((DialogCancelListener) binding).vanitySearchKeywordInput.removeTextChangedListener(searchTextWatcher);
        ((DialogCancelListener) binding).vanitySearchKeywordInput.setText(initialKeyword != null ? initialKeyword : "");
        ((DialogCancelListener) binding).vanitySearchKeywordInput.addTextChangedListener(searchTextWatcher);

        String numberType = getIntent().getStringExtra("extra_vanity_number_category");
        String areaCodeOrId = getIntent().getStringExtra("extra_vanity_number_area_code");

        // LOCAL is kept when the category extra is missing or matches no constant name exactly.
        // For example, "TOLL_FREE" selects TOLL_FREE, while "toll_free" stays LOCAL because equals
        // is case-sensitive.
        NumberType type = NumberType.LOCAL;

        if (numberType != null) {
            for (NumberType nt : NumberType.values()) {
                if (nt.name().equals(numberType)) {
                    type = nt;
                    break;
                }
            }
        }

        // The area-code extra goes to query and the trimmed keyword goes to region. A null for
        // either becomes an empty string.
        viewModel.numberType = type;
        viewModel.query = areaCodeOrId != null ? areaCodeOrId : "";
        viewModel.region = initialKeyword != null ? initialKeyword.trim() : "";

        // The first search runs only once all three view model fields are set from the intent.
        viewModel.search();
    }

    // Finds a required child of the inflated layout, or throws naming the missing ID.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where it assigns the result, not here.
        T view = (T) CommonUtils.findChildViewById(id, root);
        if (view == null) {
            // The resource name is used only to make the exception message name the missing view.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * Called by the results observer. A null value is ignored, which leaves the current screen
     * unchanged.
     */
    public static void renderState(VanityNumberSearch vanityNumberSearch, SearchResult searchResult) {
        if (searchResult == null) {
            return;
        }

        SearchState searchState = searchResult.state;
        List<Object> listItems = searchResult.items;
        // Only the state decides whether the list is shown, not the list size. A RESULTS state
        // with an empty list still shows the list and a count of 0.
        boolean hasItems = searchState == SearchState.RESULTS;

        String titleText;

        switch (searchResult.type) {
            case LOCAL:
                // An empty detail falls back to "256", which selects a separate subtitle resource.
                // For example, detail "" gives areaCode "256" and that resource, while detail
                // "415" gives the generic subtitle formatted with "415".
                String areaCode = searchResult.detail.isEmpty() ? "256" : searchResult.detail;
                int localTitleRes = "256".equals(areaCode) ?
                        R.string.vanity_number_search_results_local_subtitle_alabama :
                        R.string.vanity_number_search_results_local_subtitle_generic;
                titleText = vanityNumberSearch.getString(localTitleRes, areaCode);
                break;
            case TOLL_FREE:
                // An empty detail, or the literal "ANY_PREFIX", is shown as "8**". Any other value
                // is shown as given.
                String displayCode = searchResult.detail.isEmpty() || "ANY_PREFIX".equals(searchResult.detail) ? "8**" : searchResult.detail;
                titleText = vanityNumberSearch.getString(R.string.vanity_number_search_results_toll_free_subtitle, displayCode);
                break;
            default:
                // Every type other than LOCAL and TOLL_FREE formats the detail as it is, with no
                // fallback for an empty string.
                titleText = vanityNumberSearch.getString(R.string.vanity_number_search_results_international_subtitle, searchResult.detail);
                break;
        }

        ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchSubtitle.setText(titleText);
        ((DialogCancelListener) vanityNumberSearch.binding).vanityResultCount.setText(
                vanityNumberSearch.getString(R.string.vanity_number_search_results_count, listItems.size())
        );

        // The list is replaced wholesale and then fully refreshed, with no diffing against the
        // previous items.
        vanityNumberSearch.resultsAdapter.items.clear();
        vanityNumberSearch.resultsAdapter.items.addAll(listItems);
        vanityNumberSearch.resultsAdapter.notifyDataSetChanged();

        ((DialogCancelListener) vanityNumberSearch.binding).vanityResultCount.setVisibility(!hasItems ? View.GONE : View.VISIBLE);
        ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchResultsList.setVisibility(!hasItems ? View.GONE : View.VISIBLE);
        ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackContainer.setVisibility(hasItems ? View.GONE : View.VISIBLE);

        // Showing results stops the halo and resets the icon's padding and background, so a later
        // error or empty state starts from a plain icon.
        if (hasItems) {
            vanityNumberSearch.stopLoadingAnimation();
            ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setPadding(0, 0, 0, 0);
            ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setBackground(null);
        } else {
            // The message is used only by the NO_RESULTS body text.
            String message = searchResult.message;

            // ERROR and NO_RESULTS have their own cases; any other non-RESULTS state falls to
            // default and shows the loading halo.
            switch (searchState) {
                // ERROR shows the failure icon and text, plus a primary button without its icon
                // that reads "try again".
                case ERROR:
                    vanityNumberSearch.stopLoadingAnimation();
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setPadding(0, 0, 0, 0);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setBackground(null);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setImageResource(R.drawable.ic_vanity_search_failed);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackTitle.setText(R.string.esim_data_tab_failed_title);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackBody.setText(R.string.vanity_number_search_failed_body);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackPrimaryButton.setVisibility(View.VISIBLE);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackButtonIcon.setVisibility(View.GONE);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackPrimaryButtonText.setText(R.string.esim_try_again);
                    break;

                // In a loading state the halo frame takes the icon's place until
                // stopLoadingAnimation swaps them back.
                default:
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setVisibility(View.GONE);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackLoadingFrame.setVisibility(View.VISIBLE);

                    // The stroke width is read and applied on every loading render, not just when
                    // the drawable is created.
                    float strokeWidth = vanityNumberSearch.getResources().getDimension(R.dimen.vanity_search_results_loading_halo_stroke_width);

                    // The drawable is built once and reused by later loading renders, which keeps
                    // its settings.
                    if (vanityNumberSearch.loadingHaloDrawable == null) {
                        vanityNumberSearch.loadingHaloDrawable = new PathTrailDrawable();
                        vanityNumberSearch.loadingHaloDrawable.extendTrail();
                        vanityNumberSearch.loadingHaloDrawable.showHead = false;
                        vanityNumberSearch.loadingHaloDrawable.invalidateSelf();
                        // Trail alpha is kept within [0, 1]
                        vanityNumberSearch.loadingHaloDrawable.trailAlpha = Math.max(0.0f, Math.min(1.0f, 0.45f));
                        // The drawable is invalidated again so it redraws with the new alpha. The
                        // clamp leaves 0.45 unchanged.
                        vanityNumberSearch.loadingHaloDrawable.invalidateSelf();
                    }

                    vanityNumberSearch.loadingHaloDrawable.setStrokeWidth(strokeWidth);

                    // The drawable is reassigned only when the view holds a different one, so
                    // repeated loading renders do not reset the same drawable.
                    if (((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackLoadingHalo.getDrawable() != vanityNumberSearch.loadingHaloDrawable) {
                        ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackLoadingHalo.setImageDrawable(vanityNumberSearch.loadingHaloDrawable);
                    }

                    // start is called on every loading render, including when the halo is already
                    // running.
                    vanityNumberSearch.loadingHaloDrawable.start();

                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackTitle.setText(R.string.vanity_number_searching_title);

                    // This reads the LiveData's current value rather than the searchResult
                    // argument. The locale comes from viewModel.query for INTERNATIONAL searches
                    // and from "US" otherwise.
                    SearchResult currentResult = vanityNumberSearch.viewModel.results.getValue();
                    Locale locale = new Country(vanityNumberSearch.viewModel.numberType == NumberType.INTERNATIONAL
                            ? vanityNumberSearch.viewModel.query : "US").locale;

                    // The body names a location only when the current result is INTERNATIONAL and
                    // the locale has a non-empty display country. Otherwise the generic searching
                    // body is shown.
                    if (currentResult != null &&
                            currentResult.type == NumberType.INTERNATIONAL &&
                            !TextUtils.isEmpty(locale.getDisplayCountry())
                    ) {
                        ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackBody.setText(
                                vanityNumberSearch.getString(R.string.vanity_number_searching_body_location, locale.getDisplayCountry())
                        );
                    } else {
                        ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackBody.setText(
                                vanityNumberSearch.getString(R.string.vanity_number_searching_body)
                        );
                    }

                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackPrimaryButton.setVisibility(View.GONE);
                    break;

                // NO_RESULTS puts the result message into the body and shows the primary button
                // with its icon, labelled to clear the search.
                case NO_RESULTS:
                    vanityNumberSearch.stopLoadingAnimation();
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setPadding(0, 0, 0, 0);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setBackground(null);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackIcon.setImageResource(R.drawable.ic_vanity_empty_no_numbers);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackTitle.setText(R.string.vanity_number_no_numbers_title);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackBody.setText(
                            vanityNumberSearch.getString(R.string.vanity_number_no_numbers_body, message)
                    );
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackPrimaryButton.setVisibility(View.VISIBLE);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackButtonIcon.setVisibility(View.VISIBLE);
                    ((DialogCancelListener) vanityNumberSearch.binding).vanityFallbackPrimaryButtonText.setText(R.string.esim_data_tab_clear_search);
                    break;
            }
        }
    }

    /**
     * Called for RESULTS, ERROR and NO_RESULTS renders and from onDestroy. It also works when no
     * halo was ever created.
     */
    public final void stopLoadingAnimation() {
        if (loadingHaloDrawable != null) {
            loadingHaloDrawable.stop();
        }

        ((DialogCancelListener) binding).vanityFallbackLoadingFrame.setVisibility(View.GONE);
        ((DialogCancelListener) binding).vanityFallbackIcon.setVisibility(View.VISIBLE);
    }

    /**
     * In any state other than NO_RESULTS, including ERROR, the search simply reruns with the view
     * model's current fields.
     */
    public static void onFallbackButtonClicked(VanityNumberSearch vanityNumberSearch, View view) {
        AppUtils.disableForSecond(view);
        SearchResult currentResult = vanityNumberSearch.viewModel.results.getValue();
        // With no results the button clears the keyword before searching again
        if (currentResult != null && currentResult.state == SearchState.NO_RESULTS) {
            ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchKeywordInput.removeTextChangedListener(vanityNumberSearch.searchTextWatcher);
            ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchKeywordInput.setText("");
            ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchKeywordInput.addTextChangedListener(vanityNumberSearch.searchTextWatcher);
            // region is cleared to match the emptied input, so the repeated search runs without a
            // keyword.
            vanityNumberSearch.viewModel.region = "";
            vanityNumberSearch.viewModel.search();
            return;
        }
        vanityNumberSearch.viewModel.search();
    }

    /**
     * The raw input is trimmed into region before searching, so a keyword of "  abc " is searched
     * as "abc".
     */
    public static void onSearchClicked(VanityNumberSearch vanityNumberSearch, View view) {
        AppUtils.disableForSecond(view);
        String keyword = ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchKeywordInput.getText().toString();
        vanityNumberSearch.viewModel.region = keyword == null ? "" : keyword.trim();
        vanityNumberSearch.viewModel.search();
    }

    /**
     * Only the search action is consumed (returns true). Other actions return false so the default
     * editor handling runs. Unlike the button handlers, this path does not call disableForSecond.
     */
    public static boolean onEditorAction(VanityNumberSearch vanityNumberSearch, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = ((DialogCancelListener) vanityNumberSearch.binding).vanitySearchKeywordInput.getText().toString();
            vanityNumberSearch.viewModel.region = keyword == null ? "" : keyword.trim();
            vanityNumberSearch.viewModel.search();
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        ((DialogCancelListener) binding).vanitySearchKeywordInput.removeTextChangedListener(searchTextWatcher);
        // The watcher is removed and the halo stopped before the drawables are cleared and the
        // reference dropped, and all of this happens before super.onDestroy.
        stopLoadingAnimation();
        ((DialogCancelListener) binding).vanityFallbackLoadingHalo.setImageDrawable(null);
        ((DialogCancelListener) binding).vanityFallbackIcon.setImageDrawable(null);
        ((DialogCancelListener) binding).vanityFallbackIcon.setBackground(null);
        loadingHaloDrawable = null;
        super.onDestroy();
    }
}
