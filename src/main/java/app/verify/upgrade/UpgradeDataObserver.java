/*
 * Callback bound to a VerificationUpgradeActivity, where the mode chosen at construction decides
 * both how it reacts to LiveData changes and how it handles a server response. As an Observer,
 * mode 0 takes a product list, mode 1 a data-source string and any other mode an error string;
 * each pushes its result into the activity. As a ResponseErrorHandler, mode 3 turns a
 * managed-number response into a list handed to the UI thread. Other modes copy plan, payment and
 * website fields into the activity, clear the selection, reload products and queue a UI refresh.
 */
package app.verify.upgrade;

import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.dispatch5.DispatchTask;
import app.verification.ManagedNumber;
import app.verification.ManagedNumberResponse;
import app.verification.VerificationStatus;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeDataObserver implements Observer, ResponseErrorHandler {

    public final int mode;
    public final VerificationUpgradeActivity activity;

    public UpgradeDataObserver(VerificationUpgradeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0: {
                // A null or empty list is ignored, so the activity keeps the products it already
                // has. A non-empty list is copied into an AddonProduct array, so every element
                // must be an AddonProduct or toArray throws ArrayStoreException.
                List products = (List) value;
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                activity.getClass();
                if (products != null && !products.isEmpty()) {
                    AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.observeViewModel: products loaded from repository, count=" + products.size());
                    activity.applyUpgradeProducts((AddonProduct[]) products.toArray(new AddonProduct[0]), "repository");
                }
                return;
            }
            case 1: {
                String dataSource = (String) value;
                // The source is stored on the activity and logged with a data_source_ label, for
                // example "server" gives data_source_server. A null value changes nothing.
                if (dataSource != null) {
                    activity.productSource = dataSource;
                    AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.observeViewModel: decision dataSource=" + dataSource + " (server/cache)");
                    VerificationUpgradeActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.setPurchaseButtons, "data_source_" + dataSource);
                } else {
                    AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                    activity.getClass();
                }
                return;
            }
            default: {
                String error = (String) value;
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                // A null error means no failure and is ignored. Otherwise the failure is logged
                // with its reason, and the activity falls back to the static add-on list for its
                // current country, tagged iap_addon_static_fallback.
                if (error == null) {
                    activity.getClass();
                } else {
                    activity.logUpgradeAction("products_load_failed",
                            activity.analyticsContext() + "|reason=" + error);
                    AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.observeViewModel: repository error=" + error + ", decision=USE_STATIC_FALLBACK");
                    activity.applyUpgradeProducts(
                            AddonProduct.getAddonsForCountry(activity.country),
                            "iap_addon_static_fallback");
                }
                return;
            }
        }
    }

    @Override
    public void handleRevenue(JSONObject response) throws JSONException {
        switch (mode) {
            case 3: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                ManagedNumberResponse managed = ManagedNumberResponse.fromJson(response);
                // The server list is copied into a new ArrayList, so the fallback entry below can
                // be added without changing the response object's own list.
                ArrayList numbers = new ArrayList(managed.numbers);
                // Fall back to the user's own add-on number when the server lists none
                if (numbers.isEmpty()) {
                    UserInfo.instance.getClass();
                    if (UserInfo.hasAddonVerificationCode()) {
                        numbers.add(new ManagedNumber(
                                UserInfo.getAddonVerificationCodeNumber(),
                                VerificationStatus.ACTIVE));
                    }
                }
                // The list is sent even when it stays empty, which happens when the server lists
                // no numbers and the user has no add-on code.
                activity.runOnUiThread(new DispatchTask(6, activity, numbers));
                return;
            }
            default: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                // optString returns "" for absent keys, so these fields become empty strings
                // rather than null. planId must be assigned before country, because the country is
                // derived from it through UserInfo.getCountryFromNumber.
                activity.planId = response.optString("verify_code_plan");
                activity.paymentMethod = response.optString("verify_code_payment_method");
                activity.incomingBill = response.optString("verify_code_incoming_bill");
                UserInfo.instance.getClass();
                activity.country = UserInfo.getCountryFromNumber(activity.planId);
                String websitesJson = response.optString("verify_code_registered_websites");
                // optString turns a JSON null into the text "null", so that case is skipped and
                // registeredWebsites keeps its earlier value. A missing key gives "", which is
                // skipped the same way.
                if (!websitesJson.equals("null") && !websitesJson.isEmpty()) {
                    // Text that is not a JSON array makes new JSONArray throw JSONException. That
                    // leaves registeredWebsites unchanged, skips the reload and refresh below, and
                    // passes the exception to the caller as declared.
                    JSONArray arr = new JSONArray(websitesJson);
                    activity.registeredWebsites = new ArrayList();
                    for (int i = 0; i < arr.length(); i++) {
                        activity.registeredWebsites.add(arr.optString(i));
                    }
                }
                // The selection is cleared before loadUpgradeProducts, so the reload starts with
                // no product chosen. The refresh, UpgradeUiRunnable action 1, is then queued on
                // the UI thread.
                activity.selectedProduct = null;
                activity.loadUpgradeProducts();
                activity.runOnUiThread(new UpgradeUiRunnable(activity, 1));
                return;
            }
        }
    }
}
