/*
 * Handles the reply to a request that sets the voicemail wait time. A success result saves the
 * requested seconds to preferences and logs the feedback message, while other results are dropped
 * quietly. Missing bodies, non-2xx codes, parse errors and transport failures each log a numbered
 * exception label.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.contacts2.ExceptionFormatter;
import app.text.Strings;

import com.pelrenor.app.models.UserInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SetVoiceMailCallback implements Callback {
    /**
     * Seconds written to preferences only after the server reports success.
     */
    public final int voicemailSeconds;
    public final String feedbackMessage;

    public SetVoiceMailCallback(int i, String str) {
        this.voicemailSeconds = i;
        this.feedbackMessage = str;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Transport failures get the _4 label with the exception's message appended.
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                Strings.appendMessage(th, new StringBuilder("set_voice_mail_4_")));
    }

    @Override
    public void onResponse(Call call, Response response) {
        AnalyticsComponent analyticsComponent = AnalyticsComponent.SERVER_SIDE_API;
        try {
            if (response.isSuccessful()) {
                ResponseBody body = (ResponseBody) response.body();
                if (body != null) {
                    // A missing result key or a malformed body throws JSONException and is logged
                    // under the _3 label.
                    if (new JSONObject(body.string()).getString("result").equals("success")) {
                        UserInfo.instance.getClass();
                        // putInt2 takes the value first and the key second.
                        AppleAuthManager.getPrefsInstance().putInt2(this.voicemailSeconds, "voicemail_waiting_seconds");
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                analyticsComponent, AnalyticsEvent.sendFeedback, this.feedbackMessage);
                        return;
                    }
                    // A reply whose result is not success leaves the stored value unchanged and
                    // logs nothing.
                    return;
                }
                AnalyticsLogger.getInstance().logEventWithLabel(
                        analyticsComponent, AnalyticsEvent.reportException, "set_voice_mail_1");
                return;
            }
            AnalyticsLogger.getInstance().logEventWithLabel(
                    analyticsComponent, AnalyticsEvent.reportException, "set_voice_mail_2");
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(
                    analyticsComponent, AnalyticsEvent.reportException,
                    ExceptionFormatter.appendMessage(e, new StringBuilder("set_voice_mail_3_")));
        }
    }
}
