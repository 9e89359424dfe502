package com.pelrenor.app.feature_extra_points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_check_in.ui.CheckIn;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsTest;
import com.pelrenor.app.tabs.MainTabNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Earning the free points a purchase lacks. */
@RunWith(RobolectricTestRunner.class)
public class EarnPointsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void aFreeUserShortOfPointsGetsTheWaysToEarnThemAndEachOpensItsScreen() throws Exception {
        SecureMyChannelsActivity secure = SecureMyChannelsTest.secureScreen("earn.points@example.com", "free_ads", 0.0, "3mo");
        secure.findViewById(R.id.secure_my_channels_button).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows("Earn free points"));
        // The dialog that offers the ways to earn (another dialog may have opened after it).
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View choice = shown.getWindow().getDecorView().findViewById(R.id.suggested_actions_choice_1);
            if (choice != null) choice.performClick();
        }

        EarnPoints page = Robolectric.buildActivity(EarnPoints.class, shadowOf(secure).getNextStartedActivity()).setup().get();
        assertTrue(AccountFixture.shows(page.getWindow().getDecorView(), page.getString(R.string.call_insufficient_points_first_shortfall, "499")));
        assertEquals(CheckIn.class.getName(), opens(page, R.id.earn_points_check_in).getComponent().getClassName());
        Intent tasks = opens(page, R.id.earn_points_tasks);
        assertEquals(MainTabNew.class.getName(), tasks.getComponent().getClassName());
        assertTrue(tasks.getBooleanExtra("autoOpenOfferwall", false));
        assertEquals(InternationalRates.class.getName(), opens(page, R.id.earn_points_see_rates).getComponent().getClassName());
    }

    @Test
    public void completeTasksOpensTheOfferwallOrItsNoticeWithTryAgain() throws Exception {
        AccountFixture.createAccount("earn.tasks@example.com", "secret1", "free_ads");
        AccountFixture.signIn("earn.tasks@example.com", "secret1");
        EarnPoints page = Robolectric.buildActivity(EarnPoints.class).setup().get();
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class, opens(page, R.id.earn_points_tasks)).setup().get();
        // The ads stand-in has no offers loaded: the offerwall's notice shows, with Try again.
        String notice = main.getString(R.string.mission_not_loaded_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(notice));
        assertTrue(AccountFixture.dialogShows(notice));
        assertTrue(AccountFixture.dialogShows(main.getString(R.string.try_again)));
    }

    @Test
    public void eachPointsPackageShowsItsOwnPriceAndContinueCarriesTheChosenOne() throws Exception {
        AccountFixture.createAccount("points.prices@example.com", "secret1", "free_ads");
        AccountFixture.signIn("points.prices@example.com", "secret1");
        PointsPurchase page = Robolectric.buildActivity(PointsPurchase.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(page.purchaseOption2, "$5.00"));
        assertTrue(AccountFixture.shows(page.purchaseOption1, "$1.00"));
        assertTrue(AccountFixture.shows(page.purchaseOption2, "$5.00"));
        page.purchaseOption2.performClick();
        assertEquals(page.getString(R.string.continue_with_price, "$5.00"),
                ((android.widget.TextView) page.findViewById(R.id.btn_continue)).getText().toString());
    }

    static Intent opens(EarnPoints page, int id) {
        page.findViewById(id).performClick();
        return shadowOf(page).getNextStartedActivity();
    }
}
