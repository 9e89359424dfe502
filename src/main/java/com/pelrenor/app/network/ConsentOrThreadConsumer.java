/*
 * Either hands a sync cursor to each consumer waiting on a key, or records the key as the reported
 * consent form once consent is granted; the mode set by the constructor picks the branch on every
 * accept call.
 */
package com.pelrenor.app.network;

import app.callbacks.AppleAuthManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public final class ConsentOrThreadConsumer implements Consumer {
    public final String key;
    public final int mode;

    public ConsentOrThreadConsumer(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 expects a SyncCursor; any other mode expects a Boolean, and a null argument
        // throws when it is unboxed.
        switch (mode) {
            case 0:
                String key = this.key;
                SyncCursor syncCursor = (SyncCursor) obj;
                List list = Collections.EMPTY_LIST;
                synchronized (InboxRequests.lock) {
                    // Removing the list under the lock means each waiting list is handed out once,
                    // and the consumers run only after the lock is released.
                    List removed = (List) InboxRequests.pendingRequests.remove(key);
                    if (removed != null) {
                        list = removed;
                    }
                }
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((Consumer) it.next()).accept(syncCursor);
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    AppleAuthManager.getPrefsInstance().putString2("consent.reportedFormAuthorized", this.key);
                    return;
                }
                return;
        }
    }
}
