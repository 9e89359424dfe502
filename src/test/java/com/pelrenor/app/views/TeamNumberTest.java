package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.UserInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Team number: the account owner opens the team screen and is shown as its admin; two
 * contacts made with "New" on the invite screen are invited on a team plan, reach the backend's team
 * and are listed; a member row opens the member's schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamNumberTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** The phone's address book: the contacts the phone's contact editor saved (ContactsContract.AUTHORITY). */
    public static class AddressBook extends ContentProvider {
        static final List<Map<String, Object>> CONTACTS = new ArrayList<>();
        static final String[] COLUMNS = {"_id", "lookup", "display_name", "has_phone_number", "starred", "contact_id", "data1", "data2", "data4"};

        static void add(long id, String name, String number, String e164) {
            CONTACTS.add(Map.of("_id", id, "lookup", name, "display_name", name, "has_phone_number", 1, "starred", 0,
                    "contact_id", id, "data1", number, "data2", 2, "data4", e164));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
            // It keeps names and phone numbers only: no organization or photo rows (by mimetype).
            for (Map<String, Object> contact : selection != null && selection.contains("mimetype") ? List.<Map<String, Object>>of() : CONTACTS) {
                // Lookups by id ("_id = ?" or "contact_id = ?") give that contact only.
                if (args == null || args.length == 0 || args[0].equals(String.valueOf(contact.get("_id")))) {
                    cursor.addRow(cursor.getColumnNames().length == 0 ? new Object[0]
                            : java.util.Arrays.stream(cursor.getColumnNames()).map(contact::get).toArray());
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A line bought earlier on plan, its owner named; members (numbers) already invited; contacts may be read (none yet). */
    private static void teamLine(String email, String plan, String... members) throws Exception {
        AccountFixture.createAccount(email, "secret1", plan);
        AccountFixture.changeState(state -> {
            JsonObject u = state.getAsJsonObject("users").getAsJsonObject(email);
            u.addProperty("firstName", "Ann");
            JsonObject account = state.getAsJsonObject("accounts").getAsJsonObject(u.get("accountId").getAsString());
            for (String number : members) {
                JsonObject member = new JsonObject();
                member.addProperty("member_number", number);
                member.addProperty("role", "member");
                account.getAsJsonArray("teamMembers").add(member);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        AddressBook.CONTACTS.clear();
        // The app's database lives on in PaywallHelper from an earlier test: it starts empty too, as on a fresh install.
        if (PaywallHelper.database != null) {
            ExecutorService clearing = Executors.newSingleThreadExecutor();
            clearing.submit(PaywallHelper.database::clearAllTables).get();
            clearing.shutdown();
        }
    }

    private static ActivityController<TeamNumber> openTeam(String email) throws Exception {
        Intent opened = shadowOf(AccountFixture.openFromSettings(email, R.id.settings_team_number)).getNextStartedActivity();
        ActivityController<TeamNumber> team = Robolectric.buildActivity(TeamNumber.class, opened).setup();
        // As a user, it waits for the members the team fetch lists (the owner as Admin first), not the local load's placeholder.
        AccountFixture.waitFor(() -> team.get().isAdmin && team.get().memberAdapter != null && AccountFixture.shows(
                team.get().findViewById(R.id.team_member_recyclerview), team.get().getString(R.string.team_member_state_admin)));
        return team;
    }

    /** The list's row at position, scrolled into view as a user would (and drawn again after a reload). */
    private static View row(ViewGroup list, int position) throws Exception {
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(position);
        AccountFixture.waitFor(() -> rows.getLayoutManager().findViewByPosition(position) != null
                && rows.getChildAdapterPosition(rows.getLayoutManager().findViewByPosition(position)) == position);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> teamOnServer(String email) {
        List<String> numbers = new ArrayList<>();
        try {
            JsonObject state = AccountFixture.state();
            String account = state.getAsJsonObject("users").getAsJsonObject(email).get("accountId").getAsString();
            state.getAsJsonObject("accounts").getAsJsonObject(account).getAsJsonArray("teamMembers")
                    .forEach(m -> numbers.add(m.getAsJsonObject().get("member_number").getAsString()));
        } catch (Exception e) {
            // not saved yet
        }
        return numbers;
    }

    @Test
    public void ownerSeesTheTeamNumberAsAdmin() throws Exception {
        AccountFixture.createAccount("team.owner@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("team.owner@example.com", "secret1");
        TeamNumber page = Robolectric.buildActivity(TeamNumber.class).setup().get();
        TextView myNumber = page.findViewById(R.id.team_number_my_number);
        AccountFixture.waitFor(() -> page.isAdmin);

        assertEquals(UserInfo.instance.getSecondNumberLabel(), myNumber.getText().toString());
        assertTrue(page.isAdmin);

        // The schedule button fetches the team again, then opens the team's schedule.
        page.findViewById(R.id.team_number_view_schedule_button).performClick();
        // A screen the sign-in opened may come first; the schedule follows it.
        assertEquals(TeamSchedule.class.getName(), GetNumberTest.started(page, TeamSchedule.class).getComponent().getClassName());
    }

    @Test
    public void theTeamScheduleShowsTheTimeZoneTheAccountKeeps() throws Exception {
        String number = AccountFixture.createAccount("team.zone@example.com", "secret1", "phone_number_month");
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, number).getAsJsonObject("settings").addProperty("time_zone", "Europe/Paris"));
        AccountFixture.signIn("team.zone@example.com", "secret1");
        TeamNumber page = Robolectric.buildActivity(TeamNumber.class).setup().get();
        AccountFixture.waitFor(() -> page.isAdmin);
        page.findViewById(R.id.team_number_view_schedule_button).performClick();
        TeamSchedule schedule = Robolectric.buildActivity(TeamSchedule.class, GetNumberTest.started(page, TeamSchedule.class)).setup().get();

        assertEquals("Europe/Paris", ((TextView) schedule.findViewById(R.id.team_schedule_timezone)).getText().toString());
    }

    /** Monday's tab on the team schedule: a name too tall for its block is made smaller to fit it, not larger. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void aNameTooTallForItsScheduleBlockIsShrunkToFit() throws Exception {
        teamLine("team.blocks@example.com", "team_number_month");
        String ada = AccountFixture.createAccount("ada.blocks@example.com", "secret1", "free_ads");
        AccountFixture.changeState(state -> {
            state.getAsJsonObject("users").getAsJsonObject("ada.blocks@example.com").addProperty("firstName", "Ada");
            JsonObject team = AccountFixture.accountOfIn(state, "team.blocks@example.com");
            JsonObject member = new JsonObject();
            member.addProperty("member_number", ada);
            member.addProperty("role", "member");
            team.getAsJsonArray("teamMembers").add(member);
            team.getAsJsonObject("teamSchedules").addProperty("2", "[{\"member_number\":\"" + ada + "\",\"start_time\":\"09:00:00\",\"end_time\":\"17:59:59\"}]");
        });
        TeamNumber team = openTeam("team.blocks@example.com").get();
        team.findViewById(R.id.team_number_view_schedule_button).performClick();
        TeamSchedule schedule = Robolectric.buildActivity(TeamSchedule.class, GetNumberTest.started(team, TeamSchedule.class)).setup().get();
        AccountFixture.waitFor(() -> !schedule.allSchedules.isEmpty());
        ((TabLayout) schedule.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        TextView block = schedule.blockContainer.getChildAt(0).findViewById(R.id.block);
        assertEquals("Ada", block.getText().toString());
        assertTrue(block.getTextSize() + " px in a block of " + block.getLayoutParams().height + " px",
                block.getTextSize() <= block.getLayoutParams().height * 0.8f);
    }

    @Test
    public void twoContactsMadeWithNewAreInvitedToTheTeamAndListed() throws Exception {
        teamLine("team.invite@example.com", "team_number_month");
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ActivityController<TeamNumber> team = openTeam("team.invite@example.com");
        team.get().findViewById(R.id.team_member_invite_member_text).performClick();
        ActivityController<TeamNumberInvite> invite = Robolectric.buildActivity(TeamNumberInvite.class,
                shadowOf(team.get()).getNextStartedActivity()).setup();
        ViewGroup contacts = invite.get().findViewById(R.id.invite_member_recyclerview);
        // "New" opens the phone's contact editor; the contact saved there is listed on return.
        String[][] typed = {{"Ada Lovelace", "(202) 555-0143", "+12025550143"}, {"Bob Stone", "(202) 555-0177", "+12025550177"}};
        for (int i = 0; i < typed.length; i++) {
            invite.get().findViewById(R.id.toolbar_right).performClick();
            ShadowActivity.IntentForResult editor = shadowOf(invite.get()).getNextStartedActivityForResult();
            AddressBook.add(7 + i, typed[i][0], typed[i][1], typed[i][2]);
            invite.pause().stop();
            shadowOf(invite.get()).receiveResult(editor.intent, Activity.RESULT_OK, null);
            invite.restart().start().resume();
            int listed = i + 1;
            AccountFixture.waitFor(() -> ((RecyclerView) contacts).getAdapter().getItemCount() == listed);
            assertEquals(listed, ((RecyclerView) contacts).getAdapter().getItemCount());
        }
        for (int i = 0; i < typed.length; i++) {
            row(contacts, i).findViewById(R.id.contact_list_box).performClick();
            ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            String invited = typed[i][0] + " " + invite.get().getString(R.string.team_number_invite_member_success_title);
            AccountFixture.waitFor(() -> AccountFixture.dialogShows(invited));
            ShadowDialog.getLatestDialog().dismiss();
        }
        invite.pause().stop().destroy();

        // Back on the team, "send out invitation" sends the two members to the backend.
        team.pause().resume();
        View send = team.get().findViewById(R.id.team_number_send_out_invitation_button);
        AccountFixture.waitFor(() -> send.getVisibility() == View.VISIBLE && team.get().teamMembers.size() == 3);
        send.performClick();
        ShadowActivity.IntentForResult upgrade = shadowOf(team.get()).getNextStartedActivityForResult();
        UpgradeToTeamPlan sending = Robolectric.buildActivity(UpgradeToTeamPlan.class, upgrade.intent).setup().get();
        AccountFixture.waitFor(sending::isFinishing);
        assertEquals(List.of("+12025550143", "+12025550177"), teamOnServer("team.invite@example.com"));
        shadowOf(team.get()).receiveResult(upgrade.intent, shadowOf(sending).getResultCode(), null);
        String pending = team.get().getString(R.string.team_member_state_pending);
        ViewGroup members = team.get().findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> team.get().teamMembers.size() == 3
                && pending.equals(((com.pelrenor.app.models.ContactWithTeamMember) team.get().teamMembers.get(2)).teamMember.getStateLabel()));
        assertTrue(AccountFixture.shows(row(members, 1), "Ada Lovelace") && AccountFixture.shows(row(members, 1), pending));
        assertTrue(AccountFixture.shows(row(members, 2), "Bob Stone"));
    }

    @Test
    public void aPhoneContactCopiedByNewMessageIsInvitedAndListedAsPending() throws Exception {
        ActivityController<TeamNumber> team = pickPhoneContact("team.phone@example.com");
        // The team lists the invited contact; "send out invitation" sends it to the backend, as a Pending member.
        team.pause().resume();
        sendAndSeePending(team, "team.phone@example.com");
        View member = row(team.get().findViewById(R.id.team_member_recyclerview), 1);
        assertTrue(AccountFixture.shows(member, "Cy Young")
                && AccountFixture.shows(member, team.get().getString(R.string.team_member_state_pending)));
    }

    @Test
    public void aPickedContactIsKeptAndSentWhenTheTeamFetchAnswersBeforeTheLocalLoad() throws Exception {
        ActivityController<TeamNumber> team = pickPhoneContact("team.race@example.com");
        // Back on the team, the local load waits in the background until the team fetch has answered.
        CountDownLatch fetched = new CountDownLatch(1);
        ExecutorService background = Executors.newSingleThreadExecutor();
        background.execute(() -> { try { fetched.await(); } catch (InterruptedException e) { } });
        AtomicInteger queued = new AtomicInteger();
        ShadowPausedAsyncTask.overrideExecutor(task -> { queued.incrementAndGet(); background.execute(task); });
        team.pause().resume();
        int loads = queued.get();
        AccountFixture.waitFor(() -> queued.get() > loads);
        fetched.countDown();
        sendAndSeePending(team, "team.race@example.com");
        background.shutdown();
    }

    /** Remove on a pick not yet sent takes its row off at once, and "send out invitation" goes with it: nobody is invited. */
    @Test
    public void aRemovedPickLeavesTheListAndIsNotInvited() throws Exception {
        ActivityController<TeamNumber> team = pickPhoneContact("team.remove@example.com");
        team.pause().resume();
        View send = team.get().findViewById(R.id.team_number_send_out_invitation_button);
        RecyclerView members = team.get().findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> send.getVisibility() == View.VISIBLE && team.get().teamMembers.size() == 2);
        row(members, 1).findViewById(R.id.team_member_delete_button).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        AccountFixture.waitFor(() -> members.getChildCount() == 1);
        assertEquals(1, members.getAdapter().getItemCount());
        assertTrue(!AccountFixture.shows(members, "Cy Young") && send.getVisibility() == View.GONE);
    }

    /** A member handed over in a parcel whose contact has no unified id yet still carries its team member. */
    @Test
    public void aMemberWhoseContactHasNoUnifiedIdKeepsItsTeamMemberInAParcel() {
        com.pelrenor.app.models.ContactWithTeamMember member = new com.pelrenor.app.models.ContactWithTeamMember();
        member.contact = new com.pelrenor.app.models.Contact("Cy Young");
        member.teamMember = new com.pelrenor.app.models.TeamMember(0L, "+12025550155", "Cy Young", 3, 1);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        member.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.pelrenor.app.models.ContactWithTeamMember read = com.pelrenor.app.models.ContactWithTeamMember.CREATOR.createFromParcel(parcel);
        assertEquals("+12025550155", read.teamMember.phoneNumber);
        assertEquals(null, read.contact.unifiedId);
    }

    /** A team line whose owner picks the address book's Cy Young on the invite page (New message copies the address book first). */
    private static ActivityController<TeamNumber> pickPhoneContact(String email) throws Exception {
        teamLine(email, "team_number_month");
        AddressBook.add(9, "Cy Young", "(202) 555-0155", "+12025550155");
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AccountFixture.signIn(email, "secret1");
        com.pelrenor.app.feature_sms.NewMessageNew compose = Robolectric.buildActivity(com.pelrenor.app.feature_sms.NewMessageNew.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(compose.findViewById(R.id.new_message_suggestions), "Cy Young"));
        ActivityController<TeamNumber> team = openTeam(email);
        team.get().findViewById(R.id.team_member_invite_member_text).performClick();
        ActivityController<TeamNumberInvite> invite = Robolectric.buildActivity(TeamNumberInvite.class,
                shadowOf(team.get()).getNextStartedActivity()).setup();
        ViewGroup contacts = invite.get().findViewById(R.id.invite_member_recyclerview);
        AccountFixture.waitFor(() -> ((RecyclerView) contacts).getAdapter().getItemCount() == 1);
        row(contacts, 0).findViewById(R.id.contact_list_box).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows("Cy Young " + invite.get().getString(R.string.team_number_invite_member_success_title)));
        invite.pause().stop().destroy();
        return team;
    }

    /** The owner and the pick are listed; "send out invitation" sends the pick to the backend, listed as Pending after. */
    private static void sendAndSeePending(ActivityController<TeamNumber> team, String email) throws Exception {
        View send = team.get().findViewById(R.id.team_number_send_out_invitation_button);
        AccountFixture.waitFor(() -> send.getVisibility() == View.VISIBLE && team.get().teamMembers.size() == 2);
        assertEquals("the owner and the picked contact", 2, team.get().teamMembers.size());
        send.performClick();
        ShadowActivity.IntentForResult upgrade = shadowOf(team.get()).getNextStartedActivityForResult();
        UpgradeToTeamPlan sending = Robolectric.buildActivity(UpgradeToTeamPlan.class, upgrade.intent).setup().get();
        AccountFixture.waitFor(sending::isFinishing);
        assertEquals(List.of("+12025550155"), teamOnServer(email));
        shadowOf(team.get()).receiveResult(upgrade.intent, shadowOf(sending).getResultCode(), null);
        String pending = team.get().getString(R.string.team_member_state_pending);
        AccountFixture.waitFor(() -> team.get().teamMembers.size() == 2
                && pending.equals(((com.pelrenor.app.models.ContactWithTeamMember) team.get().teamMembers.get(1)).teamMember.getStateLabel()));
    }

    @Test
    public void memberRowOpensTheMembersScheduleOnATeamPlan() throws Exception {
        teamLine("team.rows@example.com", "team_number_month", "+12025550188");
        TeamNumber team = openTeam("team.rows@example.com").get();
        ViewGroup members = team.findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> team.teamMembers.size() == 2);
        row(members, 1).performClick();
        Intent schedule = GetNumberTest.started(team, PersonalScheduleDetail.class);
        assertEquals("+12025550188", schedule.getStringExtra("number"));
    }

    @Test
    public void theAdminIsNumberOneAndAnInvitedMemberNumberTwo() throws Exception {
        teamLine("team.serial@example.com", "team_number_month", "+12025550199");
        TeamNumber team = openTeam("team.serial@example.com").get();
        ViewGroup members = team.findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> team.teamMembers.size() == 2);
        assertTrue(AccountFixture.shows(row(members, 0), "No. 1") && AccountFixture.shows(row(members, 0), team.getString(R.string.team_member_state_admin)));
        assertTrue(AccountFixture.shows(row(members, 1), "No. 2"));
    }

    @Test
    public void hoursPickedForMondayAndFridayReachTheServerUnderThoseDays() throws Exception {
        teamLine("team.editor@example.com", "team_number_month", "+12025550166");
        TeamNumber team = openTeam("team.editor@example.com").get();
        AccountFixture.waitFor(() -> team.teamMembers.size() == 2);
        EditIndividualSchedule editor = Robolectric.buildActivity(EditIndividualSchedule.class,
                new Intent(team, EditIndividualSchedule.class).putExtra("type", "add").putExtra("number", "+12025550166")).setup().get();
        RecyclerView days = editor.findViewById(R.id.edit_schedule_weekdays_recyclerview);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        for (String day : new String[]{"Monday", "Friday"}) {
            for (int i = 0; i < days.getChildCount(); i++) {
                if (AccountFixture.shows(days.getChildAt(i), day)) {
                    days.getChildAt(i).performClick();
                }
            }
        }
        editor.findViewById(R.id.toolbar_right).performClick();
        // The app numbers the days as PersonalScheduleDetail reads them: 2 = Monday, 6 = Friday.
        AccountFixture.waitFor(() -> teamSchedules("team.editor@example.com").keySet().containsAll(List.of("2", "6")));
        assertEquals(java.util.Set.of("2", "6"), teamSchedules("team.editor@example.com").keySet());
        assertTrue(teamSchedules("team.editor@example.com").get("2").getAsString().contains("+12025550166"));
    }

    private static Map<String, com.google.gson.JsonElement> teamSchedules(String email) {
        try {
            return AccountFixture.accountOf(email).getAsJsonObject("teamSchedules").asMap();
        } catch (Exception e) {
            return Map.of();
        }
    }

    @Test
    public void aMembersScheduleOnMondayAndFridayIsListedUnderThoseDays() throws Exception {
        teamLine("team.days@example.com", "team_number_month");
        String ada = AccountFixture.createAccount("ada.member@example.com", "secret1", "free_ads");
        String bob = AccountFixture.createAccount("bob.member@example.com", "secret1", "free_ads");
        // Two members who use the app, Ada with hours on Monday and Friday, Bob on Wednesday (days as
        // the app sends them, 1 = Sunday to 7 = Saturday).
        AccountFixture.changeState(state -> {
            state.getAsJsonObject("users").getAsJsonObject("ada.member@example.com").addProperty("firstName", "Ada");
            state.getAsJsonObject("users").getAsJsonObject("bob.member@example.com").addProperty("firstName", "Bob");
            JsonObject team = AccountFixture.accountOfIn(state, "team.days@example.com");
            for (String number : new String[]{ada, bob}) {
                JsonObject member = new JsonObject();
                member.addProperty("member_number", number);
                member.addProperty("role", "member");
                team.getAsJsonArray("teamMembers").add(member);
            }
            JsonObject days = team.getAsJsonObject("teamSchedules");
            days.addProperty("2", "[{\"member_number\":\"" + ada + "\",\"start_time\":\"09:00:00\",\"end_time\":\"12:59:59\"}]");
            days.addProperty("4", "[{\"member_number\":\"" + bob + "\",\"start_time\":\"10:00:00\",\"end_time\":\"11:59:59\"}]");
            days.addProperty("6", "[{\"member_number\":\"" + ada + "\",\"start_time\":\"14:00:00\",\"end_time\":\"17:59:59\"}]");
        });
        TeamNumber team = openTeam("team.days@example.com").get();
        ViewGroup members = team.findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> team.teamMembers.size() == 3);
        row(members, AccountFixture.shows(row(members, 1), "Ada") ? 1 : 2).performClick();
        ActivityController<PersonalScheduleDetail> page = Robolectric.buildActivity(PersonalScheduleDetail.class,
                GetNumberTest.started(team, PersonalScheduleDetail.class)).setup();
        PersonalScheduleDetail days = page.get();
        AccountFixture.waitFor(() -> days.mondayContainer.getChildCount() > 0);
        assertTrue(AccountFixture.shows(days.mondayContainer, "09:00 AM - 12:59 PM"));
        assertTrue(AccountFixture.shows(days.fridayContainer, "02:00 PM - 05:59 PM"));
        assertEquals(View.GONE, days.wednesdayContainer.getVisibility());
        assertEquals(View.GONE, days.sundayTitle.getVisibility());

        // Add, Tuesday, Save, then back on the page, which loads the list again: each schedule once, Tuesday shown.
        days.findViewById(R.id.toolbar_right).performClick();
        page.pause();
        EditIndividualSchedule editor = Robolectric.buildActivity(EditIndividualSchedule.class,
                shadowOf(days).getNextStartedActivity()).setup().get();
        RecyclerView weekdays = editor.findViewById(R.id.edit_schedule_weekdays_recyclerview);
        weekdays.measure(0, 0);
        weekdays.layout(0, 0, 1000, 2000);
        AccountFixture.find(weekdays, "Tuesday").performClick();
        editor.findViewById(R.id.toolbar_right).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(editor.getString(R.string.individual_schedule_save_success)));
        page.resume();
        AccountFixture.waitFor(() -> days.tuesdayContainer.getChildCount() > 0);
        assertEquals(1, days.mondayContainer.getChildCount());
        assertEquals(1, days.tuesdayContainer.getChildCount());
        assertEquals(View.VISIBLE, days.tuesdayTitle.getVisibility());

        // Delete on Tuesday's row, "Yes, delete": "Schedule deleted." shows, Monday and Friday are left under the title.
        deleteFirstRow(days, days.tuesdayContainer);
        assertEquals(days.getString(R.string.weekly_available_time_slots, "Ada"), days.scheduleTitle.getText().toString());
        assertEquals(View.GONE, days.tuesdayTitle.getVisibility());
        assertTrue(AccountFixture.shows(days.mondayContainer, "09:00 AM - 12:59 PM") && days.fridayContainer.getChildCount() == 1);
        // Monday, then Friday, the last: nothing is listed.
        deleteFirstRow(days, days.mondayContainer);
        deleteFirstRow(days, days.fridayContainer);
        assertTrue(AccountFixture.find(days.getWindow().getDecorView(), days.getString(R.string.delete)) == null
                && days.mondayTitle.getVisibility() == View.GONE && days.fridayTitle.getVisibility() == View.GONE);
    }

    @Test
    public void aScheduleLeftByAFormerMemberDoesNotStopTheOthersBeingListed() throws Exception {
        teamLine("team.former@example.com", "team_number_month");
        String ada = AccountFixture.createAccount("ada.former@example.com", "secret1", "free_ads");
        // Monday holds first the hours of a number no longer in the team, then Ada's.
        AccountFixture.changeState(state -> {
            state.getAsJsonObject("users").getAsJsonObject("ada.former@example.com").addProperty("firstName", "Ada");
            JsonObject team = AccountFixture.accountOfIn(state, "team.former@example.com");
            JsonObject member = new JsonObject();
            member.addProperty("member_number", ada);
            member.addProperty("role", "member");
            team.getAsJsonArray("teamMembers").add(member);
            team.getAsJsonObject("teamSchedules").addProperty("2", "[{\"member_number\":\"+12025550177\",\"start_time\":\"08:00:00\",\"end_time\":\"08:59:59\"},"
                    + "{\"member_number\":\"" + ada + "\",\"start_time\":\"09:00:00\",\"end_time\":\"12:59:59\"}]");
        });
        TeamNumber team = openTeam("team.former@example.com").get();
        ViewGroup members = team.findViewById(R.id.team_member_recyclerview);
        AccountFixture.waitFor(() -> team.teamMembers.size() == 2);
        row(members, 1).performClick();
        PersonalScheduleDetail days = Robolectric.buildActivity(PersonalScheduleDetail.class,
                GetNumberTest.started(team, PersonalScheduleDetail.class)).setup().get();
        AccountFixture.waitFor(() -> days.mondayContainer.getChildCount() > 0);
        assertTrue(AccountFixture.shows(days.mondayContainer, "09:00 AM - 12:59 PM"));
    }

    @Test
    public void aRefusedStartOrEndLeavesTheHoursAsTheyWere() throws Exception {
        Intent hours = new Intent(RuntimeEnvironment.getApplication(), IndividualSchedule.class).putExtra("name", "Ann")
                .putExtra("int_weekday", 2).putExtra("number", "+12025550143").putExtra("start_time", "09:00").putExtra("end_time", "17:00");
        IndividualSchedule page = Robolectric.buildActivity(IndividualSchedule.class, hours).setup().get();
        // A start at 18:00, then an end at 08:00, each refused; Back closes the picker.
        for (int[] pick : new int[][]{{R.id.individual_schedule_pick_start_time, 18}, {R.id.individual_schedule_pick_end_time, 8}}) {
            page.findViewById(pick[0]).performClick();
            page.timePicker.setHour(pick[1]);
            page.confirmButton.performClick();
            page.findViewById(R.id.toolbar_left).performClick();
        }
        assertEquals("09:00 AM", page.startTimeText.getText().toString());
        assertEquals("05:00 PM", page.endTimeText.getText().toString());
    }

    /** Delete on the day's first row, then "Yes, delete"; waits for "Schedule deleted." and the row gone, and taps OK. */
    private static void deleteFirstRow(PersonalScheduleDetail page, ViewGroup day) throws Exception {
        int rows = day.getChildCount();
        day.getChildAt(0).findViewById(R.id.schedule_delete).performClick();
        AccountFixture.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.individual_schedule_yes_delete)).performClick();
        String deleted = page.getString(R.string.delete_schedule_successful);
        java.util.function.Supplier<android.app.Dialog> message = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && AccountFixture.shows(d.getWindow().getDecorView(), deleted)).findFirst().orElse(null);
        AccountFixture.waitFor(() -> message.get() != null && day.getChildCount() == rows - 1);
        assertTrue(deleted, message.get() != null);
        assertEquals(rows - 1, day.getChildCount());
        AccountFixture.find(message.get().getWindow().getDecorView(), page.getString(R.string.okay_got_it)).performClick();
    }
}
