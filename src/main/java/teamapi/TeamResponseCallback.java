package teamapi;

import org.json.JSONObject;

import java.util.function.Consumer;

import settings.SettingsResponseCallback;

/** Answer of user_team_v2: read like the settings answer, but the team JSON goes to the consumer unsaved. */
public class TeamResponseCallback extends SettingsResponseCallback {
    public TeamResponseCallback(Consumer consumer) {
        super(consumer);
    }

    @Override
    protected void onSuccessJson(JSONObject json) {
    }
}
