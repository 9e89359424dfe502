package com.pelrenor.app.feature_sms;

import static com.pelrenor.app.views.ChatTest.storedMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppTracker;
import app.callbacks4.SendMessageCallback;
import app.dispatch4.TaskRunnable;

import com.google.gson.JsonObject;
import com.meldarex.webrtc.lib.v_2;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.tabs.InboxTabNewTest;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.ChatTest;
import com.pelrenor.app.views.SearchUserTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** New message: a signed-in user types a number and a text on the compose screen and sends it (or is told why not). */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNewTest {
    private static final String PEER = "+12025550177";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // the thread's Chat lists its rows below a fixed header
    public void typedNumberAndTextAreSentAndShownInTheThread() throws Exception {
        String own = AccountFixture.createAccount("compose@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();

        ((EditText) compose.findViewById(R.id.message_input)).setText(PEER);
        ((EditText) compose.findViewById(R.id.input_field)).setText("First words");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> storedMessage("First words") != null
                && AccountFixture.shows(compose.messageList, "First words"));

        JsonObject stored = storedMessage("First words");
        assertEquals(own, stored.get("from").getAsString());
        assertEquals(PEER, stored.get("to").getAsString());
        assertEquals(View.VISIBLE, compose.messageList.getVisibility());
        assertTrue("the thread shows the sent text", AccountFixture.shows(compose.messageList, "First words"));
        assertEquals("the sent text is drawn as sent, without the failed mark", null, compose.messageList.findViewById(R.id.failed_sign));
        // The thread's chat reads the text back from the backend, with its status: still sent.
        assertEquals(null, ChatTest.openThread("First words").messageList.findViewById(R.id.failed_sign));
    }

    /** A second text sent before the first is answered: the thread lists each text once. */
    @Test
    public void twoTextsSentInARowAreEachListedOnce() throws Exception {
        AccountFixture.createAccount("compose.twice@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.twice@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();

        ((EditText) compose.findViewById(R.id.message_input)).setText("+12025550176");
        ((EditText) compose.findViewById(R.id.input_field)).setText("One text");
        compose.findViewById(R.id.new_message_send).performClick();
        ((EditText) compose.findViewById(R.id.input_field)).setText("Another text");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> storedMessage("One text") != null && storedMessage("Another text") != null
                && AccountFixture.shows(compose.messageList, "Another text"));
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.messageList, "One text"));

        assertTrue("the first text is listed", AccountFixture.shows(compose.messageList, "One text"));
        int rows = 0;
        for (int i = 0; i < compose.messageList.getChildCount(); i++) {
            rows += AccountFixture.shows(compose.messageList.getChildAt(i), "Another text") ? 1 : 0;
        }
        assertEquals("the second text is listed once", 1, rows);
    }

    /** A number typed with spaces keys its thread as the sync does: the home list shows it once, with the sync's reply. */
    @Test
    public void aNumberTypedWithSpacesIsListedOnceOnTheHomeList() throws Exception {
        String own = AccountFixture.createAccount("compose.spaced@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.spaced@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ((EditText) compose.findViewById(R.id.message_input)).setText("+1 415 555 0100");
        ((EditText) compose.findViewById(R.id.input_field)).setText("Spaced words");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> storedMessage("Spaced words") != null
                && AccountFixture.shows(compose.messageList, "Spaced words"));
        AccountFixture.changeState(state -> {
            JsonObject m = AccountFixture.addText(state, "+14155550100", own, "Spaced reply");
            m.addProperty("itemType", "message");
            m.addProperty("msgType", "text");
        });

        // The home list shows the reply once the sync has stored the thread.
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class).setup().get();
        AccountFixture.waitFor(() -> InboxTabNewTest.inboxShows(main, "Spaced reply"));
        RecyclerView list = main.findViewById(R.id.inbox_items_list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += AccountFixture.shows(list.getChildAt(i), "(415) 555-0100") ? 1 : 0;
        }
        assertTrue(InboxTabNewTest.inboxShows(main, "Spaced reply"));
        assertEquals("one thread for the number", 1, rows);
    }

    /** A number that has a thread already (a text sent in Chat): compose lists the thread's earlier text with the new one. */
    @Test
    @Config(qualifiers = "w360dp-h740dp") // the thread's Chat lists its rows below a fixed header
    public void aRecipientWithAThreadShowsItsEarlierTexts() throws Exception {
        AccountFixture.createAccount("compose.thread@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.thread@example.com", "secret1");
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtra("number", "+12025550179")).setup().get();
        ((EditText) chat.findViewById(R.id.message_text)).setText("Earlier in chat");
        chat.findViewById(R.id.send_message_button).performClick();
        AccountFixture.waitFor(() -> storedMessage("Earlier in chat") != null);
        // The inbox syncs the text into the phone's thread.
        ChatTest.openThread("Earlier in chat");

        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ((EditText) compose.findViewById(R.id.message_input)).setText("+12025550179");
        ((EditText) compose.findViewById(R.id.input_field)).setText("Later from compose");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.messageList, "Later from compose")
                && AccountFixture.shows(compose.messageList, "Earlier in chat"));

        assertTrue("the thread's earlier text is listed", AccountFixture.shows(compose.messageList, "Earlier in chat"));
        assertTrue(AccountFixture.shows(compose.messageList, "Later from compose"));
    }

    /** The ad streak session after a sent text (SendMessageCallback's v_2 kind 15) offers the backend's three tiers. */
    @Test
    public void theAdStreakSessionAfterASentTextOffersThreeTiers() throws Exception {
        // The free plan's main screen starts the ad SDKs (consent), and with them the advertising id lookup.
        sendAndStartStreak("compose.streak@example.com", "+12025550178", true);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows("3.0 texts"));

        for (String shown : new String[]{"1.0 texts", "2.0 texts", "3.0 texts", "Watch another ad"}) {
            assertTrue(shown, AccountFixture.dialogShows(shown));
        }
    }

    /** With the session refused (no advertising id), the fallback counts a free account's texts at its points a text. */
    @Test
    public void theRefusedSessionsFallbackCountsTextsInPoints() throws Exception {
        // This device has no advertising id (its preferences start empty, whatever an earlier test stored).
        app.callbacks.AppleAuthManager.sharedInstance = null;
        sendAndStartStreak("compose.fallback@example.com", "+12025550181", false);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows("You have 4.0 texts left.")
                && AccountFixture.dialogShows("Watch more for 0.05 points"));

        // Only the fallback words its button in points. The text took 10 of the 50 points: 40 points at 10 points a text.
        assertTrue(AccountFixture.dialogShows("Watch more for 0.05 points"));
        assertTrue(AccountFixture.dialogShows("You have 4.0 texts left."));
    }

    /** A free account with 50 points sends a text from compose; no ad fills here, so the step that follows the post-send ad starts the session. */
    private static void sendAndStartStreak(String email, String to, boolean mainScreenFirst) throws Exception {
        String own = AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, own).addProperty("points", 50));
        AccountFixture.signIn(email, "secret1");
        if (mainScreenFirst) {
            Robolectric.buildActivity(MainTabNew.class).setup();
            AccountFixture.waitFor(() -> AppTracker.instance.ready);
        }
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ((EditText) compose.findViewById(R.id.message_input)).setText(to);
        ((EditText) compose.findViewById(R.id.input_field)).setText("Streak words");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.messageList, "Streak words"));
        SendMessageCallback sent = new SendMessageCallback(compose);
        new v_2(sent, NewMessageNew.phoneNumber, new TaskRunnable(20, sent, NewMessageNew.phoneNumber), 15).run();
    }

    @Test
    public void aRefusedSendSaysWhyAndKeepsTheText() throws Exception {
        String own = AccountFixture.createAccount("compose.self@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.self@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ShadowDialog.reset();

        ((EditText) compose.findViewById(R.id.message_input)).setText(own);
        ((EditText) compose.findViewById(R.id.input_field)).setText("Note to self");
        compose.findViewById(R.id.new_message_send).performClick();
        String why = compose.getString(R.string.send_message_failed_sms_not_supported_self_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));

        assertTrue("the failure is shown", AccountFixture.dialogShows(why));
        assertEquals("Note to self", ((EditText) compose.findViewById(R.id.input_field)).getText().toString());
        assertEquals(null, storedMessage("Note to self"));
    }

    @Test
    public void aFreeLinesTextAbroadSaysWhyItWasRefused() throws Exception {
        AccountFixture.createAccount("compose.free@example.com", "secret1", "free_ads");
        AccountFixture.signIn("compose.free@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ShadowDialog.reset();

        ((EditText) compose.findViewById(R.id.message_input)).setText("+447911123456");
        ((EditText) compose.findViewById(R.id.input_field)).setText("Hello London");
        compose.findViewById(R.id.new_message_send).performClick();
        String why = compose.getString(R.string.failed_trial_account_unsupported_country, "United Kingdom");
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));

        assertTrue("the refusal names the country", AccountFixture.dialogShows(why));
    }

    /** A refusal names the recipient typed in compose, not the number of a chat opened earlier. */
    @Test
    public void aRefusalNamesTheRecipientTyped() throws Exception {
        AccountFixture.createAccount("compose.abc@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.abc@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        ShadowDialog.reset();

        ((EditText) compose.findViewById(R.id.message_input)).setText("abc");
        ((EditText) compose.findViewById(R.id.input_field)).setText("hello");
        compose.findViewById(R.id.new_message_send).performClick();
        String why = compose.getString(R.string.send_message_failed_invalid_number_title, "abc");
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));

        assertTrue("the refusal names abc", AccountFixture.dialogShows(why));
    }

    /** A finger on an address-book contact's suggestion row makes that contact the recipient: the text goes to it. */
    @Test
    public void aTappedContactRowBecomesTheRecipient() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SearchUserTest.AddressBook.class, ContactsContract.AUTHORITY);
        AccountFixture.createAccount("compose.pick@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.pick@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.suggestionList, "Ada Lovelace"));

        View name = compose.suggestionList.getChildAt(0).findViewById(R.id.contact_name);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        compose.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        compose.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AccountFixture.waitFor(() -> !compose.searchActive);
        ((EditText) compose.findViewById(R.id.input_field)).setText("Hello Ada");
        compose.findViewById(R.id.new_message_send).performClick();
        AccountFixture.waitFor(() -> storedMessage("Hello Ada") != null);

        assertEquals("+12025550143", NewMessageNew.recipientNumber);
        assertEquals("+12025550143", storedMessage("Hello Ada").get("to").getAsString());
    }

    /** A contact's full name typed with its space, as the suggestions show it, still finds that contact. */
    @Test
    public void aContactsFullNameFindsItsRow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SearchUserTest.AddressBook.class, ContactsContract.AUTHORITY);
        AccountFixture.createAccount("compose.name@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("compose.name@example.com", "secret1");
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.suggestionList, "Ada Lovelace"));

        EditText recipient = compose.findViewById(R.id.message_input);
        recipient.setText("Zed");
        AccountFixture.waitFor(() -> !AccountFixture.shows(compose.suggestionList, "Ada Lovelace"));
        recipient.setText("Ada Lovelace");
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.suggestionList, "Ada Lovelace"));

        assertTrue("the suggestions list Ada Lovelace", AccountFixture.shows(compose.suggestionList, "Ada Lovelace"));
    }
}
