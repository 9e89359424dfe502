package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 13, voicemail: the greeting callers hear (none / text) is chosen and saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class VoicemailMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static String savedText(String number) throws Exception {
        for (var e : AccountFixture.state().getAsJsonObject("accounts").entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            if (a.getAsJsonArray("lines").toString().contains(number)) {
                JsonObject s = a.getAsJsonObject("settings");
                return s.has("voice_mail_text") ? s.get("voice_mail_text").getAsString() : null;
            }
        }
        return null;
    }

    /** Taps the message type and picks value on the picker the screen opens. */
    private static void pickType(VoicemailMessage page, String value) {
        page.findViewById(R.id.voicemail_message_type_edit).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SingleSelection.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("value", value));
    }

    @Test
    public void textGreetingIsSavedOnTheServerAndNoneClearsIt() throws Exception {
        String number = AccountFixture.createAccount("voicemail@example.com", "secret1", "free_ads");
        AccountFixture.signIn("voicemail@example.com", "secret1");
        VoicemailMessage page = Robolectric.buildActivity(VoicemailMessage.class).setup().get();

        pickType(page, "Text");
        assertEquals(View.VISIBLE, page.findViewById(R.id.voicemail_message_text_layout).getVisibility());
        ((EditText) page.findViewById(R.id.voicemail_message_content)).setText("Leave a message after the tone");
        page.findViewById(R.id.voicemail_save_text).performClick();
        AccountFixture.waitFor(() -> {
            try {
                return "Leave a message after the tone".equals(savedText(number));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Leave a message after the tone", savedText(number));

        pickType(page, "None");
        assertEquals(View.GONE, page.findViewById(R.id.voicemail_message_text_layout).getVisibility());
        AccountFixture.waitFor(() -> {
            try {
                return "".equals(savedText(number));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("", savedText(number));
    }
}
