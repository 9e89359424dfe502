/*
 * Receives the success (handleRevenue) and failure (logError, onFailure2) outcomes of a server
 * request and dispatches both on the same caseId. One instance therefore carries the target, tag
 * and payload that both paths need. The cases are: a purchase-binding lookup with a fallback
 * request, a pass-through wrapper, a purchase verification, an account-overwrite login, two
 * product-list fetches that complete a CompletableFuture, and a hand-off to a view model's
 * Handler. Dedicated constructors fix caseId at 2, 3 or 5, and the two general constructors take
 * it as an argument.
 */
package com.pelrenor.app.models;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import app.account.OverwriteUserActivity;
import app.cache.CacheManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ResponseHandler3;
import app.credits2.ExtraCreditsCacheManager;
import app.delegate.DelegateAdapter;
import app.delegate.ErrorCodeException;
import app.delegate.ProductResult;
import app.dispatch5.DispatchTask;
import app.contacts2.ExceptionFormatter;
import app.esim2.EsimProductsDataStoreManager;
import app.bririvel.VelteRaViewModel;
import app.bririvel.TaskRunnable;
import app.veltera.VelteRaProduct;
import esim.ProductOption;
import app.rates.RatesObserver;
import app.rates.RatesParser;
import util.MethodToInvoke;
import app.tasks7.ContactLookup;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import modelasset.ChannelLimits;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one server response in a way chosen by caseId. target, tag and payload are cast per
 * case, so the constructor must match the caseId or the cast fails when the response arrives. Any
 * caseId outside 0 to 5 takes the VelteRaViewModel branch.
 */
public final class ServerResponseCallback implements ResponseErrorHandler {
  /**
   * Fixed at construction and switched on by both the success and the failure path.
   */
  public final int caseId;
  /**
   * Per case, this is the option key (0), the result key passed to purchase notifications (2), the
   * ProgressDialog (3), the CompletableFuture (4, 5) or the VelteRaProduct (default).
   */
  public final Object payload;
  /**
   * Per case, this is the store key (0), the purchased item id (2), the key the user token is
   * saved under (3), the cache key (4) or a Context (5).
   */
  public final Object tag;
  /**
   * Per case, this is a ResponseHandler3 (0), the wrapped ResponseErrorHandler (1), a
   * SamsungPurchaseHandler (2), an OverwriteUserActivity (3), a DelegateAdapter (4) or a
   * VelteRaViewModel (default).
   */
  public final Object target;

  /**
   * Cases 0, 1, 4 and the default branch can only be built through this or the other general
   * constructor. No argument is checked here.
   */
  public ServerResponseCallback(final Object target, final String tag, final int caseId, final Object payload) {
    this.caseId = caseId;
    this.target = target;
    this.payload = payload;
    this.tag = tag;
  }

  @Override
  public final void handleRevenue(final JSONObject jsonObject) throws JSONException {
    switch (caseId) {
      case 0: {
        // The parsed option list is used twice: to refresh the eSIM product store and to look up
        // the option named by payload.
        final ArrayList purchaseBindingFields = ChannelLimits.parseLimits(jsonObject);
        // The store is updated, keyed by tag, only when its singleton already exists and the list
        // is non-empty.
        if (EsimProductsDataStoreManager.instance != null && !purchaseBindingFields.isEmpty()) {
          EsimProductsDataStoreManager.updateProductOptions((String) this.tag, purchaseBindingFields);
        }
        final ProductOption item = UserInfo.findItemByKey((String) this.payload, purchaseBindingFields);
        // An option counts only if it has a non-empty productId and a non-null enabled flag.
        // Otherwise the code falls back to a fresh purchase-data request.
        if (item != null && item.productId != null && !item.productId.isEmpty() && item.enabled != null) {
          ((ResponseHandler3) this.target).accept(
              StringFlagPair.create(item.productId, item.enabled));
          return;
        }
        // The fallback depends on the target ResponseHandler3 holding a UserInfo, a String key and
        // a RatesObserver in its three argument slots. The failure path reuses the same fallback.
        final ResponseHandler3 handler = (ResponseHandler3) this.target;
        final UserInfo appSession = (UserInfo) handler.firstArg;
        final String key = (String) handler.secondArg;
        final RatesObserver ratesObserver = (RatesObserver) handler.thirdArg;
        ServerSideApi.requestPurchaseDataProduct(key, null, null,
            new ResponseHandler(appSession, ratesObserver, key));
        return;
      }
      case 1: {
        // Counts are read null-safely (-1 when a key is absent). The response, null included, is
        // then forwarded unchanged to the wrapped handler.
        new StringBuilder().append(this.tag).append(" success ").append(this.payload).append(" total_count=").append(
            (jsonObject != null) ? jsonObject.optInt("total_count", -1) : -1).append(" products_len=").append(
            (jsonObject != null && jsonObject.optJSONArray("products") != null) ? jsonObject.optJSONArray(
                "products").length() : -1).append(" packages_len=").append(
            (jsonObject != null && jsonObject.optJSONArray("packages") != null) ? jsonObject.optJSONArray(
                "packages").length() : -1);
        final boolean initialized = AnalyticsLogger.firebaseInitialized;
        if (jsonObject != null) {
          jsonObject.optJSONArray("products");
          jsonObject.optJSONArray("packages");
        }
        ((ResponseErrorHandler) this.target).handleRevenue(jsonObject);
        return;
      }
      case 2: {
        final String resultKey = (String) this.payload;
        final SamsungPurchaseHandler samsungPurchaseHandler = (SamsungPurchaseHandler) this.target;
        // The shared loading dialog is closed before the result is inspected, so it also closes
        // when a missing "result" key makes getString throw a JSONException.
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        final AnalyticsLogger instance = AnalyticsLogger.getInstance();
        final AnalyticsComponent serverSideApi = AnalyticsComponent.SERVER_SIDE_API;
        final AnalyticsEvent verifyPurchase = AnalyticsEvent.verifyPurchase;
        final String itemId = (String) this.tag;
        instance.logEventWithLabel(serverSideApi, verifyPurchase, itemId);
        final String string = jsonObject.getString("result");
        // On success, the account profile is saved before purchaseByIds runs with the tag's item
        // id, and only then is the payload key notified.
        if (string.equals("success")) {
          AnalyticsLogger.getInstance().logEventWithLabel(serverSideApi, verifyPurchase, "purchase_success");
          final JSONObject account = jsonObject.getJSONObject("account");
          UserInfo.instance.saveUserProfile(account);
          samsungPurchaseHandler.purchaseByIds(itemId);
          samsungPurchaseHandler.notifyPurchaseResult(resultKey, "purchase_success");
        } else if (string.equals("dup_failed")) {
          AnalyticsLogger.getInstance().logEventWithLabel(serverSideApi, verifyPurchase,
              "duplicate_purchase");
          samsungPurchaseHandler.purchaseByIds(itemId);
        } else {
          AnalyticsLogger.getInstance().logEventWithLabel(serverSideApi, AnalyticsEvent.reportException,
              "purchase_failed_1");
          samsungPurchaseHandler.notifyPurchaseResult(resultKey, "purchase_failed");
        }
        return;
      }
      case 3: {
        // The dialog is dismissed first. A missing "user_token" then throws before any value is
        // stored or the activity is told anything.
        ContactLookup.dismissSafely((ProgressDialog) this.payload);
        final String userToken = jsonObject.getString("user_token");
        UserInfo.saveUserToken((String) this.tag, userToken);
        // These fields use optString, so an absent key stores an empty string rather than failing.
        UserInfo.setUserCountry(jsonObject.optString("user_country"));
        UserInfo.setAddressCountry(jsonObject.optString("address_country"));
        AppleAuthManager.getPrefsInstance().putString2("address_subregion",
            jsonObject.optString("address_subregion"));
        UserInfo.setRegAreaCode(jsonObject.optString("reg_area_code"));
        // Absent JWT fields default to "". The activity hears success only after every value above
        // is stored.
        ContactUtils.setJwtTokens(jsonObject.optString("jwt_access_token", ""),
            jsonObject.optString("jwt_refresh_token", ""));
        ((OverwriteUserActivity) this.target).onOverwriteUserResult("overwrite_user_success");
        return;
      }
      case 4: {
        final String cacheKey = (String) this.tag;
        final DelegateAdapter target = (DelegateAdapter) this.target;
        final CompletableFuture completableFuture = (CompletableFuture) this.payload;
        AnalyticsLogger.logLongMessage(new StringBuilder().append("VerifyCodeUpgradeRepository.fetchFromServer: api=/secondline/mobile/fetch_upgrade_iaps/, server json=").append(
            jsonObject).toString());
        // Success needs both conditions: a "result" equal to "success" ignoring case, and a
        // non-empty "products" array.
        final String optString = jsonObject.optString("result", "");
        final JSONArray optJSONArray = jsonObject.optJSONArray("products");
        final boolean hasProducts = optJSONArray != null && optJSONArray.length() > 0;
        if ("success".equalsIgnoreCase(optString) && hasProducts) {
          final ArrayList products = DelegateAdapter.parseProducts(jsonObject);
          // Products that parse to an empty list fail the future and skip the cache write.
          if (products.isEmpty()) {
            completableFuture.completeExceptionally(new ErrorCodeException(
                "empty_products_after_parse", null));
            return;
          }
          // The raw JSON is cached under the "verify_code_upgrade_iaps_" prefix plus the tag's
          // key. A DispatchTask holding the key and the response is passed as the follow-up.
          CacheManager.putAsyncThen("verify_code_upgrade_iaps_", cacheKey, jsonObject.toString(),
              new DispatchTask(14, cacheKey, jsonObject));
          AnalyticsLogger.logLongMessage(
              new StringBuilder().append("VerifyCodeUpgradeRepository.fetchFromServer: data from SERVER, products_count=").append(
                  products.size()).toString());
          // The result is labelled "server" as its source. Each branch of this case completes the
          // future exactly once.
          completableFuture.complete(new ProductResult("server", products));
        } else {
          ((AnalyticsLogger) target.target).reportError(
              new ServerRequestException(
                  "fetchVerifyCodeUpgradeIAPs failed: invalid_result_or_empty_products"));
          completableFuture.completeExceptionally(new ErrorCodeException(
              "invalid_result_or_empty_products", null));
        }
        return;
      }
      case 5: {
        final CompletableFuture completableFuture = (CompletableFuture) this.payload;
        try {
          // Products are cached before parsing, so a cache failure skips the parse. Any exception
          // completes the future with an empty list, so this case never fails the future.
          ExtraCreditsCacheManager.getInstance(
              (Context) this.tag).cacheProductsFromResponse(jsonObject);
          completableFuture.complete(RatesParser.parseProducts(jsonObject));
        } catch (Exception ex) {
          AnalyticsLogger.getInstance().reportError(
              new ServerRequestException(ExceptionFormatter.format(ex,
                  new StringBuilder("Failed to process fetchExtraCreditsIAPs response: "))));
          completableFuture.complete(new ArrayList<>());
        }
        return;
      }
      default: {
        // Work moves to the view model's Handler, so the product is processed on that Handler's
        // thread rather than the callback's.
        final Handler handler = ((VelteRaViewModel) this.target).mainHandler;
        final VelteRaProduct product = (VelteRaProduct) this.payload;
        final String key = (String) this.tag;
        handler.post(new app.dispatch6.DispatchTask(this, key, 22, product));
        return;
      }
    }
  }

  @Override
  public final void logError(final String s, final Exception ex) {
    switch (caseId) {
      case 0: {
        // When the refetch fails, the same fallback request as the success path's lookup miss is
        // made, using the three ResponseHandler3 arguments.
        UserInfo.logMessage(
            new StringBuilder().append("refetchPurchaseBindingFields - onFailure response=").append(
                s).toString());
        final ResponseHandler3 target = (ResponseHandler3) this.target;
        final UserInfo appSession = (UserInfo) target.firstArg;
        final String key = (String) target.secondArg;
        final RatesObserver rates = (RatesObserver) target.thirdArg;
        ServerSideApi.requestPurchaseDataProduct(key, null, null,
            new ResponseHandler(appSession, rates, key));
        return;
      }
      case 1: {
        final String name = (String) this.tag;
        final String detail = (String) this.payload;
        // These guard against a null response or exception while the message is built. The
        // original s and ex are forwarded unchanged.
        final String response = s != null ? s : "";
        final String message = ex != null ? ex.getMessage() : "null";
        new StringBuilder().append(name).append(" failure ").append(detail).append(
            " response=").append(response).append(
            " exception=").append(message);
        final boolean initialized = AnalyticsLogger.firebaseInitialized;
        ((ResponseErrorHandler) this.target).logError(s, ex);
        return;
      }
      case 2: {
        final String resultKey = (String) this.payload;
        final SamsungPurchaseHandler samsungPurchaseHandler = (SamsungPurchaseHandler) this.target;
        // s must be non-null here because equals is called on it.
        if (s.equals("dup_failed")) {
          AnalyticsLogger.getInstance().logEventWithLabel(
              AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase,
              "duplicate_purchase");
          samsungPurchaseHandler.purchaseByIds((String) this.tag);
        } else {
          // The interface's default handling runs before the failure is logged and notified.
          ResponseErrorHandler.super.logError(s, ex);
          AnalyticsLogger.getInstance().logEventWithLabel(
              AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
              "purchase_failed_1");
          samsungPurchaseHandler.notifyPurchaseResult(resultKey,
              "purchase_failed");
        }
        // These steps run after both branches above, so the loading dialog is closed whatever the
        // failure code.
        ContactLookup.dismissSafely(
            ServerSideApi.loadingDialog);
        AnalyticsLogger.getInstance().logEventWithLabel(
            AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
            "purchase_failed_2");
        samsungPurchaseHandler.notifyPurchaseResult(resultKey,
            "purchase_failed");
        return;
      }
      case 3: {
        final OverwriteUserActivity activity = (OverwriteUserActivity) this.target;
        // The default handling runs first, then the dialog closes before the activity is told the
        // result.
        ResponseErrorHandler.super.logError(s, ex);
        ContactLookup.dismissSafely((ProgressDialog) this.payload);
        AnalyticsLogger.logLongMessage(new StringBuilder().append(
            "ServerSideAPI::overwriteUser::failed_code=").append(s).toString());
        // A switch on a String requires a non-null s. The two known codes pass through by the same
        // name, and every other code becomes "overwrite_user_failed".
        switch (s) {
          case "failed_has_account":
            activity.onOverwriteUserResult("failed_has_account");
            return;
          case "failed_verification_code_not_match":
            activity.onOverwriteUserResult("failed_verification_code_not_match");
            return;
          default:
            activity.onOverwriteUserResult("overwrite_user_failed");
            return;
        }
      }
      // The failure code s becomes the ErrorCodeException's code, with ex as its cause, so the
      // caller sees a failed future.
      case 4: {
        ((AnalyticsLogger) ((DelegateAdapter) this.target).target).reportError(
            new ServerRequestException(
                MethodToInvoke.concat("fetchVerifyCodeUpgradeIAPs network failure: ",
                    s)));
        ((CompletableFuture) this.payload).completeExceptionally(
            new ErrorCodeException(s, ex));
        return;
      }
      case 5: {
        // A network failure gives the caller the same empty list as a parse failure, so the future
        // always completes normally in this case.
        AnalyticsLogger.getInstance().reportError(
            new ServerRequestException(
                MethodToInvoke.concat("Fetch Extra Credits IAPs failed: ", s)));
        ((CompletableFuture) this.payload).complete(new ArrayList<>());
        return;
      }
      default: {
        ((VelteRaViewModel) this.target).mainHandler.post(new TaskRunnable(4, this, s));
        return;
      }
    }
  }

  /**
   * The keep-number purchase (the VelteRaViewModel branch, caseId outside 0 to 5) hears every
   * refusal (failed_insufficient_credits, failed_keep_number_limit), not only "failed"; other
   * cases keep the default.
   */
  @Override
  public final void onFailure2(final String s, final JSONObject json, final Exception ex) {
    // On this path the JSON body is dropped; only s and ex reach logError.
    if (caseId < 0 || caseId > 5) {
      logError(s, ex);
      return;
    }
    ResponseErrorHandler.super.onFailure2(s, json, ex);
  }

  /**
   * payload is typed String, so this constructor suits only cases that read payload as a String
   * (0, 1 and 2), not 3, 4, 5 or the default branch.
   */
  public ServerResponseCallback(final String tag, final int caseId, final String payload, final Object target) {
    this.caseId = caseId;
    this.tag = tag;
    this.payload = payload;
    this.target = target;
  }

  /**
   * The Context opens ExtraCreditsCacheManager. The future is completed on every success and
   * failure outcome.
   */
  public ServerResponseCallback(final RatesParser target, final Context tag, final CompletableFuture payload) {
    this.caseId = 5;
    this.target = target;
    this.tag = tag;
    this.payload = payload;
  }

  /**
   * Builds the purchase-verification case. tag is the item passed to purchaseByIds, and payload is
   * the key passed to notifyPurchaseResult.
   */
  public ServerResponseCallback(final String tag, final SamsungPurchaseHandler target, final String payload,
      final boolean unused) {
    this.caseId = 2;
    this.tag = tag;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Builds the account-overwrite case. The dialog is dismissed on both outcomes, and tag is the
   * key the new user token is saved under.
   */
  public ServerResponseCallback(final ProgressDialog payload, final String tag, final OverwriteUserActivity activity) {
    this.caseId = 3;
    this.payload = payload;
    this.tag = tag;
    this.target = activity;
  }
}
