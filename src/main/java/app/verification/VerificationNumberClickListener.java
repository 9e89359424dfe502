/*
 * Click handler for a verification number row in MultiTypeListAdapter; kind picks the action. Kind
 * 0 copies the number to the clipboard. Kind 2 opens the code screen from a cached entry, or after
 * fetching one. Kind 1 and any other kind request the number's details with an ActionDispatcher.
 * Each branch first disables the tapped view for a second. Each branch also treats the adapter's
 * source as a VerificationInstructionActivity, so a source of another type throws
 * ClassCastException.
 */
package app.verification;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.callbacks.AppUtils;
import app.callbacks2.MultiTaskCallback;
import app.callbacks5.ActionDispatcher;

import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.VerificationCodeInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.MultiTypeListAdapter;

/**
 * Handles copy and detail taps on a verification number row.
 */
public final class VerificationNumberClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeListAdapter host;
    public final String number;

    public VerificationNumberClickListener(MultiTypeListAdapter multiTypeListAdapter, String number, int kind) {
        this.kind = kind;
        this.host = multiTypeListAdapter;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        String number = this.number;
        MultiTypeListAdapter multiTypeListAdapter = this.host;
        switch (this.kind) {
            case 0:
                multiTypeListAdapter.getClass();
                AppUtils.disableForSecond(view);
                // "clipboard" is the clipboard system service name; without that service the tap
                // does nothing more.
                Context context = (VerificationInstructionActivity) multiTypeListAdapter.source;
                int i2 = VerificationInstructionActivity.requestCode;
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                if (clipboardManager != null) {
                    // The clip label is "verification_number" and the text is the row's number;
                    // unlike the other branches, there is no emptiness check here.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("verification_number", number));
                    return;
                }
                return;
            case 1:
                AppUtils.disableForSecond(view);
                VerificationInstructionActivity verificationInstructionActivity = (VerificationInstructionActivity) multiTypeListAdapter.source;
                int i3 = VerificationInstructionActivity.requestCode;
                // A null or empty number makes no request.
                if (number == null || number.isEmpty()) {
                    return;
                }
                ServerSideApi.fetchVerifyCodeNumberDetail(verificationInstructionActivity, new ActionDispatcher(21, verificationInstructionActivity, number), number);
                return;
            case 2:
                AppUtils.disableForSecond(view);
                UserInfo userInfo = UserInfo.instance;
                VerificationInstructionActivity verificationInstructionActivity2 = (VerificationInstructionActivity) multiTypeListAdapter.source;
                userInfo.getClass();
                MultiPurposeHandler multiPurposeHandler = new MultiPurposeHandler(verificationInstructionActivity2, number, false, 4);
                // Unlike the other branches, this check trims, so a whitespace-only number is also
                // rejected.
                if (number == null || number.trim().isEmpty()) {
                    return;
                }
                // A cached VerificationCodeInfo for this number opens the screen at once.
                // Otherwise the details are fetched, and MultiTaskCallback receives the user info,
                // the handler and the number.
                VerificationCodeInfo verificationCodeInfo = (VerificationCodeInfo) userInfo.requestCache.get(number);
                if (verificationCodeInfo != null) {
                    multiPurposeHandler.openVerifyCodeActivity(verificationCodeInfo);
                    return;
                } else {
                    ServerSideApi.fetchVerifyCodeNumberDetail(verificationInstructionActivity2, new MultiTaskCallback(userInfo, multiPurposeHandler, number, 11), number);
                    return;
                }
            default:
                AppUtils.disableForSecond(view);
                VerificationInstructionActivity verificationInstructionActivity3 = (VerificationInstructionActivity) multiTypeListAdapter.source;
                int i4 = VerificationInstructionActivity.requestCode;
                // Same request as kind 1, so kind 1 and any unlisted kind behave identically.
                if (number == null || number.isEmpty()) {
                    return;
                }
                ServerSideApi.fetchVerifyCodeNumberDetail(verificationInstructionActivity3, new ActionDispatcher(21, verificationInstructionActivity3, number), number);
                return;
        }
    }
}
