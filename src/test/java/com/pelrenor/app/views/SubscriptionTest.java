package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        // The stored plan id of a user signed in by an earlier test is not this screen's.
        app.callbacks.AppleAuthManager.getInstance().putString2("account_subscription_id", "");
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

    /**
     * A line bought earlier under subscriptionId (the backend's account is given that id): its owner
     * signs in, confirms on AccountManagement that the plan is to be cancelled and picks the first
     * reason, "not enough usage", which sends the cancel.
     */
    private static AccountManagement cancel(String email, String subscriptionId) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", "phone_number_month");
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, number).addProperty("subscriptionId", subscriptionId));
        AccountFixture.signIn(email, "secret1");
        AccountManagement page = Robolectric.buildActivity(AccountManagement.class).setup().get();
        page.findViewById(R.id.account_management_continue).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return page;
    }

    @Test
    public void paypalCancelIsStoredAndShowsItsSuccessDialog() throws Exception {
        AccountManagement page = cancel("paypal.cancel@example.com", "I-PAYPAL123");
        String done = page.getString(R.string.confirm_cancel_paypal_success);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(done));
        assertTrue(AccountFixture.dialogShows(done));
        assertTrue(AccountFixture.state().toString().contains("\"stopRenew\":true"));
    }

    @Test
    public void cancelOfAStorePlanGoesOnToCancelSubscription() throws Exception {
        AccountManagement page = cancel("store.cancel@example.com", "GPA.1234-5678");
        assertEquals(CancelSubscription.class.getName(),
                GetNumberTest.started(page, CancelSubscription.class).getComponent().getClassName());
    }
}
