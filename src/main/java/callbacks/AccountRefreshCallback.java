package callbacks;

import com.pelrenor.app.models.AccountManager;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of the user-info request: stores the account it carries, then runs the screen's refresh. */
public final class AccountRefreshCallback implements ResponseErrorHandler {
    public final AccountManager accountManager;
    public final Runnable onRefreshed;

    public AccountRefreshCallback(AccountManager accountManager, Runnable onRefreshed) {
        this.accountManager = accountManager;
        this.onRefreshed = onRefreshed;
    }

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        JSONObject account = data.optJSONObject("account");
        if (account != null && account.length() > 0) {
            accountManager.account = account;
        }
        onRefreshed.run();
    }
}
