/*
 * Listener that turns a string result into the next step of a UI flow chosen by kind, with first
 * and second holding the objects that flow needs. Kinds 6 and 7 act on adapter confirmations, and
 * kinds 1 and 2 hand off to the add-on screen. Kinds 3 to 5 close a schedule dialog and show the
 * outcome. Kind 0 logs and then forwards the event, and any other kind requests contact
 * permissions for an entry.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ActivityActionHandler;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.BackgroundActionRunnable;
import com.pelrenor.app.views.EditIndividualSchedule;
import com.pelrenor.app.views.PersonalScheduleDetail;
import com.pelrenor.app.views.RunnableTask;
import com.pelrenor.app.views.TeamSchedule;
import com.pelrenor.app.views.TrackableActivity;

import events.EventListener2;
import app.tasks7.BackgroundTask;
import app.ui.ContactInviteAdapter;
import app.ui.GreetingMenuAdapter;

public final class ResultCallback implements EventListener2 {

	/**
	 * Picks the branch, and first and second must match that branch's casts or onEvent throws
	 * ClassCastException.
	 */
	public final int kind;
	public final Object first;
	public final Object second;

	public ResultCallback(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onEvent(String data2) {
		switch (kind) {
			case 6: {
				GreetingMenuAdapter adapter = (GreetingMenuAdapter) first;
				GreetingMenu greetingMenu = (GreetingMenu) second;
				String tag = data2;
				// Only delete acts. A new thread runs v_2 with the menu and 28, and the server
				// deletion is requested for the same menu.
				if(tag.equals("delete")) {
					(new Thread(new com.applovin.impl.sdk.v_2(greetingMenu, 28)))
							.start();
					ServerSideApi.deleteVirtualReceptionistMenu(
							greetingMenu,
							adapter.context);
				}
				break;
			}
			case 7: {
				ContactInviteAdapter contactInviteAdapter = (ContactInviteAdapter) first;
				ContactEntry entry = (ContactEntry) second;
				String tag = data2;
				// Only confirm leads to the request for write and read contacts permissions,
				// handing BackgroundActionRunnable 26 the adapter and entry.
				if(tag.equals("confirm")) {
					ContactUtils.requestPermissions(
							contactInviteAdapter.activity,
							new String[]{
									android.Manifest.permission.WRITE_CONTACTS,
									android.Manifest.permission.READ_CONTACTS},
							new BackgroundActionRunnable(26, contactInviteAdapter, entry));
				}
				break;
			}
			case 0: {
				TrackableActivity activity = (TrackableActivity) first;
				EventListener2 callback = (EventListener2) second;
				// Notification state is logged before the wrapped listener gets the same data.
				AnalyticsLogger.logNotificationsEnabled(activity);
				callback.onEvent(data2);
				break;
			}
			case 1: {
				AddOnVerificationCodeNew.selectPlan(
						(AddOnVerificationCodeNew) first,
						(SubscriptionPlan) second);
				break;
			}
			case 2: {
				AddOnVerificationCodeNew.handleAddonEvent(
						(AddOnVerificationCodeNew) first,
						(AddonProduct) second,
						data2);
				break;
			}
			case 3: {
				EditIndividualSchedule activity = (EditIndividualSchedule) first;
				Dialog scheduleDialog = (Dialog) second;
				String callback = data2;
				// The dialog is cancelled for every result before the switch. Strings other than
				// the two cases show no alert.
				scheduleDialog.cancel();
				switch(callback) {
					case "add_or_edit_success":
						AppDialogs.showAlertDialog(
								activity,
								activity.getResources().getString(R.string.individual_schedule_save_success),
								"",
								activity.getResources().getString(R.string.confirm),
								new RunnableTask(activity, 5));
						break;
					case "add_or_edit_failed":
						AppDialogs.showAlertDialog(
								activity,
								activity.getString(R.string.save_schedule_failed),
								"",
								activity.getResources().getString(R.string.confirm),
								new RunnableTask(activity, 5));
						break;
				}
				break;
			}
			case 4: {
				PersonalScheduleDetail activity = (PersonalScheduleDetail) first;
				Dialog dialog = (Dialog) second;
				String data = data2;
				// Success shows a confirmation and starts a BackgroundTask over the schedule list
				// and contactId with handler 7; failure shows a plain message. Any other string
				// shows nothing, and the dialog is cancelled afterwards in every case.
				switch(data) {
					case "delete_one_schedule_success":
						AppDialogs.showErrorDialog(
								"",
								activity,
								activity.getString(R.string.delete_schedule_successful),
								activity.getString(R.string.okay_got_it));
						new BackgroundTask(
								activity,
								activity.scheduleList,
								activity.contactId,
								new ActivityActionHandler(activity, 7))
								.execute(new Void[]{});
						break;
					case "delete_one_schedule_fail":
						AppDialogs.showSimpleDialogNoCallback(
								"",
								activity,
								activity.getString(R.string.delete_failed),
								activity.getString(R.string.okay_got_it));
						break;
				}
				dialog.cancel();
				break;
			}
			case 5: {
				TeamSchedule activity = (TeamSchedule) first;
				Dialog dialog = (Dialog) second;
				String data = data2;
				// Unlike kinds 3 and 4, the dialog is cancelled only for these two results, so any
				// other string leaves it open.
				switch(data) {
					case "load_team_schedule_success":
						dialog.cancel();
						activity.filterByDay();
						activity.renderSchedule();
						break;
					case "team_schedule_empty":
						dialog.cancel();
						AppDialogs.showSimpleDialogNoCallback(
								activity.getString(R.string.loading_failed),
								activity,
								"",
								activity.getString(R.string.okay_got_it));
						break;
				}
				break;
			}
			default: {
				Activity activity = (Activity) first;
				ContactEntry entry = (ContactEntry) second;
				// entry.contact must be non-null, because its name is read before the permission
				// request.
				String name = entry.contact.name;
				Long contactId = entry.getContactId();
				// A null contact id becomes -1, so ContactPermissionAction always receives a
				// primitive id.
				long id = contactId == null ? -1L : contactId.longValue();
				ContactUtils.requestPermissions(
						activity,
						new String[]{
								android.Manifest.permission.WRITE_CONTACTS,
								android.Manifest.permission.READ_CONTACTS},
						new ContactPermissionAction(id, name, activity));
				break;
			}
		}

	}

	/**
	 * Builds kind 0, which wraps another listener that runs after notification logging.
	 */
	public ResultCallback(TrackableActivity first, EventListener2 listener) {
		this.kind = 0;
		this.first = first;
		this.second = listener;
	}

}
