/*
 * Draws one day of team shifts as a vertical stack of hour blocks under a weekday tab bar and a
 * timezone label. Each resume loads all schedules into allSchedules behind a loading dialog.
 * filterByDay copies the entries for selectedDay into filteredSchedules, and renderSchedule turns
 * only those into blocks whose heights follow their hours. Block edges are the whole hours at
 * which shifts start or end, and each block lists the names of the shifts covering it. When the
 * is_admin extra is true, the edit button and the timezone label are clickable; a picked timezone
 * comes back as an index into TimeZone.getAvailableIDs.
 */
package com.pelrenor.app.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.MultiActionClickListener;
import app.callbacks.ResultCallback;
import app.callbacks.ScheduleColorUtils;
import app.callbacks.ToolbarHelper;
import app.dispatch.StringFormatter;
import strings.Strings;
import app.tasks7.TeamDataLoadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.TimeZone;

public class TeamSchedule extends TrackableActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled by TeamDataLoadTask and never drawn directly, only through filteredSchedules.
     */
    public final ArrayList allSchedules = new ArrayList();
    /**
     * Rebuilt by filterByDay and read by renderSchedule, earliestStart and latestEnd.
     */
    public final ArrayList filteredSchedules = new ArrayList();
    public TableLayout blockContainer;
    public TextView timezoneTextView;
    public boolean isAdmin = false;
    /**
     * This is compared with schedule.weekDay.getDayIndex() (0 = Monday) in filterByDay.
     */
    public int selectedDay = 6;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_schedule);
        this.timezoneTextView = this.findViewById(R.id.team_schedule_timezone);
        this.blockContainer = this.findViewById(R.id.block_style_schedule_container);
        TabLayout tabLayout = this.findViewById(R.id.tabLayout);

        // Tabs are added Sunday through Saturday, so positions 0 to 6 follow that order; turning a
        // position into selectedDay is left to the tab listener.
        TabLayout.Tab day7 = tabLayout.newTab();
        day7.setText(R.string.sunday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.monday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.tuesday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.wednesday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.thursday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.friday_abbreviation);
        tabLayout.addTab(day7);
        day7 = tabLayout.newTab();
        day7.setText(R.string.saturday_abbreviation);
        tabLayout.addTab(day7);

        // 0 is TabLayout.GRAVITY_FILL, so the seven tabs share the available width.
        tabLayout.setTabGravity(0);
        // The first matching state wins. Selected tabs get white text, and the empty state set,
        // which must stay last, matches every other tab and gives black.
        ColorStateList textColorStates = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{this.getColor(R.color.white), this.getColor(R.color.black)});
        tabLayout.setTabTextColors(textColorStates);
        ToggleVisibilityListener onTabSelectedListener = new ToggleVisibilityListener(this, 2);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // A missing extra counts as false, which hides the edit button and leaves the timezone
        // label plain.
        this.isAdmin = this.getIntent().getBooleanExtra("is_admin", false);
        View rscButton = this.findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.team_schedule_toolbar_title, R.string.back, R.string.edit);
        if (!this.isAdmin) {
            rscButton.setVisibility(View.GONE);
        } else {
            rscButton.setOnClickListener(new TeamScheduleClickListener(this, 0));
        }
        UserInfo userInfo = UserInfo.instance;
        String timezoneValue = AppleAuthManager.getPrefsInstance().getString2("timezone");
        // With no stored timezone, the device default is shown and sent to the server. The
        // preference is written only when a zone is picked in onActivityResult.
        if (timezoneValue.isEmpty()) {
            timezoneValue = TimeZone.getDefault().getID();
            MultiActionCallback callback = new MultiActionCallback(timezoneValue, 11);
            ServerSideApi.setTeamScheduleTimezone(timezoneValue, callback);
        }
        this.timezoneTextView.setText(timezoneValue);
        if (this.isAdmin) {
            this.timezoneTextView.setTextColor(this.getColor(R.color.aqua));
            // OR-ing adds the underline flag and keeps the existing paint flags.
            this.timezoneTextView.setPaintFlags(this.timezoneTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            TeamScheduleClickListener tsClickListener = new TeamScheduleClickListener(this, 1);
            this.timezoneTextView.setOnClickListener(tsClickListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ProgressDialog loadingDialog = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
        AppDialogs.showStyledDialog(loadingDialog);
        // The dialog is passed to the callback, so closing it is left to the load result.
        ResultCallback callback = new ResultCallback(5, this, loadingDialog);
        // Runs on every resume, so schedules are reloaded each time the screen returns.
        new TeamDataLoadTask(this, this.allSchedules, callback, 1).execute();
    }

    /**
     * Keeps matching entries in their original order. It must run before renderSchedule whenever
     * selectedDay or allSchedules change.
     */
    public final void filterByDay() {
        this.filteredSchedules.clear();
        int i = 0;
        while (i < this.allSchedules.size()) {
            if (((ContactWithSchedule)this.allSchedules.get(i)).schedule.weekDay.getDayIndex() == this.selectedDay) {
                this.filteredSchedules.add(this.allSchedules.get(i));
            }
            ++i;
        }
    }

    /**
     * Clears and rebuilds blockContainer from filteredSchedules. Because it sizes blocks from
     * blockContainer.getHeight(), the heights are meaningful only after the container has been
     * laid out.
     */
    public final void renderSchedule() {
        int i;
        String newText;
        this.blockContainer.removeAllViews();
        String scheduleStartHourStr = this.earliestStart();
        String scheduleEndHourStr = this.latestEnd();
        String startHour = AppHelpers.to12HourTime(scheduleStartHourStr);
        String endHour = AppHelpers.to12HourTime(scheduleEndHourStr);
        // With no shifts, the day shows one tall block with the empty text beside the
        // earliestStart fallback time. A zero-height block follows that only shows the latestEnd
        // fallback time.
        if (this.filteredSchedules.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View block1 = inflater.inflate(R.layout.layout_block_schedule, null);
            LayoutInflater inflater2 = LayoutInflater.from(this);
            View block2 = inflater2.inflate(R.layout.layout_block_schedule, null);
            TextView blockTextView = block1.findViewById(R.id.block);
            TextView startHourTextView = block1.findViewById(R.id.time);
            TextView endHourTextView = block2.findViewById(R.id.block);
            TextView endHourTextView2 = block2.findViewById(R.id.time);
            int complementaryColor = ScheduleColorUtils.colorForName("N/A");
            blockTextView.setBackgroundColor(complementaryColor);
            blockTextView.setText(R.string.empty_schedule);
            ViewGroup.LayoutParams params = blockTextView.getLayoutParams();
            params.height = this.blockContainer.getHeight() - 100;
            startHourTextView.setText(startHour);
            endHourTextView.setText(R.string.empty_schedule);
            ViewGroup.LayoutParams params2 = endHourTextView.getLayoutParams();
            params2.height = 0;
            endHourTextView2.setText(endHour);
            this.blockContainer.addView(block1);
            this.blockContainer.addView(block2);
            return;
        }

        // 100 px of the container height are kept out of the space shared among the blocks.
        int containerContentHeight = this.blockContainer.getHeight() - 100;
        String scheduleEndHour = this.latestEnd();
        // Only the first two characters are read, so times must be zero-padded "HH:MM" and minutes
        // are ignored: "09:45" counts as hour 9.
        int earliestHour = Integer.parseInt(this.earliestStart().substring(0, 2));
        int latestHour = Integer.parseInt(this.latestEnd().substring(0, 2));
        // An end of "23:59" stands for hour 24. Example: earliest start "09:00" and latest end
        // "23:59" give 24 - 9 = 15 hours.
        int diffHour = scheduleEndHour.equals("23:59") ? 24 - earliestHour : latestHour - earliestHour;
        // Collect every hour at which a shift starts or ends; "23:59" counts as hour 24
        HashSet boundarySet = new HashSet();
        for (int i2 = 0; i2 < this.filteredSchedules.size(); ++i2) {
            int startH = Integer.parseInt(((ContactWithSchedule)this.filteredSchedules.get(i2)).schedule.startTime.substring(0, 2));
            boundarySet.add(startH);
            ContactWithSchedule contactSchedule = (ContactWithSchedule)this.filteredSchedules.get(i2);
            String endTimeStr = contactSchedule.schedule.endTime;
            int endH = endTimeStr.equals("23:59") ? 24 : Integer.parseInt(contactSchedule.schedule.endTime.substring(0, 2));
            boundarySet.add(endH);
        }

        ArrayList boundaryList = new ArrayList(boundarySet);
        // Sorted boundaries are the block edges. Example: shifts 09:00-17:00 and 13:00-23:59 give
        // [9, 13, 17, 24] and three blocks.
        Collections.sort(boundaryList);
        for (int j = 1; j < boundaryList.size(); ++j) {
            StringBuilder blockText = new StringBuilder();
            int currentHour = (Integer) boundaryList.get(j - 1);
            int nextHour = (Integer)boundaryList.get(j);
            for (i = 0; i < this.filteredSchedules.size(); ++i) {
                ContactWithSchedule schedule = (ContactWithSchedule)this.filteredSchedules.get(i);
                int shiftStart = Integer.parseInt(schedule.schedule.startTime.substring(0, 2));
                int shiftEnd = schedule.schedule.endTime.equals("23:59") ? 24 : Integer.parseInt(schedule.schedule.endTime.substring(0, 2));
                // A shift is listed only if it spans the whole block. Since blocks lie between
                // consecutive boundaries, any shift overlapping a block spans it. In the example,
                // 9-13 lists the first shift, 13-17 both and 17-24 the second.
                if (shiftStart > currentHour || shiftEnd < nextHour) continue;
                blockText.append("\n");
                blockText.append(((ContactWithSchedule)this.filteredSchedules.get(i)).contact.getName());
            }
            String blockContent = blockText.toString();
            // Names are joined with a leading newline, which substring(1) drops; a block with no
            // shift is labelled "N/A".
            String blockLabel = blockContent.isEmpty() ? "N/A" : blockText.substring(1);
            String time = AppHelpers.hourToTime((int)((Integer) boundaryList.get(j - 1)));
            String formattedTime = AppHelpers.to12HourTime(time);
            float blockHours = (float)(((Integer) boundaryList.get(j)).intValue() - ((Integer) boundaryList.get(j - 1)).intValue());
            View blockView = LayoutInflater.from(this).inflate(R.layout.layout_block_schedule, null);
            TextView blockTextView = blockView.findViewById(R.id.block);
            TextView timeTextView = blockView.findViewById(R.id.time);
            int colorForBlock = ScheduleColorUtils.colorForName(blockLabel);
            blockTextView.setBackgroundColor(colorForBlock);
            blockTextView.setText(blockLabel);
            ViewGroup.LayoutParams params3 = blockTextView.getLayoutParams();
            // The block gets its share of diffHour times the usable height, truncated to int. With
            // 15 hours and 600 px, a 4-hour block gets 160 px and a 7-hour block 280 px.
            params3.height = (int)(blockHours / (float)diffHour * (float)containerContentHeight);
            timeTextView.setText(formattedTime);
            this.blockContainer.addView(blockView);
        }
        // The zero-height closing block shows only a time label, for the closing hour taken from
        // boundaryList.
        View lastBlockView = LayoutInflater.from(this).inflate(R.layout.layout_block_schedule, null);
        TextView lastBlockTextView = lastBlockView.findViewById(R.id.block);
        TextView lastTimeTextView = lastBlockView.findViewById(R.id.time);
        ViewGroup.LayoutParams layoutParams = lastBlockTextView.getLayoutParams();
        layoutParams.height = 0;
        int lastHour = ((Integer) StringFormatter.fromEnd(boundaryList, 1)).intValue();
        String lastTime = AppHelpers.hourToTime(lastHour);
        String closingTime = AppHelpers.to12HourTime(lastTime);
        lastTimeTextView.setText(closingTime);
        this.blockContainer.addView(lastBlockView);
        // Shrink text that does not fit its block, or collapse several names behind "show more"
        for (i = 0; i < this.blockContainer.getChildCount() - 1; ++i) {
            View blockView = this.blockContainer.getChildAt(i);
            TextView blockTextView = blockView.findViewById(R.id.block);
            int textSize = (int)blockTextView.getTextSize();
            ViewGroup.LayoutParams layoutParams2 = blockTextView.getLayoutParams();
            int blockHeight = layoutParams2.height;
            newText = blockTextView.getText().toString();
            int lineCount = newText.split("\n").length;
            // Example: a 200 px block with three names allows 200 * 0.8 / 3 = 53.3 px text. With
            // 60 px text it is collapsed. A 40 px single-name block with 42 px text is resized to
            // 32 px instead.
            float maxTextSize = (float)blockHeight * 0.8f / (float)lineCount;
            int targetTextSize = -1;
            if (textSize > maxTextSize) targetTextSize = (int)maxTextSize;
            if (targetTextSize == -1) continue;
            if (lineCount == 1) {
                blockTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
                continue;
            }
            String[] lines = newText.split("\n");
            String firstLine = lines[0];
            // A collapsed block keeps its text size and shows only the first name; the click
            // listener receives the full multi-line text.
            String showMoreText = firstLine + "...  " + this.getString(R.string.show_more);
            blockTextView.setText(showMoreText);
            MultiActionClickListener clickListener = new MultiActionClickListener(17, this, newText);
            blockTextView.setOnClickListener(clickListener);
        }
    }

    // Earliest start time of the shown schedules, "00:00" when there is none
    public final String earliestStart() {
        String scheduleEndHourStr = "23:59";
        int i = 0;
        while (i < this.filteredSchedules.size()) {
            // Plain string comparison orders the times correctly only because they are zero-padded
            // "HH:MM".
            if (((ContactWithSchedule)this.filteredSchedules.get(i)).schedule.startTime.compareTo(scheduleEndHourStr) <= 0) {
                scheduleEndHourStr = ((ContactWithSchedule)this.filteredSchedules.get(i)).schedule.startTime;
            }
            ++i;
        }
        // Still holding the "23:59" seed means no start replaced it, as with an empty list, so
        // "00:00" is returned.
        if (!scheduleEndHourStr.equals("23:59")) return scheduleEndHourStr;
        scheduleEndHourStr = "00:00";
        return scheduleEndHourStr;
    }

    // Latest end time of the shown schedules, "23:59" when there is none
    public final String latestEnd() {
        String scheduleEndHourStr = "00:00";
        int i = 0;
        while (i < this.filteredSchedules.size()) {
            // Strictly greater, so the "00:00" seed is replaced only by a later end.
            if (((ContactWithSchedule)this.filteredSchedules.get(i)).schedule.endTime.compareTo(scheduleEndHourStr) > 0) {
                scheduleEndHourStr = ((ContactWithSchedule)this.filteredSchedules.get(i)).schedule.endTime;
            }
            ++i;
        }
        if (!scheduleEndHourStr.equals("00:00")) return scheduleEndHourStr;
        scheduleEndHourStr = "23:59";
        return scheduleEndHourStr;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125 && resultCode == RESULT_OK) {
            // The picker returns a position, not an ID. It must follow the order of
            // TimeZone.getAvailableIDs(); a missing extra gives -1 and the result is ignored.
            int index = data.getIntExtra("index", -1);
            if (index < 0) return;
            String[] timezones = TimeZone.getAvailableIDs();
            String timezone = timezones[index];
            // The server call passes no callback. The choice is also stored in preferences and
            // shown at once.
            ServerSideApi.setTeamScheduleTimezone(timezone, null);
            AppleAuthManager.getPrefsInstance().putString("timezone", timezone);
            this.timezoneTextView.setText(timezone);
        }
    }

}
