package com.pelrenor.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import events.EventListener2;

/**
 * The web payment page of a product (the intent carries productId, deviceId, secondNumber and
 * newNumber). The page talks back through MobilePaymentJsBridge; the tag of its confirm dialog
 * comes back here through onAction and closes the page.
 */
public class MobilePaymentWebView extends TrackableActivity implements EventListener2 {
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MobilePaymentJsBridge(this, this, webView), "Android");
        MobilePaymentJsBridge.loadPaymentPage(this, webView);
    }

    @Override
    public void onAction(String action) {
        handleExit(this, action);
    }

    /** The payment page is done: the product id (action) goes back to the caller as the result. */
    public static void handleExit(MobilePaymentWebView activity, String action) {
        activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("productId", action));
        activity.finish();
    }
}
