package app.settings;

import com.pelrenor.app.network.ApiResult;

import org.json.JSONObject;

import java.util.function.Consumer;

import app.finance.Statement;
import app.verification.channels.VerifyChannelsRepository;

/**
 * The main tab's answer to "verification_channels_state": it saves whether the user owns
 * verification channels, as the channels screens do. A failed answer leaves the saved flag as it was.
 */
public final class DefaultSettingsTransform implements Consumer<Object> {

    @Override
    public void accept(Object value) {
        ApiResult result = (ApiResult) value;
        VerifyChannelsRepository.logResponse("verification_channels_state", result);
        JSONObject json = result.json;
        if (result.type == 1 && json != null) {
            Statement state = VerifyChannelsRepository.parseVerificationState(json);
            app.callbacks.AppleAuthManager.getPrefsInstance()
                    .putBoolean2("owns_verification_channels", !state.transactions.isEmpty());
        }
    }
}
