/*
 * Lets the registration web page pick files by turning the WebView's file chooser request into an
 * intent. RegistrationWeb holds the callback until the result returns under request code 107.
 */
package com.pelrenor.app.views;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class FileChooserChromeClient extends WebChromeClient {
    public final RegistrationWeb web;

    public FileChooserChromeClient(RegistrationWeb registrationWeb) {
        this.web = registrationWeb;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        RegistrationWeb registrationWeb = this.web;
        ValueCallback pendingCallback = registrationWeb.filePathCallback;
        // Only one request can be pending. An older callback is answered with null before the new
        // one replaces it.
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue((Object) null);
            registrationWeb.filePathCallback = null;
        }
        registrationWeb.filePathCallback = valueCallback;
        registrationWeb.startActivityForResult(fileChooserParams.createIntent(), 107);
        // Returning true claims the request, so the callback must be answered later.
        return true;
    }
}
