/*
 * Both branches first check isSessionValid, then write the parsed result into VelteRaViewModel
 * fields and call publishState, so observers see new data together with its LoadState. A snapshot
 * that arrives while a purchase sits in the SYNCING phase also settles that purchase: a valid
 * snapshot moves it to SUCCESS, and an invalid one goes to onSyncFailed. ResultConsumer creates
 * the instances and posts them on the view model's main handler.
 */
package app.bririvel;

import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;

import app.diagnostics.DateUtils2;
import app.veltera.VelteRaProduct;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONException;

/**
 * Applies an API response to VelteRaViewModel on the main thread. Mode 0 handles the number
 * snapshot and any other mode handles the product catalog. Responses for an invalid session are
 * ignored.
 */
public final class ResponseRunnable implements Runnable {
    /**
     * Branch selector: 0 parses the number snapshot, and any other value parses the catalog.
     */
    public final int switching_field;
    public final VelteRaViewModel txManager;
    /**
     * The API response; both branches treat type 1 as a successful reply.
     */
    public final ApiResult txMessage;

    /**
     * Unlike TaskRunnable, the mode is the last constructor argument.
     */
    public ResponseRunnable(VelteRaViewModel velteRaViewModel, ApiResult apiResult, int i) {
        this.switching_field = i;
        this.txManager = velteRaViewModel;
        this.txMessage = apiResult;
    }

    @Override
    public final void run() {
        String str;
        switch (this.switching_field) {
            case 0:
                VelteRaViewModel velteRaViewModel = this.txManager;
                if (velteRaViewModel.isSessionValid()) {
                    // The request flag is cleared as soon as a snapshot reply arrives, whether the
                    // reply turns out valid or not.
                    velteRaViewModel.requested = false;
                    ApiResult apiResult = this.txMessage;
                    BririVelSnapshot from = BririVelSnapshot.fromJson(apiResult.json);
                    boolean z = apiResult.type == 1;
                    PurchaseState purchaseState2 = PurchaseState.SYNCING;
                    // A snapshot is valid only if the reply succeeded, the payload reports
                    // success, the phone number is non-empty and planExpiredAt converts to a
                    // non-zero time. Failing any one of these takes the error path below.
                    if (z && from.isSuccess() && !from.phoneNumber.isEmpty() && DateUtils2.toMillis(from.planExpiredAt) != 0L) {
                        // Stored in savedState under number_snapshot rather than in a plain field.
                        velteRaViewModel.savedState.set("number_snapshot", from);
                        velteRaViewModel.snapshotState = LoadState.READY;
                        // Only a purchase waiting in SYNCING is completed here; a snapshot loaded
                        // in any other phase just updates the data.
                        if (velteRaViewModel.phase == purchaseState2) {
                            velteRaViewModel.phase = PurchaseState.SUCCESS;
                            ItemStatus fromLabel = ItemStatus.fromLabel(UserInfo.instance.getString("account_number_status"));
                            String str2 = "mode=".concat(velteRaViewModel.getModeName());
                            String str3 = "id=" + velteRaViewModel.requestId;
                            String str4 = "days=" + velteRaViewModel.days;
                            String accountStatus = UserInfo.getAccountStatus();
                            StringBuilder append = new StringBuilder("status=");
                            // A missing or empty account status or plan is logged as none, and so
                            // is a null number status; for example, a null plan gives plan=none.
                            if (accountStatus == null || accountStatus.isEmpty()) {
                                accountStatus = "none";
                            }
                            String sb = append.append(accountStatus).toString();
                            String accountPlan = UserInfo.getAccountPlan();
                            StringBuilder append2 = new StringBuilder("plan=");
                            if (accountPlan == null || accountPlan.isEmpty()) {
                                accountPlan = "none";
                            }
                            String sb2 = append2.append(accountPlan).toString();
                            StringBuilder append3 = new StringBuilder("num=");
                            if (fromLabel != null) {
                                str = fromLabel.name().toLowerCase(Locale.US);
                            } else {
                                str = "none";
                            }
                            // Logged once for each purchase completed here, with mode, request id,
                            // days, status, plan and lower-cased number status fields.
                            VelteRaViewModel.logUserAction("keep_number_sync_ok", str2, str3, str4, sb, sb2, append3.append(str).toString());
                        }
                        velteRaViewModel.publishState();
                        return;
                    }
                    velteRaViewModel.snapshotState = LoadState.ERROR;
                    // During SYNCING, the failure goes to onSyncFailed with reason snapshot
                    // instead of publishing and emitting SNAPSHOT_ERROR here.
                    if (velteRaViewModel.phase == purchaseState2) {
                        velteRaViewModel.onSyncFailed("snapshot");
                        return;
                    } else {
                        velteRaViewModel.publishState();
                        velteRaViewModel.emitEffect(PurchaseError.SNAPSHOT_ERROR);
                        return;
                    }
                }
                return;
            default:
                ApiResult apiResult2 = this.txMessage;
                VelteRaViewModel velteRaViewModel2 = this.txManager;
                if (velteRaViewModel2.isSessionValid()) {
                    try {
                        // A non-success reply is turned into a JSONException so that it shares the
                        // parse-failure handling below.
                        if (apiResult2.type == 1) {
                            velteRaViewModel2.products = VelteRaProduct.parseProducts(apiResult2.json);
                            // An empty parsed list becomes EMPTY rather than READY, which keeps an
                            // empty catalog distinct from a failed one.
                            velteRaViewModel2.productsState = velteRaViewModel2.products.isEmpty() ? LoadState.EMPTY : LoadState.READY;
                            // When nothing is selected yet, the first parsed product's id becomes
                            // the selection; an existing selection is kept.
                            if (velteRaViewModel2.getSelectedProduct() == null && !velteRaViewModel2.products.isEmpty()) {
                                velteRaViewModel2.savedState.set("selected_product_id", ((VelteRaProduct) velteRaViewModel2.products.get(0)).productId);
                            }
                        } else {
                            throw new JSONException("Catalog request failed");
                        }
                    } catch (JSONException unused) {
                        // On failure the list is reset to empty, so products from an earlier load
                        // are not shown alongside the ERROR state.
                        velteRaViewModel2.products = Collections.EMPTY_LIST;
                        velteRaViewModel2.productsState = LoadState.ERROR;
                    }
                    // Reached on both success and failure, so the new catalog state is always
                    // published.
                    velteRaViewModel2.publishState();
                    return;
                }
                return;
        }
    }
}
