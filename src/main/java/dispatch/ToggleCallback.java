package dispatch;

import app.callbacks.AppleAuthManager;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * The server's answer to a switch turned on or off (checked = the new state). Kind 2: the virtual
 * receptionist switch; once the server accepted it, the switch state is stored in the
 * "is_virtual_receptionist_switch_active" pref that the screen opens with.
 */
public final class ToggleCallback implements ResponseErrorHandler {
    public final boolean checked;
    public final int kind;

    public ToggleCallback(boolean checked, int kind) {
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (kind == 2) {
            AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_switch_active", checked);
        }
    }
}
