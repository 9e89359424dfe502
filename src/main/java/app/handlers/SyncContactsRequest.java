package app.handlers;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;

/**
 * Local follow-up work for a phone number, picked by kind: 1 deletes the number's team member row
 * (after the contact was removed from the team), 3 tells the open chat screens to refresh once the
 * inbox snapshot for the number was loaded.
 */
public final class SyncContactsRequest implements Runnable {
    public final String phoneNumber;
    public final int kind;

    public SyncContactsRequest(String phoneNumber, int kind) {
        this.phoneNumber = phoneNumber;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                PaywallHelper.smsDao.deleteByNumber(phoneNumber);
                return;
            case 3: {
                Intent refresh = new Intent("ACTION_REFRESH_CHAT_PAGE");
                refresh.putExtra("phoneNumber", phoneNumber);
                LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext()).sendBroadcast(refresh);
                return;
            }
            default:
                return;
        }
    }
}
