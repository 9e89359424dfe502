/*
 * Routes server response outcomes to one of two owners, picked by mode. With mode 0 the callback
 * is a RetryingValueFetcher, and each outcome is posted to its main-thread handler as an
 * ActionRunnable or DispatchTask with its own code. Any other mode treats the callback as a
 * PointsTab: it runs the interface's default handling and then PointsTab.runIfAttached. In the
 * PointsTab mode, a revenue response also updates the shared user balance and runs a follow-up on
 * the UI thread when the tab's activity is still valid.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AppUtils;

import app.dispatch8.DispatchTask;

import app.dispatch9.TaskRunnable;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.tabs.PointsTab;

import org.json.JSONObject;

public final class PointsRequestCallback implements ResponseErrorHandler
{
    public PointsRequestCallback(Object c, int mode) {
        this.mode = mode;
        callback = c;
    }

    public final int mode;
    public final Object callback;

    @Override
    public void logError(String name, Exception e) {
        switch(mode) {
            case 0: {
                ResponseErrorHandler.super.logError(name, e);
                ((RetryingValueFetcher)callback).handler.post(new ActionRunnable(this, 1));
                break;
            }
            default:
                ResponseErrorHandler.super.logError(name, e);
                PointsTab.runIfAttached((PointsTab)callback);
                break;
        }
    }

    @Override
    public void onConnectionError(ServerRequestException ex) {
        switch (mode) {
            case 0:
                ((RetryingValueFetcher)callback).handler.post(new ActionRunnable(this, 2));
                break;
            default:
                ResponseErrorHandler.super.onConnectionError(ex);
                PointsTab.runIfAttached((PointsTab)callback);
                break;
        }
    }

    @Override
    public void handleErrorCode(Exception e, int code) {
        switch (mode) {
            case 0: {
                ResponseErrorHandler.super.handleErrorCode(e, code);
                ((RetryingValueFetcher)callback).handler.post(new ActionRunnable(this, 0));
                break;
            }
            default:
                ResponseErrorHandler.super.handleErrorCode(e, code);
                PointsTab.runIfAttached((PointsTab)callback);
                break;
        }
    }

    @Override
    public void onFailure2(String type, JSONObject json, Exception e) {
        switch (mode) {
            case 0:
                ((RetryingValueFetcher)callback).handler.post(new ActionRunnable(this, 3));
                break;
            default:
                ResponseErrorHandler.super.onFailure2(type, json, e);
                PointsTab.runIfAttached((PointsTab)callback);
                break;
        }
    }

    @Override
    public void handleRevenue(JSONObject response) {
        switch (mode) {
            case 0:
                ((RetryingValueFetcher)callback).handler.post(new DispatchTask(21, this, response));
                break;
            default:
                // The balance is updated before the activity check, so it changes even when the
                // tab's activity is no longer valid.
                UserInfo.instance.updateBalance(response);
                PointsTab tab = (PointsTab)callback;
                Activity activity = tab.getActivity();
                if(!AppUtils.isActivityInvalid(activity)) {
                    activity.runOnUiThread(new TaskRunnable(this, 20));
                }
        }
    }
}
