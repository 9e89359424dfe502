/*
 * Shows per-country call and text rates in two lists, a "recently contacted" list and an "others"
 * list, with a call/text tab switch and a search bar. onCreate binds the views and registers
 * rateListener in the shared RatesManager's pendingNotify set. It then starts loadRates, which
 * queues a background task for the current tab. refreshAdapters fills the recent list from the
 * repository, then calls filterRates, which builds the others list from searchQuery, isCallTab and
 * the repository. updateRateTitle copies the repository's currency flag into useUsd before the
 * lists are filled, and onDestroy detaches both adapters and removes the listener added in
 * onCreate.
 */
package com.pelrenor.app.feature_credits;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.actions.DelayedAction;
import app.bindings.ActivityRatesBinding;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DeferredTask;
import app.callbacks.StringMatchUtils;
import app.callbacks.ToolbarHelper;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.credits2.RatesHolder;
import app.credits2.TabClickListener;
import app.rates.RatesManager;
import app.shared.ListenerAdapter;
import app.support2.CommonUtils;
import app.runnables.RatesRunnable;
import theme.ActivityThemeHelper;
import app.ui.CountryItem;
import app.ui.RateListAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.Locale;

public class InternationalRates extends TrackableActivity<ActivityRatesBinding> {
    public ActivityRatesBinding binding;
    public RateListAdapter recentAdapter;
    public RateListAdapter othersAdapter;
    public RatesManager rateRepository;
    /**
     * A Runnable that may be posted on mainHandler; onDestroy removes it so it cannot run after
     * teardown.
     */
    public DelayedAction pendingLoad;
    /**
     * True selects call rates, false text rates; every repository query and the title's unit read
     * it.
     */
    public boolean isCallTab = true;
    /**
     * Copied from the repository in updateRateTitle: true labels rates in USD, false in points,
     * and it is handed to both adapters through setShowRates.
     */
    public boolean useUsd = true;
    /**
     * An empty string means no search; filterRates trims it before matching.
     */
    public String searchQuery = "";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Added to the repository's pendingNotify set in onCreate and removed in onDestroy, both under
     * that set's lock.
     */
    public final RatesHolder rateListener = new RatesHolder(this);
    public final RatesRunnable refreshRunnable = new RatesRunnable(this, 25);

    /**
     * Static, taking the activity; it returns without doing anything before onCreate has created
     * both adapters and after onDestroy has nulled them.
     */
    public static void refreshAdapters(InternationalRates rates) {
        if (rates.recentAdapter == null || rates.othersAdapter == null || rates.binding == null) return;
        // The title is updated first because that call refreshes useUsd, which both adapters read
        // below.
        rates.updateRateTitle();

        ArrayList<CountryItem> recentRates = rates.rateRepository.getRecentRates(rates.isCallTab);

        rates.myLog("updateAdapters - Recently Contacted items: " + recentRates.size());
        for (CountryItem item : recentRates) {
            rates.myLog("debugRateItemList - Item: " + item.country.locale.getDisplayCountry() + " - " + item.country.countryCode + " - " + item.widthRatio + " - " + item.heightRatio);
        }

        rates.recentAdapter.setShowRates(rates.useUsd);
        // Submits a copy, so the adapter's list is a separate object from the repository's list.
        rates.recentAdapter.submitList(new ArrayList<>(recentRates));

        // An empty recent list hides the RecyclerView and shows its empty-state text instead.
        boolean isEmpty = recentRates.isEmpty();
        ((RecyclerView) rates.binding.recentlyContactedList).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ((TextView) rates.binding.recentlyContactedEmpty).setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // The others list depends on the same tab, unit and repository data, so it is rebuilt on
        // every refresh.
        rates.filterRates();

        AnalyticsLogger.log(String.format("InternationalRates - Updated adapters: Recent=%d", recentRates.size()));
    }

    /**
     * Reads the tab at call time, so a later tab switch starts a new load instead of changing this
     * one; the task runs on the repository's executor.
     */
    public final void loadRates() {
        RatesManager manager = rateRepository;
        boolean callTab = isCallTab;
        ListenerAdapter callback = new ListenerAdapter(this, 27);
        manager.executor.execute(new DeferredTask(manager, callTab, callback, 9));
    }

    /**
     * Without a search it shows the repository's others list; with a search it ranks entries from
     * both the recent and the others lists.
     */
    public final void filterRates() {
        if (othersAdapter == null || binding == null) return;

        ArrayList<CountryItem> filteredRates;
        // True when there is no search; it also decides whether the recent card is shown.
        boolean showSearchCard = searchQuery.isEmpty();

        if (!showSearchCard) {
            String query = searchQuery;
            // A query made only of spaces is not empty, but it matches nothing and yields an empty
            // list.
            if (query != null && !query.trim().isEmpty()) {
                String trimmedQuery = query.trim();
                filteredRates = new ArrayList<>();
                ArrayList<CountryItem> allRates = new ArrayList<>();
                allRates.addAll(rateRepository.getRecentRates(isCallTab));
                allRates.addAll(rateRepository.getOtherRates(isCallTab));

                // Matches are grouped by rank (0 is the best) and listed in that order
                ArrayList<CountryItem> bestMatches = new ArrayList<>();
                ArrayList<CountryItem> goodMatches = new ArrayList<>();
                ArrayList<CountryItem> weakMatches = new ArrayList<>();
                for (CountryItem item : allRates) {
                    String countryName = item.country.locale.getDisplayCountry();
                    String countryCode = item.country.countryCode;
                    // A null country code becomes "", which never contains the trimmed query
                    // because that query is non-empty.
                    String lowerCode = countryCode != null ? countryCode.toLowerCase() : "";
                    // Takes the better of the ranks for the locale's country name and the item's
                    // display name; Integer.MAX_VALUE from both means neither name matched.
                    int rank = Math.min(StringMatchUtils.matchRank(countryName, trimmedQuery),
                            StringMatchUtils.matchRank(item.displayName, trimmedQuery));
                    // The code check is a fallback that is reached only when neither name matched.
                    // Example: query "us" against code "US" gives "us".contains("us"), so the rank
                    // is 2.
                    if (rank == Integer.MAX_VALUE && lowerCode.contains(trimmedQuery.toLowerCase())) {
                        rank = 2;
                    }
                    // Any rank other than 0, 1 or 2 drops the item from the results.
                    if (rank == 0) {
                        bestMatches.add(item);
                    } else if (rank == 1) {
                        goodMatches.add(item);
                    } else if (rank == 2) {
                        weakMatches.add(item);
                    }
                }
                // Each rank group keeps the order of the repository lists, recent entries before
                // others.
                filteredRates.addAll(bestMatches);
                filteredRates.addAll(goodMatches);
                filteredRates.addAll(weakMatches);
            } else {
                filteredRates = new ArrayList<>();
            }
        } else {
            filteredRates = rateRepository.getOtherRates(isCallTab);
        }

        ((LinearLayout) binding.recentlyContactedCard).setVisibility(showSearchCard ? View.VISIBLE : View.GONE);

        ArrayList<CountryItem> displayRates;
        // With no search and more than one entry, the list collapses to three rows: the first
        // entry, a placeholder item named "__ELLIPSIS__", and the last entry. Example: 30
        // countries display as country 1, the placeholder, then country 30.
        if (showSearchCard && filteredRates.size() > 1) {
            displayRates = new ArrayList<>();
            displayRates.add(filteredRates.get(0));

            if (filteredRates.size() > 1) {
                RecycledViewPool pool = RateListAdapter.pool;
                displayRates.add(new CountryItem(
                    new Country("XX"),
                    "__ELLIPSIS__",
                    0.0,
                    0.0
                ));
                displayRates.add(filteredRates.get(filteredRates.size() - 1));
            } else {
                RecycledViewPool pool = RateListAdapter.pool;
                displayRates.add(new CountryItem(
                    new Country("XX"),
                    "__ELLIPSIS__",
                    0.0,
                    0.0
                ));
                displayRates.add(filteredRates.get(0));
            }
        } else {
            // Search results, and lists of one entry or none, are shown as they are but capped at
            // 50 rows. The subList is copied so the display list is not a view over filteredRates.
            displayRates = filteredRates;
            if (filteredRates.size() > 50) {
                displayRates = new ArrayList<>(filteredRates.subList(0, 50));
            }
        }

        othersAdapter.setShowRates(useUsd);
        othersAdapter.submitList(new ArrayList<>(displayRates));

        // An empty result shows the others empty-state text in place of the list.
        boolean isEmpty = displayRates.isEmpty();
        ((RecyclerView) binding.othersList).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ((TextView) binding.othersEmpty).setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        myLog("filterAndUpdateOthersList - Search query: '" + searchQuery + "', Filtered: " + filteredRates.size() + ", Display: " + displayRates.size());
    }

    /**
     * Restyles the two tab views, then updates the title before starting a load for call rates, so
     * the header shows the new unit immediately.
     */
    public final void selectCallTab() {
        isCallTab = true;

        ((TextView) binding.tabCallRates).setBackgroundResource(R.drawable.bg_tab_selected);
        ((TextView) binding.tabCallRates).setTextColor(getResources().getColor(android.R.color.white, null));
        ((TextView) binding.tabTextRates).setBackgroundResource(R.drawable.bg_tab_unselected);
        ((TextView) binding.tabTextRates).setTextColor(getResources().getColor(R.color.text_secondary, null));

        updateRateTitle();
        loadRates();
    }

    public final void updateRateTitle() {
        // The unit of the rates last loaded (the repository's), for the title and both lists.
        useUsd = rateRepository.usdCurrency;
        String currency = useUsd ? "USD" : getString(R.string.points);
        String unit = isCallTab ? getString(R.string.minute) : getString(R.string.message);
        // Locale.US fixes the number and letter formatting of the title; with USD on the call tab
        // it reads "Rate (USD)/" followed by the minute string.
        String title = String.format(Locale.US, "Rate (%s)/%s", currency, unit);
        ((TextView) binding.titleRate).setText(title);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemeHelper.apply(this);
        View root = getLayoutInflater().inflate(R.layout.activity_international_rates, null, false);
        // bindViews throws if any required view is missing, so nothing below runs with an
        // incomplete layout.
        binding = bindViews(root);
        setContentView(root);

        rateRepository = RatesManager.getInstance();
        if (rateListener != null) {
            // Adding under the set's own lock matches the removal in onDestroy.
            synchronized (rateRepository.pendingNotify) {
                rateRepository.pendingNotify.add(rateListener);
            }
        }

        ToolbarHelper.setBackTitle(this, R.string.rates_by_country);
        View searchBarContainer = findViewById(R.id.search_bar_container);
        if (searchBarContainer != null) {
            searchBarContainer.setVisibility(View.VISIBLE);
        }

        ((TextView) binding.tabCallRates).setOnClickListener(new TabClickListener(this, 0));
        ((TextView) binding.tabTextRates).setOnClickListener(new TabClickListener(this, 1));

        // selectCallTab needs binding and rateRepository, so it must come after both; its load can
        // start before the adapters exist, and refreshAdapters skips its work while they are null.
        selectCallTab();

        // Both lists share the adapter class's recycled view pool and one divider decoration.
        RecycledViewPool pool = RateListAdapter.pool;

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_horizontal_light, null);
        divider.setDrawable(dividerDrawable);

        recentAdapter = new RateListAdapter();
        RecyclerView recentList = (RecyclerView) binding.recentlyContactedList;
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(recentAdapter);
        // With nested scrolling off, the lists leave scrolling to the layout's scroll_view.
        recentList.setNestedScrollingEnabled(false);
        recentList.setRecycledViewPool(pool);
        recentList.addItemDecoration(divider);
        recentList.setHasFixedSize(false);

        othersAdapter = new RateListAdapter();
        RecyclerView othersList = (RecyclerView) binding.othersList;
        othersList.setLayoutManager(new LinearLayoutManager(this));
        othersList.setAdapter(othersAdapter);
        othersList.setNestedScrollingEnabled(false);
        othersList.setRecycledViewPool(pool);
        othersList.addItemDecoration(divider);
        othersList.setHasFixedSize(false);

        EditText searchBar = findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchBar.addTextChangedListener(new ChannelChoiceTextWatcher(this, 10));
        }

        // Runs the title update and load again now that both adapters exist, so the loaded rates
        // can reach the lists.
        updateRateTitle();
        loadRates();
    }

    // Looks up every view the layout requires and fails with the missing view's resource name
    private static ActivityRatesBinding bindViews(View root) {
        int id;
        // Each lookup sets id before checking its view, so a break leaves id holding the missing
        // view's id, which is then turned into its resource name for the exception.
        missingView: {
            id = R.id.disclaimer;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.fl_toolbar;
            View toolbar = CommonUtils.findChildViewById(id, root);
            if (toolbar == null) break missingView;
            // The toolbar is bound as soon as it is found, before the remaining views are checked.
            AppContextHolder.bindToolbar(toolbar);
            id = R.id.header_in_others;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.header_in_recent;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.header_out_others;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.header_out_recent;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            // The root view must be a ConstraintLayout, or this cast throws.
            ConstraintLayout layout = (ConstraintLayout) root;
            id = R.id.others_card;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.others_empty;
            TextView othersEmpty = (TextView) CommonUtils.findChildViewById(id, root);
            if (othersEmpty == null) break missingView;
            id = R.id.others_header;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.others_list;
            RecyclerView othersList = (RecyclerView) CommonUtils.findChildViewById(id, root);
            if (othersList == null) break missingView;
            id = R.id.recently_contacted_card;
            LinearLayout recentlyContactedCard = (LinearLayout) CommonUtils.findChildViewById(id, root);
            if (recentlyContactedCard == null) break missingView;
            id = R.id.recently_contacted_empty;
            TextView recentlyContactedEmpty = (TextView) CommonUtils.findChildViewById(id, root);
            if (recentlyContactedEmpty == null) break missingView;
            id = R.id.recently_contacted_header;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.recently_contacted_list;
            RecyclerView recentlyContactedList = (RecyclerView) CommonUtils.findChildViewById(id, root);
            if (recentlyContactedList == null) break missingView;
            id = R.id.scroll_view;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.tab_call_rates;
            TextView tabCallRates = (TextView) CommonUtils.findChildViewById(id, root);
            if (tabCallRates == null) break missingView;
            id = R.id.tab_text_rates;
            TextView tabTextRates = (TextView) CommonUtils.findChildViewById(id, root);
            if (tabTextRates == null) break missingView;
            id = R.id.tabs_container;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.title_card;
            if (CommonUtils.findChildViewById(id, root) == null) break missingView;
            id = R.id.tv_title_rate;
            TextView titleRate = (TextView) CommonUtils.findChildViewById(id, root);
            if (titleRate == null) break missingView;
            // Only nine of the views are kept in the binding; the rest are checked for presence
            // only.
            return new ActivityRatesBinding(layout, othersEmpty, othersList, recentlyContactedCard,
                    recentlyContactedEmpty, recentlyContactedList, tabCallRates, tabTextRates, titleRate, 1);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Removes any pending load callback, then detaches both adapters; nulling them makes
        // refreshAdapters and filterRates return early if they are called later.
        super.onDestroy();
        if (pendingLoad != null) {
            mainHandler.removeCallbacks(pendingLoad);
        }

        if (recentAdapter != null) {
            ((RecyclerView) binding.recentlyContactedList).setAdapter(null);
            recentAdapter = null;
        }

        if (othersAdapter != null) {
            ((RecyclerView) binding.othersList).setAdapter(null);
            othersAdapter = null;
        }

        // Removes the listener under the same lock that guarded its addition in onCreate.
        if (rateRepository != null && rateListener != null) {
            synchronized (rateRepository.pendingNotify) {
                rateRepository.pendingNotify.remove(rateListener);
            }
        }
    }
}
