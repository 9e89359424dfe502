/*
 * Handles clicks on the call forwarding screen, with one of three behaviours chosen by type. Type
 * 0 opens the ringing devices screen, and type 1 requests contact read and write permission with
 * the "team_member" tag. Any other type saves the forwarding list and then closes the screen. The
 * save path compares the edited list with the pending copy and the current mode with the stored
 * one. Only when they differ does it send the list to the server, start a background task and log
 * an analytics event.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ReportingCallback;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallForwardingClickHandler implements View.OnClickListener {

	public final CallForwarding forwarding;
	/**
	 * 0 and 1 select their own case; every other value runs the save path.
	 */
	public final int type;

	public CallForwardingClickHandler(CallForwarding forwarding, int type) {
		this.forwarding = forwarding;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0:
				forwarding.startActivity(new Intent(forwarding, DevicesWillRing.class));
				break;
			case 1:
				ContactUtils.requestPermissionsWithTag(forwarding, new CallForwardingCallback(forwarding, 1),
						new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"},
						"team_member");
				break;
			default: {
				AppUtils.hideKeyboard(v);
				// forwardingItems holds the list as edited, and pendingItems is the copy it is
				// compared against.
				ArrayList items = forwarding.forwardingItems;
				ArrayList originalItems = forwarding.pendingItems;

				// Only save when the list or the forwarding mode was changed
				boolean hasChanges = false;
				try {
					// Items are compared by position against the original list (mode and member, so a
					// reordered list counts as changed). A failure here,
					// such as items being shorter than originalItems, is treated as a change.
					for (int index = 0; index < Math.max(items.size(), originalItems.size()); index++) {
						CallForwardingItem item = (CallForwardingItem) items.get(index);
						CallForwardingItem originalItem = (CallForwardingItem) originalItems.get(index);
						if (!item.transferMode.equals(originalItem.transferMode) || !java.util.Objects.equals(item.transferMember, originalItem.transferMember)) {
							hasChanges = true;
							AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.CALL_FORWARDING, AnalyticsEvent.changeListOrder);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					hasChanges = true;
				}
				// The mode is checked only when the list is unchanged, so one save logs at most
				// one of the two analytics events.
				if (!hasChanges && !forwarding.currentMode.equals(UserInfo.getCallForwardingMode())) {
					AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.CALL_FORWARDING, AnalyticsEvent.changeCallForwardingMode);
					hasChanges = true;
				}

				if (hasChanges) {
					UserInfo userInfo = UserInfo.instance;
					// Account, token, numbers, device and mode are all read from UserInfo, not
					// from the screen.
					String userId = UserInfo.getAccountId();
					String accessToken = UserInfo.getUserToken();
					String phoneNumber = UserInfo.getUserNumber();
					String deviceId = userInfo.getDeviceId();
					String secondLineNumber = UserInfo.getSecondNumber();
					String forwardingMode = UserInfo.getCallForwardingMode();
					JSONArray array = new JSONArray();
					try {
						for (int index = 0; index < items.size(); index++) {
							JSONObject object = new JSONObject();
							CallForwardingItem item = (CallForwardingItem) items.get(index);
							object.put("transfer_member", item.transferMember);
							object.put("transfer_mode", item.transferMode);
							// Order is 1-based and follows list position, so the third item is
							// sent with 3.
							object.put("transfer_order", index + 1);
							array.put(object);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AnalyticsLogger.getInstance().logException(e);
					}
					// The request is queued asynchronously, and ReportingCallback(1) receives the
					// outcome.
					ServerSideApi.api.saveCallForwardingChanges("YOUR_API_KEY",
							"android", deviceId, accessToken, phoneNumber, userId, secondLineNumber, forwardingMode, array.toString())
							.enqueue(ServerSideApi.createCallback(new ReportingCallback(1), "saveCallForwardingChanges"));
					new Thread(new RunnableTask(forwarding, 2)).start();
				}
				// The screen closes whether or not anything was saved, without waiting for the
				// server reply.
				forwarding.onBackPressed();
				break;
			}
		}
	}
}
