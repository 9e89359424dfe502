/*
 * Lists the callbacks the schedule panel needs from its host activity: the conversation ID, a
 * loading toggle, and reports when a submit succeeds or fails.
 */
package app.jaltara;

import app.callbacks.AnalyticsComponent;

public interface ScheduleHost {
    AnalyticsComponent getProfile();

    String getConversationId();

    java.util.List getRecipients();

    java.util.ArrayList getSavedSchedules();

    void onScheduleSubmitFailed(com.pelrenor.app.models.ChatMessage chatMessage, String errorMessage, Exception error);

    void onScheduleSubmitted(com.pelrenor.app.models.ChatMessage chatMessage, org.json.JSONObject response);

    void setLoading(boolean loading);
}
