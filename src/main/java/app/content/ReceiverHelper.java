package app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers broadcast receivers with the export flag Android 13 and later require.
 */
public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    /**
     * Registers receiver for filter; flags are the Context.RECEIVER_* flags (2 exported, 4 not
     * exported), applied from API 33 on. Returns the current sticky intent, if any.
     */
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String permission, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}
