/*
 * Handles a failed menu save in two stages on separate threads. Stage 0 logs the failure and
 * starts a new thread running stage 1 with the same menu and activity.
 */
package com.pelrenor.app.network;

import android.app.Activity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.views.VirtualReceptionist;

public final class SaveMenuRunnable implements Runnable {

	public final int stage;
	public final boolean publish;
	public final GreetingMenu menu;
	public final Activity activity;

    public SaveMenuRunnable(boolean publish, GreetingMenu menu, Activity activity, int stage) {
    	this.stage = stage;
    	this.publish = publish;
        this.menu = menu;
        this.activity = activity;
    }

	@Override
	public final void run() {
		switch (this.stage) {
 		case 0:
			AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
			AnalyticsEvent reportException = AnalyticsEvent.reportException;
			analyticsLogger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, reportException, "save_menu_failed");
			new Thread(new SaveMenuRunnable(this.publish, this.menu, this.activity, 1)).start();
			return;
 		default:
			// With publish set, the menu's descendants are deleted before the activity check.
			if (this.publish) {
				this.menu.deleteDescendants();
			}

			Activity activity = this.activity;
			// A VirtualReceptionist stays open; any other activity is finished.
			if (!(activity instanceof VirtualReceptionist)) {
				activity.finish();
			}
			return;
		}
	}
}
