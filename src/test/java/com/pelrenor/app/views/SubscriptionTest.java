package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: upgrading, from a paid or the free plan (the store stand-in never sells), and the ways out of a subscription. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void freePlanIsNotRenewedSoTheUpgradePageOffersNoSubscription() throws Exception {
        AccountFixture.createAccount("upgrade.user@example.com", "secret1", "free_ads");
        AccountFixture.signIn("upgrade.user@example.com", "secret1");
        UpgradePlanNew page = Robolectric.buildActivity(UpgradePlanNew.class).setup().get();
        AccountFixture.waitFor(() -> page.pendingLoads == 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_purchase).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_continue_container).getVisibility());
        assertEquals(null, page.selectedOption);
    }

    @Test
    public void theFreePlanPaywallOffersTheNumbersPaidPlansAndItsBuyAsksTheStoreUnpaid() throws Exception {
        Intent open = shadowOf(AccountFixture.openFromSettings("free.paywall@example.com", "free_ads",
                R.id.settings_subscription)).getNextStartedActivity();
        assertEquals(UpgradeFreePlanNew.class.getName(), open.getComponent().getClassName());
        UpgradeFreePlanNew page = Robolectric.buildActivity(UpgradeFreePlanNew.class, open).setup().get();
        Button monthly = page.findViewById(R.id.upgrade_free_plan_offer_1);
        Button yearly = page.findViewById(R.id.upgrade_free_plan_offer_2);
        AccountFixture.waitFor(() -> yearly.getVisibility() == View.VISIBLE);
        assertTrue(monthly.getText().toString().endsWith("/ month"));
        assertTrue(yearly.getText().toString().endsWith("/ year"));
        assertEquals(View.GONE, page.findViewById(R.id.upgrade_free_plan_keep_ads).getVisibility());

        monthly.performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
    }

    @Test
    public void aPaywallThatMayKeepAdsLetsTheUserBackToTheFreePlan() {
        Intent keepAds = new Intent().putExtra("can_keep_ads", true);
        UpgradeFreePlanNew page = Robolectric.buildActivity(UpgradeFreePlanNew.class, keepAds).setup().get();
        page.findViewById(R.id.upgrade_free_plan_keep_ads).performClick();
        assertEquals(com.pelrenor.app.tabs.MainTabNew.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingWithoutAPaypalPlanOpensPaypalHelp() {
        AccountManagement page = Robolectric.buildActivity(AccountManagement.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.account_management_data_will_be_deleted).getVisibility());
        page.findViewById(R.id.account_management_continue).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://www.paypal.com/"));
    }

    @Test
    public void cancelInstructionsFollowTheStoreAndOnlyDeletionOffersDelete() {
        CancelSubscription page = Robolectric.buildActivity(CancelSubscription.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.delete_subscription).getVisibility());
        page.findViewById(R.id.cancel_subscription_view_instructions).performClick();
        assertEquals("https://support.google.com/googleplay/answer/7018481",
                shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.instructionsViewed);

        Intent deleting = new Intent().putExtra("deletes_account", true);
        CancelSubscription delete = Robolectric.buildActivity(CancelSubscription.class, deleting).setup().get();
        assertEquals(View.VISIBLE, delete.findViewById(R.id.delete_subscription).getVisibility());
    }
}
