package com.pelrenor.app.feature_earn_credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Job 21, referral: a signed-in user opens the invite-friends screen and gets a personal invite link. */
@RunWith(RobolectricTestRunner.class)
public class UserReferralTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void showsTheInviteLinkFromTheServer() throws Exception {
        AccountFixture.createAccount("referrer@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referrer@example.com", "secret1");
        UserReferral page = Robolectric.buildActivity(UserReferral.class).setup().get();
        TextView link = page.findViewById(R.id.referral_link_text_view);
        AccountFixture.waitFor(() -> link.getText().length() > 0);

        assertTrue(link.getText().toString(), link.getText().toString().startsWith(BackendServer.baseUrl() + "invite/"));
    }

    @Test
    public void theInvitationCountShowsTheFriendsWhoJoined() throws Exception {
        AccountFixture.createAccount("inviter@example.com", "secret1", "free_ads");
        AccountFixture.signIn("inviter@example.com", "secret1");
        // Two friends sign up with the inviter's invite token (from the link they were sent).
        String token = null;
        for (com.google.gson.JsonElement user : AccountFixture.state().getAsJsonObject("users").asMap().values()) {
            if ("inviter@example.com".equals(user.getAsJsonObject().get("email").getAsString())) {
                token = user.getAsJsonObject().get("inviteToken").getAsString();
            }
        }
        for (String friend : new String[]{"friend1@example.com", "friend2@example.com"}) {
            AccountFixture.api().createUser("YOUR_API_KEY", "android", "device-f", friend, "individual", "", "secret1", "no", token)
                    .execute().body().close();
        }

        UserReferral page = Robolectric.buildActivity(UserReferral.class).setup().get();
        TextView count = page.findViewById(R.id.tv_total_invitation);
        String two = page.getString(R.string.friends_joined, 2);
        AccountFixture.waitFor(() -> two.equals(count.getText().toString()));
        assertEquals(two, count.getText().toString());
    }

    @Test
    public void theSettingsReferralRowOpensTheInviteScreen() throws Exception {
        android.content.Intent open = shadowOf(AccountFixture.openFromSettings("referrer2@example.com",
                "free_ads", R.id.settings_referral_program)).getNextStartedActivity();
        assertEquals(UserReferral.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void copyPutsTheLinkOnTheClipboardAndShareSendsItsQrCode() throws Exception {
        AccountFixture.createAccount("referrer3@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referrer3@example.com", "secret1");
        UserReferral page = Robolectric.buildActivity(UserReferral.class).setup().get();
        TextView link = page.findViewById(R.id.referral_link_text_view);
        AccountFixture.waitFor(() -> link.getText().length() > 0);

        page.findViewById(R.id.user_referral_invite_button).performClick();
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.user_referral_share_button).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("referral_link_qr_code.png"));
    }

    @Test
    public void earnCreditsShareOpensTheNameFormWhichRefusesAnEmptyName() throws Exception {
        AccountFixture.createAccount("referrer5@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referrer5@example.com", "secret1");
        EarnCredits credits = Robolectric.buildActivity(EarnCredits.class).setup().get();
        while (shadowOf(credits).getNextStartedActivity() != null) {
            // Screens the base screen opened on its own start.
        }
        android.widget.Button share = (android.widget.Button) ((android.view.ViewGroup) credits.findViewById(R.id.earn_credits_offers)).getChildAt(4);
        assertEquals(credits.getString(R.string.user_referral_share), share.getText().toString());
        share.performClick();
        Intent open = shadowOf(credits).getNextStartedActivity();
        assertEquals(ReferralGeneration.class.getName(), open.getComponent().getClassName());

        ReferralGeneration form = Robolectric.buildActivity(ReferralGeneration.class, open).setup().get();
        String before = UserInfo.getUserFirstName();
        ((EditText) form.findViewById(R.id.firstNameInput)).setText("Ann");
        ((EditText) form.findViewById(R.id.lastNameInput)).setText("");
        form.clickContinue(null);
        assertTrue(AccountFixture.dialogShows(form.getString(R.string.referral_empty_name_msg)));
        assertEquals(before, UserInfo.getUserFirstName());
    }

    @Test
    public void aChangedNameIsSavedAndItsOkOpensTheInvitePage() throws Exception {
        AccountFixture.createAccount("referrer4@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referrer4@example.com", "secret1");
        ReferralGeneration form = Robolectric.buildActivity(ReferralGeneration.class).setup().get();
        ((EditText) form.findViewById(R.id.firstNameInput)).setText("Ann");
        ((EditText) form.findViewById(R.id.lastNameInput)).setText("Lee");
        form.clickContinue(null);
        AccountFixture.waitFor(() -> "Ann".equals(UserInfo.getUserFirstName()));

        android.app.AlertDialog saved = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        while (shadowOf(form).getNextStartedActivity() != null) {
            // Screens the base screen opened on its own start are not the dialog's.
        }
        saved.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(UserReferral.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
