/*
 * Response listener for a rewards request: a failure is only logged, and a success ignores the
 * returned JSON and calls EventSender.save under "TR Rewards Key" with a null event.
 */
package app.ads;

import org.json.JSONObject;

import TR.quavotia.MessageException;
import app.callbacks.ResponseListener;
import app.core.EventSender;
import app.core.Logger2;
import app.requests.ApiRequest;

public final class RewardsCallback implements ResponseListener {

    @Override
    public final void onFailure(ApiRequest exchangeRequest, MessageException sdkMessage) {
        Logger2.warn("Failed to get rewards");
    }

    @Override
    public final void onSuccess(ApiRequest exchangeRequest, JSONObject json) {
        EventSender.save("TR Rewards Key", null);
    }
}
