package com.pelrenor.app.feature_credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.models.UserInfo;

import app.ui.CountryItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying credits and the rates they buy. Usage estimates and rates come from the server; the store stand-in never sells. */
@RunWith(RobolectricTestRunner.class)
public class BuyExtraCreditsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void signedInUserSeesUsageAndTheStoreDoesNotSell() throws Exception {
        AccountFixture.createAccount("credits.buyer@example.com", "secret1", "free_ads");
        AccountFixture.signIn("credits.buyer@example.com", "secret1");
        BuyExtraCredits page = Robolectric.buildActivity(BuyExtraCredits.class).setup().get();
        TextView remaining = page.findViewById(R.id.buy_extra_credits_remaining_usage_text_view);
        AccountFixture.waitFor(() -> remaining.getText().length() > 0);
        // A new account has nothing to spend, so the server's estimate for its country is "none".
        String none = page.getString(R.string.not_applicable);
        assertEquals(page.getString(R.string.text_usage_plural, none) + " " + page.getString(R.string.call_usage_plural, none),
                remaining.getText().toString());
        // Each pack's row shows what the smallest pack buys (a min~max range), not "none".
        TextView pack1 = page.findViewById(R.id.buy_extra_credits_usage_text_view_1);
        AccountFixture.waitFor(() -> pack1.getText().toString().contains("~"));
        assertTrue(pack1.getText().toString().contains("~"));
        // A bigger pack buys more: $99.99 twice what $49.99 does.
        String pack2 = ((TextView) page.findViewById(R.id.buy_extra_credits_usage_text_view_2)).getText().toString();
        String pack3 = ((TextView) page.findViewById(R.id.buy_extra_credits_usage_text_view_3)).getText().toString();
        assertEquals(page.getString(R.string.text_usage_plural, "2000~2500") + " " + page.getString(R.string.call_usage_plural, "1000~1250"), pack2);
        assertEquals(page.getString(R.string.text_usage_plural, "4000~5000") + " " + page.getString(R.string.call_usage_plural, "2000~2500"), pack3);
        // The first pack stays hidden with its usage, as the screen hides it; the others show with theirs.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.international_service_purchase_button_1).getVisibility());
        assertEquals(View.INVISIBLE, pack1.getVisibility());
        assertTrue(page.findViewById(R.id.international_service_purchase_button_3).isShown() && page.findViewById(R.id.buy_extra_credits_usage_text_view_3).isShown());

        page.findViewById(R.id.international_service_purchase_button_2).performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(CreditsPurchase.extraCreditsPurchaseStarted);
        assertTrue(AccountFixture.dialogShows(unpaid));
    }

    @Test
    public void backLeavesWithoutTheOfferOnceThePromotionEmailWasRequested() throws Exception {
        AccountFixture.createAccount("promo.back@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("promo.back@example.com", "secret1");
        BuyExtraCredits page = Robolectric.buildActivity(BuyExtraCredits.class).setup().get();
        page.onNumberSelected("promo.back@example.com", null, null);
        String sent = page.getString(R.string.international_service_promotion_received_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(sent));

        page.findViewById(R.id.toolbar_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void balanceSubscriptionContinueAsksTheStoreAndAnUnpaidAnswerLeavesTheScreenUsable() throws Exception {
        AccountFixture.createAccount("balance.sub@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("balance.sub@example.com", "secret1");
        BalanceSubscriptionPurchase page = Robolectric.buildActivity(BalanceSubscriptionPurchase.class).setup().get();
        page.findViewById(R.id.btn_continue).performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
        assertTrue(page.balanceSubscriptionAttempted);
        assertTrue(page.loadingDialog == null || !page.loadingDialog.isShowing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void ratesListEveryCountryByNameInPointsOnAFreePlanAndTheSearchFindsMexicoButNotAtlantis() throws Exception {
        AccountFixture.createAccount("rates.reader@example.com", "secret1", "free_ads");
        AccountFixture.signIn("rates.reader@example.com", "secret1");
        InternationalRates page = Robolectric.buildActivity(InternationalRates.class).setup().get();
        AccountFixture.waitFor(() -> page.rateRepository.getOtherRates(true).size() > 200);
        for (Object rate : page.rateRepository.getOtherRates(true)) {
            CountryItem item = (CountryItem) rate;
            assertEquals(item.country.locale.getDisplayCountry(java.util.Locale.US), item.dialCode);
        }
        // A free plan's rates are in points, and the title says so on both tabs (the text tab's last).
        TextView title = page.findViewById(R.id.tv_title_rate);
        AccountFixture.waitFor(() -> title.getText().toString().equals("Rate (Points)/minute"));
        assertEquals("Rate (Points)/minute", title.getText().toString());
        EditText search = page.findViewById(R.id.search_bar);
        search.setText("Mexico");
        AccountFixture.waitFor(() -> page.othersAdapter.getCurrentList().size() == 1);
        assertEquals("MX", ((CountryItem) page.othersAdapter.getCurrentList().get(0)).country.countryCode);
        search.setText("Atlantis");
        AccountFixture.waitFor(() -> page.othersAdapter.getCurrentList().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.others_empty).getVisibility());
        page.findViewById(R.id.tab_text_rates).performClick();
        AccountFixture.waitFor(() -> page.rateRepository.getOtherRates(false).size() > 200);
        assertEquals("Rate (Points)/message", title.getText().toString());
    }

    @Test
    public void staleSessionIsRefusedAndFixedEstimatesShow() throws Exception {
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        UserInfo.saveUserToken("gone.user@example.com", "stale-token");
        BuyExtraCredits page = Robolectric.buildActivity(BuyExtraCredits.class).setup().get();
        TextView usage1 = page.findViewById(R.id.buy_extra_credits_usage_text_view_1);
        AccountFixture.waitFor(() -> usage1.getText().length() > 0);
        assertEquals(page.getString(R.string.buy_extra_credits_usage_2), usage1.getText().toString());
    }

    @Test
    public void theSettingsCreditsRowOpensTheCreditsScreenForAPaidPlan() throws Exception {
        android.content.Intent open = shadowOf(AccountFixture.openFromSettings("credits.row@example.com",
                "phone_number_month", R.id.settings_international_service)).getNextStartedActivity();
        assertEquals(BuyExtraCredits.class.getName(), open.getComponent().getClassName());
    }
}
