package com.pelrenor.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.views.AddName;
import com.pelrenor.app.views.TeamNumber;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings tab, team number row: the tab asks for the contacts permissions (a fragment request), and
 * once they are granted the team flow goes on: a user without a first name is asked for it first,
 * and once the server has it the team screen opens.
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

        AddName addName = Robolectric.buildActivity(AddName.class, next).setup().get();
        ((EditText) addName.findViewById(R.id.add_name_first_name)).setText("Ada");
        ((EditText) addName.findViewById(R.id.add_name_last_name)).setText("Lovelace");
        addName.findViewById(R.id.add_name_save_button).performClick();
        String saved = addName.getString(R.string.add_name_save_success);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(saved));
        assertEquals("Ada", AccountFixture.state().getAsJsonObject("users")
                .getAsJsonObject("team.settings@example.com").get("firstName").getAsString());
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(TeamNumber.class.getName(), shadowOf(addName).getNextStartedActivity().getComponent().getClassName());
    }
}
