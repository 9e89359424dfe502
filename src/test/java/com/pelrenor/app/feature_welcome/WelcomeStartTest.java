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
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenor.app.R;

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
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                link.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, link.getWidth() / 2f, link.getHeight() / 2f, 0));
            }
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
}
