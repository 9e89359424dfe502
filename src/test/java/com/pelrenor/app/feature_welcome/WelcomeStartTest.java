package com.pelrenor.app.feature_welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: a new user opening the app goes from the launcher (Welcome, the splash router) to the
 * welcome page, which offers getting a number and signing in. Skipped while the welcome screens
 * are not in the build yet (excluded.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    @Test
    public void newUserIsRoutedFromSplashToWelcomePage() {
        Class<? extends Activity> welcome = screen("com.pelrenor.app.feature_welcome.Welcome");
        Class<? extends Activity> welcomeNew = screen("com.pelrenor.app.feature_welcome.WelcomeNew");

        Activity launcher = Robolectric.buildActivity(welcome).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the splash routes somewhere", next);
        assertEquals(welcomeNew.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(welcomeNew, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.welcome_new_select_plan),
                ((Button) page.findViewById(R.id.select_plan)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.welcome_new_sign_in),
                ((Button) page.findViewById(R.id.sign_in)).getText().toString());
    }

    /** Launcher -> the welcome page, as a new user sees it. */
    private static Activity welcomePage() {
        Activity launcher = Robolectric.buildActivity(screen("com.pelrenor.app.feature_welcome.Welcome")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(screen("com.pelrenor.app.feature_welcome.WelcomeNew"),
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** "Get a number": the "Server connecting" dialog closes on the answer, and the 20 s connect watch then ends quietly. */
    @Test
    public void getANumberClosesItsDialogAndOutlastsTheConnectWatch() throws Exception {
        com.pelrenor.app.AccountFixture.start();
        try {
            com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
            app.callbacks.AppleAuthManager.sharedInstance = null; // a new user: no one signed in by an earlier test
            Activity page = welcomePage();
            page.findViewById(R.id.select_plan).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            com.pelrenor.app.AccountFixture.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertEquals(SignUpOptionNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertFalse("closed on the answer", dialog.isShowing());
            for (long end = System.currentTimeMillis() + 21_000; System.currentTimeMillis() < end; ) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertEquals(dialog, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        } finally {
            com.pelrenor.app.AccountFixture.stop();
        }
    }

    /** The legal links of the welcome page open their pages in the browser. */
    @Test
    public void legalLinksOpenTheirPages() {
        Activity page = welcomePage();
        for (int id : new int[]{R.id.term_of_use, R.id.privacy_policy}) {
            TextView link = page.findViewById(id);
            com.pelrenor.app.AccountFixture.touch(link);
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString(), view.getDataString().startsWith("https://"));
        }
    }

    /** A signed-in user's relaunch: the splash lets go once Welcome routes, and the main tabs open. */
    @Test
    public void signedInRelaunchReachesTheMainTabs() throws Exception {
        com.pelrenor.app.AccountFixture.start();
        try {
            com.pelrenor.app.AccountFixture.createAccount("relaunch@example.com", "secret1", "free_ads");
            com.pelrenor.app.AccountFixture.signIn("relaunch@example.com", "secret1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.callbacks.ContactUtils.requiredPermissions());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
            Activity launcher = Robolectric.buildActivity(screen("com.pelrenor.app.feature_welcome.Welcome")).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(launcher.isFinishing());
            assertEquals(com.pelrenor.app.tabs.MainTabNew.class.getName(),
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } finally {
            com.pelrenor.app.AccountFixture.stop();
        }
    }

    /** The clipboard sign-in once its payload is decrypted (h9_2 kind 2): the web account is signed in. */
    @Test
    public void decryptedClipboardPayloadSignsInTheWebAccount() throws Exception {
        Class<? extends Activity> welcomeNew = screen("com.pelrenor.app.feature_welcome.WelcomeNew");
        com.pelrenor.app.AccountFixture.start();
        try {
            com.pelrenor.app.AccountFixture.createAccount("web.user@example.com", "secret1", "free_ads");
            com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
            Activity page = Robolectric.buildActivity(welcomeNew, new Intent().putExtra("stay_on_welcome", true)).setup().get();
            android.app.Dialog dialog = new android.app.Dialog(page);
            dialog.show();
            com.pelrenor.app.db.AppContextHolder payload = new com.pelrenor.app.db.AppContextHolder(0);
            payload.pullText = "secret1";
            String before = com.pelrenor.app.models.UserInfo.getUserToken();
            new com.applovin.impl.h9_2(page, dialog, 1, new com.facebook.internal.s_2("web.user@example.com", "jwe", 1), payload, 2).run();
            com.pelrenor.app.AccountFixture.waitFor(() -> !dialog.isShowing());
            String token = com.pelrenor.app.models.UserInfo.getUserToken();
            assertFalse("signed in", token.isEmpty() || token.equals(before));
            assertFalse("the progress dialog is closed", dialog.isShowing());
        } finally {
            com.pelrenor.app.AccountFixture.stop();
        }
    }

    /** The page the launcher opens for a new user who came from campaign. */
    private static Activity campaignWelcome(String campaign) throws Exception {
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        app.callbacks.AppleAuthManager.sharedInstance = null;
        app.callbacks.AppleAuthManager.getInstance().putString("campaign_type", campaign);
        return next(Robolectric.buildActivity(screen("com.pelrenor.app.feature_welcome.Welcome")).setup().get());
    }

    /** The screen activity opens next (within ~10 s), started. */
    private static Activity next(Activity activity) throws Exception {
        com.pelrenor.app.AccountFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(screen(next.getComponent().getClassName()), next).setup().get();
    }

    /** The campaign's number page: its welcome page's "Get a number". */
    private static Activity campaignPage(String campaign) throws Exception {
        Activity welcome = campaignWelcome(campaign);
        welcome.findViewById(R.id.select_plan).performClick();
        return next(welcome);
    }

    /** The number the plan page that activity opened offers (null when none opened in ~10 s). */
    private static String offeredNumber(Activity activity) throws Exception {
        com.pelrenor.app.AccountFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.pelrenor.app.views.GetPlanNew.class.getName(), plan.getComponent().getClassName());
        return plan.getStringExtra("numberStr");
    }

    /** Toll-free campaign: the picked prefix's number (8** as 866) opens on the plan page; the FAQ opens. */
    @Test
    public void tollFreeCampaignOffersANumberOfThePickedPrefix() throws Exception {
        com.pelrenor.app.AccountFixture.start();
        try {
            Activity page = campaignPage("toll_free_855");
            assertEquals(WelcomeGetTollFreeNumber.class, page.getClass());
            android.view.ViewGroup prefixes = page.findViewById(R.id.toll_free_prefixes);
            for (String[] pick : new String[][]{{"844", "+1844"}, {"8**", "+1866"}}) {
                prefixes.findViewWithTag(pick[0]).performClick();
                page.findViewById(R.id.toll_free_get_number).performClick();
                assertTrue(offeredNumber(page).startsWith(pick[1]));
            }
            page.findViewById(R.id.toll_free_faq).performClick();
            assertEquals(com.pelrenor.app.views.FAQ.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            app.callbacks.AppleAuthManager.sharedInstance = null; // the campaign stays with this test's app
            com.pelrenor.app.AccountFixture.stop();
        }
    }

    /** Vanity campaign: numbers of the picked prefix spelling each word are listed, and a tapped one opens on the plan page. */
    @Test
    public void vanityCampaignListsNumbersSpellingTheWord() throws Exception {
        com.pelrenor.app.AccountFixture.start();
        try {
            WelcomeGetVanityNumber page = (WelcomeGetVanityNumber) campaignPage("vanity_number");
            page.findViewById(R.id.welcome_vanity_prefix).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((android.view.ViewGroup) page.popupWindow.getContentView()).getChildAt(3).performClick(); // the prefix list's 844
            assertEquals("844", ((TextView) page.findViewById(R.id.welcome_vanity_prefix)).getText().toString());
            for (String[] word : new String[][]{{"PIZZA", "74992"}, {"CAKE", "2253"}}) {
                ((android.widget.EditText) page.findViewById(R.id.welcome_vanity_keyword)).setText(word[0]);
                page.findViewById(R.id.welcome_vanity_search).performClick();
                Activity results = Robolectric.buildActivity(VanityNumberSearch.class,
                        shadowOf(page).getNextStartedActivity()).setup().get();
                androidx.recyclerview.widget.RecyclerView list = results.findViewById(R.id.vanity_search_results_list);
                com.pelrenor.app.AccountFixture.waitFor(() -> list.getChildCount() > 0);
                list.getChildAt(0).performClick();
                String number = offeredNumber(results);
                assertTrue(number, number.startsWith("+1844") && number.endsWith(word[1]));
            }
        } finally {
            app.callbacks.AppleAuthManager.sharedInstance = null; // the campaign stays with this test's app
            com.pelrenor.app.AccountFixture.stop();
        }
    }

    /** Free-text campaign: its page signs in through the sign-in options or Google. */
    @Test
    public void freeTextCampaignPageSignsIn() throws Exception {
        com.pelrenor.app.AccountFixture.start();
        try {
            Activity page = campaignWelcome("free_text");
            assertEquals(WelcomeFreeTextNew.class, page.getClass());
            page.findViewById(R.id.sign_in).performClick();
            assertEquals(SignUpOptionNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            page.findViewById(R.id.sign_in_google).performClick();
            assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            app.callbacks.AppleAuthManager.sharedInstance = null; // the campaign stays with this test's app
            com.pelrenor.app.AccountFixture.stop();
        }
    }
}
