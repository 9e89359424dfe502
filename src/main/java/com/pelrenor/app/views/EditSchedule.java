/*
 * Edits one weekday's team schedule: a list of contacts with start and end times, drawn as a
 * coloured vertical bar and listed below it. onCreate starts loading team members into teamMembers
 * and takes the weekday from the intent. onResume reloads the schedules through ScheduleMergeTask.
 * Tasks and dialogs report back through onEvent with a string tag, which triggers a redraw, a
 * save, a delete or the member setup. Times are "HH:MM" strings that are compared as text and cut
 * at fixed positions, so they must stay zero-padded 24-hour values.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ClickDispatcher;
import app.callbacks.ContactUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import app.tasks7.BackgroundTask;
import app.tasks7.ScheduleMergeTask;
import app.tasks7.TeamDataLoadTask;
import app.ui.ScheduleListAdapter;
import app.ui.ViewClickCallback;
import concurrent.PlaybackCounter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.ScheduleManager;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.ValueLabel;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditSchedule extends TrackableActivity implements EventListener2, ViewClickCallback {
    /**
     * Read from preferences once when the class loads and shared by every instance. This contact's
     * schedule cannot be deleted from this screen.
     */
    public static final Long adminContactId = AppleAuthManager.getPrefsInstance().getLong2("admin_contact_id");
    public int weekday;
    public String scheduleKey;
    public LinearLayout scheduleViewBox;
    public RecyclerView scheduleList;
    public final ScheduleManager scheduleData;
    /**
     * Static, so colours persist across screens. Keyed by team member id, each value is a hex
     * string from TeamMember.HEX_COLORS.
     */
    public static final HashMap teamMemberColors = new HashMap();
    public final ArrayList memberNames;
    public final ArrayList teamMembers;
    /**
     * Index in scheduleData.contacts of the row last tapped for deletion, or -1 before any tap.
     * The delete task reads it later.
     */
    public int selectedIndex = -1;

    public EditSchedule() {
        this.scheduleData = new ScheduleManager();
        this.memberNames = new ArrayList();
        this.teamMembers = new ArrayList();
        // Overwritten by the intent's weekday in onCreate.
        this.weekday = 0;
    }

    @Override
    public void clickListener(final View view) {
        // Each row's tag holds its index in scheduleData.contacts, so tags and the list must come
        // from the same data.
        this.selectedIndex = (int) view.getTag();
        final ContactWithSchedule contactWithSchedule = (ContactWithSchedule) this.scheduleData.contacts.get(this.selectedIndex);

        // Admin schedules get only a one-button notice. Other schedules get a yes/no confirmation
        // tagged delete_schedule, which is the tag onEvent handles. If adminContactId is null,
        // equals returns false and every row takes the confirmation path.
        if (!contactWithSchedule.schedule.contactId.equals(EditSchedule.adminContactId))
        {
            final AnalyticsComponent screen = this.getScreen();
            final AnalyticsEvent deleteSchedule = AnalyticsEvent.deleteSchedule;
            final AnalyticsLogger instance = AnalyticsLogger.getInstance();
            final String scheduleKey = this.scheduleKey;
            instance.logEventWithLabel(screen, deleteSchedule, scheduleKey);
            AppDialogs.showTwoButtonDialogWithTags(this, this.getResources().getString(R.string.individual_schedule_delete_confirm_title), "", this.getResources().getString(R.string.individual_schedule_no), this.getResources().getString(R.string.individual_schedule_yes_delete), "", "delete_schedule", this);
            return;
        }
        AppDialogs.showActionDialog(this, this.getResources().getString(R.string.edit_schedule_delete_admin_schedule_title), "", this.getResources().getString(R.string.confirm), this, "");


    }

    @Override
    public final void onEvent(final String event) {
        switch (event) {
            case "merge_adjoined_schedule": {
                this.drawScheduleBars();
                this.refreshScheduleList();
                return;
            }
            case "delete_schedule": {
                // Deletes the entry at selectedIndex, which is why clickListener stores the index
                // before showing the dialog.
                new BackgroundTask(this, this.scheduleData, this, this.selectedIndex).execute(new Void[0]);
                return;
            }
            case "delete_one_schedule": {
                new ScheduleMergeTask(this, this.scheduleData, this, true).execute(new Void[0]);
                return;
            }
            case "send_server_request": {
                this.saveSchedules();
                this.drawScheduleBars();
                this.refreshScheduleList();
                return;
            }
            case "load_team_members_success": {
                if (this.teamMembers != null) {
                    // Builds a "Name, state" label for each member and gives the member at
                    // position index the colour HEX_COLORS[index]. The number of members must
                    // therefore not exceed that array's length. memberNames is only ever appended
                    // to here.
                    for (int index = 0; index < this.teamMembers.size(); index++) {
                        final ContactWithTeamMember member = (ContactWithTeamMember) this.teamMembers.get(index);
                        final String label = member.contact.getDisplayName().concat(", ").concat(member.teamMember.getStateLabel());
                        this.memberNames.add(label);
                        final Long memberId = member.teamMember.memberId;
                        EditSchedule.teamMemberColors.put(memberId, TeamMember.HEX_COLORS[index]);
                    }
                }
                ToolbarHelper.setBackTitle(this, R.string.edit_schedule_toolbar_title);
                final View addButton = (CoolButton) this.findViewById(R.id.edit_schedule_add_button);
                final String pickerTitle = this.getResources().getString(R.string.edit_schedule_name_picker_title);
                // The add button gets this listener only once this event arrives, after the member
                // names have been collected.
                addButton.setOnClickListener(new ClickDispatcher(this, this, pickerTitle, 9));
                return;
            }
            default:
                return;
        }
    }

    /**
     * Sends the whole day's list rather than a change set. Each entry holds the member number, the
     * start with ":00" seconds and the end with ":59", so 09:00–17:00 is sent as 09:00:00 to
     * 17:00:59. The weekday is sent as a decimal string. Any exception, such as a null number or
     * time, is caught and nothing is sent.
     */
    public final void saveSchedules() {

        final String value = Integer.toString(this.weekday);
        try {
            final JSONArray jsonArray = new JSONArray();
            final Iterator<ContactWithSchedule> iterator = this.scheduleData.contacts.iterator();
            while (iterator.hasNext()) {
                final ContactWithSchedule contactWithSchedule = iterator.next();
                final JSONObject obj = new JSONObject();
                obj.put("member_number", (Object) contactWithSchedule.schedule.userNumber.number);
                obj.put("start_time", (Object) contactWithSchedule.schedule.startTime.concat(":00"));
                obj.put("end_time", (Object) contactWithSchedule.schedule.endTime.concat(":59"));
                jsonArray.put((Object) obj);
            }
            ServerSideApi.setSchedule(value, jsonArray.toString(), this);
        }
        catch (Exception ex) {}
    }

    /**
     * Rebuilds the day bar from scratch. Contacts are sorted, every schedule is split into
     * segments, and each segment becomes an ImageView whose height is its share of 180 dp.
     */
    public final void drawScheduleBars() {
        final ScheduleManager scheduleData = this.scheduleData;
        if (scheduleData != null) {
            this.scheduleViewBox.removeAllViews();
            final LinearLayout scheduleViewBox = this.scheduleViewBox;
            Collections.sort(scheduleData.contacts);
            // Cut every schedule into segments at the boundaries of the schedules overlapping it
            final ArrayList list = new ArrayList();
            int n = 0;
            while (n < scheduleData.contacts.size()) {
                String startTime = ((ContactWithSchedule) scheduleData.contacts.get(n)).schedule.startTime;
                // Each pass finds where the next segment of schedule n ends, starting from
                // startTime. endTime shrinks to the nearest start or end of another overlapping
                // schedule that lies strictly between startTime and the current endTime. Example:
                // with A 09:00–12:00 and B 10:00–11:00, A yields three segments (09–10, 10–11,
                // 11–12), while B is never cut and yields one (10–11).
                while (true) {
                    String endTime = ((ContactWithSchedule) scheduleData.contacts.get(n)).schedule.endTime;
                    for (int n3 = 0; n3 < scheduleData.contacts.size(); ++n3) {
                        final Schedule schedule = ((ContactWithSchedule) scheduleData.contacts.get(n3)).schedule;
                        final Schedule schedule2 = ((ContactWithSchedule) scheduleData.contacts.get(n)).schedule;
                        final int overlaps;
                        // Overlap is strict: schedules that only touch, such as 09:00–10:00 and
                        // 10:00–11:00, do not cut each other.
                        if (schedule2.startTime.compareTo(schedule.endTime) >= 0 || schedule2.endTime.compareTo(schedule.startTime) <= 0) {
                            overlaps = 0;
                        } else {
                            overlaps = 1;
                        }
                        if (n3 != n && overlaps != 0) {
                            final String otherStart = schedule.startTime;
                            final String otherEnd = schedule.endTime;
                            if (otherStart.compareTo(startTime) > 0) {
                                if (otherStart.compareTo(endTime) < 0) {
                                    endTime = otherStart;
                                }
                            } else if (otherEnd.compareTo(startTime) > 0 && otherEnd.compareTo(endTime) < 0) {
                                endTime = otherEnd;
                            }
                        }
                    }
                    // Once startTime reaches the schedule's own end, no boundary lies inside, so
                    // endTime equals startTime and the loop moves on. A zero-length schedule adds
                    // no segment.
                    if (endTime.equals(startTime)) {
                        ++n;
                        break;
                    }
                    final Schedule schedule4 = ((ContactWithSchedule) scheduleData.contacts.get(n)).schedule;
                    // Each segment keeps its owner's contact id and number and takes the weekday
                    // from scheduleData.lock.
                    list.add(new Schedule(schedule4.contactId, schedule4.userNumber.number, scheduleData.lock.intValue(), startTime, endTime));
                    startTime = endTime;
                }
            }
            final HashMap contactMap = scheduleData.contactMap;
            final ArrayList list2 = new ArrayList();
            for (final Object item : list) {
                final Schedule schedule5 = (Schedule) item;
                final Long contactId = schedule5.contactId;
                // A contact with no entry in contactMap gets the next colour from TeamMember
                // there. The bar itself takes its colour from teamMemberColors.
                if (!contactMap.containsKey(contactId)) {
                    contactMap.put(contactId, TeamMember.nextColor());
                }
                final String startTime = schedule5.startTime;
                final String endTime = schedule5.endTime;
                for (final Object contact : scheduleData.contacts) {
                    final Schedule schedule9 = ((ContactWithSchedule) contact).schedule;
                    if (schedule9.startTime.compareTo(endTime) < 0) {
                        schedule9.endTime.compareTo(startTime);
                    }
                }
                // Bar height is the segment's share of the whole day
                final int startHour = Integer.parseInt(schedule5.startTime.subSequence(0, 2).toString());
                final int startMinute = Integer.parseInt(schedule5.startTime.subSequence(3, 5).toString());
                final int endHour = Integer.parseInt(schedule5.endTime.subSequence(0, 2).toString());
                final int endMinute = Integer.parseInt(schedule5.endTime.subSequence(3, 5).toString());
                // Example: 09:00 to 10:30 gives (1·60 + 30) / 1440 = 0.0625, and 180 × 0.0625 =
                // 11.25 dp of bar. A full day would fill 180 dp.
                final float dayShare = ((float) ((endHour - startHour) * 60) + (endMinute - startMinute)) / 24.0f / 60.0f;
                list2.add(new ValueLabel(dayShare, (String) EditSchedule.teamMemberColors.get(contactId)));
            }
            for (int i = 0; i < list2.size(); ++i) {
                final ValueLabel entry2 = (ValueLabel) list2.get(i);
                final float share = entry2.value;
                final String color = entry2.label;
                final int height = AppUtils.dpToPx(this, 180 * share);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                final ImageView view = new ImageView(this);
                // A segment whose contact id has no colour in teamMemberColors still takes up its
                // height but gets no background colour.
                if (color != null) {
                    view.setBackgroundColor(Color.parseColor(color));
                }
                scheduleViewBox.addView((View)view, (ViewGroup.LayoutParams)layoutParams);
            }
        }
    }

    /**
     * Sets the title to the weekday's name, then replaces the adapter and layout manager each
     * time, so the rows reflect the current contacts list.
     */
    public final void refreshScheduleList() {
        final TextView textView = (TextView)this.findViewById(R.id.edit_schedule_title);
        final String string = this.getResources().getString(R.string.edit_schedule_schedule_for, PlaybackCounter.getWeekdayName(this.weekday));

        textView.setText((CharSequence)string);
        final ScheduleListAdapter adapter = new ScheduleListAdapter(this.scheduleData.contacts, this);
        this.scheduleList.setAdapter(adapter);
        this.scheduleList.setLayoutManager(new LinearLayoutManager(this.scheduleList.getContext(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_edit_schedule);
        ToolbarHelper.setBackTitle(this, R.string.edit_schedule_toolbar_title);
        new TeamDataLoadTask(this, this.teamMembers, this, 0).execute(new Void[0]);
        this.scheduleKey = ContactUtils.joinNames(UserInfo.getUserFirstName(), UserInfo.getUserLastName());
        this.scheduleViewBox = (LinearLayout)this.findViewById(R.id.edit_schedule_view_box);
        this.scheduleList = (RecyclerView)this.findViewById(R.id.recycler_view_schedules);
        final Intent intent = this.getIntent();
        // Defaults to 1 when the extra is absent. The same value goes into scheduleData.lock,
        // which drawScheduleBars stamps on every segment.
        this.weekday = intent.getIntExtra("weekday", 1);
        this.scheduleData.lock.value = this.weekday;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from any other screen.
        new ScheduleMergeTask(this, this.scheduleData, this, false).execute(new Void[0]);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 114 reloads the merged schedules and sends the list to the server, whatever
        // the resultCode.
        if (requestCode == 114) {
            new ScheduleMergeTask(this, this.scheduleData, this, true).execute(new Void[0]);
            this.saveSchedules();
        }
    }
}
