package callbacks;

import android.app.Dialog;

import com.pelrenor.app.models.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import app.ui.DialogUtils;
import listeners.ActionListener;

/**
 * Answer of an account request sent behind a progress dialog (kind 2: overwrite_user). The
 * dialog closes on any outcome. A success stores the user's token under number and tells the
 * screen "overwrite_user_success"; a refusal tells it the server's "failed_..." result, any other
 * error "overwrite_user_failed".
 */
public final class ProgressCallback implements ApiCallback {
    public final Dialog dialog;
    public final String number;
    public final ActionListener screen;
    public final int kind;

    public ProgressCallback(Dialog dialog, String number, ActionListener screen, int kind) {
        this.dialog = dialog;
        this.number = number;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        DialogUtils.dismissSafely(dialog);
        UserInfo.saveUserToken(response.optString("user_number", number), response.getString("user_token"));
        screen.onAction("overwrite_user_success");
    }

    @Override
    public void onFailure(String label, Exception e) {
        DialogUtils.dismissSafely(dialog);
        String result = e == null ? null : e.getMessage();
        screen.onAction(result != null && result.startsWith("failed_") ? result : "overwrite_user_failed");
    }
}
