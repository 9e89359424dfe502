package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 22, account profile: the user edits the name on the account screen and saves it. */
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
    public void invalidEmailIsRefusedBeforeSaving() throws Exception {
        AccountFixture.createAccount("profile2@example.com", "secret1", "free_ads");
        AccountFixture.signIn("profile2@example.com", "secret1");

        AccountInfo page = edit("Grace", "not an email");
        assertEquals("", storedFirstName("profile2@example.com"));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.account_info_email_not_valid_title)));
    }

    @Test
    public void theSettingsAccountRowOpensTheAccountScreen() throws Exception {
        android.content.Intent open = shadowOf(AccountFixture.openFromSettings("profile3@example.com",
                "free_ads", R.id.settings_account_info)).getNextStartedActivity();
        assertEquals(AccountInfo.class.getName(), open.getComponent().getClassName());
    }
}
