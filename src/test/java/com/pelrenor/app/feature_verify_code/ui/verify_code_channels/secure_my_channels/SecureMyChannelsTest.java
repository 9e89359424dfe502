package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Securing the user's verification channels for a plan, reached by a "to_secure_channel" link. */
@RunWith(RobolectricTestRunner.class)
public class SecureMyChannelsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /**
     * A signed-in user (plan, credits in USD) with a WhatsApp channel follows the link to secure it:
     * MyChannels opens this screen; the plan card with the given period is chosen.
     */
    public static SecureMyChannelsActivity secureScreen(String email, String plan, double credits, String period) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", plan);
        AccountFixture.changeState(state -> AccountFixture.accountOf(state, number).addProperty("creditsUsd", credits));
        AccountFixture.signIn(email, "secret1");
        AccountFixture.api().addVerificationChannel("", "r1", "YOUR_API_KEY", "android", "device-" + email,
                UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), "whatsapp").execute();
        String channelId = channelOf(number).get("channel_id").getAsString();
        MyChannelsActivity channels = Robolectric.buildActivity(MyChannelsActivity.class, new Intent()
                .putExtra("pending_deep_link_action", "to_secure_channel").putExtra("pending_channel_id", channelId)).setup().get();
        Intent[] opened = new Intent[1];
        // The page the link opens (the sign-in's main tabs may be queued before it).
        AccountFixture.waitFor(() -> {
            for (Intent next; (next = shadowOf(channels).getNextStartedActivity()) != null; ) {
                if (SecureMyChannelsActivity.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            }
            return opened[0] != null;
        });
        SecureMyChannelsActivity page = Robolectric.buildActivity(SecureMyChannelsActivity.class, opened[0]).setup().get();
        ViewGroup cards = page.findViewById(R.id.secure_my_channels_plans);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 2000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (AccountFixture.shows(cards.getChildAt(i), period)) {
                cards.getChildAt(i).performClick();
            }
        }
        return page;
    }

    static JsonObject channelOf(String number) throws Exception {
        return AccountFixture.accountOf(AccountFixture.state(), number).getAsJsonArray("channels").get(0).getAsJsonObject();
    }

    @Test
    public void securingForThreeMonthsIsPaidFromCreditsAndGoesBackToMyChannels() throws Exception {
        SecureMyChannelsActivity page = secureScreen("secure.paid@example.com", "basic_monthly", 20.0, "3mo");
        page.findViewById(R.id.secure_my_channels_button).performClick();
        AccountFixture.waitFor(() -> page.activeDialog != null);

        String number = UserInfo.getUserNumber();
        assertFalse(channelOf(number).get("expired_at").getAsString().isEmpty());
        assertFalse(channelOf(number).get("phone_number").getAsString().isEmpty()); // the channel now live has its number
        assertEquals(15.01, AccountFixture.accountOf(AccountFixture.state(), number).get("creditsUsd").getAsDouble(), 0.001);
        assertEquals("3mo", shadowOf(page).getResultIntent().getStringExtra(SecureMyChannelsActivity.EXTRA_CHANNEL));
    }

    @Test
    public void theInsufficientBalanceDialogOpensWithItsTitle() throws Exception {
        SecureMyChannelsActivity page = secureScreen("secure.poor@example.com", "basic_monthly", 0.0, "3mo");
        app.callbacks.AppDialogs.showVerificationChannelInsufficientDialog(page); // threw ClassCastException on its layout root
        View shown = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AccountFixture.shows(shown, page.getString(R.string.verification_channel_insufficient_title)));
    }
}
