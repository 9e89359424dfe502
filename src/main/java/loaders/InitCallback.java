package loaders;

import android.app.Activity;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Receives the account reload (getUser) of a screen, chosen by kind. Kind 14 (earn credits): the
 * returned balances are stored, so credits earned through the reward flows show up.
 */
public final class InitCallback implements ResponseErrorHandler {
    public final Activity activity;
    public final int kind;

    public InitCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        UserInfo.instance.updateBalance(data);
    }
}
