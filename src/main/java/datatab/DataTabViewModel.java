/*
 * Holds the data tab's catalog and search state and publishes each change as a DataTabState, plus
 * separate live values for the list, search text, empty-search message and error flag. Work runs
 * on one single-thread scheduled executor: the constructor posts a loading state and queues a
 * background task, searches are debounced there, and clearing the model cancels the pending search
 * and stops the executor. A blank query shows the locally held plans, or an empty-catalog state
 * when none are held; pages of products come from the repository through a payload handler.
 */
package datatab;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BackgroundActionRunnable;

import app.cache2.TaskDispatcher;
import app.payload.PayloadHandler;
import app.ui.ContactDetailAction;
import app.callbacks.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DataTabViewModel extends ViewModel {
    public final TaskDispatcher repository;
    public final UserInfo dataModel;

    /**
     * publishState sets every live value with postValue, so these may be fed from the executor
     * thread.
     */
    public final MutableLiveData stateData = new MutableLiveData();
    public final MutableLiveData listData = new MutableLiveData();
    public final MutableLiveData searchQueryData = new MutableLiveData();
    public final MutableLiveData emptySearchData = new MutableLiveData();

    // Boolean
    public final MutableLiveData errorFlag = new MutableLiveData();

    public final ScheduledExecutorService executor;
    /**
     * A blank search publishes a copy of these plans rather than the list itself.
     */
    public final ArrayList localPlans = new ArrayList();
    public int pageOffset = 0;
    public boolean active = true;
    public boolean searching = false;
    /** Whether the server holds more products than the pages loaded so far. */
    public boolean hasMore = false;

    /**
     * Only one debounced search is kept; each new search call cancels it before scheduling
     * another.
     */
    public ScheduledFuture pendingSearch;
    public String currentQuery = "";



    public DataTabViewModel(TaskDispatcher repository, UserInfo dataModel) {
        MutableLiveData pageCountData = new MutableLiveData();
        MutableLiveData planListData = new MutableLiveData();
        this.repository = repository;
        this.dataModel = dataModel;
        UserInfo.setActiveDataRepository();
        pageCountData.setValue(String.valueOf(0));
        executor = Executors.newSingleThreadScheduledExecutor();
        planListData.setValue(new ArrayList());
        AnalyticsLogger.logLongMessage("DataTab_eSIM_vm - constructor_start, schedule preload + prefetchLocal off main");
        ArrayList loading = new ArrayList();
        // Because LOADING_BROWSE is a loading state, the search text live value is posted as "all"
        // until a later state clears it.
        publishState(LoadState.LOADING_BROWSE, loading, "all", null);
        executor.execute(new ContactDetailAction(this, 2));
    }

    public static boolean hasQuery(DataTabViewModel viewModel){
        // search stores the trimmed text, so input made only of spaces counts as no query here.
        return viewModel.currentQuery != null && !viewModel.currentQuery.isEmpty();
    }

    // Cancels any pending search and stops the executor when the model is cleared.
    @Override
    public final void onCleared() {
        if (pendingSearch != null) {
            // cancel(true) may interrupt a search that is already running, unlike the
            // cancel(false) used when a new search replaces it.
            pendingSearch.cancel(true);
            pendingSearch = null;
        }
        // After shutdownNow the executor rejects new tasks, so search must not be called on a
        // cleared model.
        executor.shutdownNow();
    }

    public final void search(String query) {
        String trimmedQuery;
        if (query == null) {
            trimmedQuery = "";
        } else {
            trimmedQuery = query.trim();
        }
        // The trimmed query is stored before any early return, so hasQuery reflects the latest
        // input even when nothing gets scheduled.
        currentQuery = trimmedQuery;

        if (pendingSearch != null) {
            // cancel(false) lets a running search finish but drops one that is still waiting out
            // its delay.
            pendingSearch.cancel(false);
            pendingSearch = null;
        }

        // Example: input "  " trims to empty and, with 3 local plans, publishes CONTENT with a
        // copy of those 3 at once, without using the executor.
        if (trimmedQuery.isEmpty()) {
            if (localPlans.isEmpty()) {
                ArrayList emptyValue = new ArrayList();
                publishState(LoadState.EMPTY_CATALOG, emptyValue, null, null);
                return;
            } else {
                ArrayList searchValue = new ArrayList(localPlans);
                publishState(LoadState.CONTENT, searchValue, null, null);
                return;
            }
        }
        // Debounce the search by 300 ms
        Runnable searchTask;
        searchTask = new BackgroundActionRunnable(29,this, trimmedQuery);
        TimeUnit MILLISECONDS = TimeUnit.MILLISECONDS;
        // Typing a, ab and abc within 300 ms schedules three tasks but cancels the first two, so
        // only abc runs.
        pendingSearch = executor.schedule(searchTask, 300L, MILLISECONDS);
    }

    public final void requestLocalPage(int offset) {
        Locale locale = Locale.US;
        final int safeOffset = offset;
        AnalyticsLogger.logLongMessage("DataTab_eSIM_vm - requestLocalPage_start, offset=" + offset + ", pageSize=50, renderIfCurrent=true");
        // Pages are requested with an empty query at the given offset; the handler built with this
        // model receives the response.
        repository.getDataProducts("",safeOffset, new PayloadHandler(safeOffset,6, this));
    }

    public final void publishState(LoadState state, ArrayList items, String query, String message) {
        // The copy keeps later changes to the caller's list out of the published state; the state
        // and the list live value share this one copy.
        ArrayList snapshot = new ArrayList(items);
        DataTabState viewState = new DataTabState(state, snapshot, query, message);
        stateData.postValue(viewState);
        listData.postValue(snapshot);
        Boolean errorValue;
        LoadState showErrorState;
        String searchValue;
        LoadState showEmptyState;
        String emptyValue;
        showErrorState = LoadState.ERROR;
        errorValue = state == showErrorState;
        errorFlag.postValue(errorValue);
        // Search text is shown only while loading: LOADING_SEARCH with query "sim" posts "sim",
        // while CONTENT posts "" whatever query was passed.
        if (state == LoadState.LOADING_BROWSE || state == LoadState.LOADING_SEARCH) {
            if (query == null) {
                searchValue = "";
            } else {
                searchValue = query;
            }
        } else {
            searchValue = "";
        }
        searchQueryData.postValue(searchValue);
        showEmptyState = LoadState.EMPTY_SEARCH;
        if (state == showEmptyState) {
            // The message is posted only for EMPTY_SEARCH, with null turned into ""; every other
            // state clears it.
            emptyValue = message == null ? "" : message;
        } else {
            emptyValue = "";
        }
        emptySearchData.postValue(emptyValue);
    }
}
