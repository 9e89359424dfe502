/*
 * Each instance handles one server response in one of two modes, chosen by the order of its
 * constructor arguments. For a successful generic response, the first mode closes the progress
 * dialog and passes the response on to a new thread. The menu-deletion mode logs the deletion,
 * shows a confirmation dialog and reloads the menus of a VirtualReceptionist. Every error first
 * closes the dialog. A failed deletion also closes any activity that is not a VirtualReceptionist.
 */
package com.pelrenor.app.network;

import android.app.Activity;
import android.app.ProgressDialog;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.applovin.impl.x9_2;
import com.pelrenor.app.R;
import com.pelrenor.app.views.VirtualReceptionist;

import org.json.JSONObject;

import app.rating.DispatchRunnable;
import app.tasks7.ContactLookup;

// Mode 0 processes a response on a background thread, mode 1 reports the result of deleting a menu.
public final class ProgressDialogCallback implements ResponseErrorHandler {
	public final ProgressDialog progressDialog;
	public final int mode;
	public final Activity activity;

    /**
     * The argument order (dialog, activity) selects mode 0.
     */
    public ProgressDialogCallback(ProgressDialog pd, Activity a) {
    	this.mode = 0;
        this.progressDialog = pd;
        this.activity = a;
    }

    /**
     * The argument order (activity, dialog) selects mode 1.
     */
    public ProgressDialogCallback(Activity a, ProgressDialog pd) {
    	this.mode = 1;
        this.activity = a;
        this.progressDialog = pd;
    }

	@Override
	public final void handleRevenue(JSONObject response) {
		switch (this.mode) {
			case 0: {
				ProgressDialog progressDialog = this.progressDialog;
				// The dialog is closed on the calling thread before the worker thread starts.
				ContactLookup.dismissSafely(progressDialog);
				new Thread(new x9_2(response, progressDialog, this.activity, 22)).start();
				return;
			}
			default: {
				AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.deleteMenu);
				Activity activity = this.activity;
				String message = activity.getString(R.string.delete_menu_successfully);
				String buttonText = activity.getString(R.string.okay_got_it);
				// The dialog's action is a DispatchRunnable that holds the progress dialog and the
				// activity.
				AppDialogs.showConfirmDialog(2, activity, new DispatchRunnable(19, this.progressDialog, activity), message, "", buttonText, false);
				// The menus are reloaded at once, without waiting for the user to confirm the
				// dialog.
				if (activity instanceof VirtualReceptionist) {
					((VirtualReceptionist) activity).loadMenus();
				}
				return;
			}
		}
	}

	@Override
	public final void logError(String e, Exception ex) {
		// The dialog is closed in both modes, before any other step.
		ContactLookup.dismissSafely(this.progressDialog);
		switch (this.mode) {
			case 0:
				// Mode 0 only reports the exception, and leaves the activity open.
				AnalyticsLogger.getInstance().reportError(ex);
				return;
			default: {
				AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
				AnalyticsEvent deleteMenuFailed = AnalyticsEvent.deleteMenuFailed;
				AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
				analyticsLogger.logEvent(component, deleteMenuFailed);
				AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, "delete menu failed");
				Activity activity = this.activity;
				// A failed deletion leaves a VirtualReceptionist open and closes any other
				// activity.
				if (!(activity instanceof VirtualReceptionist)) {
					activity.finish();
				}
				return;
			}
		}
	}
}
