/*
 * Handles clicks on the TeamSchedule screen by mode. Mode 0 starts loading team data in the
 * background, and any other mode opens a single-choice list of every time zone ID the runtime
 * reports.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.tasks7.TeamDataLoadTask;

import com.pelrenor.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public final class TeamScheduleClickListener implements View.OnClickListener {
    public final int mode;

    public final TeamSchedule activity;

    public TeamScheduleClickListener(TeamSchedule teamSchedule, int n) {
        this.mode = n;
        this.activity = teamSchedule;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        TeamSchedule teamSchedule = this.activity;
        switch (n) {
            case 0: {
                int n2 = TeamSchedule.DEFAULT_INDEX;
                // The same list instance goes to the load task and to the follow-up runnable, so
                // both work on one collection.
                ArrayList arrayList = new ArrayList<>();
                new TeamDataLoadTask(teamSchedule, arrayList, new BackgroundActionRunnable(3, teamSchedule, arrayList)).execute(new Void[0]);
                break;
            }
            default: {
                int n2 = TeamSchedule.DEFAULT_INDEX;
                Intent intent = new Intent(teamSchedule, SingleSelection.class);
                intent.putExtra("title", R.string.select_timezone);
                intent.putStringArrayListExtra("values", new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs())));
                // Request code 125 lets the screen recognise the chosen time zone when the result
                // comes back.
                teamSchedule.startActivityForResult(intent, 125);
                break;
            }
        }
    }
}
