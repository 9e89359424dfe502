package com.pelrenor.app.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.tabs.MainTabNew;

import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Welcome flow, permission page: after sign-up/sign-in without the permissions the app opens
 * AskPermissionNew; Confirm asks for microphone and contacts, and the answer (granted or refused)
 * goes on to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AskPermissionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** Signs in, opens the page the sign-in goes on to, taps Confirm, and answers the request. */
    private static Intent answer(String email, int result) throws Exception {
        // The app's preferences outlive a test method: this device has not shown the page yet.
        AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_ask_permission_page", false);
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AskPermissionNew.class.getName(), next.getComponent().getClassName());
        AskPermissionNew page = Robolectric.buildActivity(AskPermissionNew.class, next).setup().get();
        page.findViewById(R.id.open_permission_confirm).performClick();
        assertTrue(AppleAuthManager.getPrefsInstance().getBoolean2("has_asked_permission"));

        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(ContactUtils.requiredPermissions(), asked.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked.requestedPermissions);
        }
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result, result});
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void grantedPermissionsGoOnToTheMainTabs() throws Exception {
        Intent next = answer("granted@example.com", PackageManager.PERMISSION_GRANTED);
        assertEquals(MainTabNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsStillGoOnToTheMainTabs() throws Exception {
        Intent next = answer("refused@example.com", PackageManager.PERMISSION_DENIED);
        assertEquals(MainTabNew.class.getName(), next.getComponent().getClassName());
    }
}
