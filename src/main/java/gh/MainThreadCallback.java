package gh;

import android.os.Handler;
import android.os.Message;

import app.util.payload.RecyclableResource;

/**
 * Handles messages posted to the main thread. Kind 1: message 1 recycles the resource it carries.
 */
public final class MainThreadCallback implements Handler.Callback {
    public final int kind;

    public MainThreadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((RecyclableResource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
