/*
 * Handles the server's response in one of two modes, chosen by which constructor was used. The
 * fields are typed Object because each mode stores different types in them, and every handler
 * branch casts them back to match its mode. The purchase mode closes the loading dialog,
 * acknowledges the purchase with the store when it is accepted or is a duplicate, and reports the
 * outcome to the store handler. The product mode parses the options, logs a preview of them, saves
 * them per package and passes them to the listener. On failure, the product mode reports the error
 * to the listener instead.
 */
package com.pelrenor.app.network;

import app.cache2.TaskDispatcher;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.MiscUtils;

import com.pelrenor.app.models.AmazonPurchaseHandler;
import com.pelrenor.app.models.UserInfo;

import esim.CachedOptionGroup;
import esim.ProductOption;
import app.esim2.EsimProductsDataStoreManager;
import products.ProductType;
import util.MethodToInvoke;
import app.callbacks3.ResultListener;
import logging.Logger2;
import parsers.ProductOptionParser;
import app.purchase.PurchaseResult2;
import app.tasks7.ContactLookup;
import text.Strings;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Mode 0 verifies a store purchase, mode 1 loads the eSIM product options of a package.
public final class ProductCallback implements ResponseErrorHandler {

    /**
     * The purchase mode holds PurchaseResult2 here; the product mode holds TaskDispatcher.
     */
    public final Object repository;
    public final int mode;
    public final Object model;
    public final String packageId;
    /**
     * The purchase mode holds the product id string here; the product mode holds the
     * ResultListener.
     */
    public final Object callback;

    /**
     * Product mode. model may be null, because handleRevenue creates a CachedOptionGroup when none
     * is given.
     */
    public ProductCallback(TaskDispatcher repository, String packageId, ResultListener callback, CachedOptionGroup model) {
        this.mode = 1;
        this.repository = repository;
        this.packageId = packageId;
        this.callback = callback;
        this.model = model;
    }

    /**
     * Purchase mode. The flag argument is not stored.
     */
    public ProductCallback(String packageId, AmazonPurchaseHandler model, PurchaseResult2 repository, String callback, boolean flag) {
        this.mode = 0;
        this.packageId = packageId;
        this.model = model;
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void handleRevenue(JSONObject response) throws JSONException {
        // Case 0 is the purchase mode. Any other mode value takes the default path, which handles
        // product options.
        switch (this.mode) {
            case 0: {
                String productId = (String) this.callback;
                PurchaseResult2 purchase = (PurchaseResult2) this.repository;
                AmazonPurchaseHandler store = (AmazonPurchaseHandler) this.model;
                // The dialog is closed before any JSON is read.
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, this.packageId);
                // getString throws JSONException when "result" is absent, and the exception
                // propagates out of this method.
                String status = response.getString("result");
                JSONObject account;
                // On success, the profile is saved first. If "account" is missing, getJSONObject
                // throws, and the purchase is then neither acknowledged nor reported.
                if (status.equals("success")) {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, "purchase_success");
                    account = response.getJSONObject("account");
                    UserInfo.instance.saveUserProfile(account);
                    AmazonPurchaseHandler.acknowledgePurchase(purchase);
                    store.notifyPurchaseResult(productId, "purchase_success");
                } else if (status.equals("dup_failed")) {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, "duplicate_purchase");
                    AmazonPurchaseHandler.acknowledgePurchase(purchase);
                } else {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_1");
                    store.notifyPurchaseResult(productId, "purchase_failed");
                }
                break;
            }
            default: {
                CachedOptionGroup repo = (CachedOptionGroup) this.model;
                ResultListener callback = (ResultListener) this.callback;
                // Without a cache, the listener gets an empty option list; nothing is parsed or
                // saved.
                if (((TaskDispatcher) this.repository).getCache() != null) {
                    ArrayList options = ProductOptionParser.parseOptions(response);
                    String packageId = this.packageId;
                    String summaryPrefix = "fetchEsimProducts_options_preview, packageId=".concat(packageId == null ? "null" : packageId);
                    if (options.isEmpty()) {
                        Locale locale = Locale.US;
                        AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - " + summaryPrefix + ", options_count=0, preview=[]");
                    } else {
                        // The preview shows at most three options. For example, five options give
                        // previewCount 3, joined with " | ".
                        int previewCount = Math.min(3, options.size());
                        StringBuilder stringBuilder = new StringBuilder();

                        for (int index = 0; index < previewCount; ++index) {
                            ProductOption productOption = (ProductOption) options.get(index);
                            if (index > 0) {
                                stringBuilder.append(" | ");
                            }

                            Locale locale = Locale.US;
                            String pid = productOption.productId;
                            // Null fields are printed as the text "null", so the log line can
                            // always be built.
                            if (pid == null) {
                                pid = "null";
                            }

                            ProductType esimProductType = productOption.esimProductType;
                            String productType = esimProductType != null ? esimProductType.name() : "null";
                            String fup = productOption.fup;
                            if (fup == null) {
                                fup = "null";
                            }

                            String valueStr1 = Double.toString(productOption.dataAmount);
                            String dataUnit = productOption.dataUnit;
                            if (dataUnit == null) {
                                dataUnit = "null";
                            }

                            int value2 = productOption.validityDay;
                            String valueStr2 = Double.toString(productOption.price);
                            String currency = productOption.currency;
                            if (currency == null) {
                                currency = "null";
                            }

                            // Each entry reads like "[0] productId=..., esimProductType=...,
                            // fup=..., data=... unit, validityDay=..., price=... currency".
                            StringBuilder option = MiscUtils.builderWith(index, "[", "] productId=", pid, ", esimProductType=");
                            Logger2.appendAll(option, productType, ", fup=", fup, ", data=");
                            Logger2.appendAll(option, valueStr1, " ", dataUnit, ", validityDay=");
                            String optionPreview = option.append(value2).append(", price=").append(valueStr2).append(" ").append(currency).toString();
                            stringBuilder.append(optionPreview);
                        }

                        Locale locale = Locale.US;
                        int optionsCount = options.size();
                        String previewJoined = stringBuilder.toString();
                        // The log line carries both the total option count and how many options
                        // were previewed.
                        AnalyticsLogger.logLongMessage(Strings.concatWithNumber(optionsCount, "DataTab_eSIM_repo - ", summaryPrefix, ", options_count=", ", first_").append(previewCount).append("=").append(previewJoined).toString());
                    }

                    // The options are saved under packageId before the listener is called.
                    EsimProductsDataStoreManager.updateProductOptions(packageId, options);
                    if (repo == null) {
                        repo = new CachedOptionGroup();
                    }

                    // When a group was passed in, the listener receives that same object with its
                    // options replaced.
                    repo.options = options;
                    callback.onResult(repo);
                } else {
                    if (repo == null) {
                        repo = new CachedOptionGroup();
                    }

                    repo.options = new ArrayList();
                    callback.onResult(repo);
                }
            }
        }

    }

    @Override
    public final void logError(String errorCode, Exception exception) {
        switch (this.mode) {
            case 0: {
                String productId = (String) this.callback;
                AmazonPurchaseHandler store = (AmazonPurchaseHandler) this.model;
                // A duplicate is acknowledged to the store.
                if (errorCode.equals("dup_failed")) {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, "duplicate_purchase");
                    AmazonPurchaseHandler.acknowledgePurchase((PurchaseResult2) this.repository);
                } else {
                    // Runs the interface's default error handling before logging the failure and
                    // reporting it to the store handler.
                    ResponseErrorHandler.super.logError(errorCode, exception);
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_1");
                    store.notifyPurchaseResult(productId, "purchase_failed");
                }

                // These steps run after either branch, including the duplicate branch: the dialog
                // closes, "purchase_failed_2" is logged and purchase_failed is reported.
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_2");
                store.notifyPurchaseResult(productId, "purchase_failed");
                break;
            }
            default: {
                Locale locale = Locale.US;
                String packageId = this.packageId;
                AnalyticsLogger.logLongMessage("DataTab_eSIM_repo - fetchProductFromServer_onFailure, packageId="
                        + (packageId == null ? "null" : packageId) + ", response=" + (errorCode != null ? errorCode : ""));
                // When no exception is given, a new one is built from errorCode so that something
                // is still reported.
                if (exception != null) {
                    AnalyticsLogger.reportException(exception);
                } else {
                    AnalyticsLogger.reportException(new Exception(MethodToInvoke.concat("fetchProductFromServer failed: ", errorCode)));
                }

                ResultListener callback = (ResultListener) this.callback;
                // The listener is checked for null before onError is called.
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        }

    }
}
