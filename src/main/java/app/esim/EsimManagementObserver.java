/*
 * Serves the eSIM management screen in three roles: pull-to-refresh listener, entry point for
 * installs and renewals, and, through mode, observer of one of its live data streams. onRefresh
 * reloads the eSIM list from the repository, or defers while the local list store is busy.
 * onInstallRequested marks an order as installing, checks it against the cached product list, and
 * posts either an install request or a failure to the view model. onChanged turns each posted
 * value into adapter updates, toasts, screen launches or an EsimInstaller.install call, so an
 * install request that passes its checks reaches EsimInstaller through a StringPair that mode 8
 * handles.
 */
package app.esim;


import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.cache.CacheManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;
import app.callbacks5.ActionDispatcher;
import app.display.AnimatedIconDrawable;
import app.dispatch5.DispatchTask;
import app.esim2.EsimListDataStoreManager;
import billing.PlanEvent;
import products.ProductStatus;
import app.rates.PackageRepository;
import app.recovery.RecoveryListAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.sync.Checks;
import app.runnables.RatesRunnable;
import app.ui.ListDiffCallback;
import app.ui.input.ActionRunnable;
import util.MethodToInvoke;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EsimManagementObserver implements OnRefreshListener, Observer {
    /**
     * Chooses which stream onChanged handles: 4 the eSIM list, 5 a flag that only refreshes the
     * view, 6 history, 7 install results, 8 install requests, and anything else navigation events.
     */
    public final int mode;
    public final EsimManagementActivity activity;
    /** The screen as a Context, for callers that only start activities from it. */
    public final android.content.Context context;

    public EsimManagementObserver(EsimManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onRefresh() {
        PlanViewModel viewModel = this.activity.viewModel;
        // Without a repository nothing can be fetched, so the error is posted, refreshing is
        // stopped and history is loaded instead.
        if (viewModel.repository == null) {
            viewModel.errorEvent.setValue("user_repository_not_initialized");
            viewModel.stopRefreshing();
            viewModel.loadHistory();
            return;
        }
        EsimListDataStoreManager store = EsimListDataStoreManager.instance;
        // Defer while the local eSIM list is still loading
        if (store != null && ((AtomicInteger) store.pendingRequests).get() > 0) {
            // The task is queued on the store instead of fetching now, and onRefresh returns
            // without loading.
            store.runWhenIdle(new PlanViewModelTask(viewModel, 1));
            return;
        }
        PackageRepository repository = viewModel.repository;
        // Fetches every eSIM with an empty second filter; the loaded list comes back through this
        // callback.
        RatesRunnable loadCallback = new RatesRunnable(viewModel, 21);
        ((UserInfo) repository).fetchEsimList("all", "", loadCallback, true);
    }

    public void onInstallRequested(String orderId, String activationCode) {
        EsimManagementActivity host = this.activity;
        // The activation code is kept per order before any check, and the row shows INSTALLING at
        // once even if the checks below then mark it failed.
        host.installStates.put(orderId, activationCode);
        DataSubAdapter subAdapter = host.esimAdapter;
        ProductStatus installing = ProductStatus.INSTALLING;
        subAdapter.updateStatus(orderId, installing);
        PlanViewModel viewModel = host.viewModel;
        viewModel.updateProductStatus(orderId, installing);
        EsimListDataStoreManager store = UserInfo.getEsimListManager();
        if (store != null) {
            store.updateProductStatus(orderId, installing);
        }
        // The same drawable is handed to both dialog actions.
        AnimatedIconDrawable dialogIcon = new AnimatedIconDrawable(host);
        AppDialogs.showInsufficientFundsDialog(host, 0, host.getString(R.string.esim_data_sub_install_title),
                host.getString(R.string.esim_data_sub_install_desc),
                host.getString(R.string.esim_data_sub_install_bottom), true, "", null, null, dialogIcon,
                new ActionRunnable(dialogIcon, 16), new ActionRunnable(dialogIcon, 16), 2000L);
        PlanViewModel viewModel1 = host.viewModel;
        if (orderId != null) {
            if (!orderId.isEmpty() && activationCode != null && !activationCode.isEmpty()) {
                EsimListDataStoreManager listStore = EsimListDataStoreManager.instance;
                // With a local store, the order must be found in the cached product list to proceed
                markStarted: {
                    if (listStore != null) {
                        // This one timestamp is written as the order's install_start_time.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!orderId.isEmpty()) {
                            try {
                                String userKey = EsimListDataStoreManager.buildCacheKey();
                                // The cached product list is read, changed and written back while
                                // holding the store's lock.
                                synchronized (listStore.storageLock) {
                                    String cached = CacheManager.getIfFreshSuffixed(0L, "esim_list_", userKey + "_products");
                                    if (cached != null && !cached.isEmpty()) {
                                        JSONObject root = new JSONObject(cached);
                                        JSONArray products = root.optJSONArray("products");
                                        if (products != null) {
                                            for (int index = 0; index < products.length(); index++) {
                                                JSONObject product = products.optJSONObject(index);
                                                if (product != null) {
                                                    JSONObject purchaseInfo = product.optJSONObject("purchase_info");
                                                    if (purchaseInfo != null
                                                            && orderId.equals(purchaseInfo.optString("order_id", ""))) {
                                                        // Stamping the matching order, writing the cache
                                                        // back and leaving the labelled block is the only
                                                        // way past the failure marking below.
                                                        purchaseInfo.put("install_start_time", currentTimeMillis);
                                                        root.put("updated_at", System.currentTimeMillis());
                                                        CacheManager.putWithSuffix("esim_list_", userKey + "_products",
                                                                root.toString());
                                                        break markStarted;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or write error is reported and then treated like an
                                // order that was not found.
                                AnalyticsLogger.getInstance().reportError(e);
                            }
                        }
                        // Reached when the cache is missing, empty, lacks the order or fails to
                        // parse; the order is marked failed and a retryable install_failed result
                        // is posted.
                        ProductStatus failed = ProductStatus.INSTALL_FAILED;
                        viewModel1.updateProductStatus(orderId, failed);
                        EsimListDataStoreManager failedStore = UserInfo.getEsimListManager();
                        if (failedStore != null) {
                            failedStore.updateProductStatus(orderId, failed);
                        }
                        viewModel1.installResultEvent.postValue(new InstallResult(orderId, "install_failed", false, true));
                        return;
                    }
                }
                // The order id and activation code go out as one StringPair, the type that
                // onChanged handles in mode 8.
                viewModel1.installRequestEvent.postValue(new StringPair(orderId, activationCode));
                return;
            }
        }
        // A null or empty order id or activation code ends here; a status change is recorded only
        // when there is an order id to key it by, and the result does not allow retry.
        if (!TextUtils.isEmpty(orderId)) {
            ProductStatus invalid = ProductStatus.INSTALL_FAILED;
            viewModel1.updateProductStatus(orderId, invalid);
            EsimListDataStoreManager invalidStore = UserInfo.getEsimListManager();
            if (invalidStore != null) {
                invalidStore.updateProductStatus(orderId, invalid);
            }
        }
        viewModel1.installResultEvent.postValue(new InstallResult(orderId, "invalid_params", false, false));
    }

    public void onRenewRequested(String resolvedSlug) {
        int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        // An empty slug only shows the unavailable toast and logs nothing.
        boolean empty = TextUtils.isEmpty(resolvedSlug);
        EsimManagementActivity host = this.activity;
        if (empty) {
            Toast.makeText(host, R.string.esim_renew_product_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsEvent analyticsRenewEvent = AnalyticsEvent.esimRenewOrBuyAgain;
        // Logged with the slug as its label before the renew task is queued.
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ESIM_MANAGEMENT, analyticsRenewEvent, resolvedSlug);
        PlanViewModel viewModel = host.viewModel;
        DispatchTask renewTask = new DispatchTask(17, viewModel, resolvedSlug);
        // The renew task is handed to the view model's executor along with the slug.
        viewModel.executor.execute(renewTask);
    }

    @Override
    public void onChanged(Object o) {
        int kind = this.mode;
        PlanEvent unhandledNavigate = null;
        StringPair unhandled = null;
        EsimManagementActivity host = this.activity;

        switch (kind) {
        case 4: {
        List entries = (List) o;
        if (entries != null) {
            DataSubAdapter subAdapter = host.esimAdapter;

            // items is swapped before dispatching, so rows rebound by the updates read the new
            // list.
            ListDiffCallback diff_0 = new ListDiffCallback(2, subAdapter.items,

                    entries);

            DiffUtil.DiffResult diffResult_0 = DiffUtil.calculateDiff(diff_0);
            subAdapter.items = entries;
            diffResult_0.dispatchUpdatesTo(subAdapter);
        } else {
            int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        }

        // Runs even for a null list, so the view state is refreshed on every emission.
        host.refreshViewState();

        return;
        }
        case 5: {
        Boolean flag = (Boolean) o;
        int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        host.refreshViewState();
        return;
        }
        case 6: {
        List historyEntries = (List) o;
        RecoveryListAdapter historyAdapter = host.historyAdapter;

        // A null history list is treated as empty, which clears every row.
        if (historyEntries == null) {
        historyEntries = new ArrayList<>();
        }

        ListDiffCallback diff = new ListDiffCallback(3

        , historyAdapter.items, historyEntries);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diff);
        historyAdapter.items = historyEntries;
        diffResult.dispatchUpdatesTo(historyAdapter);
        return;
        }
        case 7: {
        InstallResult installResult = (InstallResult) o;
        int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        if (installResult != null) {
        boolean isSuccess = installResult.success;
        String errCode = installResult.errorCode;

        // A duplicate request only shows a toast and leaves the row's status as it was.
        boolean isInProgress = "already_in_progress".equals(errCode);

        if (isInProgress) {
        Toast.makeText(host, R.string.esim_data_sub_install_in_progress,

                Toast.LENGTH_SHORT).show();

        } else {
        // The result's operationId carries the order id that keys the row.
        String orderId2 = installResult.operationId;
        if (orderId2 != null && !orderId2.isEmpty()) {
        ProductStatus productStatus = isSuccess ? ProductStatus.INSTALLED : ProductStatus.INSTALL_FAILED;
        DataSubAdapter subAdapter2 = host.esimAdapter;
        subAdapter2.updateStatus(orderId2, productStatus);

        AnalyticsEvent analyticsResultEvent = isSuccess ? AnalyticsEvent.esimInstallSuccess : AnalyticsEvent.esimInstallFailed;

        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ESIM_MANAGEMENT, analyticsResultEvent, orderId2);

        // Only failures that allow retry open the activation screen; for example, a failure
        // reported by the install receiver does, while invalid_params does not.
        if (!isSuccess && installResult.canRetry) {
        AnalyticsLogger analytics = Navigator.analytics;
        Intent activationIntent = new Intent(host, EsimActivationActivity.class);
        activationIntent.putExtra(host.getString(R.string.esim_order_id), orderId2);
        activationIntent.putExtra(host.getString(R.string.esim_activation_state), 2);
        host.startActivity(activationIntent);
        }
        }
        }
        }
        return;
        }
        case 8: {
        StringPair installRequest = (StringPair) o;
        int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        if (installRequest != null) {
        // selected makes the request one-shot: a value seen again, as on a new subscription, is
        // left alone.
        if (!installRequest.selected) {
        installRequest.selected = true;
        unhandled = installRequest;
        }
        if (unhandled != null) {
        String orderId3 = unhandled.key;
        int sdk = Build.VERSION.SDK_INT;
        // The eSIM check needs API 28, so older devices fail without calling EsimInstaller.
        if (sdk < 28) {
        host.markInstallFailed(orderId3, "device_not_supported", false);
        } else {
        boolean esimAvailable = EsimInstaller.isEsimSupported(host.getApplicationContext());
        if (!esimAvailable) {
        host.markInstallFailed(orderId3, "device_not_supported", false);
        } else {

        ActionDispatcher installCallback = new ActionDispatcher(7, host, unhandled);

        // install reports its own outcome through installCallback; a false return also marks the
        // order failed here, with the last argument true.
        boolean ok = EsimInstaller.install(host.getApplicationContext(), host, orderId3, unhandled.value, installCallback);

        if (!ok) {
        host.markInstallFailed(orderId3, "install_failed", true);
        }
        }
        }
        }
        }
        return;
        }
        default: {
        PlanEvent navigate = (PlanEvent) o;
        int defaultMode = EsimManagementActivity.DEFAULT_MODE;
        if (navigate != null) {
        // handled gives navigation events the same one-shot rule.
        if (!navigate.handled) {
        navigate.handled = true;
        unhandledNavigate = navigate;
        }
        if (unhandledNavigate != null) {
        String slug = unhandledNavigate.preselectProductId;

        int action = MethodToInvoke.ordinal(unhandledNavigate.mode);

        // Position 0 opens the purchase screen, 1 runs Checks with the lookup key and 2 shows the
        // unavailable toast. Any other value does nothing.
        if (action != 0) {
        if (action != 1) {
        if (action == 2) {
        Toast.makeText(host, R.string.esim_renew_product_unavailable, Toast.LENGTH_SHORT).show();
        }
        } else {
        // Runs Checks with the event's lookup key, passing a runnable built on the screen.
        String adifCode = unhandledNavigate.lookupKey;

        ActionRunnable openUrl = new ActionRunnable(host, 15);

        Checks.runChecked(host, adifCode, openUrl);

        }
        } else {
        Intent intent = new Intent(host, EsimPurchaseActivity.class);

        String key = host.getString(R.string.esim_package_id);
        String pkgId = unhandledNavigate.packageId;
        intent.putExtra(key, pkgId);

        // The preselect extra is added only for a non-empty slug.
        if (!TextUtils.isEmpty(slug)) {

        String key2 = host.getString(R.string.esim_preselect_product_id);

        intent.putExtra(key2, slug);

        }

        host.startActivity(intent);
        }
        }
        }
        return;
        }
        }
    }
}
