package app.esim;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.ServerResponseHandler;
import app.esim2.EsimListDataStoreManager;
import app.rates.PackageRepository;
import app.runnables.RatesRunnable;
import app.schedule.model.ScheduleDraft;

import com.pelrenor.app.models.UserInfo;

import products.ProductStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the "My eSIMs" screen (EsimManagementActivity): the purchased eSIMs from the local
 * store, whether they were loaded, the pull-to-refresh end time, and one-off install / remove /
 * message / action events. Disk work runs on executor.
 */
public class PlanViewModel extends ViewModel {
    public final PackageRepository repository;
    public final Object dispatcher;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MutableLiveData esims = new MutableLiveData(new ArrayList());
    public final MutableLiveData loaded = new MutableLiveData(Boolean.FALSE);
    /** Time (ms) the last refresh ended; observers stop the spinner on any value. */
    public final MutableLiveData refreshing = new MutableLiveData();
    public final MutableLiveData installEvents = new MutableLiveData();
    public final MutableLiveData removeEvents = new MutableLiveData();
    public final MutableLiveData messageEvents = new MutableLiveData();
    public final MutableLiveData actionEvents = new MutableLiveData();
    /** Navigation events (billing.PlanEvent); the management screen observes them as actionEvents. */
    public final MutableLiveData events = actionEvents;
    public final MutableLiveData errorEvent = new MutableLiveData();
    /** The same error events, under the name the product-list callback uses. */
    public final MutableLiveData errorLiveData = errorEvent;
    public final MutableLiveData plans = new MutableLiveData();
    /** Install results (InstallResult); the management screen routes removeEvents to its install-result observer. */
    public final MutableLiveData installResultEvent = removeEvents;
    /** Install requests (StringPair of order id and activation code); routed like messageEvents. */
    public final MutableLiveData installRequestEvent = messageEvents;
    /** The plan the user is on while statuses are being written, if any. */
    public Object activePlan;

    public PlanViewModel(PackageRepository repository, Object dispatcher) {
        this.repository = repository;
        this.dispatcher = dispatcher;
        reloadDataSubs();
    }

    /** Reads the cached eSIMs off the main thread and publishes them. */
    public final void reloadDataSubs() {
        executor.execute(this::loadHistory);
    }

    /** Publishes the cached eSIMs (any thread). */
    public final void loadHistory() {
        EsimListDataStoreManager store = EsimListDataStoreManager.instance;
        ArrayList list = store == null ? new ArrayList() : store.loadCachedProducts(EsimListDataStoreManager.buildCacheKey());
        // The list shows each order as the row the adapter binds.
        ArrayList rows = new ArrayList();
        list.forEach(new ServerResponseHandler(7, null, rows));
        esims.postValue(rows);
        loaded.postValue(Boolean.TRUE);
    }

    public final void stopRefreshing() {
        refreshing.postValue(System.currentTimeMillis());
    }

    /** The server list came back: the cache was updated, so the screen shows it. */
    public static void updateProducts(PlanViewModel viewModel, ArrayList products) {
        viewModel.plans.postValue(products);
        viewModel.loadHistory();
        viewModel.stopRefreshing();
    }

    /** Loads the eSIM list from the server, as pull-to-refresh does; its answer updates the cache and the list. */
    public final void refresh() {
        if (repository == null) {
            reloadDataSubs();
            stopRefreshing();
            return;
        }
        ((UserInfo) repository).fetchEsimList("all", "", new RatesRunnable(this, 21), true);
    }

    /** Marks one order's status in the shown list (the store is updated by the caller). */
    public final void updateProductStatus(String orderId, ProductStatus status) {
        Object value = esims.getValue();
        if (!(value instanceof List)) return;
        ArrayList copy = new ArrayList((List) value);
        for (Object item : copy) {
            ScheduleDraft row = (ScheduleDraft) item;
            if (row != null && orderId != null && orderId.equals(row.text)) {
                row.author = status;
            }
        }
        esims.postValue(copy);
    }

    /** Marks the status in the store and in the shown list. */
    public final void setProductStatus(String orderId, ProductStatus status) {
        EsimListDataStoreManager store = EsimListDataStoreManager.instance;
        if (store != null) store.updateProductStatus(orderId, status);
        updateProductStatus(orderId, status);
    }

    public final void postInstallResult(String orderId, InstallResult result) {
        installResultEvent.postValue(result);
    }

    /** Periodic check: installs stuck for too long are marked failed. */
    public final void runScheduledTask() {
        executor.execute(new StaleInstallRunnable(this, 0));
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }
}
