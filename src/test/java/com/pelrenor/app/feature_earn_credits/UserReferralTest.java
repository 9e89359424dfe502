package com.pelrenor.app.feature_earn_credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.ReferralProgramEntry;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Referral: the settings row's page exchanges rewards; the invite-friends screen gives a personal invite link. */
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
    public void theSettingsReferralRowShowsTheRewardsAndExchangesPartOfThem() throws Exception {
        AccountFixture.createAccount("referrer2@example.com", "secret1", "free_ads");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "referrer2@example.com").addProperty("referralRewardsUsd", 1.0));
        Intent open = shadowOf(AccountFixture.openFromSettings("referrer2@example.com", R.id.settings_referral_program)).getNextStartedActivity();
        assertEquals(ReferralProgramEntry.class.getName(), open.getComponent().getClassName());
        ReferralProgramEntry page = Robolectric.buildActivity(ReferralProgramEntry.class, open).setup().get();
        TextView rewards = page.findViewById(R.id.current_rewards);
        AccountFixture.waitFor(() -> rewards.getText().length() > 0);
        assertEquals(page.getString(R.string.current_rewards, 1.0), rewards.getText().toString());

        exchange(page, "0.5");
        String half = page.getString(R.string.current_rewards, 0.5);
        AccountFixture.waitFor(() -> half.equals(rewards.getText().toString()));
        assertEquals(half, rewards.getText().toString());
        // A free account's rewards become points on the backend.
        assertEquals(50, AccountFixture.accountOf("referrer2@example.com").get("points").getAsInt());
    }

    @Test
    public void anExchangeLargerThanTheRewardsIsRefusedInWords() throws Exception {
        AccountFixture.createAccount("referrer6@example.com", "secret1", "free_ads");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "referrer6@example.com").addProperty("referralRewardsUsd", 1.0));
        AccountFixture.signIn("referrer6@example.com", "secret1");
        ReferralProgramEntry page = Robolectric.buildActivity(ReferralProgramEntry.class).setup().get();

        exchange(page, "5.0");
        String refused = page.getString(R.string.referral_exchange_refused);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(refused));
        assertTrue(AccountFixture.dialogShows(refused));
        assertEquals(1.0, AccountFixture.accountOf("referrer6@example.com").get("referralRewardsUsd").getAsDouble(), 0);
    }

    /** Taps the page's exchange control, types the amount in its dialog and confirms. */
    private static void exchange(ReferralProgramEntry page, String amount) {
        page.findViewById(R.id.referral_program_exchange).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        amountField(dialog.getWindow().getDecorView()).setText(amount);
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    private static EditText amountField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText field = amountField(((android.view.ViewGroup) view).getChildAt(i));
            if (field != null) {
                return field;
            }
        }
        return null;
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

    @Test
    public void aPictureTheServerSavedShowsNoFailure() throws Exception {
        AccountFixture.createAccount("referrer7@example.com", "secret1", "free_ads");
        AccountFixture.signIn("referrer7@example.com", "secret1");
        ReferralGeneration form = Robolectric.buildActivity(ReferralGeneration.class).setup().get();
        java.io.File picked = new java.io.File(form.getCacheDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.net.Uri uri = android.net.Uri.fromFile(picked);
        while (shadowOf(form).getNextStartedActivity() != null) {
            // Screens the base screen opened on its own start.
        }
        // The gallery hands back the picture, the cropper its crop; the form uploads it.
        form.onActivityResult(42, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new com.canhub.cropper.CropImage.ActivityResult(uri, uri, null, new float[8], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        String failed = form.getString(R.string.referral_step_2_failed_message);
        // Gives the answer time to come; the failure message must not.
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(failed));

        assertFalse(AccountFixture.dialogShows(failed));
        assertTrue(AccountFixture.state().getAsJsonObject("users").getAsJsonObject("referrer7@example.com").has("pictureUrl"));
    }
}
