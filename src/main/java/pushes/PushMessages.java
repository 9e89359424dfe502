package pushes;

import java.util.Map;

import app.ads2.NotificationConfig;

/** A push message the app was opened with (msg, mode, time, sender, content). */
public final class PushMessages {
    private PushMessages() {
    }

    /** Takes its fields as the current notification, as a received push would. */
    public static void handle(Map<String, String> data) {
        NotificationConfig.storeNotificationFields(data);
        NotificationCenter.getInstance().setPending(true);
    }
}
