/*
 * Loads the extra-points products for the purchase screen's selected country and minutes, acting
 * as a java.util.function.Function that returns a CompletableFuture. Variant 0 receives the cached
 * product list. If that list has items, it shows them, selects the first option and returns a
 * future that is already complete. If not, it shows a loading dialog, queues fetchIaps and returns
 * a pending future that is handed to an ExtraPointsCache callback. The other variant takes the
 * Throwable from a failed load, reports it to analytics and falls back to loadDefaultProducts.
 */
package app.extrapoints;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import app.contacts2.ExceptionFormatter;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

// Variant 0 shows cached products or fetches them from the server; other variants handle a failed load.
public final class ProductsFetchFunction implements Function {
    public final int variant;
    public final PointsPurchase pointsPurchase;

    public ProductsFetchFunction(PointsPurchase pointsPurchase, int i) {
        this.variant = i;
        this.pointsPurchase = pointsPurchase;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        PointsPurchase pointsPurchase = this.pointsPurchase;
        switch (variant) {
            case 0:
                // A null list and an empty list both count as having no cache.
                ArrayList cachedProducts = (ArrayList) obj;
                String countryCode = pointsPurchase.selectedCountry.countryCode;
                String minutes = String.valueOf(pointsPurchase.selectedMinutes);
                if (cachedProducts == null || cachedProducts.isEmpty()) {
                    pointsPurchase.myLog("configureExtraPointsProducts: No valid cache for " + minutes + " to " + countryCode + ", fetching from server");
                    // Returned unfinished to the caller; the same instance goes to the
                    // ExtraPointsCache callback that handles the server response.
                    CompletableFuture completableFuture = new CompletableFuture();
                    int requestMinutes = pointsPurchase.selectedMinutes;
                    String requestCountry = pointsPurchase.selectedCountry.countryCode;
                    ExtraPointsCache callback = new ExtraPointsCache(pointsPurchase, completableFuture, 2);
                    String deviceId = ServerSideApi.session.getDeviceId();
                    String accountId = UserInfo.getAccountId();
                    String userNumber = UserInfo.getUserNumber();
                    String userToken = UserInfo.getUserToken();
                    String addressCountry = UserInfo.getAddressCountry();
                    // A null address country is sent as an empty string.
                    if (addressCountry == null) {
                        addressCountry = "";
                    }
                    // The loading dialog is shown before the request is queued, so it is visible
                    // while the call is in flight.
                    AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(pointsPurchase, R.string.server_connecting));
                    // Arguments go to fetchIaps in this order: token, channel, device, account,
                    // number and user token, then the type "extra_points", the minutes, the
                    // country, an empty field, the address country, "yes" or "no" from
                    // installTracking, and a final empty field. The reply reaches the callback
                    // wrapped under "fetch_extra_points_iaps".
                    ServerSideApi.apiService.fetchIaps(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL, deviceId, accountId, userNumber, userToken, "extra_points", requestMinutes, requestCountry, "", addressCountry, AnalyticsLogger.installTracking ? "yes" : "no", "").enqueue(ServerSideApi.wrapCallback(callback, "fetch_extra_points_iaps"));
                    return completableFuture;
                }
                pointsPurchase.myLog("configureExtraPointsProducts: Using cached products for " + minutes + " to " + countryCode);
                // The list is passed as a new ArrayList copy, so the screen does not hold the
                // cached instance.
                pointsPurchase.showProducts(new ArrayList(cachedProducts));
                if (!cachedProducts.isEmpty()) {
                    pointsPurchase.selectOption(pointsPurchase.purchaseOption1);
                }
                // Already completed with TRUE, so the cached path finishes without waiting on the
                // network.
                return CompletableFuture.completedFuture(Boolean.TRUE);
            default:
                Throwable error = (Throwable) obj;
                int requestNone = PointsPurchase.REQUEST_NONE;
                pointsPurchase.getClass();
                // The error's message is appended after "Failed to load products: " before it is
                // reported.
                TrackableActivity.analytics.reportError(new ServerRequestException(ExceptionFormatter.appendMessage(error, new StringBuilder("Failed to load products: "))));
                // The error is not rethrown; the default products become this stage's result.
                return pointsPurchase.loadDefaultProducts();
        }
    }
}
