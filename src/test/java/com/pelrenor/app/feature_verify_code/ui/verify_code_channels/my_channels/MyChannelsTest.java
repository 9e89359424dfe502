package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's verification channels, as the server keeps them: chosen from the catalog, codes by a call. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void channelAddedOnTheServerIsListed() throws Exception {
        String email = "channel.user@example.com";
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        AccountFixture.api().addVerificationChannel("", "r1", "YOUR_API_KEY", "android", "device-" + email,
                UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), "whatsapp").execute();

        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        View list = page.findViewById(R.id.verify_code_channels_list);
        AccountFixture.waitFor(() -> page.adapter.getItemCount() > 0 && list.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.verify_code_channels_empty).getVisibility());
        assertTrue(page.adapter.getItemCount() > 0);
    }

    @Test
    public void addButtonOpensTheChannelChooserOnceTheRulesAreLoaded() throws Exception {
        String email = "channel.adder@example.com";
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");

        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        AccountFixture.waitFor(() -> page.viewModel.channelRules != null);
        page.findViewById(R.id.verify_code_channels_add_button).performClick();
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WelcomeChooseChannelsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An account whose channel plan runs (a Google channel bought 10 days ago for 90 days), with $30 of credits; signed in. Returns its number. */
    private static String accountWithRunningPlan(String email) throws Exception {
        return accountWithRunningPlan(email, "phone_number_month");
    }

    /** The same on plan; a free account (which pays in points) has 2,000 points. */
    private static String accountWithRunningPlan(String email, String plan) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", plan);
        AccountFixture.changeState(state -> {
            com.google.gson.JsonObject account = AccountFixture.accountOf(state, number);
            com.google.gson.JsonObject google = new com.google.gson.JsonObject();
            google.addProperty("channel_id", "ch-google-1");
            google.addProperty("app", "google");
            google.addProperty("phone_number", "+14155550777");
            google.addProperty("number_status", "active");
            google.addProperty("started_at", java.time.Instant.now().minus(java.time.Duration.ofDays(10)).toString());
            google.addProperty("expired_at", java.time.Instant.now().plus(java.time.Duration.ofDays(80)).toString());
            google.addProperty("recycle_at", "");
            com.google.gson.JsonArray channels = new com.google.gson.JsonArray();
            channels.add(google);
            account.add("channels", channels);
            account.addProperty("creditsUsd", 30.0);
            account.addProperty("points", 2000);
        });
        AccountFixture.signIn(email, "secret1");
        return number;
    }

    /** My channels, "Add a channel": the chooser once its catalog lists the apps. */
    private static WelcomeChooseChannelsActivity openCatalog(MyChannelsActivity page) throws Exception {
        AccountFixture.waitFor(() -> page.viewModel.channelRules != null);
        page.findViewById(R.id.verify_code_channels_add_button).performClick();
        WelcomeChooseChannelsActivity choose = Robolectric.buildActivity(WelcomeChooseChannelsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(choose.findViewById(R.id.choose_apps_all_list), "Whatsapp"));
        return choose;
    }

    /** The chooser's result, once it has one, handed back to My channels. */
    private static void returnResult(MyChannelsActivity page, WelcomeChooseChannelsActivity choose) throws Exception {
        AccountFixture.waitFor(() -> shadowOf(choose).getResultIntent() != null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** Taps the row under root that shows text. */
    private static void tap(View root, String text) {
        View v = AccountFixture.find(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A text from another number to the channel's number, as the backend stored it. */
    private static void texted(String to, String body) throws Exception {
        AccountFixture.changeState(all -> AccountFixture.addText(all, "+14155550123", to, body));
    }

    /** The stored status of the app's channel on the account of number (null when there is none). */
    private static String channelStatus(String number, String app) {
        com.google.gson.JsonObject state;
        try {
            state = AccountFixture.state();
        } catch (Exception e) {
            return null;
        }
        for (com.google.gson.JsonElement c : AccountFixture.accountOf(state, number).getAsJsonArray("channels")) {
            if (app.equals(c.getAsJsonObject().get("app").getAsString())) {
                return c.getAsJsonObject().get("number_status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void twoAppsChosenFromTheCatalogJoinTheRunningPlanOnTheServer() throws Exception {
        String number = accountWithRunningPlan("channel.chooser@example.com");
        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        WelcomeChooseChannelsActivity choose = openCatalog(page);
        View catalog = choose.findViewById(R.id.choose_apps_all_list);
        ((android.widget.EditText) choose.findViewById(R.id.choose_apps_search_input)).setText("tele"); // the search narrows the catalog
        AccountFixture.waitFor(() -> !AccountFixture.shows(catalog, "Whatsapp"));
        assertTrue(AccountFixture.shows(catalog, "Telegram"));
        assertFalse(AccountFixture.shows(catalog, "Whatsapp"));
        tap(catalog, "Telegram");
        choose.findViewById(R.id.choose_apps_search_clear).performClick();
        AccountFixture.waitFor(() -> AccountFixture.shows(catalog, "Whatsapp"));
        tap(catalog, "Whatsapp");
        choose.findViewById(R.id.choose_apps_continue_button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.verification_channels_checkout_confirm).performClick();
        AccountFixture.waitFor(() -> "active".equals(channelStatus(number, "whatsapp")));
        assertEquals("active", channelStatus(number, "telegram"));
        assertEquals("active", channelStatus(number, "whatsapp"));
        assertEquals(30.0 - 2 * 4.99, AccountFixture.accountOf(AccountFixture.state(), number).get("creditsUsd").getAsDouble(), 0.001); // 3 months each
        returnResult(page, choose);
        AccountFixture.waitFor(() -> page.adapter.getItemCount() == 3);
        assertEquals(3, page.adapter.getItemCount()); // both listed beside the Google channel
    }

    /** On a free plan the two apps are paid in points (499 each for the plan's 3 months), both listed in the checkout over their total: My channels shows the 1,002 left. */
    @Test
    public void twoAppsJoiningAFreeAccountsPlanLeaveItsPointsShown() throws Exception {
        accountWithRunningPlan("channel.points@example.com", "free_ads");
        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        WelcomeChooseChannelsActivity choose = openCatalog(page);
        View catalog = choose.findViewById(R.id.choose_apps_all_list);
        tap(catalog, "Telegram");
        tap(catalog, "Whatsapp");
        choose.findViewById(R.id.choose_apps_continue_button).performClick();
        assertTrue(AccountFixture.dialogShows("Confirm - 998 points"));
        View checkout = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String row : new String[] {"Telegram", "Whatsapp", "998 points"}) { // both rows and the total can be seen
            assertTrue(row, AccountFixture.find(checkout, row).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        checkout.findViewById(R.id.verification_channels_checkout_confirm).performClick();
        returnResult(page, choose);
        View balance = page.findViewById(R.id.verify_code_channels_balance_value);
        AccountFixture.waitFor(() -> page.adapter.getItemCount() == 3 && AccountFixture.shows(balance, "1002 points"));
        assertEquals(3, page.adapter.getItemCount());
        assertEquals("1002 points", ((android.widget.TextView) balance).getText().toString());
    }

    @Test
    public void signalIsInTheCatalogAndCanBeChosen() throws Exception {
        String number = accountWithRunningPlan("channel.signal@example.com");
        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        WelcomeChooseChannelsActivity choose = openCatalog(page);
        tap(choose.findViewById(R.id.choose_apps_all_list), "Signal");
        choose.findViewById(R.id.choose_apps_continue_button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.verification_channels_checkout_confirm).performClick();
        AccountFixture.waitFor(() -> "active".equals(channelStatus(number, "signal")));
        assertEquals("active", channelStatus(number, "signal"));
    }

    @Test
    public void aRunningChannelsSecondLineShowsItsPreviewNotItsNameAgain() throws Exception {
        accountWithRunningPlan("channel.preview@example.com");
        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        View list = page.findViewById(R.id.verify_code_channels_list);
        AccountFixture.waitFor(() -> AccountFixture.shows(list, "Google"));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the list's payload rebind
        View row = (View) AccountFixture.find(list, "Google").getParent();
        assertEquals(page.getString(R.string.verify_code_channels_preview),
                ((android.widget.TextView) row.findViewById(R.id.verify_code_channel_preview)).getText().toString());
    }

    /**
     * The channel's page lists the codes texted to its number (Refresh adds a later one); with a code received,
     * the call is asked of the server; while the channel waits for it, the line counts two minutes down, then
     * says the wait ended.
     */
    @Test
    public void aChannelGetsItsCodeByACall() throws Exception {
        accountWithRunningPlan("channel.caller@example.com");
        texted("+14155550777", "Your Google code is 482913");
        VerifyCodeChannelActivity channel = openGoogleChannel();
        View codes = channel.findViewById(R.id.verify_code_channel_options);
        AccountFixture.waitFor(() -> AccountFixture.shows(codes, "+14155550123\nYour Google code is 482913"));
        assertTrue(AccountFixture.shows(codes, "+14155550123\nYour Google code is 482913")); // sender and text
        texted("+14155550777", "G-771204 is your Google code");
        AccountFixture.touch(channel.findViewById(R.id.verify_code_channel_refresh));
        AccountFixture.waitFor(() -> AccountFixture.shows(codes, "+14155550123\nG-771204 is your Google code"));
        assertTrue(AccountFixture.shows(codes, "+14155550123\nG-771204 is your Google code"));
        assertTrue(channel.findViewById(R.id.verify_code_channel_call).isEnabled());
        AccountFixture.touch(channel.findViewById(R.id.verify_code_channel_call));
        String waiting = channel.getString(R.string.verify_code_channel_waiting_call);
        android.widget.TextView callState = channel.findViewById(R.id.verify_code_channel_call_state);
        AccountFixture.waitFor(() -> callState.getVisibility() == View.VISIBLE);
        assertTrue(callState.getText().toString().startsWith(waiting));
        assertTrue(AccountFixture.state().getAsJsonObject("codes").has("voice:+14155550777")); // the server was asked to call
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(callState.getText().toString(), callState.getText().toString()
                .matches(java.util.regex.Pattern.quote(waiting) + " 1:5\\d"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertEquals(channel.getString(R.string.verify_code_channel_call_expired), callState.getText().toString());
    }

    /** A channel texted two codes shows the newest; a tap on "Show all codes" shows both. */
    @Test
    public void aChannelWithTwoCodesShowsBothAfterATap() throws Exception {
        accountWithRunningPlan("channel.codes@example.com");
        texted("+14155550777", "Your Google code is 482913");
        texted("+14155550777", "G-771204 is your Google code");
        VerifyCodeChannelActivity channel = openGoogleChannel();
        android.view.ViewGroup codes = channel.findViewById(R.id.verify_code_channel_options);
        AccountFixture.waitFor(() -> AccountFixture.shows(codes, "+14155550123\nG-771204 is your Google code"));
        assertEquals(1, codes.getChildCount());
        AccountFixture.touch(channel.findViewById(R.id.verify_code_channel_expand));
        assertTrue(AccountFixture.shows(codes, "+14155550123\nG-771204 is your Google code"));
        assertTrue(AccountFixture.shows(codes, "+14155550123\nYour Google code is 482913"));
    }

    /** My channels, then a tap on the Google row: the channel's page. */
    private static VerifyCodeChannelActivity openGoogleChannel() throws Exception {
        MyChannelsActivity page = Robolectric.buildActivity(MyChannelsActivity.class).setup().get();
        View list = page.findViewById(R.id.verify_code_channels_list);
        AccountFixture.waitFor(() -> AccountFixture.shows(list, "Google"));
        tap(list, "Google");
        return Robolectric.buildActivity(VerifyCodeChannelActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
