/*
 * Runs a small maintenance step chosen by action; action 2 clears all records through the message
 * DAO held in PaywallHelper.planDao.
 */
package app.inbox;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.dispatch4.VerifyCodeChannelTask;

import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.tabs.InboxTabNew;

import java.util.Date;

public final class MaintenanceTask implements Runnable {
    public final int action;

    /**
     * The argument is not read; action is fixed at 3, which matches no case in run.
     */
    public MaintenanceTask(VerifyCodeChannelTask taskType) {
        this.action = 3;
    }

    public MaintenanceTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                Date date = InboxTabNew.lastRefresh;
            }
            case 1 -> {
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
            }
            case 2 -> {
                MessageRecordDao messageDao = PaywallHelper.planDao;
                // If the DAO has not been assigned yet, the step does nothing instead of throwing.
                if (messageDao != null) {
                    messageDao.deleteAll();
                }
            }
        }
    }
}
