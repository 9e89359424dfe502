/*
 * Looks up the team record for the current user's number on a worker thread and reports whether
 * that user is an admin. The string that doInBackground returns becomes the event name that
 * onPostExecute passes to the listener on the UI thread.
 */
package app.tasks7;

import android.os.AsyncTask;

import events.EventListener2;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.TeamMember;

public final class AdminCheckTask extends AsyncTask {
    public final EventListener2 callback;

    public AdminCheckTask(EventListener2 callback) {
        this.callback = callback;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        TeamMember userFromTeamState;
        String eventType;
        userFromTeamState = PaywallHelper.smsDao.findByNumber(UserInfo.getUserNumber());

        if (userFromTeamState != null) {
            // Only a state value of 0 counts as admin. A missing record or any other state gives
            // user_is_not_admin, so callers get one of two events and never a null.
            if (userFromTeamState.state.value == 0) {
                eventType = "user_is_admin";
            } else {
                eventType = "user_is_not_admin";
            }
        } else {
            eventType = "user_is_not_admin";
        }
        return eventType;
    }

    @Override
    public final void onPostExecute(Object buffer) {
        String eventType = (String) buffer;
        EventListener2 listener = this.callback;
        if (listener != null) {
            listener.handleEvent(eventType);
        }
    }
}
