package com.pelrenor.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Inbox: a signed-in user opens the main screen and sees the conversations the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class InboxTabNewTest {
    private static final String PEER = "+12025550177";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** A text from PEER to own that the backend holds (written into its state, as a delivered text). */
    private static void holdText(String own, String body) throws Exception {
        AccountFixture.changeState(state -> {
            JsonObject m = AccountFixture.addText(state, PEER, own, body);
            m.addProperty("itemType", "message");
            m.addProperty("msgType", "text");
        });
    }

    /** True when the inbox tab's list shows text; the conversation rows come first, so the user scrolls up. */
    public static boolean inboxShows(MainTabNew main, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InboxTabNew && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.inbox_items_list);
                list.scrollToPosition(0);
                return AccountFixture.shows(list, text);
            }
        }
        return false;
    }

    @Test
    public void theInboxListsAConversationTheBackendHolds() throws Exception {
        String own = AccountFixture.createAccount("inbox.user@example.com", "secret1", "phone_number_month");
        holdText(own, "Are you there?");
        AccountFixture.signIn("inbox.user@example.com", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class);
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class, intent).setup().get();
        AccountFixture.waitFor(() -> inboxShows(main, "Are you there?"));

        assertTrue("the inbox lists the conversation's last text", inboxShows(main, "Are you there?"));
    }

    @Test
    public void theMyNumberCopyIconCopiesTheNumber() throws Exception {
        String own = AccountFixture.createAccount("inbox.copy@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("inbox.copy@example.com", "secret1");
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class)).setup().get();
        AccountFixture.waitFor(() -> main.findViewById(R.id.iv_my_number_copy) != null);

        main.findViewById(R.id.iv_my_number_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(own, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AccountFixture.dialogShows(main.getString(R.string.inbox_phone_number_copied)));
    }
}
