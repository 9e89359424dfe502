package com.pelrenor.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.views.AddName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Settings tab, team number row: the tab asks for the contacts permissions (a fragment request), and
 * once they are granted the team flow goes on (a user without a first name is asked for it first).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPermissionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void teamRowGoesOnOnceContactsAreGranted() throws Exception {
        Activity main = AccountFixture.openFromSettings("team.settings@example.com", "phone_number_month", R.id.settings_team_number);
        // The app explains first; OK asks the system.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens opened before the answer are not this test's.
        }
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddName.class.getName(), next.getComponent().getClassName());
        assertEquals("clickTeamNumber", next.getStringExtra("sourceAction"));
    }
}
