/*
 * Runs one follow-up step for the eSIM detail screen, chosen when the action is built. The
 * repurchase path shows the loading dialog and takes the product id from the data sub already held
 * in live data, or otherwise looks it up by the current order id. It then asks the user-info
 * repository to repurchase that product and hands it a RepurchaseCallback. Each abort posts
 * PurchaseEvent(3) to the view model's errorState, and EsimDetailObserver consumes that event.
 */
package app.esim.ui;

import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.AppDialogs;
import app.callbacks.Navigator;
import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.models.UserInfo;
import products.DataSub;
import app.rates.PackageRepository;
import text.StringHelper;

public final class EsimDetailAction implements Runnable {
    // 0 reloads, 1 opens the data tab, any other value repurchases the same product
    public final int kind;
    public final EsimDetailActivity activity;

    public EsimDetailAction(EsimDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EsimDetailActivity esimDetailActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    int classInit = EsimDetailActivity.CLASS_INIT;
                    esimDetailActivity.reloadData();
                    break;
                }
            case 1:
                {
                    int classInit = EsimDetailActivity.CLASS_INIT;
                    Navigator.openDataTab(esimDetailActivity);
                    break;
                }
            default:
                Dialog dialog = esimDetailActivity.loadingDialog;
                // The dialog is shown only when one exists and is not already visible, so repeated
                // runs never stack a second show on top of the first.
                if (dialog != null && !dialog.isShowing()) {
                    AppDialogs.showStyledDialog(esimDetailActivity.loadingDialog);
                }
                EsimDetailViewModel viewModel = esimDetailActivity.viewModel;
                MutableLiveData errorState = viewModel.errorState;
                PackageRepository userInfo = viewModel.userInfo;
                // The repository is needed both for the lookup and for the purchase, so nothing
                // else is tried without it.
                if (userInfo == null) {
                    EsimDetailViewModel.log("repurchaseSameProduct - aborted (userInfo null)");
                    errorState.postValue(new PurchaseEvent(3));
                } else {
                    // The live value comes first. The order-id lookup runs only when live data
                    // holds nothing yet, for example before the first load finishes.
                    DataSub dataSub = (DataSub) viewModel.dataSubLive.getValue();
                    if (dataSub == null) {
                        String orderId = viewModel.orderId;
                        dataSub = ((UserInfo) userInfo).findMatchingAccount(orderId);
                    }
                    String productId;
                    if (dataSub != null) {
                        productId = dataSub.productId;
                    } else {
                        productId = null;
                    }
                    String empty = "";
                    // A null product id and an empty one both abort. Either can occur when neither
                    // source yields a data sub or the data sub lacks an id.
                    if (productId != null && !productId.isEmpty()) {
                        StringBuilder builder = StringHelper.builderOf("repurchaseSameProduct - productId=", productId, " currentOrderId=");
                        String orderId = viewModel.orderId;
                        // A null order id is logged as an empty string, so the log line never
                        // reads "null".
                        EsimDetailViewModel.log(builder.append(orderId != null ? orderId : empty).toString());
                        // The request carries only the data sub. The other three slots are left
                        // null.
                        SolneToDao request = new SolneToDao(null, null, null, dataSub);
                        // The callback keeps the product id so it can report it back in its
                        // events, for example when renewal is unavailable.
                        RepurchaseCallback callback = new RepurchaseCallback(viewModel, productId);
                        ((UserInfo) userInfo).repurchaseProduct(productId, request, callback);
                    } else {
                        String orderId = viewModel.orderId;
                        EsimDetailViewModel.log("repurchaseSameProduct - aborted (missing productId) orderId=".concat(orderId != null ? orderId : empty));
                        errorState.postValue(new PurchaseEvent(3));
                    }
                }
                break;
        }
    }
}
