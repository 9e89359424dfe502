/*
 * Routes one event callback to one of fourteen screen behaviours, chosen by the type fixed at
 * construction. Each branch casts the held activity to one concrete screen class and then acts on
 * the action string. Some branches move to another screen and close the current one. Others hand
 * the action to a static handler on that screen, rebuild a weekly schedule view, reject an
 * incoming call, or load contacts. A mismatch between type and activity class fails with a
 * ClassCastException when the event arrives, not when the handler is built.
 */
package com.pelrenor.app.views;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.ads2.PhoneCallManager2;
import app.callbacks.ContactUtils;
import app.callbacks.AppleAuthManager;
import events.EventListener2;
import app.tasks7.ContactSyncTask;

import java.util.ArrayList;

public final class ActivityActionHandler implements EventListener2 {

	/**
	 * Must be an instance of the class that the branch for type casts to, for example
	 * ChooseCarrier when type is 2.
	 */
	public final TrackableActivity activity;
	/**
	 * Selects the branch: values 0 to 12 each have their own case, and any other value falls to
	 * the TeamNumberInvite branch.
	 */
	public final int type;

	public ActivityActionHandler(TrackableActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void handleEvent(String action) {
		switch (type) {
			case 0: {
				AddOnCallForwarding forwarding = (AddOnCallForwarding) activity;
				// Users without a name are asked to add one first
				Intent intent;
				if (UserInfo.hasName()) {
					intent = new Intent(forwarding, CallForwarding.class);
				} else {
					// Sending the source action lets AddName know which feature the user was
					// heading to.
					intent = new Intent(forwarding, AddName.class);
					intent.putExtra("sourceAction", "clickCallForwarding");
				}
				forwarding.startActivity(intent);
				// The add-on screen is closed either way, so going back does not return to it.
				forwarding.finish();
				break;
			}
			case 1: {
				AddOnVirtualReceptionist receptionist = (AddOnVirtualReceptionist) activity;
				Intent intent;
				if (UserInfo.hasName()) {
					intent = new Intent(receptionist, VirtualReceptionist.class);
				} else {
					intent = new Intent(receptionist, AddName.class);
					intent.putExtra("sourceAction", "clickVirtualReceptionist");
				}
				receptionist.startActivity(intent);
				receptionist.finish();
				break;
			}
			case 2: {
				ChooseCarrier carrier = (ChooseCarrier) activity;
				// Any action other than "confirm" leaves the user on the carrier screen.
				if (action.equals("confirm")) {
					carrier.startActivity(new Intent(carrier, AskPermissionNew.class));
					carrier.finish();
				}
				break;
			}
			case 3: {
				EasySingleSelection selection = (EasySingleSelection) activity;
				// Only the granted result opens TeamNumber, and the selection screen stays open
				// beneath it.
				if (action.equals("team_member_granted")) {
					selection.startActivity(new Intent(selection, TeamNumber.class));
				}
				break;
			}
			case 4: {
				GetPlan g = (GetPlan) activity;
				// The country and number type are recorded as seen before either branch, whatever
				// the answer.
				g.rememberSeenCountry();
				if (action.equals("confirm")) {
					g.purchaseSelectedPlan();
				} else {
					g.finish();
				}
				break;
			}
			case 5:
				((GetPlanNew) activity).onExitPromoResult(action);
				break;
			case 6:
				MobilePaymentWebView.handleExit((MobilePaymentWebView) activity, action);
				break;
			case 7:
				// Reads the schedule list already stored on the screen; the event only signals
				// that loading finished.
				PersonalScheduleDetail psd = (PersonalScheduleDetail) activity;
				switch (action) {
					case "load_team_schedule_success":
						ArrayList<Schedule> schedule = psd.scheduleList;

						int length = schedule.size();
						psd.scheduleTitle.setText(psd.getString(R.string.weekly_available_time_slots, psd.name));

						// Clearing all seven day containers first keeps a repeated success event
						// from adding duplicate rows.
						psd.mondayContainer.removeAllViews();
						psd.tuesdayContainer.removeAllViews();
						psd.wednesdayContainer.removeAllViews();
						psd.thursdayContainer.removeAllViews();
						psd.fridayContainer.removeAllViews();
						psd.saturdayContainer.removeAllViews();
						psd.sundayContainer.removeAllViews();

						for (int index = 0; index < length; ++index) {
							// Day index 0 is Monday through 6 for Sunday; an entry with any other
							// index is not shown.
							switch (schedule.get(index).weekDay.getDayIndex()) {
								case 0:
									psd.addScheduleItem(psd.mondayContainer, schedule.get(index));
									break;
								case 1:
									psd.addScheduleItem(psd.tuesdayContainer, schedule.get(index));
									break;
								case 2:
									psd.addScheduleItem(psd.wednesdayContainer, schedule.get(index));
									break;
								case 3:
									psd.addScheduleItem(psd.thursdayContainer, schedule.get(index));
									break;
								case 4:
									psd.addScheduleItem(psd.fridayContainer, schedule.get(index));
									break;
								case 5:
									psd.addScheduleItem(psd.saturdayContainer, schedule.get(index));
									break;
								case 6:
									psd.addScheduleItem(psd.sundayContainer, schedule.get(index));
									break;
							}
						}

						// A day heading is hidden when no entry landed in its container, so an
						// empty list hides all seven.
						psd.mondayTitle.setVisibility(psd.mondayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.tuesdayTitle.setVisibility(psd.tuesdayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.wednesdayTitle.setVisibility(psd.wednesdayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.thursdayTitle.setVisibility(psd.thursdayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.fridayTitle.setVisibility(psd.fridayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.saturdayTitle.setVisibility(psd.saturdayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						psd.sundayTitle.setVisibility(psd.sundayContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
						break;
					// An empty result leaves the current views unchanged.
					case "team_schedule_empty":
						break;
				}
				break;
			case 8:
				ReceiveCall receiveCall = (ReceiveCall) activity;
				// The call is rejected before the screen is finished, and ContactUtils is told
				// only after both steps.
				PhoneCallManager2.getInstance().rejectCall(receiveCall);
				receiveCall.finish();
				ContactUtils.onCallRejected(receiveCall);
				break;
			case 9:
				RegistrationCallerInfoWeb.handleExitDialogAction((RegistrationCallerInfoWeb)activity, action);
				break;
			case 10:
				RegistrationTollFreeWeb.handleExitDialogAction((RegistrationTollFreeWeb)activity, action);
				break;
			case 11:
				RegistrationWeb.handleExitDialogAction((RegistrationWeb)activity, action);
				break;
			case 12:
				TrackableActivity selectCountry = (SelectCountry) activity;
				// The flag is stored before the answer is checked, so declining also marks the
				// promotion dialog as shown.
				AppleAuthManager.getPrefsInstance().putBoolean2("has_showed_special_promotion_dialog_in_select_country_page", Boolean.TRUE);
				if (action.equals("confirm")) {
					// Confirming starts a search for local numbers with the "CA" code instead of
					// closing the screen.
					ServerSideApi.searchNumbersWithOptions(selectCountry, "CA", MobileNumber.Type.LOCAL, true, false, false, false);
				} else {
					selectCountry.finish();
				}
				break;
			default:
				TeamNumberInvite invite = (TeamNumberInvite) activity;
				// Comparing from the literal side means a null action takes the else branch rather
				// than throwing.
				if ("invite_contacts_granted".equals(action)) {
					ContentResolver contentResolver = invite.getContentResolver();
					// The screen is passed twice, as context and as receiver of the sync result,
					// and the task reads contacts through its content resolver.
					new ContactSyncTask(invite, invite, contentResolver).execute(new Void[0]);
				} else {
					// Without access, whatever contacts are stored are loaded.
					invite.loadContacts();
				}
				break;
		}
	}
}
