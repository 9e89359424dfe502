package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 23, help and support: the contact-us form sends the user's message to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static JsonObject request(String content) throws Exception {
        if (!AccountFixture.stateFile.toFile().exists()) {
            return null;
        }
        for (JsonElement e : AccountFixture.state().getAsJsonArray("inbox")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("content") && content.equals(r.get("content").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private static ContactUs fill(String email, String message) {
        ContactUs page = Robolectric.buildActivity(ContactUs.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_email_address)).setText(email);
        ((EditText) page.findViewById(R.id.feedback_content)).setText(message);
        page.findViewById(R.id.toolbar_right).performClick();
        return page;
    }

    @Test
    public void messageReachesSupportAndIsThanked() throws Exception {
        ContactUs page = fill("someone@example.com", "My texts do not arrive");
        AccountFixture.waitFor(() -> {
            try {
                return request("My texts do not arrive") != null;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject stored = request("My texts do not arrive");
        assertNotNull("the server keeps the message", stored);
        assertEquals("someone@example.com", stored.get("email").getAsString());
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.contact_us_thank_you)));
    }

    @Test
    public void badEmailOrEmptyMessageIsMarkedAndNotSent() throws Exception {
        ContactUs page = fill("not-an-email", "Hello");
        assertEquals(page.getString(R.string.contact_us_enter_correct_email),
                String.valueOf(((TextInputLayout) page.findViewById(R.id.email_input_layout)).getError()));

        page = fill("someone@example.com", "");
        assertEquals(page.getString(R.string.contact_us_enter_feedback),
                String.valueOf(((TextView) page.findViewById(R.id.feedback_content)).getError()));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(request("Hello"));
    }
}
