/*
 * Receives the link from an AppsFlyer OneLink request, turns it into a QR code bitmap, and hands
 * the bitmap to the Barcode screen on its UI thread.
 */
package com.pelrenor.app.views;

import android.graphics.Bitmap;

import app.callbacks.AnalyticsLogger;
import qr.QrCodes;
import app.rating.DispatchRunnable;

import com.appsflyer.CreateOneLinkHttpTask;

public final class BarcodeResponseListener implements CreateOneLinkHttpTask.ResponseListener {
    public final Barcode barcode;

    public BarcodeResponseListener(Barcode barcode) {
        this.barcode = barcode;
    }

    @Override
    public final void onResponse(String str) {
        try {
            // QR rendering runs on the calling thread and only the bitmap delivery is posted to
            // the UI thread; any failure is printed and reported instead of thrown.
            Bitmap bitmap = QrCodes.createQrCode(str);
            this.barcode.runOnUiThread(new DispatchRunnable(23, this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    @Override
    public final void onResponseError(String str) {
    }
}
