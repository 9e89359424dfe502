/*
 * Click handler for the list of verification numbers in ReceiveVerificationCode: it looks up the
 * number at the tapped position and requests that number's details from the server.
 */
package app.verification;

import android.view.View;
import android.widget.AdapterView;

import app.callbacks.TaggedCallback;

import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.network.ServerSideApi;

public final class ReceiveCodeItemClickListener implements AdapterView.OnItemClickListener {
    public final ReceiveVerificationCode activity;

    public ReceiveCodeItemClickListener(ReceiveVerificationCode receiveVerificationCode) {
        this.activity = receiveVerificationCode;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ReceiveVerificationCode receiveVerificationCode = this.activity;
        // The position indexes verifyCodeNumbers directly, so the list view must show numbers in
        // that same order; the same position is also passed into the TaggedCallback.
        String str = (String) receiveVerificationCode.verifyCodeNumbers.get(i);
        ServerSideApi.fetchVerifyCodeNumberDetail(receiveVerificationCode, new TaggedCallback(i, 7, receiveVerificationCode), str);
    }
}
