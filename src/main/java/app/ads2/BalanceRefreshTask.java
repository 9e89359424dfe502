package app.ads2;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Server answers of balance refreshes, one case per kind:
 * 0 the refresh of a BalanceRefreshRequest: the answer's balance is stored for the user and handed
 *   to the request's callback; a failed refresh hands it null.
 */
public final class BalanceRefreshTask implements ResponseErrorHandler {
    public final BalanceRefreshRequest request;
    public final int kind;

    public BalanceRefreshTask(BalanceRefreshRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (kind != 0) {
            return;
        }
        if (data == null || !data.has("account_balance")) {
            request.callback.accept(null);
            return;
        }
        request.callback.accept(UserInfo.instance.updateBalance(data));
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        if (kind == 0) {
            request.callback.accept(null);
        }
    }

    @Override
    public void logError(String status, Exception exception) {
        ResponseErrorHandler.super.logError(status, exception);
        if (kind == 0) {
            request.callback.accept(null);
        }
    }

    @Override
    public void onFailure2(String status, JSONObject json, Exception exception) {
        if (kind == 0) {
            request.callback.accept(null);
        }
    }
}
