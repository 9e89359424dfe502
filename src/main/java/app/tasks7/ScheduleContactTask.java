/*
 * Performs one of three small database jobs on a progress task's worker thread, chosen by mode.
 * The jobs are deleting a schedule and sending its weekday's schedules to the server, filling a
 * team member's contact id from a number lookup, and linking a contact. Each branch casts payload
 * to its own type and returns an event string that names the outcome.
 */
package app.tasks7;

import android.content.Context;
import android.os.Parcelable;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ScheduleColorUtils;
import events.EventListener2;

import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.views.TrackableActivity;

public final class ScheduleContactTask extends ProgressAsyncTask {
    /**
     * Holds a Schedule in mode 0, a TeamMember in mode 1, or a Contact in any other mode. The cast
     * in doInBackground must match the mode, or it throws ClassCastException.
     */
    public final Parcelable payload;
    public final int mode;
    /**
     * Here the caller supplies the mode; any value other than 0 or 1 takes the contact branch.
     */
    public ScheduleContactTask(Context context, Parcelable payload, EventListener2 listener, int i) {
        super(context, listener);
        this.mode = i;
        this.payload = payload;
    }

    public ScheduleContactTask(TrackableActivity trackableActivity, EventListener2 listener, Contact contact) {
        super(trackableActivity, listener);
        this.mode = 2;
        payload = contact;
    }

    @Override
    public final String doInBackground(Void... voidArr) {
        switch (this.mode) {
            case 0:
                BenefitListBinding benefitListDao;
                String str = "delete_one_schedule_fail";
                Schedule schedule = (Schedule) this.payload;
                benefitListDao = PaywallHelper.callLogDao;

                // The success string is set only after both the delete and the server send return.
                // Any Exception from either is printed and the fail string is returned, even when
                // the delete has already happened.
                try{
                    benefitListDao.deleteById(schedule.id);
                    ScheduleColorUtils.sendSchedulesToServer(schedule.weekDay.getDay());
                    str = "delete_one_schedule_success";
                }catch (Exception e){
                    e.printStackTrace();
                }
                return str;
            case 1:
                String string = "load_contact_id_for_team_member_failed";
                TeamMember teamMember = (TeamMember) this.payload;
                ContactLink entry = PaywallHelper.notificationDao.findByNumber(teamMember.getPhoneNumber());
                // If there is no link for the member's number, memberId is left unchanged and the
                // failure string is returned.
                if (entry != null){
                    teamMember.memberId = entry.contactId;
                    string = "load_contact_id_for_team_member_success";
                }

                return string;
            default:
                Contact contact = (Contact) this.payload;
                contact.linkContacts();
                // A unifiedId that is still null after linking is reported as an error, but
                // save_contact is returned either way.
                if(contact.unifiedId == null){
                    Exception nullPointerException = new Exception("contact.getContactId() == null " + contact.contactId.toString() + " " + contact.numbers.toString());
                    AnalyticsLogger.getInstance().reportError(nullPointerException);
                }
                return "save_contact";
        }
    }
}
