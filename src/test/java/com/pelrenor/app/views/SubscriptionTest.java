package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: upgrading (the store stand-in never sells) and the ways out of a subscription. */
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
