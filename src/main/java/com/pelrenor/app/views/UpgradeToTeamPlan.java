package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

import app.callbacks.AppDialogs;

import java.util.ArrayList;

public class UpgradeToTeamPlan extends TrackableActivity {
    /** The members the last invitation could not reach. */
    public static ArrayList<String> failedMembers = new ArrayList<>();

    /** Shows the outcome of the team invitation. */
    public void showMessage(String event) {
        if ("invited_team_members_failed".equals(event)) {
            AppDialogs.showSimpleDialogNoCallback(String.join("\n", failedMembers), this,
                    null, getString(android.R.string.ok));
        }
    }
}
