package com.pelrenor.app.feature_expired_plan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.view.View;
import android.widget.RadioGroup;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrenor.app.db.Cache;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.tabs.InboxTabNewTest;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Keeping a number, paid in points, with plans and the number's snapshot from the server; an expired user's way to it. */
@RunWith(RobolectricTestRunner.class)
public class KeepNumberTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void keepPlansComeFromTheServerAndNeedEnoughPoints() throws Exception {
        AccountFixture.createAccount("keeper@example.com", "secret1", "free_ads");
        AccountFixture.signIn("keeper@example.com", "secret1");
        Intent intent = new Intent().putExtra("keep_number_mode", true);
        VelteRaActivity page = Robolectric.buildActivity(VelteRaActivity.class, intent).setup().get();
        RadioGroup plans = page.findViewById(R.id.plan_options);
        AccountFixture.waitFor(() -> plans.getChildCount() > 0);
        assertEquals(2, plans.getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.free_number_header).getVisibility());

        page.findViewById(R.id.keep_number).performClick();
        String refused = page.getString(R.string.keep_number_insufficient_points);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(refused));
        assertTrue(AccountFixture.dialogShows(refused));
    }

    @Test
    public void anExpiredUserSignsInToTheExpiredNumberScreenWhoseReactivateAsksTheStoreUnpaid() throws Exception {
        String number = AccountFixture.createAccount("expired.plan@example.com", "secret1", "premium_monthly");
        // The plan ended yesterday: the account is expired and its number held for the user.
        AccountFixture.changeState(state -> {
            com.google.gson.JsonObject account = AccountFixture.accountOf(state, number);
            account.addProperty("status", "expired");
            com.google.gson.JsonObject line = account.getAsJsonArray("lines").get(0).getAsJsonObject();
            line.addProperty("lifecycle", "expired");
            line.addProperty("status", "held");
            line.addProperty("expiresAt", java.time.Instant.now().minus(java.time.Duration.ofDays(1)).toString());
        });
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        Intent intent = new Intent().putExtra("unified_password_flow_mode", "SIGN_IN").putExtra("email", "expired.plan@example.com");
        Activity page = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.unified_password_password)).setText("secret1");
        page.findViewById(R.id.unified_password_submit).performClick();
        Intent[] next = new Intent[1];
        AccountFixture.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(BririVelNew.class.getName(), next[0].getComponent().getClassName());

        // The screen opens with no thread failing (its first state is published on the main thread).
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        BririVelNew expired;
        View reactivate;
        try {
            expired = Robolectric.buildActivity(BririVelNew.class, next[0]).setup().get();
            reactivate = expired.findViewById(R.id.reactivateButton);
            AccountFixture.waitFor(() -> reactivate.getVisibility() == View.VISIBLE);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(uncaught[0]);
        reactivate.performClick();
        String unpaid = expired.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
    }

    @Test
    public void aLineWhoseRenewalIsStoppedIsKeptWithPointsTakenOnTheBackend() throws Exception {
        String number = stopRenewal("renewal.stopped@example.com");
        VelteRaActivity page = openKeepPage();
        assertEquals(2, ((RadioGroup) page.findViewById(R.id.plan_options)).getChildCount());
        assertTrue(AccountFixture.shows(page.getWindow().getDecorView(), VelteRaActivity.formatPhoneNumber(number)));
        keepsSevenDays(page, number);
    }

    /** The keep-number page, once its buy button is ready. */
    private static VelteRaActivity openKeepPage() throws Exception {
        VelteRaActivity page = Robolectric.buildActivity(VelteRaActivity.class).setup().get();
        AccountFixture.waitFor(page.findViewById(R.id.keep_number)::isEnabled);
        return page;
    }

    /** Buys the first plan: the number is safe, and the backend took its 300 of 500 points. */
    private static void keepsSevenDays(VelteRaActivity page, String number) throws Exception {
        page.findViewById(R.id.keep_number).performClick();
        String safe = page.getString(R.string.keep_number_safe_title, VelteRaActivity.formatPhoneNumber(number));
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(safe));
        assertTrue(AccountFixture.dialogShows(safe));
        assertEquals(200, AccountFixture.accountOf(AccountFixture.state(), number).get("points").getAsInt());
    }

    /** A signed-in user who stopped the renewal of their number, whose plan ends in two days; they have 500 points. */
    private static String stopRenewal(String email) throws Exception {
        return withLine(email, line -> {
            line.addProperty("stopRenew", true);
            line.addProperty("expiresAt", java.time.Instant.now().plus(java.time.Duration.ofDays(2)).toString());
        });
    }

    /** A signed-in user whose number's plan ended yesterday (the number held for them); they have 500 points. */
    private static String lapsed(String email) throws Exception {
        return withLine(email, line -> {
            line.addProperty("lifecycle", "expired");
            line.addProperty("status", "held");
            line.addProperty("expiresAt", java.time.Instant.now().minus(java.time.Duration.ofDays(1)).toString());
        });
    }

    /** A new free account with 500 points whose line the change sets up, signed in. */
    private static String withLine(String email, java.util.function.Consumer<com.google.gson.JsonObject> change) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.changeState(state -> {
            com.google.gson.JsonObject account = AccountFixture.accountOf(state, number);
            account.addProperty("points", 500);
            change.accept(account.getAsJsonArray("lines").get(0).getAsJsonObject());
        });
        AccountFixture.signIn(email, "secret1");
        return number;
    }

    @Test
    public void aLapsedLineIsKeptWithPointsAndTheScreenSyncsIt() throws Exception {
        String number = lapsed("lapsed.keeper@example.com");
        keepsSevenDays(openKeepPage(), number);
    }

    @Test
    public void pointsSpentMeanwhileAreRefusedByTheBackendAsTooFewPoints() throws Exception {
        String number = lapsed("spent.meanwhile@example.com");
        VelteRaActivity page = openKeepPage();
        // The screen shows 500 points, but they were spent elsewhere meanwhile.
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, number).addProperty("points", 100));

        page.findViewById(R.id.keep_number).performClick();
        String refused = page.getString(R.string.keep_number_insufficient_points);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(refused));
        assertTrue(AccountFixture.dialogShows(refused));
    }

    @Test
    public void aRunningLineWithRenewalStoppedShowsTheKeepNumberRowAndNoReactivateTip() throws Exception {
        stopRenewal("running.stopped@example.com");
        // The inbox asks the server for the number's snapshot.
        Robolectric.buildActivity(MainTabNew.class).setup();
        AccountFixture.waitFor(() -> Cache.getBririVel(UserInfo.instance) != null);
        // The server's retention push for the number, then the user comes back to the inbox.
        Bundle push = new Bundle();
        push.putString("link", "to_keep_number");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class).setup().get();
        String keep = main.getString(R.string.keep_number_inbox_title);
        AccountFixture.waitFor(() -> InboxTabNewTest.inboxShows(main, keep));

        assertTrue(InboxTabNewTest.inboxShows(main, keep));
        assertFalse(AccountFixture.shows(main.getWindow().getDecorView(), main.getString(R.string.inbox_reactivate_your_number)));
    }

    @Test
    public void aFreeUserWhoseLineWasReleasedTapsTheHomeBannerToANumberOfferWhoseButtonAsksTheStoreUnpaid() throws Exception {
        // The free line ended 40 days ago, past the days it is held: the number was released.
        withLine("released.line@example.com", line -> {
            line.addProperty("lifecycle", "expired");
            line.addProperty("expiresAt", java.time.Instant.now().minus(java.time.Duration.ofDays(40)).toString());
        });
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class).setup().get();
        String banner = main.getString(R.string.inbox_get_a_dedicated_number);
        View[] shown = new View[1];
        AccountFixture.waitFor(() -> (shown[0] = AccountFixture.find(main.getWindow().getDecorView(), banner)) != null);
        while (!shown[0].isClickable()) {
            shown[0] = (View) shown[0].getParent();
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens opened while the main screen started are not the banner's.
        }
        shown[0].performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DedicatedNumberOffer.class.getName(), next.getComponent().getClassName());

        DedicatedNumberOffer offer = Robolectric.buildActivity(DedicatedNumberOffer.class, next).setup().get();
        View buy = offer.findViewById(R.id.btnGetDedicatedNumber);
        AccountFixture.waitFor(() -> buy.getVisibility() == View.VISIBLE && offer.mobileNumber != null);
        assertTrue(AccountFixture.shows(offer.getWindow().getDecorView(), offer.mobileNumber.displayName));
        assertTrue(AccountFixture.shows(offer.getWindow().getDecorView(), "$49.99 / year"));
        buy.performClick();
        String unpaid = offer.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
        assertEquals(offer.mobileNumber.number, UserInfo.getNewNumber());
    }

    @Test
    public void keepingANumberThatIsNotExpiringShowsTheSnapshotError() throws Exception {
        AccountFixture.createAccount("not.expiring@example.com", "secret1", "free_ads");
        AccountFixture.signIn("not.expiring@example.com", "secret1");
        VelteRaActivity page = Robolectric.buildActivity(VelteRaActivity.class).setup().get();
        String error = page.getString(R.string.keep_number_snapshot_error);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(error));
        assertTrue(AccountFixture.dialogShows(error));
    }
}
