package app.handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelrenor.app.network.ServerSideApi;

/**
 * Completion listeners of background tasks, one case per kind:
 * 26 the FCM token fetched by NotificationConfig.refreshDeviceToken: a token is sent to the server,
 *    a failure is only logged (the next refresh tries again).
 */
public final class ProgressHandlerImpl implements OnCompleteListener {
    public final int kind;

    public ProgressHandlerImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 26: {
                if (!task.isSuccessful()) {
                    Log.w("NotificationConfig", "refreshDeviceToken failed", task.getException());
                    return;
                }
                String token = (String) task.getResult();
                if (token != null && !token.isEmpty()) {
                    ServerSideApi.updatePushNotificationToken(token);
                }
                return;
            }
            default:
                return;
        }
    }
}
