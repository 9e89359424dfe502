/*
 * Resolves verify-code data as a CompletableFuture. A non-null CacheResult passes straight through
 * unless test mode is on; otherwise a server request is sent, and the future is handed to its
 * ServerResponseHandler to complete.
 */
package app.callflow;

import android.app.Application;

import app.callbacks.AppConstants;

import app.dispatch3.ServerResponseHandler;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class VerifyCodeFetcher implements Function {
    public final HybridDispatcher dispatcher;
    public final Application application;
    public final boolean flag;

    @Override
    public final Object apply(Object obj) {
        CacheResult cacheResult = (CacheResult) obj;
        HybridDispatcher hybridDispatcher = this.dispatcher;
        boolean flag = this.flag;
        // Both paths return a CompletableFuture, so the result has the same type whether or not
        // the network is used.
        if (cacheResult != null && !AppConstants.isTestMode) {
            return CompletableFuture.completedFuture(cacheResult);
        }
        CompletableFuture future = new CompletableFuture();
        String country = UserInfo.getAddressCountry();
        // A missing address country is sent as an empty string.
        String countryOrEmpty = country != null ? country : "";
        ServerResponseHandler handler = new ServerResponseHandler(hybridDispatcher, future, flag);
        String deviceId = ServerSideApi.session.getDeviceId();
        String accountId = UserInfo.getAccountId();
        String userNumber = UserInfo.getUserNumber();
        String userToken = UserInfo.getUserToken();
        // The flag is sent as "yes" or an empty string; enqueue sends the request asynchronously,
        // so the future is returned before any response arrives.
        ServerSideApi.apiService.fetchIaps("", "android", deviceId, accountId, userNumber, userToken, "verify_code", 0, "", "", countryOrEmpty, flag ? "yes" : "", "").enqueue(ServerSideApi.wrapCallback(handler, "fetch_verify_code_iaps"));
        return future;
    }

    public VerifyCodeFetcher(HybridDispatcher dispatcher, Application application, boolean flag) {
        this.dispatcher = dispatcher;
        this.application = application;
        this.flag = flag;
    }
}
