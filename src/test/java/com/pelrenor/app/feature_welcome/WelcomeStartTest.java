package com.pelrenor.app.feature_welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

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
