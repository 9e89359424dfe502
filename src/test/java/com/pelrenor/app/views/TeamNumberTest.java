package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15, team number: the account owner opens the team screen and is shown as its admin. */
@RunWith(RobolectricTestRunner.class)
public class TeamNumberTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void ownerSeesTheTeamNumberAsAdmin() throws Exception {
        AccountFixture.createAccount("team.owner@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("team.owner@example.com", "secret1");
        TeamNumber page = Robolectric.buildActivity(TeamNumber.class).setup().get();
        TextView myNumber = page.findViewById(R.id.team_number_my_number);
        AccountFixture.waitFor(() -> page.isAdmin);

        assertEquals(UserInfo.instance.getSecondNumberLabel(), myNumber.getText().toString());
        assertTrue(page.isAdmin);

        // The schedule button fetches the team again, then opens the team's schedule.
        page.findViewById(R.id.team_number_view_schedule_button).performClick();
        // A screen the sign-in opened may come first; the schedule follows it.
        assertEquals(TeamSchedule.class.getName(), GetNumberTest.started(page, TeamSchedule.class).getComponent().getClassName());
    }
}
