package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.Navigator;

/** Carrier registration: the texting and caller-info registration forms, opened from Help. */
@RunWith(RobolectricTestRunner.class)
public class CarrierRegistrationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** Signs in, opens the Help answer on topic and taps its button; returns the screen it starts. */
    private static <T extends Activity> T openFromHelp(String email, FaqTopic topic, Class<T> expected) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens the sign-in opened are not this test's.
        }
        FAQ faq = Robolectric.buildActivity(FAQ.class, Navigator.buildFaqIntent(app, topic)).setup().get();
        faq.findViewById(R.id.faq_button).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void textingRegistrationFormOpensOnTheServerAndItsAnswerPageCloses() throws Exception {
        RegistrationOverview overview = openFromHelp("a2p@example.com", FaqTopic.WHY_IT_SHOWS_A_DIFFERENT_NUMBER, RegistrationOverview.class);
        assertTrue(((TextView) overview.findViewById(R.id.registration_overview_title)).getText().toString()
                .contains(UserInfo.instance.getSecondNumberLabel()));

        overview.findViewById(R.id.registration_overview_register).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationWeb.class.getName(), form.getComponent().getClassName());
        assertEquals(UserInfo.getAccountNumberType() == MobileNumber.Type.LOCAL, form.getBooleanExtra("isA2pRegistration", false));
        RegistrationWeb web = Robolectric.buildActivity(RegistrationWeb.class, form).setup().get();
        String page = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(String.valueOf(server.BackendServer.baseUrl()) + "registration?"));

        // The form sent, its answer page ("/done") has loaded.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, server.BackendServer.baseUrl() + "registration/done");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void callerInfoFormLeftUnsentKeepsTheOfferAndSentCloses() throws Exception {
        RegisterCallerInfo info = openFromHelp("cnam@example.com", FaqTopic.WHY_CALLS_SPAM_LIKELY, RegisterCallerInfo.class);
        info.findViewById(R.id.register_caller_info_register).performClick();
        Intent form = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationCallerInfoWeb.class.getName(), form.getComponent().getClassName());

        // Back on the form asks before leaving; leaving cancels and the offer stays open.
        RegistrationCallerInfoWeb web = Robolectric.buildActivity(RegistrationCallerInfoWeb.class, form).setup().get();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("registration/caller_info?"));
        web.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        shadowOf(info).receiveResult(form, Activity.RESULT_CANCELED, null);
        assertFalse(info.isFinishing());

        // Sent, the registration-only visit closes.
        shadowOf(info).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
    }
}
