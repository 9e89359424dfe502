package com.pelrenor.app.feature_welcome;

import static org.junit.Assert.assertEquals;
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
}
