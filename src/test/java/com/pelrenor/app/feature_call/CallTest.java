package com.pelrenor.app.feature_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.CallNotConnectedDialog;
import com.pelrenor.app.service.IncomingPhoneCallService;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.ReceiveCall;
import com.pelrenor.app.views.RegisterCallerInfo;
import com.pelrenor.app.views.SearchUserTest;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Make and receive calls: the Calls tab dials (any country, picked on it), the call screen fetches a
 * token and places the call (the Twilio stand-in connects to nothing); an incoming call push rings through
 * ReceiveCall. Its Contacts button lists the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** Opens the Calls tab after sign-in with the microphone allowed, and types digits on its keys. */
    private static DialPadNew dial(String email, String digits) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return dialAsked(email, digits);
    }

    /** As dial, with the microphone not granted yet. */
    private static DialPadNew dialAsked(String email, String digits) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        // Points earned earlier: a free plan's calls outside the app are paid with them.
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, email).addProperty("points", 100));
        AccountFixture.signIn(email, "secret1");
        DialPadNew pad = Robolectric.buildActivity(DialPadNew.class).setup().get();
        while (shadowOf(pad).getNextStartedActivity() != null) {
            // Screens the sign-in opened are not this test's.
        }
        if (!digits.isEmpty()) {
            pad.dialPadManager.setNumber("");
        }
        for (char c : digits.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        return pad;
    }

    private static final int[] KEYS = {R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three,
            R.id.dial_pad_four, R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven,
            R.id.dial_pad_eight, R.id.dial_pad_nine};

    @Test
    public void dialedNumberIsCalledAndEndsUnconnected() throws Exception {
        DialPadNew pad = dial("caller@example.com", "12025550123");
        pad.findViewById(R.id.dial_pad_call).performClick();
        AccountFixture.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent call = shadowOf(pad).getNextStartedActivity();
        assertEquals(PhoneCallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+12025550123", ((MobileNumber) call.getParcelableExtra("callingNumber")).number);

        PhoneCallScreen screen = Robolectric.buildActivity(PhoneCallScreen.class, call).setup().get();
        // The token comes from the server; the Twilio stand-in then connects to nothing.
        AccountFixture.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(AppContextHolder.current.pendingConsumer instanceof CallNotConnectedDialog);
        // The next screen the user sees tells that the call did not connect.
        DialPadNew back = Robolectric.buildActivity(DialPadNew.class).setup().get();
        assertTrue(AccountFixture.dialogShows(back.getString(R.string.call_not_connected_title)));
    }

    /** The toolbar tells what a minute of a call to the typed number costs, and follows the number typed. */
    @Test
    public void theToolbarTellsTheTypedNumbersCostAMinute() throws Exception {
        String user = AccountFixture.createAccount("padrate.user@example.com", "secret1", "free_ads");
        DialPadNew pad = dial("padrate@example.com", "12025550177");
        TextView cost = pad.findViewById(R.id.dial_pad_balance);
        // A free plan pays a call outside the app with 20 points a minute.
        AccountFixture.waitFor(() -> cost.getText().toString().equals("20.0 points per minute"));
        assertEquals("20.0 points per minute", cost.getText().toString());
        // Another app user's number, typed instead: a call inside the app costs nothing.
        pad.dialPadManager.setNumber("");
        for (char c : user.substring(1).toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        AccountFixture.waitFor(() -> cost.getText().toString().equals("0.0 points per minute"));
        assertEquals("0.0 points per minute", cost.getText().toString());
    }

    /** The voice SDK reports a call's reconnect from its own thread: the call state is posted to the main thread. */
    @Test
    public void aReconnectReportedFromTheVoiceThreadReachesTheCallState() throws Exception {
        app.ads2.TwilioCallManager calls = (app.ads2.TwilioCallManager) app.ads2.PhoneCallManager2.getInstance();
        Throwable[] thrown = new Throwable[1];
        Thread voice = new Thread(() -> {
            try {
                calls.callListener.onReconnecting(calls.activeCall, null);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        voice.start();
        voice.join();
        assertNull(thrown[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.ads2.ConnectionState.RECONNECTING, calls.callStateLive.getValue());
    }

    /** Call with the microphone not granted: the app asks, and the user's answer decides. */
    private static DialPadNew callAndAnswer(String email, int result) throws Exception {
        DialPadNew pad = dialAsked(email, "12025550124");
        pad.findViewById(R.id.dial_pad_call).performClick();
        AccountFixture.waitFor(() -> shadowOf(pad).getLastRequestedPermission() != null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(pad).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        pad.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        return pad;
    }

    @Test
    public void grantedMicrophoneGoesOnToTheCall() throws Exception {
        DialPadNew pad = callAndAnswer("micgranted@example.com", PackageManager.PERMISSION_GRANTED);
        // The system's permission prompt was started first; the call follows the server's pre-check.
        Intent[] started = new Intent[1];
        AccountFixture.waitFor(() -> {
            Intent next = shadowOf(pad).getNextStartedActivity();
            started[0] = next != null && next.getComponent() != null ? next : started[0];
            return started[0] != null;
        });
        Intent call = started[0];
        assertEquals(PhoneCallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+12025550124", ((MobileNumber) call.getParcelableExtra("callingNumber")).number);
    }

    @Test
    public void refusedMicrophoneTellsThePermissionIsNeeded() throws Exception {
        DialPadNew pad = callAndAnswer("micrefused@example.com", PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(pad).getNextStartedActivity());
        assertEquals(pad.getString(R.string.permission_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomingCallPushRingsWithTheCallersNumber() throws Exception {
        AccountFixture.createAccount("callee@example.com", "secret1", "free_ads");
        AccountFixture.signIn("callee@example.com", "secret1");
        Bundle data = new Bundle();
        data.putString("twi_message_type", "twilio.voice.call");
        data.putString("twi_call_sid", "CA0001");
        data.putString("twi_from", "+12025550188");
        data.putString("twi_to", "client:me");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Screens the sign-in opened are not this test's.
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        // The app is in the foreground here: the push starts the incoming-call service.
        AccountFixture.waitFor(() -> shadowOf(service).peekNextStartedService() != null);
        Intent ring = shadowOf(service).getNextStartedService();
        assertEquals(IncomingPhoneCallService.class.getName(), ring.getComponent().getClassName());
        Robolectric.buildService(IncomingPhoneCallService.class, ring).create().startCommand(0, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiveCall.class.getName(), open.getComponent().getClassName());

        ReceiveCall screen = Robolectric.buildActivity(ReceiveCall.class, open).setup().get();
        AccountFixture.waitFor(() -> ((TextView) screen.findViewById(R.id.name)).length() > 0);
        assertTrue(((TextView) screen.findViewById(R.id.name)).getText().toString().contains("555"));
    }

    /** The ringing screen shows the caller at once; Accept and Decline answer after the 1.2 s pause, not before. */
    @Test
    public void incomingCallWiresItsButtonsAfterThePauseWithoutHoldingTheScreen() throws Exception {
        AccountFixture.createAccount("ringing@example.com", "secret1", "free_ads");
        AccountFixture.signIn("ringing@example.com", "secret1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReceiveCall.class)
                .putExtra("callingNumber", new MobileNumber("+12025550177"));
        ReceiveCall screen = Robolectric.buildActivity(ReceiveCall.class, open).setup().get();
        AccountFixture.waitFor(() -> ((TextView) screen.findViewById(R.id.name)).length() > 0);
        View decline = screen.findViewById(R.id.receive_call_hangup_text);
        assertFalse(decline.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(screen.findViewById(R.id.receive_call_accept_text).hasOnClickListeners());
        decline.performClick();
        assertTrue(screen.isFinishing());
    }

    /** Caller info the server requires (a "caller_info" push): none registered opens its registration, one under review holds the call. */
    @Test
    public void requiredCallerInfoComesBeforeTheCall() throws Exception {
        DialPadNew pad = dial("cnamcall@example.com", "12025550125");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("mode", "caller_info");
        data.putString("caller_status", "approval_required");
        data.putString("caller_app_status", "none");
        service.onMessageReceived(new RemoteMessage(data));
        pad.findViewById(R.id.dial_pad_call).performClick();
        AccountFixture.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent register = shadowOf(pad).getNextStartedActivity();
        assertEquals(RegisterCallerInfo.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("makeCall", false));
        assertEquals("+12025550125", ((MobileNumber) register.getParcelableExtra("callingNumber")).number);

        data.putString("caller_app_status", "pending");
        service.onMessageReceived(new RemoteMessage(data));
        pad.findViewById(R.id.dial_pad_call).performClick();
        String review = pad.getString(R.string.caller_info_under_review);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(review));
        assertTrue(AccountFixture.dialogShows(review));
        assertNull(shadowOf(pad).getNextStartedActivity());
    }

    @Test
    public void contactsFromTheDialPadListTheAddressBook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SearchUserTest.AddressBook.class, ContactsContract.AUTHORITY);
        // The dial pad copies the address book in and lists it; its Contacts button opens the list.
        DialPadNew pad = dial("padcontacts@example.com", "");
        AccountFixture.waitFor(() -> pad.contactListAdapter.getItemCount() > 0);
        pad.findViewById(R.id.dial_pad_contacts).performClick();
        Intent listIntent = shadowOf(pad).getNextStartedActivity();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, listIntent).setup().get();
        View rows = list.findViewById(R.id.rv_contact_list);
        AccountFixture.waitFor(() -> AccountFixture.shows(rows, "Ada Lovelace"));
        assertTrue("the list shows the phone's contact", AccountFixture.shows(rows, "Ada Lovelace"));
    }

    @Test
    public void addContactFromTheDialPadOpensTheAddressBookWithTheTypedNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        DialPadNew pad = dial("padadd@example.com", "12025550177");
        pad.findViewById(R.id.dial_pad_new_contact).performClick();
        Intent insert = shadowOf(pad).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        assertTrue(insert.getStringExtra("phone").endsWith("2025550177"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen, with room for the suggestions above the keys
    public void typedDigitsSuggestTheStoredContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SearchUserTest.AddressBook.class, ContactsContract.AUTHORITY);
        // The copied address book is read off the main thread; "202555" matches Ada's +1 202-555-0143.
        DialPadNew pad = dial("padmatch@example.com", "202555");
        View rows = pad.findViewById(R.id.contact_list);
        AccountFixture.waitFor(() -> AccountFixture.shows(rows, "Ada Lovelace"));
        assertTrue("the typed digits suggest the contact", AccountFixture.shows(rows, "Ada Lovelace"));
    }

    @Test
    public void anotherCountrysNumberIsPickedTypedAndCalled() throws Exception {
        DialPadNew pad = dial("abroad@example.com", "");
        // Calls to other countries take a paid plan's credits.
        AccountFixture.changeState(state -> {
            AccountFixture.accountOfIn(state, "abroad@example.com").addProperty("plan", "phone_number_month");
            AccountFixture.accountOfIn(state, "abroad@example.com").addProperty("creditsUsd", 5);
        });
        // The country picker's list, searched for the country, and its row tapped.
        pad.findViewById(com.hbb20.R.id.rlClickConsumer).performClick();
        android.view.View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) picker.findViewById(com.hbb20.R.id.editText_search)).setText("United Kingdom");
        androidx.recyclerview.widget.RecyclerView countries = picker.findViewById(com.hbb20.R.id.recycler_countryDialog);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 2000);
        countries.getChildAt(0).performClick();
        assertEquals("+44", pad.dialPadManager.number);
        pad.findViewById(R.id.delete_number).performClick();
        assertEquals("+44", pad.dialPadManager.number);

        for (char c : "7911123456".toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        pad.findViewById(R.id.dial_pad_call).performClick();
        AccountFixture.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent call = shadowOf(pad).getNextStartedActivity();
        assertEquals(PhoneCallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+447911123456", ((MobileNumber) call.getParcelableExtra("callingNumber")).number);
    }

    @Test
    public void aFreeUserShortOfPointsIsOfferedToEarnThemBeforeCallingOutsideTheApp() throws Exception {
        DialPadNew pad = dial("nopoints@example.com", "12025550142");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "nopoints@example.com").addProperty("points", 0));
        pad.findViewById(R.id.dial_pad_call).performClick();
        String earn = pad.getString(R.string.earn_free_points);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(earn));
        assertNull(shadowOf(pad).getNextStartedActivity());
        View[] button = new View[1];
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), earn, button);
        button[0].performClick();
        AccountFixture.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        assertEquals(com.pelrenor.app.feature_extra_points.EarnPoints.class.getName(),
                shadowOf(pad).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new account on plan (no credits, 100 points) calls a UK number from the dial pad; returns the pad. */
    private static DialPadNew callAbroad(String email, String plan) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountFixture.createAccount(email, "secret1", plan);
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, email).addProperty("points", 100));
        AccountFixture.signIn(email, "secret1");
        DialPadNew pad = Robolectric.buildActivity(DialPadNew.class).setup().get();
        while (shadowOf(pad).getNextStartedActivity() != null) {
            // Screens the sign-in opened are not this test's.
        }
        pad.dialPadManager.setNumber("+447911123456");
        pad.findViewById(R.id.dial_pad_call).performClick();
        return pad;
    }

    @Test
    public void aFreeLineCallingAbroadIsToldTheCallIsNotAvailable() throws Exception {
        DialPadNew pad = callAbroad("freeabroad@example.com", "free_ads");
        String why = pad.getString(R.string.free_user_make_foreign_call_failed_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));
        assertTrue(AccountFixture.dialogShows(why));
        assertNull(shadowOf(pad).getNextStartedActivity());
    }

    @Test
    public void aPaidLineWithoutCreditsCallingAbroadIsOfferedCredits() throws Exception {
        DialPadNew pad = callAbroad("nocredits@example.com", "phone_number_month");
        String why = pad.getString(R.string.failed_exceed_limit_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(why));
        assertTrue(AccountFixture.dialogShows(why));
        assertNull(shadowOf(pad).getNextStartedActivity());
    }

    private static void findText(View view, String text, View[] found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found[0] = view;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                findText(((android.view.ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** A phone that held a verified account: the next account signed in, still to verify by SMS, is asked to verify before it calls. */
    @Test
    public void anAccountStillToVerifyIsAskedToBeforeCallingAfterAVerifiedOneOnThisPhone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountFixture.createAccount("verified.caller@example.com", "secret1", "free_ads");
        AccountFixture.createAccount("unverified.caller@example.com", "secret1", "free_ads");
        AccountFixture.changeState(state -> {
            for (var e : state.getAsJsonObject("users").entrySet()) {
                com.google.gson.JsonObject u = e.getValue().getAsJsonObject();
                u.addProperty("verified", "verified.caller@example.com".equals(u.get("email").getAsString()));
                u.addProperty("verifyMethod", "sms");
            }
            AccountFixture.accountOfIn(state, "unverified.caller@example.com").addProperty("points", 100);
        });
        AccountFixture.signIn("verified.caller@example.com", "secret1");
        AccountFixture.signIn("unverified.caller@example.com", "secret1");
        DialPadNew pad = Robolectric.buildActivity(DialPadNew.class).setup().get();
        while (shadowOf(pad).getNextStartedActivity() != null) {
            // Screens the sign-in opened are not this test's.
        }
        pad.dialPadManager.setNumber("");
        for (char c : "12025550126".toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }

        pad.findViewById(R.id.dial_pad_call).performClick();
        String ask = pad.getString(R.string.verify_before_call_dialog_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(ask));
        assertTrue(AccountFixture.dialogShows(ask));
        assertNull(shadowOf(pad).getNextStartedActivity());
    }

    @Test
    public void invalidNumberIsRefusedBeforeAnyCall() throws Exception {
        DialPadNew pad = dial("badnumber@example.com", "1000000000");
        pad.findViewById(R.id.dial_pad_call).performClick();
        AccountFixture.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(pad).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
