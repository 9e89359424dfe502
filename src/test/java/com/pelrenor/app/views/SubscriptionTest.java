package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Upgrading, from a paid or the free plan (the store stand-in never sells), and the ways out of a subscription. */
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
    public void aFreePlansScreenSaysRemoveAdsAndOpensThePlanChoiceWhileAPaidPlansShowsNoStrip() throws Exception {
        AccountFixture.createAccount("ads.strip@example.com", "secret1", "free_ads");
        AccountFixture.signIn("ads.strip@example.com", "secret1");
        BusinessPhoneSystem free = Robolectric.buildActivity(BusinessPhoneSystem.class).setup().get();
        android.widget.TextView strip = free.findViewById(R.id.remove_ads_button);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(free.getString(R.string.remove_ads), strip.getText().toString());
        strip.performClick();
        assertEquals(MultiSelectActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        AccountFixture.createAccount("ads.paid@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("ads.paid@example.com", "secret1");
        BusinessPhoneSystem paid = Robolectric.buildActivity(BusinessPhoneSystem.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.remove_ads_button).getVisibility());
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

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void anEndedSecondLinesInboxNoticeOpensItsReactivationWhoseButtonAsksTheStoreUnpaid() throws Exception {
        String number = AccountFixture.createAccount("ended.line@example.com", "secret1", "phone_number_month");
        // A second line bought earlier, whose plan ended yesterday: the backend tells the owner in the inbox.
        AccountFixture.changeState(state -> {
            com.google.gson.JsonArray lines = AccountFixture.accountOf(state, number).getAsJsonArray("lines");
            com.google.gson.JsonObject line = lines.get(0).getAsJsonObject().deepCopy();
            line.addProperty("number", "+12125550142");
            line.addProperty("readable", "(212) 555-0142");
            line.addProperty("main", false);
            line.addProperty("lifecycle", "expired");
            line.addProperty("status", "held");
            lines.add(line);
        });
        AccountFixture.signIn("ended.line@example.com", "secret1");
        Chat chat = ChatTest.openThread("Resubscribe to keep (212) 555-0142 with its calls and texts.");
        Button resubscribe = chat.messageList.findViewById(R.id.button_message_action);
        assertEquals("RESUBSCRIBE", resubscribe.getText().toString());
        resubscribe.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReactivateNumberActivity.class.getName(), open.getComponent().getClassName());
        ReactivateNumberActivity page = Robolectric.buildActivity(ReactivateNumberActivity.class, open).setup().get();
        View shown = page.getWindow().getDecorView();
        String title = page.getString(R.string.expired_plan_new_reactivate, "$8.99 (USD)", "Month");
        AccountFixture.waitFor(() -> AccountFixture.shows(shown, title));
        assertTrue("the number", AccountFixture.shows(shown, "+1 (212) 555-0142"));
        assertTrue("the plan's title", AccountFixture.shows(shown, title));

        page.findViewById(R.id.reactivate_button).performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
    }
}
