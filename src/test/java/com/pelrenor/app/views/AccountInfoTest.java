package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account profile: the user edits the name on the account screen and saves it. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static String storedFirstName(String login) throws Exception {
        JsonObject user = AccountFixture.state().getAsJsonObject("users").getAsJsonObject(login);
        return user.get("firstName").getAsString();
    }

    private static AccountInfo edit(String first, String email) {
        AccountInfo page = Robolectric.buildActivity(AccountInfo.class).setup().get();
        ((EditText) page.findViewById(R.id.first_name)).setText(first);
        ((EditText) page.findViewById(R.id.last_name)).setText("Lovelace");
        ((EditText) page.findViewById(R.id.email_address)).setText(email);
        page.findViewById(R.id.account_save_button).performClick();
        return page;
    }

    @Test
    public void savedNameIsStoredOnTheServer() throws Exception {
        AccountFixture.createAccount("profile@example.com", "secret1", "free_ads");
        AccountFixture.signIn("profile@example.com", "secret1");

        edit("Ada", "profile@example.com");
        AccountFixture.waitFor(() -> {
            try {
                return "Ada".equals(storedFirstName("profile@example.com"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Ada", storedFirstName("profile@example.com"));
    }

    @Test
    public void savedNicknameReachesTheServerAndShowsOnReopening() throws Exception {
        AccountFixture.createAccount("nick@example.com", "secret1", "free_ads");
        AccountFixture.signIn("nick@example.com", "secret1");
        AccountInfo page = Robolectric.buildActivity(AccountInfo.class).setup().get();
        ((EditText) page.findViewById(R.id.nickname)).setText("Countess Ada");
        page.findViewById(R.id.account_save_button).performClick();
        AccountFixture.waitFor(() -> {
            try {
                return "Countess Ada".equals(AccountFixture.accountOf("nick@example.com").get("nickname").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Countess Ada", AccountFixture.accountOf("nick@example.com").get("nickname").getAsString());
        AccountInfo reopened = Robolectric.buildActivity(AccountInfo.class).setup().get();
        assertEquals("Countess Ada", ((EditText) reopened.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void invalidEmailIsRefusedBeforeSaving() throws Exception {
        AccountFixture.createAccount("profile2@example.com", "secret1", "free_ads");
        AccountFixture.signIn("profile2@example.com", "secret1");

        AccountInfo page = edit("Grace", "not an email");
        assertEquals("", storedFirstName("profile2@example.com"));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.account_info_email_not_valid_title)));
    }

    @Test
    public void anUploadedPictureIsCroppedAndReachesTheServer() throws Exception {
        AccountFixture.createAccount("picture@example.com", "secret1", "free_ads");
        AccountFixture.signIn("picture@example.com", "secret1");
        AccountInfo page = Robolectric.buildActivity(AccountInfo.class).setup().get();
        page.findViewById(R.id.toolbar_right).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        File picked = new File(page.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(page).getNextStartedActivity();

        // Robolectric has no EGL: the cropper's texture-size probe gets the size it falls back to.
        Field maxTexture = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        maxTexture.setAccessible(true);
        maxTexture.setInt(null, 2048);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        AccountFixture.waitFor(() -> cropper.findViewById(com.canhub.cropper.R.id.cropImageView) != null
                && ((CropImageView) cropper.findViewById(com.canhub.cropper.R.id.cropImageView)).getImageUri() != null);
        // The cropper's Crop button sits in its action bar, so the screen must have one.
        assertTrue(cropper.getSupportActionBar() != null && cropper.getSupportActionBar().isShowing());
        shadowOf(cropper).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop);
        AccountFixture.waitFor(cropper::isFinishing);
        shadowOf(page).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        AccountFixture.waitFor(() -> !pictureUrl("picture@example.com").isEmpty());
        assertTrue(pictureUrl("picture@example.com").contains("/files/"));
    }

    private static String pictureUrl(String login) {
        try {
            return AccountFixture.state().getAsJsonObject("users").getAsJsonObject(login).get("pictureUrl").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void theSettingsAccountRowOpensTheAccountScreen() throws Exception {
        android.content.Intent open = shadowOf(AccountFixture.openFromSettings("profile3@example.com",
                "free_ads", R.id.settings_account_info)).getNextStartedActivity();
        assertEquals(AccountInfo.class.getName(), open.getComponent().getClassName());
    }
}
