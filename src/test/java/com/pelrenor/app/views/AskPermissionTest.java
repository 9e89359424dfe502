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

    @Test
    public void grantedPermissionsGoOnToTheMainTabs() throws Exception {
        // The app's preferences outlive a test method: this device has not shown the page yet.
        AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_ask_permission_page", false);
        AccountFixture.createAccount("granted@example.com", "secret1", "free_ads");
        AccountFixture.signIn("granted@example.com", "secret1");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AskPermissionNew.class.getName(), next.getComponent().getClassName());
        AskPermissionNew page = Robolectric.buildActivity(AskPermissionNew.class, next).setup().get();
        page.findViewById(R.id.open_permission_confirm).performClick();
        assertTrue(AppleAuthManager.getPrefsInstance().getBoolean2("has_asked_permission"));

        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(ContactUtils.requiredPermissions(), asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(page.isFinishing());
        assertEquals(MainTabNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
