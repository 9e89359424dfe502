/*
 * Screen for drafting a referral message. onCreate parses the invited contacts from the intent and
 * prefills the message with the user's first name followed by the default text. Sending shows a
 * confirmation dialog and, without waiting for it, asks for an invite link. The message, the
 * contacts JSON and the user's account details go to ReferralInviteListener. Confirming the dialog
 * reports back through onResult, which returns to ReferralProgram.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.ToolbarHelper;
import app.events.ResultListener;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ReferralInviteListener;
import com.ndroid.CoolButton;
import org.json.JSONArray;
import org.json.JSONException;

public class ReferralProgramDraftMessage extends TrackableActivity implements ResultListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Parsed from the contacts_invited extra; stays null when the extra is missing or is not a
     * valid JSON array.
     */
    public JSONArray invitedContacts;

    /**
     * With CLEAR_TOP, an existing ReferralProgram has the screens above it removed and, in the
     * default launch mode, is re-created; its send_message check then finishes it at once. This
     * screen finishes itself as well.
     */
    @Override
    public final void onResult(String id) {
        switch (id) {
            case "confirm_to_send_recommendation":
                Intent intent = new Intent(this, ReferralProgram.class);
                intent.putExtra("send_message", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The dialog id and this activity as listener route the confirmation to onResult. The message
     * is read from the EditText at the moment of sending, so later edits are not included.
     */
    public final void sendRecommendation() {
        String title = getResources().getString(R.string.referral_program_send_message_title);
        AppDialogs.showActionDialog(this, title, "", getResources().getString(R.string.okay_got_it), this, "confirm_to_send_recommendation");

        String body = ((EditText) this.findViewById(R.id.recommend_get_paid_message)).getText().toString();
        String contactsJson = invitedContacts.toString();
        String deviceId = UserInfo.instance.getDeviceId();
        String userNumber = UserInfo.getUserNumber();
        String mobileNumber = UserInfo.getSelectedNumber();
        String accountId = UserInfo.getAccountId();
        String userToken = UserInfo.getUserToken();
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.setAutoReply, userNumber);
        Context context = AppContextHolder.instance.getContext();
        AnalyticsLogger.generateInviteLink("Referral", context, new ReferralInviteListener(context, deviceId, userToken, userNumber, mobileNumber, accountId, body, contactsJson, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_get_paid);

        String contacts = getIntent().getStringExtra("contacts_invited");
        if (contacts != null) {
            try {
                invitedContacts = new JSONArray(contacts);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        TextView tvSend = (TextView) this.findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.recommend_get_paid_toolbar_title, R.string.back, R.string.send);
        tvSend.setOnClickListener(new ReferralDraftClickListener(this, 0));

        CoolButton button = (CoolButton) this.findViewById(R.id.recommend_get_paid_button);
        button.setOnClickListener(new ReferralDraftClickListener(this, 1));
        final EditText messageEditText = (EditText) this.findViewById(R.id.recommend_get_paid_message);

        // The head string is formatted with the user's first name, and the tail is appended after
        // it.
        String tail = getResources().getString(R.string.recommend_get_paid_default_message);
        Resources resources = getResources();
        messageEditText.setText(resources.getString(R.string.recommend_get_paid_default_message_head,
                UserInfo.getUserFirstName()).concat(tail));
    }
}
