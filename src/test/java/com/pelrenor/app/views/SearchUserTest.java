package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Contacts: the address book in the contact list and a contact's detail, and finding another app user by number. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void typingANumberShowsItsAppUserOrOneToInvite() throws Exception {
        String friend = AccountFixture.createAccount("friend@example.com", "secret1", "free_ads");
        AccountFixture.createAccount("searcher@example.com", "secret1", "free_ads");
        AccountFixture.signIn("searcher@example.com", "secret1");
        SearchUser page = Robolectric.buildActivity(SearchUser.class).setup().get();
        View result = page.findViewById(R.id.search_user_result);

        ((EditText) page.findViewById(R.id.search_box)).setText("hello");
        assertEquals(View.INVISIBLE, result.getVisibility());

        ((EditText) page.findViewById(R.id.search_box)).setText(friend);
        AccountFixture.waitFor(() -> result.getVisibility() == View.VISIBLE && page.userNumber != null);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(friend, page.userNumber);
        assertEquals(page.getString(R.string.anonymous),
                ((TextView) page.findViewById(R.id.search_user_result_name)).getText().toString());

        // A number of no app user replaces that result with one to invite.
        ((EditText) page.findViewById(R.id.search_box)).setText("+12025550199");
        AccountFixture.waitFor(() -> "+12025550199".equals(page.userNumber));
        assertEquals("+12025550199", page.userNumber);
        assertEquals(View.GONE, page.findViewById(R.id.search_user_loading).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.search_user_result_number)).getText().toString().replaceAll("\\D", "").endsWith("2025550199"));
    }

    @Test
    public void addAsksForTheNicknameOnceAndThenGoesOnToInvite() throws Exception {
        String friend = AccountFixture.createAccount("friend2@example.com", "secret1", "free_ads");
        AccountFixture.createAccount("adder@example.com", "secret1", "free_ads");
        AccountFixture.signIn("adder@example.com", "secret1");
        SearchUser page = Robolectric.buildActivity(SearchUser.class).setup().get();
        ((EditText) page.findViewById(R.id.search_box)).setText(friend);
        AccountFixture.waitFor(() -> friend.equals(page.userNumber));
        page.clickAdd(null);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> email = new java.util.ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(email, "adder@example.com", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) email.get(0).getParent()).getChildAt(0)).setText("Sammy");
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        android.app.Dialog saving = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AccountFixture.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != saving);

        assertEquals("Sammy", com.pelrenor.app.models.UserInfo.getNickname());
        assertTrue(!AccountFixture.dialogShows(page.getString(R.string.please_set_nickname_and_email)));
    }

    /** The phone's address book with one contact (the contacts provider under ContactsContract.AUTHORITY). */
    public static class AddressBook extends ContentProvider {
        private static final Map<String, Object> ADA = Map.of("_id", 7L, "lookup", "ada", "display_name", "Ada Lovelace",
                "has_phone_number", 1, "starred", 0, "contact_id", 7L, "data1", "(202) 555-0143", "data2", 2, "data4", "+12025550143");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : ADA.keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.getPath().startsWith("/data/emails")) {
                cursor = new MatrixCursor(new String[]{"data1", "data2"});
                cursor.addRow(new Object[]{"ada@example.com", 2});
            } else if (uri.getPath().matches("/contacts.*|/data/phones.*")) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = ADA.get(columns[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AccountFixture.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean blockedOnServer(String number) {
        try {
            for (Map.Entry<String, JsonElement> account : AccountFixture.state().getAsJsonObject("accounts").entrySet()) {
                for (JsonElement n : account.getValue().getAsJsonObject().getAsJsonArray("blocked")) {
                    if (number.equals(n.getAsString())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // state not written yet
        }
        return false;
    }

    @Test
    public void dialPadContactShowsItsEmail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AccountFixture.createAccount("email@example.com", "secret1", "free_ads");
        AccountFixture.signIn("email@example.com", "secret1");
        DialPadNew pad = Robolectric.buildActivity(DialPadNew.class).setup().get();
        AccountFixture.touch(pad.findViewById(R.id.dial_pad_contacts));
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(pad).getNextStartedActivity()).setup().get();
        ViewGroup rows = list.findViewById(R.id.rv_contact_list);
        AccountFixture.waitFor(() -> rowShowing(rows, "Ada Lovelace") != null);
        AccountFixture.touch(rowShowing(rows, "Ada Lovelace"));
        ContactDetail detail = Robolectric.buildActivity(ContactDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView email = detail.findViewById(R.id.contact_email);
        AccountFixture.waitFor(() -> "ada@example.com".contentEquals(email.getText()));
        assertEquals("ada@example.com", email.getText().toString());
        assertTrue(email.isShown());
    }

    @Test
    public void addressBookContactIsListedOpenedAndBlockedOnTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AccountFixture.createAccount("contacts@example.com", "secret1", "free_ads");
        AccountFixture.signIn("contacts@example.com", "secret1");

        // The new-message screen copies the address book; its contacts button opens the list.
        NewMessageNew compose = Robolectric.buildActivity(NewMessageNew.class).setup().get();
        AccountFixture.waitFor(() -> !compose.o.contacts.isEmpty());
        compose.findViewById(R.id.new_message_contacts_button).performClick();
        Intent listIntent = shadowOf(compose).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), listIntent.getComponent().getClassName());
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, listIntent).setup().get();
        ViewGroup rows = list.findViewById(R.id.rv_contact_list);
        AccountFixture.waitFor(() -> rowShowing(rows, "Ada Lovelace") != null);

        rowShowing(rows, "Ada Lovelace").performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        ContactDetail detail = Robolectric.buildActivity(ContactDetail.class, detailIntent).setup().get();
        AccountFixture.waitFor(() -> "Ada Lovelace".contentEquals(((TextView) detail.findViewById(R.id.contact_name)).getText()));
        assertEquals("Ada Lovelace", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());

        Switch block = detail.findViewById(R.id.contact_detail_block_switch);
        block.setPressed(true);
        block.performClick();
        AccountFixture.waitFor(() -> blockedOnServer("+12025550143"));
        assertTrue("blocked on the server", blockedOnServer("+12025550143"));
        // Opened again, the detail shows the contact as blocked (the flag the switch reads was stored).
        ContactDetail again = Robolectric.buildActivity(ContactDetail.class, detailIntent).setup().get();
        Switch shown = again.findViewById(R.id.contact_detail_block_switch);
        AccountFixture.waitFor(shown::isChecked);
        assertTrue("shown as blocked", shown.isChecked());

        block.performClick();
        AccountFixture.waitFor(() -> !blockedOnServer("+12025550143"));
        assertTrue("unblocked on the server", !blockedOnServer("+12025550143"));
    }
}
