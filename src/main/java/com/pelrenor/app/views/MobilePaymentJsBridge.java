/*
 * Connects the payment web page to the app. loadPaymentPage builds the payment URL from the intent
 * extras and stored user data, then posts it to the WebView. The page calls back through the
 * JavaScript interface methods. confirmAndGoBack stores any account JSON it receives, refreshes
 * the account summary and shows a confirmation dialog. The two error methods show a message
 * dialog, and the second also schedules a follow-up task. getScreenId names the screen for the
 * analytics events logged here.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.RetrofitClient;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.HasScreen;
import app.callbacks.ResultConsumer;
import app.contacts2.ExceptionFormatter;
import app.rating.DispatchRunnable;
import text.StringHelper;

import java.net.URLEncoder;

import org.json.JSONObject;
import logging.Logger2;

public final class MobilePaymentJsBridge implements HasScreen {
    /**
     * activity hosts the dialogs, while paymentActivity is handed to the confirmation dialog
     * together with the product id.
     */
    public final MobilePaymentWebView activity;
    public final MobilePaymentWebView paymentActivity;
    public final WebView webView;

    public MobilePaymentJsBridge(MobilePaymentWebView mobilePaymentWebView, MobilePaymentWebView mobilePaymentWebView2, WebView webView) {
        this.activity = mobilePaymentWebView;
        this.paymentActivity = mobilePaymentWebView2;
        this.webView = webView;
    }

    public static void loadPaymentPage(MobilePaymentWebView mobilePaymentWebView, WebView webView) {
        Intent intent = mobilePaymentWebView.getIntent();
        String deviceId = intent.getStringExtra("deviceId");
        String productId = intent.getStringExtra("productId");
        String accountId = UserInfo.getAccountId();
        String secondNumber = intent.getStringExtra("secondNumber");
        String newNumber = intent.getStringExtra("newNumber");
        String userNumber = UserInfo.getUserNumber();
        String userToken = UserInfo.getUserToken();
        String mainWebsite = UserInfo.getMainWebsite();
        AnalyticsLogger.getInstance().logEventWithLabel(mobilePaymentWebView.getScreen(), AnalyticsEvent.visitedPaymentPage, productId);
        // Retrofit requires its base URL to end with a slash, which is why the paths below start
        // without one.
        String baseUrl = String.valueOf(RetrofitClient.getRetrofit(null).baseUrl());
        boolean isSupportedSku = CurrentPlan.getInstance().isSupportedSku(productId);
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        String path;
        // Add-on packages go to the add-on selection page, which takes only the product id, user
        // number and account id; a null product id takes the payment branch instead.
        if (productId != null && productId.startsWith("addon_package")) {
            // Nulls become empty strings because URLEncoder.encode throws a NullPointerException
            // on null.
            if (userNumber == null) {
                userNumber = "";
            }
            if (accountId == null) {
                accountId = "";
            }
            try {
                path = "secondline/mobile/addon_selection/?product_id=" + URLEncoder.encode(productId, "utf-8")
                        + "&user_number=" + URLEncoder.encode(userNumber, "utf-8") + "&account_id="
                        + URLEncoder.encode(accountId, "utf-8");
            } catch (Exception e) {
                // If encoding fails, the same query is built without encoding so the page still
                // loads.
                AnalyticsLogger.getInstance().reportError(e);
                path = (new StringBuilder("secondline/mobile/addon_selection/?product_id=").append(productId)
                        .append("&user_number=").append(userNumber)).append("&account_id=").append(accountId).toString();
            }
        } else {
            // Stripe for supported SKUs, PayPal otherwise
            String paymentPath = isSupportedSku ? "secondline/mobile/stripe_payment/" : "secondline/mobile/paypal_payment/";
            // Device id, account id, product id and user token go into the query without encoding;
            // only the values appended in the try block are URL-encoded.
            String query = StringHelper.builderOf("?device_id=", deviceId, "&account_id=", accountId, "&product_id=").append(productId).append("&user_token=").append(userToken).append("&second_number=").toString();
            String fullQuery;
            try {
                query = query + URLEncoder.encode(secondNumber, "utf-8");
                query = query + "&user_number=" + URLEncoder.encode(userNumber, "utf-8");
                query = query + "&new_number=" + URLEncoder.encode(newNumber, "utf-8");
                fullQuery = query + "&verify_code_website=" + URLEncoder.encode(mainWebsite);
            } catch (Exception e) {
                // Encoding failures are reported to analytics rather than thrown, and a URL is
                // still produced.
                AnalyticsLogger.getInstance().reportError(e);
                fullQuery = query + secondNumber + "&user_number=" + userNumber + "&new_number=" + newNumber
                        + "&verify_code_website=" + mainWebsite;
            }
            path = paymentPath + fullQuery;
        }
        String url = urlBuilder.append(path).toString();
        // The URL is posted to the WebView in a DispatchRunnable, so the step runs on the view's
        // UI thread queue.
        webView.post(new DispatchRunnable(28, webView, url));
    }

    /**
     * Saves the account info as the user profile only when the trimmed text is non-empty, is
     * neither undefined nor null, and starts with {, so " {"plan":1} " is parsed after trimming.
     * Any other text is only logged as skipped. A parse or save exception is caught and logged
     * with its message.
     */
    public final void handleAccountInfo(String accountInfo) {
        String fallback = "null";
        if (accountInfo != null) {
            String strTrim = accountInfo.trim();
            // Only JSON objects are treated as account info
            if (!strTrim.isEmpty() && !"undefined".equals(strTrim) && !"null".equals(strTrim) && strTrim.charAt(0) == '{') {
                try {
                    UserInfo.instance.saveUserProfile(new JSONObject(accountInfo.trim()));
                    return;
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "confirmAndGoBack_skip_bad_json_" + e.getMessage());
                    return;
                }
            }
        }
        Logger2.logEvent("confirmAndGoBack_skip_accountInfo_", accountInfo != null ? accountInfo.trim() : fallback, AnalyticsLogger.getInstance(), getScreen(), AnalyticsEvent.view);
    }

    @JavascriptInterface
    public void confirmAndGoBack(String productId, String message, String accountInfo) {
        MobilePaymentWebView mobilePaymentWebView = this.activity;
        String accountInfoDescription;
        if (accountInfo == null) {
            accountInfoDescription = "null";
        } else {
            accountInfoDescription = "len=" + accountInfo.length() + " value=" + accountInfo;
        }
        AnalyticsLogger.logLongMessage(StringHelper.builderOf("MobilePaymentWebView.confirmAndGoBack productId=", productId, " message=", message, " accountInfoStr=")
                .append(accountInfoDescription).toString());
        Logger2.logEvent("confirmAndGoBack_accountInfo_", accountInfoDescription, AnalyticsLogger.getInstance(), getScreen(), AnalyticsEvent.view);
        try {
            handleAccountInfo(accountInfo);
            ServerSideApi.getAccountSummaryV2(new ResultConsumer(3));
            AppDialogs.showActionDialog(mobilePaymentWebView, message, "", mobilePaymentWebView.getString(R.string.dialog_ok), this.paymentActivity, productId);
        } catch (Exception e) {
            String errorMessage = ExceptionFormatter.format(e, new StringBuilder("confirmAndGoBack_"));
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, errorMessage);
        }
    }

    @Override
    public final String getScreenId() {
        return "MobilePaymentWebView";
    }

    @JavascriptInterface
    public void showErrorMessage(String message) {
        MobilePaymentWebView mobilePaymentWebView = this.activity;
        // The page's text becomes the dialog title with an empty body, and no listener is passed.
        AppDialogs.showMessageDialog(mobilePaymentWebView, message, "", mobilePaymentWebView.getString(R.string.dialog_ok), null, "");
    }

    @JavascriptInterface
    public void showErrorMessageThenRefresh(String message) {
        MobilePaymentWebView mobilePaymentWebView = this.activity;
        // Unlike showErrorMessage, pressing OK runs a RunnableTask bound to this bridge.
        AppDialogs.showSimpleDialog(mobilePaymentWebView, message, "", mobilePaymentWebView.getString(R.string.dialog_ok), new RunnableTask(this, 11));
    }
}
