package com.pelrenor.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.RetrofitClient;

import app.callbacks.AppDialogs;

/**
 * The messaging registration form, a web page on the backend (A2P when the intent's
 * "isA2pRegistration" is true). The page may ask for a file, which comes back under request
 * code 107. Once the form is sent (its answer page ends in "/done") the screen closes with
 * RESULT_OK. Back asks before leaving; the answer comes through ActivityActionHandler.
 */
public class RegistrationWeb extends TrackableActivity {
    public WebView webView;
    public ValueCallback filePathCallback;

    /** The page of this form under the backend's base address. */
    public String pagePath() {
        return "registration";
    }

    /** The ActivityActionHandler type that routes the leave dialog's answer back here. */
    public int exitHandlerType() {
        return 11;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The form's answer page ends in "/done": the registration is sent.
                if (url != null && String.valueOf(Uri.parse(url).getPath()).endsWith("/done")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        boolean isA2p = getIntent().getBooleanExtra("isA2pRegistration", false);
        String url = Uri.parse(String.valueOf(RetrofitClient.getRetrofit(null).baseUrl())).buildUpon()
                .appendEncodedPath(pagePath())
                .appendQueryParameter("isA2pRegistration", String.valueOf(isA2p))
                .appendQueryParameter("account_id", UserInfo.getAccountId())
                .appendQueryParameter("user_number", UserInfo.getUserNumber())
                .appendQueryParameter("user_token", UserInfo.getUserToken())
                .build().toString();
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && filePathCallback != null) {
            filePathCallback.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        AppDialogs.showActionDialog(this, getString(R.string.exit), "", getString(R.string.exit),
                new ActivityActionHandler(this, exitHandlerType()), "confirm");
    }

    /** The leave dialog's answer: "confirm" closes the form, anything else keeps it open. */
    public static void handleExitDialogAction(RegistrationWeb activity, String action) {
        if ("confirm".equals(action)) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
