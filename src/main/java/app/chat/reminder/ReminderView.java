/*
 * Contract through which the reminder code reaches its host screen: activity, contact name,
 * scheduler, and callbacks for the submitting state and for saved or failed reminders.
 */
package app.chat.reminder;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AnalyticsComponent;

import com.pelrenor.app.models.ChatMessage;

import org.json.JSONObject;

public interface ReminderView {
    AppCompatActivity getActivity();

    String getContactName();

    AnalyticsComponent getScheduler();

    void onReminderFailed(ChatMessage chatMessage, String str, Exception exc);

    void onReminderSaved(ChatMessage chatMessage, JSONObject jSONObject);

    void setSubmitting(boolean z);
}
