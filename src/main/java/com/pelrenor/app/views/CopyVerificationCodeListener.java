/*
 * Handles taps on a verification-code item, chosen by kind: kind 0 copies the code to the
 * clipboard, and any other kind asks the server for details of that code's number. Both paths cast
 * the adapter's source to VerificationCodeInboxActivity, so the adapter must belong to that
 * screen.
 */
package com.pelrenor.app.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.dispatch.MultiTaskListener;
import com.pelrenor.app.network.ServerSideApi;

public final class CopyVerificationCodeListener implements View.OnClickListener {
    public final MultiTypeListAdapter activity;
    public final String code;
    public final int kind;

    public CopyVerificationCodeListener(MultiTypeListAdapter activity2, String code, int kind) {
        this.kind = kind;
        this.activity = activity2;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        int kind1 = this.kind;
        String code = this.code;
        MultiTypeListAdapter activity2 = this.activity;
        switch (kind1) {
            case 0:
                {
                    VerificationCodeInboxActivity activity3 = (VerificationCodeInboxActivity) activity2.source;
                    AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                    ClipboardManager cm = (ClipboardManager) activity3.getSystemService("clipboard");
                    // Without a clipboard service the tap does nothing.
                    if (cm != null) {
                        ClipData clip = ClipData.newPlainText("verification_number", code);
                        cm.setPrimaryClip(clip);
                    }
                    break;
                }
            default:
                {
                    // The view goes to AppUtils.disableForSecond before any check, so this runs
                    // even when the code is empty.
                    AppUtils.disableForSecond(view);
                    final VerificationCodeInboxActivity activity3 = (VerificationCodeInboxActivity) activity2.source;
                    AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                    // A null or empty code sends no request; the listener built with 22 receives
                    // the screen and the code.
                    if (code != null && !code.isEmpty()) {
                        ServerSideApi.fetchVerifyCodeNumberDetail(activity3, new MultiTaskListener(22, activity3, code), code);
                    }
                    break;
                }
        }
    }
}
