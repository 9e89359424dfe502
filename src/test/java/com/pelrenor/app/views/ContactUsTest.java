package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Help and support: the contact-us form sends the user's message to the backend; the FAQ's
 * Google/WhatsApp topic opens a number to buy.
 */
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

    @Test
    public void googleOrWhatsAppTopicOpensAMexicanOrAustralianNumber() throws Exception {
        android.app.Activity main = AccountFixture.openFromSettings("faq.topic@example.com", "free_ads", R.id.settings_help);
        GetHelp help = Robolectric.buildActivity(GetHelp.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String question = FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP.getFaqText("question", "");
        ViewGroup topics = help.findViewById(R.id.get_help_items);
        for (int i = 0; i < topics.getChildCount(); i++) {
            if (AccountFixture.shows(topics.getChildAt(i), question)) {
                topics.getChildAt(i).performClick();
            }
        }
        FAQ faq = Robolectric.buildActivity(FAQ.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // The free user's search picks Mexico or Australia at random; each opens the plan page with one of its numbers.
        Set<String> countries = new HashSet<>();
        for (int i = 0; i < 16 && countries.size() < 2; i++) {
            faq.findViewById(R.id.faq_button).performClick();
            countries.add(GetNumberTest.started(faq, GetPlanNew.class).getStringExtra("numberStr").substring(0, 3));
        }
        assertEquals(Set.of("+52", "+61"), countries);
    }
}
