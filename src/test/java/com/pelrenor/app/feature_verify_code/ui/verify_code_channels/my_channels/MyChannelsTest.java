package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the user's verification channels, as the server keeps them. */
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
}
