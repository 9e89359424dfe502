package network;

import com.pelrenor.app.network.ServerSideApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a referral request: the response is handled like every server call
 * (parsed, logged under requestName, errors reported) and passed to handler.
 */
public final class ReferralCallback implements Callback {
    public final String requestName;
    public final Callback delegate;

    public ReferralCallback(String requestName, Object handler) {
        this.requestName = requestName;
        this.delegate = ServerSideApi.wrapCallback(handler, requestName);
    }

    @Override
    public void onResponse(Call call, Response response) {
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        delegate.onFailure(call, t);
    }
}
