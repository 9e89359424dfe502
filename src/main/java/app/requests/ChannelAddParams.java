package app.requests;

import com.pelrenor.app.network.CallFactoryWithFive;
import com.pelrenor.app.network.ServerSideApi;

import retrofit2.Call;

/**
 * Builds a verification-channels call from the request's user fields (request id, device, token,
 * number, account). Kind 4 adds the channel appSlug; kind 5 renews the channels for the period in appSlug
 * (new_duration); kind 28 reads the channels configuration.
 */
public final class ChannelAddParams implements CallFactoryWithFive {
    public final String appSlug;
    public final int kind;

    public ChannelAddParams(String appSlug, int kind) {
        this.appSlug = appSlug;
        this.kind = kind;
    }

    @Override
    public Call createCall(String requestId, String deviceId, String userToken, String userNumber, String accountId) {
        if (kind == 5) {
            return ServerSideApi.apiService.upgradeVerificationChannel("", requestId, "YOUR_API_SECRET", "android", deviceId,
                    userToken, userNumber, accountId, appSlug);
        }
        if (kind == 4) {
            return ServerSideApi.apiService.addVerificationChannel("", requestId, "YOUR_API_SECRET", "android", deviceId,
                    userToken, userNumber, accountId, appSlug);
        }
        return ServerSideApi.apiService.getVerificationChannelConfig("", requestId, "YOUR_API_SECRET", "android", deviceId,
                userToken, userNumber, accountId);
    }
}
