package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.TeamMember;

import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Call handling: a do-not-disturb schedule set on the screen is saved on the backend; the
 * receptionist switch holds only what the server accepts; call forwarding of a line with its add-on
 * sends two members' calls to two numbers and rings them simultaneously (a line without it is offered
 * the add-on); the call ringtone chosen is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHandlingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static JsonObject user(String email) throws Exception {
        for (var e : AccountFixture.state().getAsJsonObject("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (email.equals(u.get("email").getAsString())) {
                return u;
            }
        }
        return null;
    }

    private static void pickTime(DoNotDisturb page, int button, int hour) {
        page.findViewById(button).performClick();
        ((TimePicker) page.findViewById(R.id.do_not_disturb_time_picker)).setHour(hour);
        page.findViewById(R.id.do_not_disturb_time_save).performClick();
    }

    @Test
    public void scheduleIsSavedOnTheServerWhenLeaving() throws Exception {
        AccountFixture.createAccount("dnd@example.com", "secret1", "free_ads");
        AccountFixture.signIn("dnd@example.com", "secret1");
        DoNotDisturb page = Robolectric.buildActivity(DoNotDisturb.class).setup().get();

        ((Switch) page.findViewById(R.id.do_not_disturb_switch)).setChecked(true);
        pickTime(page, R.id.do_not_disturb_pick_start_time, 22);
        pickTime(page, R.id.do_not_disturb_pick_end_time, 7);
        page.findViewById(R.id.toolbar_left).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        AccountFixture.waitFor(() -> {
            try {
                return user("dnd@example.com").get("dndEnabled").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject u = user("dnd@example.com");
        assertTrue(u.get("dndEnabled").getAsBoolean());
        assertEquals("22:00", u.get("dndStart").getAsString());
        assertEquals("07:00", u.get("dndEnd").getAsString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void receptionistSwitchHoldsOnlyWhatTheServerAccepts() throws Exception {
        String paid = AccountFixture.createAccount("receptionist@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("receptionist@example.com", "secret1");
        AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_switch_active", false); // as another test may have left it
        VirtualReceptionist page = Robolectric.buildActivity(VirtualReceptionist.class).setup().get();
        page.enableSwitch.setChecked(true);
        AccountFixture.waitFor(() -> AppleAuthManager.getPrefsInstance().getBoolean2("is_virtual_receptionist_switch_active"));
        assertTrue(AppleAuthManager.getPrefsInstance().getBoolean2("is_virtual_receptionist_switch_active"));
        assertEquals("yes", accountValue(paid, "settings", "virtual_receptionist_switch"));

        // A free plan is refused: the stored switch stays off.
        AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_switch_active", false);
        String free = AccountFixture.createAccount("receptionist.free@example.com", "secret1", "free_ads");
        AccountFixture.signIn("receptionist.free@example.com", "secret1");
        VirtualReceptionist refused = Robolectric.buildActivity(VirtualReceptionist.class).setup().get();
        refused.enableSwitch.setChecked(true);
        AccountFixture.waitFor(() -> false);
        assertFalse(AppleAuthManager.getPrefsInstance().getBoolean2("is_virtual_receptionist_switch_active"));
        assertEquals(null, accountValue(free, "settings", "virtual_receptionist"));
    }

    @Test
    public void receptionistRowOpensTheReceptionistAndTwoMenusAreSavedOnTheServer() throws Exception {
        String paid = AccountFixture.createAccount("receptionist.menu@example.com", "secret1", "phone_number_month");
        // A line whose receptionist is on, of a user who has given a name.
        AccountFixture.changeState(state -> {
            AccountFixture.accountOf(state, paid).getAsJsonObject("settings").addProperty("virtual_receptionist", "yes");
            state.getAsJsonObject("users").getAsJsonObject("receptionist.menu@example.com").addProperty("firstName", "Ada");
        });
        android.app.Activity main = AccountFixture.openFromSettings("receptionist.menu@example.com", R.id.settings_virtual_receptionist);
        ActivityController<VirtualReceptionist> opened = Robolectric.buildActivity(VirtualReceptionist.class,
                GetNumberTest.started(main, VirtualReceptionist.class)).setup();
        VirtualReceptionist page = opened.get();
        assertTrue(page.enableSwitch.isChecked());

        AccountFixture.waitFor(() -> page.menuView.getAdapter() != null);
        assertEquals(page.getString(R.string.virtual_receptionist_add_root_menu), page.addRootMenuView.getText().toString());
        page.addRootMenuView.performClick();
        saveMenu(shadowOf(page).getNextStartedActivityForResult().intent, "Welcome", null, paid);
        // Back on the receptionist, the root menu's add button offers a submenu, on a key.
        opened.pause().resume();
        AccountFixture.waitFor(() -> page.menuView.getAdapter() != null && page.menuView.getAdapter().getItemCount() == 1);
        page.menuView.measure(0, 0);
        page.menuView.layout(0, 0, 1000, 1000);
        page.menuView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.greeting_menu_add).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.greeting_menu_add_submenu));
        saveMenu(shadowOf(page).getNextStartedActivity(), "Sales", "1", paid);

        String menus = accountValue(paid, null, "receptionistMenu");
        assertTrue(menus.contains("Welcome"));
        assertTrue(menus.contains("Sales"));
    }

    @Test
    public void receptionistReachedThroughAddNameShowsTheServersSwitch() throws Exception {
        String paid = AccountFixture.createAccount("receptionist.named@example.com", "secret1", "phone_number_month");
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, paid).getAsJsonObject("settings").addProperty("virtual_receptionist", "yes"));
        AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_switch_active", false);
        android.app.Activity main = AccountFixture.openFromSettings("receptionist.named@example.com", R.id.settings_virtual_receptionist);
        AddName name = Robolectric.buildActivity(AddName.class, GetNumberTest.started(main, AddName.class)).setup().get();
        ((TextView) name.findViewById(R.id.add_name_first_name)).setText("Ada");
        ((TextView) name.findViewById(R.id.add_name_last_name)).setText("Lovelace");
        name.findViewById(R.id.add_name_save_button).performClick();
        AccountFixture.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        VirtualReceptionist page = Robolectric.buildActivity(VirtualReceptionist.class, GetNumberTest.started(name, VirtualReceptionist.class)).setup().get();
        assertTrue(page.enableSwitch.isChecked());
    }

    @Test
    public void aTransferEditedToAnExternalNumberKeepsItsTeamMember() throws Exception {
        forwardingLine("transfer.edit@example.com", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        AccountFixture.signIn("transfer.edit@example.com", "secret1");
        // The team page loads the members into the app's database.
        Robolectric.buildActivity(TeamNumber.class).setup();
        AccountFixture.waitFor(() -> teamMember("+12025550143") != null);
        // The receptionist's transfer on key 1 to the member, opened for editing.
        GreetingMenu sales = new GreetingMenu("Sales", "", "", "1", "+12025550143", 1, 0);
        TransferSettings page = Robolectric.buildActivity(TransferSettings.class, new Intent()
                .putExtra("menuOperationType", TransferSettings.EDIT_TRANSFER).putExtra("baseMenu", sales)).setup().get();
        page.transferToggle.getTabAt(1).select();
        page.externalNumberEdit.setText("4155550101");
        page.findViewById(R.id.transfer_settings_save).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.save_menu_successfully)));

        TeamMember member = teamMember("+12025550143");
        assertNotNull(member);
        assertEquals(page.externalNumberEdit.getText().toString(), member.name);
    }

    /** The member of the app's database with number (read off the main thread), or null. */
    private static TeamMember teamMember(String number) {
        ExecutorService reading = Executors.newSingleThreadExecutor();
        try {
            return reading.submit(() -> PaywallHelper.smsDao.findByNumber(number)).get();
        } catch (Exception e) {
            return null;
        } finally {
            reading.shutdown();
        }
    }

    /** Taps the view under root that shows text. */
    private static boolean tap(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Fills MenuSettings (a text menu, on key when one is asked for), saves it and waits until the server has it. */
    private static void saveMenu(android.content.Intent open, String name, String key, String number) throws Exception {
        MenuSettings menu = Robolectric.buildActivity(MenuSettings.class, open).setup().get();
        ((android.widget.EditText) menu.findViewById(R.id.et_menu_name)).setText(name);
        ((android.widget.EditText) menu.findViewById(R.id.et_menu_content)).setText("Press " + key + " for " + name);
        if (key != null) {
            menu.findViewById(R.id.ll_activation_settings).performClick();
            AccountFixture.waitFor(() -> shadowOf(menu).peekNextStartedActivityForResult() != null);
            android.content.Intent chooser = shadowOf(menu).getNextStartedActivityForResult().intent;
            shadowOf(menu).receiveResult(chooser, android.app.Activity.RESULT_OK,
                    new android.content.Intent().putExtra("value", key).putExtra("index", 0));
        }
        menu.findViewById(R.id.toolbar_right).performClick();
        AccountFixture.waitFor(() -> String.valueOf(accountValue(number, null, "receptionistMenu")).contains(name));
        String saved = menu.getString(R.string.save_menu_successfully);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(saved));
        assertTrue(AccountFixture.dialogShows(saved));
    }

    /** A value of the stored account holding number (in its object part, or at its top level). */
    private static String accountValue(String number, String part, String key) {
        try {
            for (var e : AccountFixture.state().getAsJsonObject("accounts").entrySet()) {
                JsonObject a = e.getValue().getAsJsonObject();
                if (a.getAsJsonArray("lines").toString().contains(number)) {
                    JsonObject o = part == null ? a : a.getAsJsonObject(part);
                    return o.has(key) ? o.get(key).getAsString() : null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** A paid line bought earlier with the forwarding add-on (and addon null: none), its owner named, one member in its team. */
    private static void forwardingLine(String email, String addon) throws Exception {
        AccountFixture.createAccount(email, "secret1", "phone_number_month");
        AccountFixture.changeState(state -> {
            JsonObject u = state.getAsJsonObject("users").getAsJsonObject(email);
            u.addProperty("firstName", "Ann");
            JsonObject account = state.getAsJsonObject("accounts").getAsJsonObject(u.get("accountId").getAsString());
            if (addon != null) {
                account.getAsJsonArray("addons").add(addon);
            }
            JsonObject member = new JsonObject();
            member.addProperty("member_number", "+12025550143");
            member.addProperty("role", "member");
            account.getAsJsonArray("teamMembers").add(member);
        });
    }

    /** Taps the forwarding row at index, picks the phone number tab of ForwardTo, types number and saves. */
    private static void forwardTo(CallForwarding page, int index, String number) {
        ((RecyclerView) page.findViewById(R.id.forwarding_list)).getChildAt(index).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        ForwardTo to = Robolectric.buildActivity(ForwardTo.class, pick.intent).setup().get();
        to.tabLayout.getTabAt(1).select();
        to.phoneNumberField.setText(number);
        to.findViewById(R.id.toolbar_right).performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void forwardingToTwoNumbersAndTheRingModeAreStoredAndListed() throws Exception {
        forwardingLine("forwarding@example.com", "call_forwarding");
        Intent opened = shadowOf(AccountFixture.openFromSettings("forwarding@example.com", R.id.settings_call_forwarding)).getNextStartedActivity();
        assertEquals(CallForwarding.class.getName(), opened.getComponent().getClassName());
        ActivityController<CallForwarding> controller = Robolectric.buildActivity(CallForwarding.class, opened).setup();
        CallForwarding page = controller.get();
        RecyclerView list = page.findViewById(R.id.forwarding_list);
        AccountFixture.waitFor(() -> list.getChildCount() == 2);
        forwardTo(page, 0, "(415) 555-0101");
        forwardTo(page, 1, "(415) 555-0102");
        page.findViewById(R.id.devices_will_ring).performClick();
        DevicesWillRing ring = Robolectric.buildActivity(DevicesWillRing.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ring.findViewById(R.id.ll_simultaneously).performClick();
        ring.onBackPressed();
        controller.pause().resume();
        page.findViewById(R.id.toolbar_left).performClick();

        AccountFixture.waitFor(() -> {
            try {
                return "simultaneously".equals(user("forwarding@example.com").get("callForwardingMode").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        String stored = AccountFixture.state().toString();
        assertTrue(stored.contains("+14155550101") && stored.contains("+14155550102"));
        assertEquals("simultaneously", user("forwarding@example.com").get("callForwardingMode").getAsString());
        // Opened again, the two numbers are listed.
        CallForwarding again = Robolectric.buildActivity(CallForwarding.class).setup().get();
        AccountFixture.waitFor(() -> again.forwardingItems.size() == 2);
        assertEquals("+14155550101", again.forwardingItems.get(0).transferMode);
        assertEquals("+14155550102", again.forwardingItems.get(1).transferMode);
    }

    @Test
    public void lineWithoutTheAddOnIsOfferedIt() throws Exception {
        forwardingLine("forwarding.offer@example.com", null);
        Intent opened = shadowOf(AccountFixture.openFromSettings("forwarding.offer@example.com", R.id.settings_call_forwarding)).getNextStartedActivity();
        assertEquals(AddOnCallForwarding.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void chosenCallRingtoneIsKeptAndShownSelected() {
        RingtoneOptionsToCall page = Robolectric.buildActivity(RingtoneOptionsToCall.class).setup().get();
        page.findViewById(R.id.ringtone_3).performClick();
        assertEquals(AppConstants.cheerfulRingtoneUrl, AppleAuthManager.getInstance().getString2("ring_tone_to_call"));

        RingtoneOptionsToCall again = Robolectric.buildActivity(RingtoneOptionsToCall.class).setup().get();
        assertTrue(((TextView) again.findViewById(R.id.ringtone_3)).isSelected());
        assertFalse(((TextView) again.findViewById(R.id.ringtone_1)).isSelected());
    }
}
