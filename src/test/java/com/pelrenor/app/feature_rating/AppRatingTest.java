package com.pelrenor.app.feature_rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.tabs.SettingsTab;

import app.callbacks.AppleAuthManager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rating the app from the Settings tab ("rate us"): the star sheet is shown and the chosen score is
 * recorded by the backend stand-in; during the cooldown that follows, "rate us" opens the store page
 * instead of the sheet, after it the in-app review is asked; low stars ask what went wrong with texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRatingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Before
    public void freshInstall() {
        // The app's preferences live on in a static from one test to the next (cooldowns, scores).
        ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).edit().clear().commit();
    }

    private static int rating(String email) {
        try {
            return ratingOf(email);
        } catch (Exception e) {
            return -1;
        }
    }

    private static int ratingOf(String email) throws Exception {
        JsonObject users = AccountFixture.state().getAsJsonObject("users");
        for (String key : users.keySet()) {
            JsonObject u = users.getAsJsonObject(key);
            if (u.toString().contains(email)) {
                return u.get("rating").getAsInt();
            }
        }
        throw new AssertionError("no user " + email);
    }

    /** Signs in, opens the Settings tab of the main screen and taps "rate us". */
    private static MainTabNew tapRateUs(String email) throws Exception {
        SettingsTab settings = settingsTab(email);
        settings.getView().findViewById(R.id.settings_rate_us).performClick();
        return (MainTabNew) settings.getActivity();
    }

    /** Signs in and opens the main screen on its Settings tab. */
    private static SettingsTab settingsTab(String email) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class).putExtra("selectedTab", "Settings");
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class, intent).setup().get();
        SettingsTab[] tab = new SettingsTab[1];
        AccountFixture.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof SettingsTab && f.getView() != null) {
                    tab[0] = (SettingsTab) f;
                }
            }
            return tab[0] != null;
        });
        assertNotNull("the Settings tab is shown", tab[0]);
        return tab[0];
    }

    private static void tapStar(Dialog sheet, int id) throws Exception {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void fiveStarsAreRecordedThenTheSheetWaitsForItsCooldown() throws Exception {
        MainTabNew main = tapRateUs("five.stars@example.com");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the star sheet is shown", sheet.findViewById(R.id.iv_star_5));
        tapStar(sheet, R.id.iv_star_5);
        AccountFixture.waitFor(() -> rating("five.stars@example.com") == 5);
        assertEquals(5, rating("five.stars@example.com"));

        // Rate us again at once: the cooldown keeps the sheet away and the store page opens instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        Dialog last = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.settings_rate_us).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull("the store page is opened", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void fiveStarsAskForTheInAppReviewOnceTheCooldownIsOver() throws Exception {
        MainTabNew main = tapRateUs("five.stars.later@example.com");
        tapStar(ShadowDialog.getLatestDialog(), R.id.iv_star_5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        // Six minutes later, rate us asks for the in-app review; the review stand-in has no Play
        // Store service, so the store page opens.
        AppleAuthManager.getPrefsInstance().putLong2("rating_cooldown_until_epoch_ms_v2", System.currentTimeMillis() - 1);
        main.findViewById(R.id.settings_rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the in-app review was asked", AppleAuthManager.getPrefsInstance().getBoolean2("in_app_review_or_app_store_review_shown"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void lowStarsAskForFeedbackOnTexts() throws Exception {
        tapRateUs("two.stars@example.com");
        tapStar(ShadowDialog.getLatestDialog(), R.id.iv_star_2);
        AccountFixture.waitFor(() -> rating("two.stars@example.com") == 2);
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Rate us on Settings rates the texts (type 1): the reasons are the layout's own.
        assertTrue(AccountFixture.shows(feedback.getWindow().getDecorView(),
                feedback.getContext().getString(R.string.dialog_leave_your_feedback_message_text)));
        assertEquals(feedback.getContext().getString(R.string.dialog_leave_your_feedback_reason_text_not_delivered),
                ((TextView) feedback.findViewById(R.id.tv_reason_not_delivered)).getText().toString());
        feedback.findViewById(R.id.tv_maybe_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isShowing());
    }

    @Test
    public void okOnTellUsWhatYouThinkAfterDecliningOpensTheFeedbackForm() throws Exception {
        SettingsTab settings = settingsTab("feedback.ok@example.com");
        MainTabNew main = (MainTabNew) settings.getActivity();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        // The user declines the rating question, then taps OK on "Tell us what you think".
        settings.handleAction("app_review_cancel");
        ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("a screen is opened", opened);
        assertEquals(com.pelrenor.app.views.ContactUs.class.getName(), opened.getComponent().getClassName());
    }
}
