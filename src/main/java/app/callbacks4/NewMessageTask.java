/*
 * Runs one step for an index on the new-message screen: mode 0 calls processScheduledIndex and any
 * other mode calls processDeferredIndex, each with the stored host and index.
 */
package app.callbacks4;

import com.pelrenor.app.feature_sms.NewMessageNew;

public final class NewMessageTask implements Runnable {
    public final int mode;
    public final NewMessageNew host;
    public final int index;

    public NewMessageTask(NewMessageNew host, int index, int mode) {
        this.mode = mode; this.host = host; this.index = index;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                NewMessageNew.processScheduledIndex(host, index);
                break;
            default:
                NewMessageNew.processDeferredIndex(host, index);
                break;
        }
    }
}
