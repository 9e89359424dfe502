package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Registers receivers with the export flag newer Android versions require. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    /** flags: Context.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4), used from Android 13. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String permission, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}
