package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Voicemail: the greeting callers hear (none / text / audio) is chosen on the picker and saved on the backend. */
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

    /** Taps the message type and, on the picker the screen opens, the row showing label. */
    private static void pickType(VoicemailMessage page, int label) {
        page.findViewById(R.id.voicemail_message_type_edit).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SingleSelection.class.getName(), picker.intent.getComponent().getClassName());
        SingleSelection list = Robolectric.buildActivity(SingleSelection.class, picker.intent).setup().get();
        ListView rows = list.findViewById(R.id.single_selection_options_list);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AccountFixture.shows(rows.getChildAt(i), page.getString(label))) {
                ((ViewGroup) rows.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        assertTrue(list.isFinishing());
        shadowOf(page).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void textGreetingIsSavedOnTheServerAndNoneClearsIt() throws Exception {
        String number = AccountFixture.createAccount("voicemail@example.com", "secret1", "free_ads");
        AccountFixture.signIn("voicemail@example.com", "secret1");
        VoicemailMessage page = Robolectric.buildActivity(VoicemailMessage.class).setup().get();

        pickType(page, R.string.voicemail_audio);
        assertEquals(View.VISIBLE, page.findViewById(R.id.voicemail_message_audio_layout).getVisibility());
        // Each panel holds its own controls: Record with Audio, the greeting and Save with Text.
        assertTrue(page.findViewById(R.id.record).isShown() && !page.findViewById(R.id.voicemail_save_text).isShown());
        pickType(page, R.string.voicemail_text);
        assertEquals(View.VISIBLE, page.findViewById(R.id.voicemail_message_text_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.voicemail_message_audio_layout).getVisibility());
        assertTrue(page.findViewById(R.id.voicemail_save_text).isShown() && !page.findViewById(R.id.record).isShown());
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

        pickType(page, R.string.voicemail_none);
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

    @Test
    public void aRefusedPasteLeavesTheCounterAtTheFieldsLength() throws Exception {
        AccountFixture.createAccount("voicemail.paste@example.com", "secret1", "free_ads");
        AccountFixture.signIn("voicemail.paste@example.com", "secret1");
        // A text greeting saved since: the page shows it once its refresh of the settings comes back.
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "voicemail.paste@example.com")
                .getAsJsonObject("settings").addProperty("voice_mail_text", "Back soon"));
        VoicemailMessage page = Robolectric.buildActivity(VoicemailMessage.class).setup().get();
        AccountFixture.waitFor(() -> page.findViewById(R.id.voicemail_message_text_layout).isShown());
        EditText field = page.findViewById(R.id.voicemail_message_content);
        String before = field.getText().toString();

        field.getText().append("x".repeat(7200));
        assertEquals(before, field.getText().toString());
        assertEquals(before.length() + "/500", ((TextView) page.findViewById(R.id.words_counter)).getText().toString());
    }

    @Test
    public void recordedGreetingIsUploadedToTheServer() throws Exception {
        String number = AccountFixture.createAccount("voicemail.audio@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("voicemail.audio@example.com", "secret1");
        VoicemailMessage page = Robolectric.buildActivity(VoicemailMessage.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        pickType(page, R.string.voicemail_audio);
        // Record, then stop: the stopped recording is saved as the greeting.
        page.findViewById(R.id.record).performClick();
        AccountFixture.waitFor(() -> AccountFixture.shows(page.findViewById(R.id.record), page.getString(R.string.setting_greeting_stop_record)));
        page.findViewById(R.id.record).performClick();
        AccountFixture.waitFor(() -> !savedUrl(number).isEmpty());
        assertTrue(savedUrl(number).length() > 0);
        // The length the page shows ("Length: 00:03") is the one the server keeps.
        assertEquals(((android.widget.TextView) page.findViewById(R.id.audio_length)).getText().toString(),
                page.getString(R.string.setting_greeting_record_length) + " " + saved(number, "voice_mail_length"));
    }

    @Test
    public void recordingAgainStopsTheGreetingPlaying() throws Exception {
        AccountFixture.createAccount("voicemail.replay@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("voicemail.replay@example.com", "secret1");
        VoicemailMessage page = Robolectric.buildActivity(VoicemailMessage.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        pickType(page, R.string.voicemail_audio);
        View record = page.findViewById(R.id.record);
        record.performClick();
        record.performClick();
        // The greeting just recorded is played back (3 s long to the media player).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page.audioFilePath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.findViewById(R.id.play).performClick();
        MediaPlayer player = page.mediaPlayer;
        assertTrue(player.isPlaying());
        // Recording again stops the playback before the file it reads is overwritten.
        record.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private static String savedUrl(String number) {
        return saved(number, "voice_mail_url");
    }

    private static String saved(String number, String setting) {
        try {
            JsonObject s = AccountFixture.accountOf(AccountFixture.state(), number).getAsJsonObject("settings");
            return s.has(setting) ? s.get(setting).getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
