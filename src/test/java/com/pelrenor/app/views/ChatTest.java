package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.tabs.InboxTabNewTest;
import com.pelrenor.app.tabs.MainTabNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Text chat: a signed-in user opens a chat with a number (as the inbox does) and sends a text, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ChatTest {
    private static final String PEER = "+12025550188";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** FileProvider keeps the roots of the first data directory it saw; each test has its own, so they are forgotten first. */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static Chat openChat() throws Exception {
        return openChat(PEER);
    }

    private static Chat openChat(String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtra("number", number);
        Chat chat = Robolectric.buildActivity(Chat.class, intent).setup().get();
        AccountFixture.waitFor(() -> false == chat.isFinishing() && chat.findViewById(R.id.conversation_view_list) != null);
        return chat;
    }

    private static void type(Chat chat, String text) {
        ((EditText) chat.findViewById(R.id.message_text)).setText(text);
        chat.findViewById(R.id.send_message_button).performClick();
    }

    /** The message with body the backend stored, or null (none yet, or its state not written yet). */
    public static JsonObject storedMessage(String body) {
        try {
            for (JsonElement m : AccountFixture.state().getAsJsonArray("messages")) {
                if (body.equals(m.getAsJsonObject().get("body").getAsString())) {
                    return m.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            // not written yet
        }
        return null;
    }

    @Test
    public void sentTextIsStoredOnTheServerAndShownInTheChat() throws Exception {
        String own = AccountFixture.createAccount("chat.paid@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.paid@example.com", "secret1");
        Chat chat = openChat();

        type(chat, "Hello from the chat");
        AccountFixture.waitFor(() -> storedMessage("Hello from the chat") != null);

        JsonObject stored = storedMessage("Hello from the chat");
        assertEquals(own, stored.get("from").getAsString());
        assertEquals(PEER, stored.get("to").getAsString());
        AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, "Hello from the chat"));
        assertTrue("the sent text is shown in the chat", AccountFixture.shows(chat.messageList, "Hello from the chat"));
    }

    /** Opens the main screen, waits for the inbox row showing text and taps it; returns the Chat it opens, once it lists text. */
    public static Chat openThread(String text) throws Exception {
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class)).setup().get();
        AccountFixture.waitFor(() -> InboxTabNewTest.inboxShows(main, text));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens the main screen opened on its own are not the row's.
        }
        RecyclerView list = main.findViewById(R.id.inbox_items_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AccountFixture.shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        Chat chat = Robolectric.buildActivity(Chat.class, opened).setup().get();
        AccountFixture.waitFor(() -> chat.messageList != null && AccountFixture.shows(chat.messageList, text));
        return chat;
    }

    @Test
    public void aTextToAnotherAccountShowsInThatAccountsInboxAndBothThreads() throws Exception {
        AccountFixture.createAccount("chat.sender@example.com", "secret1", "phone_number_month");
        String b = AccountFixture.createAccount("chat.receiver@example.com", "secret1", "free_ads");
        AccountFixture.signIn("chat.sender@example.com", "secret1");
        Chat chat = openChat(b);
        type(chat, "Hi B, this is A");
        AccountFixture.waitFor(() -> storedMessage("Hi B, this is A") != null);
        assertEquals(b, storedMessage("Hi B, this is A").get("to").getAsString());
        // Opened again from A's inbox row, the chat lists the thread's earlier text.
        chat = openThread("Hi B, this is A");
        assertTrue("A's thread lists the text", AccountFixture.shows(chat.messageList, "Hi B, this is A"));

        // A logs out the app's way (its local messages are deleted), then B signs in on the same app.
        assertEquals("delete_all_db_except_contact", logOut(chat));
        AccountFixture.signIn("chat.receiver@example.com", "secret1");

        MainTabNew main = Robolectric.buildActivity(MainTabNew.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class)).setup().get();
        AccountFixture.waitFor(() -> InboxTabNewTest.inboxShows(main, "Hi B, this is A"));
        assertTrue("B's inbox shows A's text", InboxTabNewTest.inboxShows(main, "Hi B, this is A"));
        assertTrue("B's thread lists A's text", AccountFixture.shows(openThread("Hi B, this is A").messageList, "Hi B, this is A"));
    }

    @Test
    public void aRefusedTextSaysWhyAndStaysInTheChat() throws Exception {
        String own = AccountFixture.createAccount("chat.self@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.self@example.com", "secret1");
        Chat chat = openChat(own);
        ShadowDialog.reset();

        type(chat, "Note to self");
        String why = chat.getString(R.string.send_message_failed_sms_not_supported_self_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why) && AccountFixture.shows(chat.messageList, "Note to self"));

        assertTrue("the failure is shown", AccountFixture.dialogShows(why));
        assertTrue("the text stays in the chat", AccountFixture.shows(chat.messageList, "Note to self"));
    }

    /** The row of the chat's list that shows text. */
    private static android.view.View row(Chat chat, String text) {
        for (int i = 0; i < chat.messageList.getChildCount(); i++) {
            if (AccountFixture.shows(chat.messageList.getChildAt(i), text)) {
                return chat.messageList.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void textsTheBackendTookShowAsSentAndARefusedOneAsFailedWithItsMark() throws Exception {
        String own = AccountFixture.createAccount("chat.rows@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.rows@example.com", "secret1");
        Chat chat = openChat();
        for (String text : new String[]{"Taken one", "Taken two"}) {
            type(chat, text);
            AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, text));
            assertEquals("a taken text has no failed mark", null, row(chat, text).findViewById(R.id.failed_sign));
        }
        Chat self = openChat(own);
        type(self, "Refused one");
        AccountFixture.waitFor(() -> AccountFixture.shows(self.messageList, "Refused one"));
        android.widget.ImageView mark = row(self, "Refused one").findViewById(R.id.failed_sign);
        assertTrue("the refused text shows the failed mark", mark.isShown() && mark.getDrawable() != null);
    }

    @Test
    public void aSentTextIsOneRowAfterTheSync() throws Exception {
        String own = AccountFixture.createAccount("chat.once@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.once@example.com", "secret1");
        Chat chat = openChat("+12025550177");
        type(chat, "Sent only once");
        AccountFixture.waitFor(() -> storedMessage("Sent only once") != null && AccountFixture.shows(chat.messageList, "Sent only once"));
        // The sync gets the text back from the server, under the id the send answered with.
        org.json.JSONObject text = new org.json.JSONObject().put("id", storedMessage("Sent only once").get("id").getAsInt())
                .put("type", "out").put("user_number", own).put("other", "+12025550177").put("msg", "Sent only once")
                .put("time", "2026-01-01 10:00:00").put("status", "delivered");
        app.tasks7.TextMessageSyncTask sync = new app.tasks7.TextMessageSyncTask(new org.json.JSONArray().put(text), new org.json.JSONArray(), false);
        sync.execute();
        AccountFixture.waitFor(() -> sync.getStatus() == android.os.AsyncTask.Status.FINISHED);
        Chat again = openChat("+12025550177");
        AccountFixture.waitFor(() -> AccountFixture.shows(again.messageList, "Sent only once"));
        int rows = 0;
        for (int i = 0; i < again.messageList.getChildCount(); i++) {
            rows += AccountFixture.shows(again.messageList.getChildAt(i), "Sent only once") ? 1 : 0;
        }
        assertEquals("the sent text is one row after the sync", 1, rows);
    }

    /** The contact texts while the thread is open: the server's push gets the text stored, and the open thread lists it, once. */
    @Test
    public void aTextStoredWhileTheThreadIsOpenIsListedOnce() throws Exception {
        String own = AccountFixture.createAccount("chat.open@example.com", "secret1", "phone_number_month");
        AccountFixture.changeState(state -> AccountFixture.addText(state, PEER, own, "Before opening"));
        AccountFixture.signIn("chat.open@example.com", "secret1");
        Chat chat = openThread("Before opening");

        AccountFixture.changeState(state -> AccountFixture.addText(state, PEER, own, "While open"));
        pushText(PEER);
        AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, "While open"));

        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < chat.messageList.getChildCount(); i++) {
            rows.add(AccountFixture.shows(chat.messageList.getChildAt(i), "While open") ? "While open"
                    : AccountFixture.shows(chat.messageList.getChildAt(i), "Before opening") ? "Before opening" : "other");
        }
        assertEquals("the thread lists both texts, once each", java.util.List.of("Before opening", "While open"), rows);
    }

    /** A thread longer than one page, its older texts stored after newer ones (the sync stores each batch newest first), keeps them all over a reload. */
    @Test
    public void aThreadLongerThanOnePageKeepsAllItsTextsOverAReload() throws Exception {
        String own = AccountFixture.createAccount("chat.long@example.com", "secret1", "phone_number_month");
        addTexts(own, 0, 30);
        AccountFixture.signIn("chat.long@example.com", "secret1");
        Chat chat = openThread("Text 29");
        AccountFixture.waitFor(() -> chat.messageAdapter.getItemCount() == 30);
        addTexts(own, 30, 0);
        pushText("+12025550144");
        AccountFixture.waitFor(() -> chat.messageAdapter.getItemCount() == 60);
        java.util.List<String> all = new java.util.ArrayList<>();
        java.util.List<String> listed = new java.util.ArrayList<>();
        for (int i = 0; i < 60; i++) {
            all.add("Text " + i);
            listed.add(i < chat.messageAdapter.getItemCount() ? chat.messageAdapter.messages.get(i).body : null);
        }
        assertEquals("the thread lists all 60 texts, in order, once each", all, listed);
    }

    /** A pull on a thread holding a call whose start time the backend left empty ends its spinner. */
    @Test
    public void aPullOnAThreadWithACallOfNoStartTimeEnds() throws Exception {
        String own = AccountFixture.createAccount("chat.call@example.com", "secret1", "phone_number_month");
        AccountFixture.changeState(state -> {
            AccountFixture.addText(state, PEER, own, "A call").addProperty("itemType", "call");
            AccountFixture.addText(state, PEER, own, "Call me back");
        });
        AccountFixture.signIn("chat.call@example.com", "secret1");
        Chat chat = openThread("Call me back");
        chat.refreshLayout.setRefreshing(true);
        chat.onRefresh();
        AccountFixture.waitFor(() -> !chat.refreshLayout.isRefreshing());
        assertTrue("the pull's spinner stops", !chat.refreshLayout.isRefreshing());
    }

    /** Two texts from the contact stored in the same second are listed in the order sent, on opening and after a reload. */
    @Test
    public void textsOfOneSecondAreListedInTheOrderSent() throws Exception {
        String own = AccountFixture.createAccount("chat.second@example.com", "secret1", "phone_number_month");
        String omar = "+12025550133", at = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        AccountFixture.changeState(state -> {
            AccountFixture.addText(state, omar, own, "Hi Rue, it's Omar").addProperty("time", at);
            AccountFixture.addText(state, omar, own, "Lunch on Thursday?").addProperty("time", at);
        });
        AccountFixture.signIn("chat.second@example.com", "secret1");
        Chat chat = openThread("Lunch on Thursday?");
        AccountFixture.waitFor(() -> chat.messageAdapter.getItemCount() == 2);
        assertEquals("on opening", "Hi Rue, it's Omar", chat.messageAdapter.messages.get(0).body);
        AccountFixture.changeState(state -> AccountFixture.addText(state, omar, own, "See you then"));
        pushText(omar);
        AccountFixture.waitFor(() -> chat.messageAdapter.getItemCount() == 3);
        assertEquals("after a reload", java.util.List.of("Hi Rue, it's Omar", "Lunch on Thursday?", "See you then"), listed(chat));
    }

    /** A reply sent while the open thread reloads: the reload read the thread before the reply was stored, and ends after the reply is listed. */
    @Test
    public void aReplySentWhileTheThreadReloadsStaysListedOnce() throws Exception {
        String own = AccountFixture.createAccount("chat.reply@example.com", "secret1", "phone_number_month");
        AccountFixture.changeState(state -> AccountFixture.addText(state, PEER, own, "Coming?").addProperty("time", java.time.Instant.now().minusSeconds(60).toString()));
        AccountFixture.signIn("chat.reply@example.com", "secret1");
        Chat chat = openThread("Coming?");
        // The reload the page's receiver starts (d_2 kind 11), its read done in the background before the reply is sent.
        tasks.InboxRefreshTask reload = new tasks.InboxRefreshTask(new com.pelrenor.app.models.InboxItem(chat.inboxItem.otherNumber), chat, true);
        Boolean read = java.util.concurrent.Executors.newSingleThreadExecutor().submit(reload).get();
        type(chat, "On my way");
        AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, "On my way"));
        reload.onComplete.accept(read);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the reply stays listed, once", java.util.List.of("Coming?", "On my way"), listed(chat));
        AccountFixture.changeState(state -> AccountFixture.addText(state, PEER, own, "See you"));
        pushText(PEER);
        AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, "See you"));
        assertEquals("after the next push", java.util.List.of("Coming?", "On my way", "See you"), listed(chat));
    }

    /** The bodies the chat page lists, top to bottom. */
    private static java.util.List<String> listed(Chat chat) {
        java.util.List<String> listed = new java.util.ArrayList<>();
        chat.messageAdapter.messages.forEach(m -> listed.add(m.body));
        return listed;
    }

    /** The server's push for a text from sender, handled by the app's messaging service. */
    private static void pushText(String sender) {
        android.os.Bundle push = new android.os.Bundle();
        push.putString("mode", "text");
        push.putString("sender", sender);
        Robolectric.setupService(com.pelrenor.app.service.MyFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
    }

    /** Thirty texts from +12025550144 (a thread of its own) at the backend, Text first to Text first+29, a minute apart, daysAgo days old. */
    private static void addTexts(String own, int first, int daysAgo) throws Exception {
        java.time.Instant start = java.time.Instant.now().minus(java.time.Duration.ofDays(daysAgo).plusHours(1));
        AccountFixture.changeState(state -> {
            for (int i = 0; i < 30; i++) {
                AccountFixture.addText(state, "+12025550144", own, "Text " + (first + i)).addProperty("time", start.plusSeconds(60 * i).toString());
            }
        });
    }

    /** Rows that fill the screen scroll in the list; the text field, Send and the attach panel stay in the window. */
    @Test
    public void theInputAndPanelStayOnScreenOnceRowsFillIt() throws Exception {
        AccountFixture.createAccount("chat.full@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.full@example.com", "secret1");
        Chat chat = openChat();
        for (int i = 1; i <= 4; i++) {
            String text = "Row " + i;
            type(chat, text);
            AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, text));
        }
        int height = chat.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.message_text, R.id.send_message_button, R.id.options_panel}) {
            int[] at = new int[2];
            chat.findViewById(id).getLocationInWindow(at);
            assertTrue(chat.getResources().getResourceEntryName(id) + " ends within the window",
                    at[1] + chat.findViewById(id).getHeight() <= height);
        }
    }

    @Test
    public void aPaidLineWithoutCreditsTextingAbroadGetsTheCreditsDialog() throws Exception {
        AccountFixture.createAccount("chat.nocredits@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.nocredits@example.com", "secret1");
        Chat chat = openChat("+447911123456");
        ShadowDialog.reset();

        type(chat, "Hello London");
        String why = chat.getString(R.string.need_recharge_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));

        assertTrue("the credits refusal is worded", AccountFixture.dialogShows(why));
        assertEquals(null, storedMessage("Hello London"));
    }

    @Test
    public void thePendingTextSentAgainIsThatText() throws Exception {
        AccountFixture.createAccount("chat.again@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.again@example.com", "secret1");
        Chat chat = openChat();
        type(chat, "Hello twice");

        // While the first send is on its way, the pending text is sent again.
        new app.callbacks4.ChatActionRunnable(chat, 4).run();
        AccountFixture.waitFor(() -> sent("Hello twice") == 2);
        assertEquals(2, sent("Hello twice"));
    }

    private static int sent(String body) {
        int n = 0;
        try {
            for (JsonElement m : AccountFixture.state().getAsJsonArray("messages")) {
                n += body.equals(m.getAsJsonObject().get("body").getAsString()) ? 1 : 0;
            }
        } catch (Exception e) {
            // not written yet
        }
        return n;
    }

    @Test
    public void aTextToNoPhoneNumberSaysTheNumberIsNotValid() throws Exception {
        AccountFixture.createAccount("chat.wrong@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.wrong@example.com", "secret1");
        Chat chat = openChat("12");
        ShadowDialog.reset();

        type(chat, "Hello there");
        String why = chat.getString(R.string.send_message_failed_invalid_number_title, "12");
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));

        assertTrue("the refusal names the number and says why", AccountFixture.dialogShows(why));
    }

    @Test
    public void aPictureSentWithPhotoIsUploadedAsAPictureAndShownAsOne() throws Exception {
        AccountFixture.createAccount("chat.photo@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.photo@example.com", "secret1");
        Chat chat = openChat();
        // The picker hands back a content URI of a picture (from the app's own file provider here).
        java.io.File picture = new java.io.File(chat.getFilesDir(), "beach.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(chat, "com.pelrenor.app.fileprovider", picture);

        chat.onClickPhoto(chat.findViewById(R.id.message_text));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // A pull-to-refresh lands while the picture is being stored: its read finds the picture stored.
        AccountFixture.waitFor(() -> chat.messageAdapter != null);
        for (int i = 0; i < 400; i++) {
            Thread.sleep(5);
            if (chat.pendingMessage.messageId != 0) break;
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        chat.onRefresh();
        Thread.sleep(300);
        // A row shows the picture once its load ended (the spinner hides); a load still running would post to the next test.
        java.util.function.BooleanSupplier pictureRow = () -> {
            boolean shown = false;
            for (int i = 0; chat.messageList != null && i < chat.messageList.getChildCount(); i++) {
                android.view.View spinner = chat.messageList.getChildAt(i).findViewById(R.id.picture_progress_bar);
                if (spinner != null && spinner.getVisibility() != android.view.View.GONE) return false;
                shown |= spinner != null;
            }
            return shown;
        };
        AccountFixture.waitFor(() -> storedMessage("") != null && pictureRow.getAsBoolean());

        assertEquals("image/png", storedMessage("").get("fileMime").getAsString());
        assertTrue("the chat shows the picture's row", pictureRow.getAsBoolean());
        assertEquals("the picture is listed once", 1, pictureRows(chat));
        chat.onRefresh();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("a pull after the send still lists it once", 1, pictureRows(chat));
    }

    /** The rows of the chat's list that show a picture. */
    private static int pictureRows(Chat chat) {
        int n = 0;
        for (int i = 0; i < chat.messageList.getChildCount(); i++) {
            if (chat.messageList.getChildAt(i).findViewById(R.id.picture_progress_bar) != null) n++;
        }
        return n;
    }

    /** A picture between two accounts of the app (is_internal) shows to a free-plan receiver without the picture add-on. */
    @Test
    public void aPictureFromAnotherAccountShowsToAFreePlanReceiver() throws Exception {
        String a = AccountFixture.createAccount("chat.picfrom@example.com", "secret1", "phone_number_month");
        String b = AccountFixture.createAccount("chat.picto@example.com", "secret1", "free_ads");
        AccountFixture.signIn("chat.picfrom@example.com", "secret1");
        Chat chat = openChat(b);
        java.io.File picture = new java.io.File(chat.getFilesDir(), "lake.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        chat.onClickPhoto(chat.findViewById(R.id.message_text));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(androidx.core.content.FileProvider.getUriForFile(chat, "com.pelrenor.app.fileprovider", picture)));
        AccountFixture.waitFor(() -> pictures(a) == 1);
        type(chat, "A picture for B");
        AccountFixture.waitFor(() -> storedMessage("A picture for B") != null);
        logOut(chat);
        AccountFixture.signIn("chat.picto@example.com", "secret1");

        Chat thread = openThread("A picture for B");
        java.util.function.BooleanSupplier pictureRow = () -> {
            for (int i = 0; i < thread.messageList.getChildCount(); i++) {
                if (thread.messageList.getChildAt(i).findViewById(R.id.text_picture_body) != null) return true;
            }
            return false;
        };
        AccountFixture.waitFor(pictureRow);
        assertTrue("B's thread shows A's picture, not the unlock offer", pictureRow.getAsBoolean());
    }

    /** Logs out the app's way and answers the event the log-out ends with. */
    private static String logOut(Chat chat) throws Exception {
        String[] done = new String[1];
        AccountInfo.logOut(chat, new events.EventListener2() {
            @Override
            public void onEvent_(String event) {
                done[0] = event;
            }
        });
        AccountFixture.waitFor(() -> done[0] != null);
        return done[0];
    }

    /** A pick hides the attach panel; the control beside the text field shows it again, and a second picture is sent. */
    @Test
    public void theAttachControlShowsThePanelAgainForASecondPicture() throws Exception {
        String own = AccountFixture.createAccount("chat.twice@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.twice@example.com", "secret1");
        Chat chat = openChat();
        java.io.File picture = new java.io.File(chat.getFilesDir(), "dune.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(chat, "com.pelrenor.app.fileprovider", picture);
        android.view.View photo = ((android.view.ViewGroup) chat.findViewById(R.id.options_panel)).getChildAt(0);
        for (int sent = 1; sent <= 2; sent++) {
            photo.performClick();
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                    android.app.Activity.RESULT_OK, new Intent().setData(uri));
            int n = sent;
            AccountFixture.waitFor(() -> pictures(own) == n);
            assertEquals(n, pictures(own));
            assertEquals("the pick hides the panel", false, photo.isShown());
            chat.findViewById(R.id.chat_attach_button).performClick();
            assertTrue("the control shows the panel again", photo.isShown());
        }
    }

    /** The control beside the text field closes the open attach panel and brings the keyboard back for typing. */
    @Test
    public void closingTheAttachPanelBringsTheKeyboardBack() throws Exception {
        AccountFixture.createAccount("chat.keys@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.keys@example.com", "secret1");
        Chat chat = openChat();
        android.view.View panel = chat.findViewById(R.id.options_panel);
        if (!panel.isShown()) {
            chat.findViewById(R.id.chat_attach_button).performClick();
        }
        assertTrue("the panel is open", panel.isShown());
        chat.findViewById(R.id.chat_attach_button).performClick();
        assertEquals("the panel is closed", false, panel.isShown());
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                chat.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        assertTrue("the keyboard is shown again", shadowOf(keyboard).isSoftInputVisible());
    }

    /** The pictures the backend stored from number, or -1 while its state is not written. */
    private static int pictures(String number) {
        int n = 0;
        try {
            for (JsonElement m : AccountFixture.state().getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                n += number.equals(o.get("from").getAsString()) && "image/png".equals(o.get("fileMime").getAsString()) ? 1 : 0;
            }
        } catch (Exception e) {
            return -1;
        }
        return n;
    }

    @Test
    public void aDocumentSentWithFileShowsItsNameInTheChat() throws Exception {
        AccountFixture.createAccount("chat.file@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("chat.file@example.com", "secret1");
        Chat chat = openChat();
        java.io.File pdf = new java.io.File(chat.getFilesDir(), "report.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        android.net.Uri uri = android.net.Uri.fromFile(pdf);

        chat.onClickFile(chat.findViewById(R.id.message_text));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(uri));
        AccountFixture.waitFor(() -> AccountFixture.shows(chat.messageList, "report.pdf"));

        assertTrue("the document's row shows its name", AccountFixture.shows(chat.messageList, "report.pdf"));
        assertEquals("application/pdf", storedMessage("report.pdf").get("fileMime").getAsString());
    }

    @Test
    public void freePlanIsAskedToUpgradeAndNothingIsSent() throws Exception {
        AccountFixture.createAccount("chat.free@example.com", "secret1", "free_ads");
        AccountFixture.signIn("chat.free@example.com", "secret1");
        Chat chat = openChat();

        type(chat, "Not sent");
        AccountFixture.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(AccountFixture.dialogShows(chat.getString(R.string.upgrade_to_send_messages)));
        assertEquals(null, storedMessage("Not sent"));
        // Its "Upgrade now" opens the free-user paywall.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // Screens the chat opened on its own are not the dialog's.
        }
        ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(UpgradeFreePlanNew.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
