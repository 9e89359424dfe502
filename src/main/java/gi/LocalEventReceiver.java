package gi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives app-local broadcasts and hands each intent to the action it was registered with.
 */
public final class LocalEventReceiver extends BroadcastReceiver {
    public final java.util.function.Consumer<Intent> action;

    public LocalEventReceiver(java.util.function.Consumer<Intent> action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        action.accept(intent);
    }
}
