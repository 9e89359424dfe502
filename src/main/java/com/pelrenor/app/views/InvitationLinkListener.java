/*
 * Receives the result of an AppsFlyer OneLink creation request: a created invite link is logged
 * and sent to the server through registerDevicePlayReferrer, while an error is only logged with
 * its message.
 */
package com.pelrenor.app.views;

import app.callbacks.AnalyticsLogger;
import app.callbacks.TaskDispatcher;
import app.coachmark.OnboardingUtils;
import com.appsflyer.CreateOneLinkHttpTask;
import com.pelrenor.app.network.ServerSideApi;
import modelasset.DelayedInitTask;

public final class InvitationLinkListener implements CreateOneLinkHttpTask.ResponseListener {
    @Override
    public void onResponse(String inviteLink) {
        AnalyticsLogger.logLongMessage(
                "MyApplication.onCreate: generateInvitationLink.onResponse, inviteLink=" + inviteLink
        );
        // The two callbacks are built with the fixed modes 27 and 15; the remaining arguments are
        // null and false.
        ServerSideApi.registerDevicePlayReferrer(
                inviteLink,
                new DelayedInitTask(27),
                new TaskDispatcher(15),
                null,
                false
        );
    }

    @Override
    public void onResponseError(String responseError) {
        OnboardingUtils.logMessage(
                "MyApplication.onCreate: generateInvitationLink.onResponseError, error=",
                responseError
        );
    }
}
