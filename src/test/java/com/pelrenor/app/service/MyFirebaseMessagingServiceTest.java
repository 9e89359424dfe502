package com.pelrenor.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import app.callbacks.AppleAuthManager;
import com.pelrenor.app.views.AccountSafety;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes: a missed-call push becomes a notification; a forced sign-out push opens the account
 * safety screen over the current one, from where the user signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static RemoteMessage push(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void missedCallPushPostsANotification() throws Exception {
        AccountFixture.createAccount("push.user@example.com", "secret1", "free_ads");
        AccountFixture.signIn("push.user@example.com", "secret1");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("mode", "missed_call", "msg", "Missed call from +12025550188",
                "desc", "Tap to call back", "peer_e164", "+12025550188"));
        // The notification waits for the inbox answer, at most 8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(String.valueOf(shadowOf(shown.get(0)).getContentText()).contains("(202) 555-0188"));
    }

    /** A push with 10011's title, action and button but its text cut short is taken for 10011, whose text it starts, not 10021. */
    @Test
    public void aPushWithItsTextCutShortIsTakenForTheTemplateWhoseTextItStarts() {
        // As NotificationConfig resolves a push with title, link, desc and anchor and no tid.
        assertEquals(10011, app.feature.FeatureUtils.resolveEntry("", "to_dialer", "Ready for Another Call?",
                "Your PelreNor number is ready", "", "Make a Call").tid);
    }

    @Test
    public void forcedSignOutOpensAccountSafetyThenSignInAgain() throws Exception {
        AccountFixture.createAccount("pushed.out@example.com", "secret1", "free_ads");
        AccountFixture.signIn("pushed.out@example.com", "secret1");
        Activity current = Robolectric.buildActivity(AccountSafety.class).setup().get();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("action", "force_sign_out", "time", "2026-12-16 10:00:00"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppleAuthManager.getPrefsInstance().getBoolean2("should_force_sign_out"));

        Intent safety = shadowOf(current).getNextStartedActivity();
        assertNotNull("the account safety screen is opened", safety);
        assertEquals(AccountSafety.class.getName(), safety.getComponent().getClassName());
        AccountSafety page = Robolectric.buildActivity(AccountSafety.class, safety).setup().get();
        page.findViewById(R.id.sign_in_again).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UnifiedAccountPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SIGN_IN", next.getStringExtra("unified_password_flow_mode"));
        assertTrue(page.isFinishing());

        // Signed in again, the main tabs stay (no account safety screen over them).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.callbacks.ContactUtils.requiredPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Activity signIn = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class, next).setup().get();
        ((android.widget.EditText) signIn.findViewById(R.id.unified_password_password)).setText("secret1");
        while (shadowOf(signIn).getNextStartedActivity() != null) {
            // Screens opened before (by the first sign-in) are not this sign-in's.
        }
        signIn.findViewById(R.id.unified_password_submit).performClick();
        AccountFixture.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent tabs = shadowOf(signIn).getNextStartedActivity();
        assertEquals(com.pelrenor.app.tabs.MainTabNew.class.getName(), tabs.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(com.pelrenor.app.tabs.MainTabNew.class, tabs).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent opened; (opened = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(AccountSafety.class.getName(), opened.getComponent() == null ? "" : opened.getComponent().getClassName());
        }
    }
}
