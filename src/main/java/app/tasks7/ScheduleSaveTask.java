/*
 * Saves one schedule for each selected id and sends each id's schedules to the server. With "add"
 * the new schedule is merged in directly. With "edit" it looks up the link row for the phone
 * number and, only when one is found, takes its contact id, deletes the record with scheduleId and
 * merges the new schedule. Any exception ends the loop with the failure status, and ids already
 * handled stay saved.
 */
package app.tasks7;

import android.content.Context;

import app.callbacks.ResultCallback;
import app.callbacks.ScheduleColorUtils;

import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.Schedule;

import java.util.HashSet;
import java.util.Set;

public final class ScheduleSaveTask extends ProgressAsyncTask {

    public final String action;
    public final long scheduleId;
    public final String title;
    public final String phoneNumber;
    /**
     * Raw set whose elements are cast to Integer. Any other element type throws
     * ClassCastException, which the catch below turns into "add_or_edit_failed".
     */
    public final Set selectedIds;
    public final String details;
    public ScheduleSaveTask(Context context, HashSet selectedContacts, String title, String details, String phoneNumber, String action, long scheduleId, ResultCallback listener2) {
        super(context, listener2);
        this.selectedIds = selectedContacts;
        this.title = title;
        this.details = details;
        this.phoneNumber = phoneNumber;
        this.action = action;
        this.scheduleId = scheduleId;
    }

    @Override
    public final String doInBackground(Void... objects) {
        try {
            for (Object id : selectedIds) {
                Schedule scheduleRequest = new Schedule(this.phoneNumber, (Integer) id, this.title, this.details);
                // An action other than "add" or "edit" saves nothing, but the server call below
                // still runs for the id.
                if (this.action.equals("add")) {
                    scheduleRequest.mergeWithExisting();
                }else if (this.action.equals("edit")) {
                    long scheduleId = this.scheduleId;
                    BenefitListBinding callLogDao = PaywallHelper.callLogDao;
                    // The lookup uses the shared phone number, so it finds the same link row for
                    // every selected id.
                    ContactLink enrolledNumber = PaywallHelper.notificationDao.findByNumber(scheduleRequest.userNumber.number);
                    if (enrolledNumber != null) {
                        scheduleRequest.contactId = enrolledNumber.getContactId();
                        callLogDao.deleteById(scheduleId);
                        scheduleRequest.mergeWithExisting();
                    }
                }
                // Runs for every id, including an edit whose number had no link row and so saved
                // nothing.
                ScheduleColorUtils.sendSchedulesToServer((Integer) id);
            }
            return "add_or_edit_success";
        } catch (Exception e) {
            e.printStackTrace();
            return "add_or_edit_failed";
        }
    }
}
