/*
 * Callback contract for server responses: implementers supply handleRevenue, and the default
 * methods route failures. Errors go to AnalyticsLogger, with stack traces also printed in test
 * mode. An invalid refresh token brings up the logout dialog. A connection error is reported
 * unless its cause chain holds an I/O or errno failure, and a logged-in user then sees a
 * connection-failed dialog.
 */
package com.pelrenor.app.network;

import android.system.ErrnoException;

import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.DialogActionRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseErrorHandler {
        void handleRevenue(JSONObject data) throws JSONException;

        default void handleErrorCode(Exception throwable, int statusCode) {
            if (AppConstants.isTestMode && throwable != null) {
                throwable.printStackTrace();
            }
            AnalyticsLogger.getInstance().reportError(throwable);
        }
        
        default void logError(
            String sdkLabel,
            Exception logMessage
        ) {
            if (AppConstants.isTestMode && logMessage != null) {
                logMessage.printStackTrace();
            }
            AnalyticsLogger.getInstance().reportError(logMessage);
        }

        default void onFailure2(
            String tag,
            JSONObject json,
            Exception logMessage
        ) {
            // Only the "failed" tag is logged; other tags are ignored and a null tag throws.
            if (tag.equals("failed")) {
                logError(tag, logMessage);
            }
        }
        
        default void onInvalidRefreshToken(ServerRequestException e) {
            AnalyticsLogger.getInstance().reportError(e);
            AnalyticsLogger.logLongMessage("onInvalidJwtRefreshToken: Refresh token expired - user needs to login again");
            TrackableActivity activity = AppContextHolder.instance.getCurrentActivity();
            // Without a current activity only the logging happens.
            if (activity != null) {
                AppDialogs.showLogoutDialog(activity, new DialogActionRunnable(activity, 2));
            }
        }

        default void onConnectionError(ServerRequestException e) {
            if (AppConstants.isTestMode) {
                e.printStackTrace();
            }
            
            int errorCode = ServerRequestException.NO_ERROR_CODE;
            
            // Network-level failures (I/O or errno anywhere in the cause chain) are not reported.
            Throwable current = e;
            // Walks the cause chain: a wrapped SocketTimeoutException, being an IOException, stops
            // the walk with no report, while reaching a null cause reports e.
            while (true) {
                if (current != null) {
                    if (current instanceof IOException || current instanceof ErrnoException) {
                        break;
                    }
                    Throwable parent = current.getCause();
                    // Stops when getCause returns the same object, which would otherwise loop
                    // forever.
                    if (parent != current) {
                        current = parent;
                        continue;
                    }
                }
                AnalyticsLogger.getInstance().reportError(e);
                break;
            }
            
            // The dialog depends only on a non-empty user token, not on whether the error was
            // reported.
            if (!UserInfo.getUserToken().isEmpty()) {
                TrackableActivity activity = AppContextHolder.instance.getCurrentActivity();
                if (activity != null) {
                    AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, null, null);
                }
            }
        }
    }
