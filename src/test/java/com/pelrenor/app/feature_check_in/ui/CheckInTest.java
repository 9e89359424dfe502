package com.pelrenor.app.feature_check_in.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Daily check-in (Points tab card, Navigator.openCheckIn): a free user checks in through the backend
 * stand-in and is given the first day's points of the seven-day streak.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static String email;

    /** The signed-in user's account as the backend stand-in keeps it. */
    private static JsonObject account() throws Exception {
        return AccountFixture.accountOf(email);
    }

    private static void signIn(String address) throws Exception {
        email = address;
        AccountFixture.createAccount(address, "secret1", "free_ads");
        AccountFixture.signIn(address, "secret1");
    }

    private static CheckIn open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckIn.class)
                .putExtra("check_in_entry_source", CheckIn.parseEntrySource("points_tab"));
        CheckIn page = Robolectric.buildActivity(CheckIn.class, intent).setup().get();
        AccountFixture.waitFor(() -> page.containerLayout.getChildCount() == 7);
        return page;
    }

    /** The answer dialog (not the "connecting" dialog shown while the request runs). */
    private static boolean isAnswer(Dialog dialog) {
        return dialog instanceof AlertDialog && dialog.isShowing();
    }

    private static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() throws Exception {
        // This device has not checked in (its preferences start empty, whatever an earlier test stored).
        app.callbacks.AppleAuthManager.sharedInstance = null;
        signIn("checkin.twice@example.com");
        CheckIn page = open();
        // The same account checks in from another device while this screen is open.
        JSONObject other = new JSONObject(AccountFixture.api().signinUser("YOUR_API_KEY", "android", "device-2", email,
                "secret1", "", null).execute().body().string());
        AccountFixture.api().performCheckin("", "r1", "YOUR_CHECK_IN_SECRET", "android", "device-2", other.getString("user_token"),
                email, other.getJSONArray("accounts").getJSONObject(0).getString("account_id")).execute().body().close();

        page.findViewById(R.id.btn_check_in).performClick();
        AccountFixture.waitFor(() -> isAnswer(ShadowDialog.getLatestDialog()));
        // The connecting dialog is gone and the refusal shows; the backend gave the day once.
        assertFalse(ServerSideApi.loadingDialog != null && ServerSideApi.loadingDialog.isShowing());
        assertEquals(page.getString(R.string.check_in_failed_message), messageOf((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals(6, account().get("points").getAsInt());
    }

    @Test
    public void checkInGivesTheDaysPoints() throws Exception {
        signIn("checkin.user@example.com");

        CheckIn page = open();
        page.findViewById(R.id.btn_check_in).performClick();
        AccountFixture.waitFor(() -> isAnswer(ShadowDialog.getLatestDialog()));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertEquals(page.getResources().getQuantityString(R.plurals.check_in_complete_message_plural, 6, 6),
                messageOf(done));
        assertEquals(1, account().get("checkinDay").getAsInt());
        assertEquals(6, account().get("points").getAsInt());
    }
}
