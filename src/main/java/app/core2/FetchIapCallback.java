/*
 * Handles each ResponseErrorHandler outcome of a product request in one of two modes, chosen by
 * kind. In kind 0 each error callback logs a detailed line and fails the CompletableFuture with an
 * UpgradePlanException whose message names the failure. Its handleRevenue validates, parses and
 * caches the response before completing the future with the product list. In the other mode each
 * error callback just runs the fallback Runnable, and handleRevenue looks for the first product
 * matching the account's country code and mobile type.
 */
package app.core2;

import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;
import app.coachmark.TextBuilders;
import app.dispatch.StringFormatter;
import app.bririvel.VelteRaViewModel2;
import app.handlers.SyncContactsRequest;
import app.logging.LogHelper;
import app.text.Strings;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 0 completes a CompletableFuture for the second-number upgrade fetch, with fallback holding
 * the country code. Any other kind picks a matching product for VelteRaViewModel2, hands it to
 * a Consumer, and runs the fallback Runnable on every failure.
 */
public final class FetchIapCallback implements ResponseErrorHandler {
    public final int kind;
    /**
     * TypeSwitchHolder in kind 0, VelteRaViewModel2 otherwise; cast on use.
     */
    public final Object repository;
    /**
     * CompletableFuture in kind 0, Consumer otherwise.
     */
    public final Object completion;
    /**
     * Country code String in kind 0, Runnable otherwise; a value of the wrong type for the kind
     * throws ClassCastException when cast.
     */
    public final Object fallback;

    public FetchIapCallback(Object repository, Object completion, Object fallback, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.completion = completion;
        this.fallback = fallback;
    }

    @Override
    public final void handleErrorCode(Exception error, int errorCode) {
        switch (this.kind) {
            case 0:
                AnalyticsLogger.logLongMessage(Strings.buildWithCode(errorCode, "UpgradePlanRepository.fetchSecondNumberUpgradeIAPs raw_response_failure: ", "null", ", errorCode: ", ", exception: ").append(error.getMessage()).toString());
                ((CompletableFuture) this.completion).completeExceptionally(new UpgradePlanException(StringFormatter.withPrefix(errorCode, "response_failure_"), error));
                return;
            default:
                ((Runnable) this.fallback).run();
                return;
        }
    }

    @Override
    public final void handleRevenue(JSONObject json) {
        // Serves two roles: in kind 0 it becomes 1 when products is a non-empty array, and in the
        // other kind it is the loop index starting at 0.
        int i = 0;
        Object repository = this.repository;
        Object completion = this.completion;
        switch (this.kind) {
            case 0:
                String countryCode = (String) this.fallback;
                CompletableFuture future = (CompletableFuture) completion;
                try {
                    AnalyticsLogger.logLongMessage("UpgradePlanRepository.fetchSecondNumberUpgradeIAPs raw_response_json: " + (json == null ? "null" : json.toString()));
                    // A null body fails with null_response before any field is read.
                    if (json == null) {
                        future.completeExceptionally(new UpgradePlanException("null_response", null));
                        return;
                    }
                    String result = json.optString("result", "");
                    JSONArray productsArray = json.optJSONArray("products");
                    if (productsArray != null && productsArray.length() > 0) {
                        i = 1;
                    }
                    // result must equal success ignoring case and products must be non-empty. For
                    // example, SUCCESS with two products passes, while success with an empty array
                    // fails with invalid_result_or_empty_products.
                    if (!"success".equalsIgnoreCase(result) || i == 0) {
                        future.completeExceptionally(new UpgradePlanException("invalid_result_or_empty_products", null));
                        return;
                    }
                    TypeSwitchHolder holder = (TypeSwitchHolder) repository;
                    holder.getClass();
                    ArrayList products = TypeSwitchHolder.parseProducts(json);
                    // Parsing can still drop every entry, which is reported separately as
                    // empty_products_after_parse.
                    if (products.isEmpty()) {
                        future.completeExceptionally(new UpgradePlanException("empty_products_after_parse", null));
                        return;
                    }
                    // Only a response that parsed to at least one product is cached, keyed by the
                    // country code.
                    CacheManager.putAsyncThen("upgrade_plan_second_number_upgrade_iaps_", countryCode, json.toString(), new SyncContactsRequest(countryCode, 5));
                    future.complete(products);
                    return;
                } catch (Exception e) {
                    // Any Exception in the block, parsing included, becomes parse_error with that
                    // exception as cause, so none escapes handleRevenue.
                    future.completeExceptionally(new UpgradePlanException("parse_error", e));
                    return;
                }
            default:
                VelteRaViewModel2 viewModel = (VelteRaViewModel2) repository;
                UserInfo user = viewModel.account;
                PhoneNumberProduct freeAds = PhoneNumberProduct.freeAds;
                PhoneNumberProduct foundProduct = null;
                JSONArray products2 = json == null ? null : json.optJSONArray("products");
                // A null body or a missing products array gives a bound of 0, so the loop is
                // skipped and the fallback runs.
                while (i < (products2 != null ? products2.length() : 0)) {
                    JSONObject productJson = products2.optJSONObject(i);
                    // Missing product objects and empty ids give an empty string and are skipped.
                    String productNumber = productJson == null ? "" : productJson.optString("id");
                    if (!productNumber.isEmpty()) {
                        user.getClass();
                        // Both the country code and the mobile type derived from the id must equal
                        // the account's. The first match loads prices from the whole response and
                        // ends the search.
                        if (UserInfo.getAccountCountryCode().equals(UserInfo.getCountryCodeFromPlan(productNumber)) && UserInfo.getAccountMobileType() == UserInfo.getMobileTypeFromPlan(productNumber)) {
                            SubscriptionPlan.loadPrices(json);
                            foundProduct = new PhoneNumberProduct(productNumber, null);
                            break;
                        }
                    }
                    i++;
                }
                // No matching product, including an empty list, ends in the fallback rather than
                // the Consumer.
                if (foundProduct != null) {
                    ((Consumer) completion).accept(foundProduct);
                    return;
                } else {
                    ((Runnable) this.fallback).run();
                    return;
                }
        }
    }

    @Override
    public final void logError(String message, Exception exc) {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("UpgradePlanRepository.fetchSecondNumberUpgradeIAPs raw_failure_response: ");
                sb.append(message == null ? "null" : message);
                sb.append(", exception: ");
                LogHelper.appendAndLog(sb, exc != null ? exc.getMessage() : "null");
                ((CompletableFuture) this.completion).completeExceptionally(new UpgradePlanException(message == null ? "network_error" : message, exc));
                return;
            default:
                ((Runnable) this.fallback).run();
                return;
        }
    }

    @Override
    public final void onFailure2(String status, JSONObject rawJson, Exception exc) {
        switch (this.kind) {
            case 0:
                StringBuilder sb = TextBuilders.builderOf("UpgradePlanRepository.fetchSecondNumberUpgradeIAPs raw_non_success_status: status=", status, ", raw_json=");
                sb.append(rawJson.toString());
                sb.append(", exception=");
                sb.append(exc.getMessage());
                AnalyticsLogger.logLongMessage(sb.toString());
                String statusMsg = status;
                // An empty status becomes failed so the exception message is never empty; a status
                // such as denied is used unchanged.
                if (status.isEmpty()) {
                    statusMsg = "failed";
                }
                ((CompletableFuture) this.completion).completeExceptionally(new UpgradePlanException(statusMsg, exc));
                return;
            default:
                ((Runnable) this.fallback).run();
                return;
        }
    }

    @Override
    public final void onConnectionError(ServerRequestException exc) {
        switch (this.kind) {
            case 0:
                AnalyticsLogger.logLongMessage(TextBuilders.builderOf("UpgradePlanRepository.fetchSecondNumberUpgradeIAPs raw_callback_failure: ", "null", ", exception: ").append(exc.getMessage()).toString());
                ((CompletableFuture) this.completion).completeExceptionally(new UpgradePlanException("callback_failure", exc));
                return;
            default:
                ((Runnable) this.fallback).run();
                return;
        }
    }
}
