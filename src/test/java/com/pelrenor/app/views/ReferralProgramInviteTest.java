package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Referral program, inviting contacts: Join lists the contacts the app holds, to be picked one by one
 * or all at once, and Next hands the picked ones to the draft message; its Send makes the invite link
 * and sends the invitation, with the drafted text, to the backend's invite_friends.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralProgramInviteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** A signed-in user named Tomas. */
    private static void tomas(String email) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.changeState(state -> state.getAsJsonObject("users").getAsJsonObject(email).addProperty("firstName", "Tomas"));
        AccountFixture.signIn(email, "secret1");
    }

    @Test
    public void joinListsTheContactsAndNextPassesThePickedOnes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        TeamNumberTest.AddressBook.CONTACTS.clear();
        TeamNumberTest.AddressBook.add(7, "Ada Lovelace", "(202) 555-0143", "+12025550143");
        TeamNumberTest.AddressBook.add(8, "Bob Stone", "(202) 555-0177", "+12025550177");
        Robolectric.setupContentProvider(TeamNumberTest.AddressBook.class, ContactsContract.AUTHORITY);
        tomas("referral.pick@example.com");
        // New message copies the address book into the app's contacts.
        com.pelrenor.app.feature_sms.NewMessageNew compose = Robolectric.buildActivity(com.pelrenor.app.feature_sms.NewMessageNew.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.findViewById(R.id.new_message_suggestions), "Bob Stone"));

        ReferralProgram program = Robolectric.buildActivity(ReferralProgram.class).setup().get();
        program.findViewById(R.id.referral_program_join_the_program).performClick();
        ReferralProgramSelectContacts pick = Robolectric.buildActivity(ReferralProgramSelectContacts.class,
                shadowOf(program).getNextStartedActivity()).setup().get();
        RecyclerView list = pick.findViewById(R.id.invite_friends_list);
        TextView selectAll = pick.findViewById(R.id.invite_friends_select_all);
        AccountFixture.waitFor(() -> list.getChildCount() == 2);
        assertTrue(AccountFixture.shows(list.getChildAt(0), "Ada Lovelace") && AccountFixture.shows(list.getChildAt(1), "Bob Stone"));
        assertEquals("Back", ((TextView) pick.findViewById(R.id.toolbar_left)).getText().toString());

        // One picked of two: the label still offers Select all, which then picks both.
        list.getChildAt(0).performClick();
        assertEquals("Select all", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("Unselect all", selectAll.getText().toString());

        pick.findViewById(R.id.toolbar_right).performClick();
        Intent draft = shadowOf(pick).getNextStartedActivity();
        assertEquals(ReferralProgramDraftMessage.class.getName(), draft.getComponent().getClassName());
        JSONArray invited = new JSONArray(draft.getStringExtra("contacts_invited"));
        assertEquals(2, invited.length());
        assertEquals("+12025550143", invited.getJSONObject(0).getString("number"));
        assertEquals("+12025550177", invited.getJSONObject(1).getString("number"));
    }

    @Test
    public void aNameSavedFromTheCompleteProfileAskLetsJoinOpenTheContacts() throws Exception {
        AccountFixture.createAccount("referral.noname@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referral.noname@example.com", "secret1");
        ReferralProgram program = Robolectric.buildActivity(ReferralProgram.class).setup().get();
        program.findViewById(R.id.referral_program_join_the_program).performClick();
        assertTrue(AccountFixture.dialogShows(program.getString(R.string.request_complete_profile_title)));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent opened = shadowOf(program).getNextStartedActivity();
        assertEquals(AccountInfo.class.getName(), opened.getComponent().getClassName());
        AccountInfo account = Robolectric.buildActivity(AccountInfo.class, opened).setup().get();
        ((EditText) account.findViewById(R.id.first_name)).setText("Nadia");
        ((EditText) account.findViewById(R.id.last_name)).setText("Quill");
        account.findViewById(R.id.account_save_button).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(account.getString(R.string.account_info_save_success)));
        assertTrue(AccountFixture.dialogShows(account.getString(R.string.account_info_save_success)));

        program.findViewById(R.id.referral_program_join_the_program).performClick();
        assertEquals(ReferralProgramSelectContacts.class.getName(), shadowOf(program).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendMakesTheLinkAndTheInvitationReachesTheBackendWithTheDraftedText() throws Exception {
        tomas("referral.send@example.com");
        // As the contact page's Next opens it.
        String picked = "[{\"name\":\"Ada Lovelace\",\"number\":\"+12025550143\"},{\"name\":\"Bob Stone\",\"number\":\"+12025550177\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralProgramDraftMessage.class).putExtra("contacts_invited", picked);
        ReferralProgramDraftMessage draft = Robolectric.buildActivity(ReferralProgramDraftMessage.class, intent).setup().get();
        draft.findViewById(R.id.recommend_get_paid_button).performClick();

        JsonArray[] sent = new JsonArray[1];
        AccountFixture.waitFor(() -> {
            try {
                sent[0] = AccountFixture.accountOf("referral.send@example.com").getAsJsonArray("invitations");
            } catch (Exception e) {
                return false;
            }
            return sent[0].size() == 2;
        });
        assertEquals(2, sent[0].size());
        JsonObject first = sent[0].get(0).getAsJsonObject();
        assertTrue(first.get("contact").getAsString().contains("+12025550143"));
        assertTrue(sent[0].get(1).getAsJsonObject().get("contact").getAsString().contains("+12025550177"));
        assertTrue(first.get("message").getAsString(), first.get("message").getAsString().startsWith("Hi, this is Tomas. I use"));
        assertTrue(first.get("link").getAsString(), first.get("link").getAsString().contains("af_channel=Referral"));
    }
}
