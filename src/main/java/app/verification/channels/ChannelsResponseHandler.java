/*
 * Handles the reply to a verification-channel message request; the int passed in only picks the
 * log tag, with 0 for a refresh and any other value for a plain fetch. Both branches then behave
 * the same. A successful reply with a JSON body is parsed into SMS contacts and given to the
 * task's onProducts; otherwise the task's onDone is called. fetchMessages builds this handler with
 * 1 and refreshMessages with 0.
 */
package app.verification.channels;

import app.dispatch4.VerifyCodeChannelTask;

import com.pelrenor.app.network.ApiResult;

import java.util.function.Consumer;

import org.json.JSONObject;

public final class ChannelsResponseHandler implements Consumer {
    public final int switchingObj;
    public final VerifyCodeChannelTask this_task;

    public ChannelsResponseHandler(VerifyCodeChannelTask task, int i) {
        this.switchingObj = i;
        this.this_task = task;
    }

    @Override
    public final void accept(Object obj) {
        int n2 = switchingObj;
        var result = (ApiResult)obj;
        switch (n2) {
            case 0:
                VerifyChannelsRepository.logResponse("verification_channels_refresh_sms", result);
                int n = result.type;
                VerifyCodeChannelTask callback = this.this_task;
                // Only type 1 with a non-null JSON body counts as success. Any other type, or type
                // 1 without a body, falls through to onDone, so the task gets exactly one of the
                // two callbacks.
                if (n == 1) {
                    JSONObject json = result.json;
                    if (json != null) {
                        callback.onProducts(VerifyChannelsRepository.parseMessages(json));
                        return;
                    }
                }
                VerifyChannelsRepository.getErrorMessage(result);
                callback.onDone();
                return;
            default:
                VerifyChannelsRepository.logResponse("verification_channels_messages", result);
                n = result.type;
                callback = this.this_task;
                if (n == 1) {
                    JSONObject json = result.json;
                    if (json != null) {
                        callback.onProducts(VerifyChannelsRepository.parseMessages(json));
                        return;
                    }
                }
                VerifyChannelsRepository.getErrorMessage(result);
                callback.onDone();
        }
    }
}
