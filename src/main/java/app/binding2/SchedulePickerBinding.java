/*
 * Finds a time-picker layout's views under a given root and packages them into a holder. bind
 * looks them up in a fixed order, recording each id before the search so that a miss can be
 * reported by name, and returns a binding only after all lookups succeed. The constructor can also
 * be called directly with views already found, and getRoot returns the root as a ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.support2.CommonUtils;
import com.pelrenor.app.R;

public final class SchedulePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnSchedule;

    @NonNull
    public final ImageView ivScheduleClose;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final RecyclerView rvAmPm;

    @NonNull
    public final RecyclerView rvHour;

    @NonNull
    public final RecyclerView rvMinute;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvSelectedTime;

    @NonNull
    public final View viewSelectedRow;

    /**
     * Several TextView and RecyclerView parameters sit next to each other, so swapping rvHour and
     * rvMinute at a call site would compile and cross the two lists.
     */
    public SchedulePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
            @NonNull TextView btnSchedule, @NonNull ImageView ivScheduleClose,
            @NonNull LinearLayout llDate, @NonNull RecyclerView rvAmPm, @NonNull RecyclerView rvHour,
            @NonNull RecyclerView rvMinute, @NonNull TextView tvDate,
            @NonNull TextView tvSelectedTime, @NonNull View viewSelectedRow) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSchedule = btnSchedule;
        this.ivScheduleClose = ivScheduleClose;
        this.llDate = llDate;
        this.rvAmPm = rvAmPm;
        this.rvHour = rvHour;
        this.rvMinute = rvMinute;
        this.tvDate = tvDate;
        this.tvSelectedTime = tvSelectedTime;
        this.viewSelectedRow = viewSelectedRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SchedulePickerBinding bind(@NonNull View rootView) {
        // The resource id of the lookup in progress, read only on the error path.
        int id;
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = CommonUtils.findChildViewById(R.id.btnBack, rootView);
            if (btnBack == null) break missingId;

            id = R.id.btnSchedule;
            TextView btnSchedule = CommonUtils.findChildViewById(R.id.btnSchedule, rootView);
            if (btnSchedule == null) break missingId;

            // The cast comes after the first two lookups, so a missing btnBack or btnSchedule is
            // reported before a root of the wrong type fails with ClassCastException.
            ConstraintLayout rootViewLocal = (ConstraintLayout) rootView;

            id = R.id.clTimePicker;
            // clTimePicker, tv_schedule_message_step and tv_schedule_message_title must be present
            // for bind to succeed; a layout lacking any of them throws.
            ConstraintLayout clTimePicker = CommonUtils.findChildViewById(R.id.clTimePicker, rootView);
            if (clTimePicker == null) break missingId;

            id = R.id.iv_schedule_message_close;
            ImageView ivScheduleClose = CommonUtils.findChildViewById(R.id.iv_schedule_message_close, rootView);
            if (ivScheduleClose == null) break missingId;

            id = R.id.llDate;
            LinearLayout llDate = CommonUtils.findChildViewById(R.id.llDate, rootView);
            if (llDate == null) break missingId;

            id = R.id.rvAmPm;
            // Example: with rvAmPm missing, id is rvAmPm at the break, the return is skipped, and
            // the message reads Missing required view with ID: <package>:id/rvAmPm.
            RecyclerView rvAmPm = CommonUtils.findChildViewById(R.id.rvAmPm, rootView);
            if (rvAmPm == null) break missingId;

            id = R.id.rvHour;
            RecyclerView rvHour = CommonUtils.findChildViewById(R.id.rvHour, rootView);
            if (rvHour == null) break missingId;

            id = R.id.rvMinute;
            RecyclerView rvMinute = CommonUtils.findChildViewById(R.id.rvMinute, rootView);
            if (rvMinute == null) break missingId;

            id = R.id.tvDate;
            TextView tvDate = CommonUtils.findChildViewById(R.id.tvDate, rootView);
            if (tvDate == null) break missingId;

            id = R.id.tv_schedule_message_step;
            TextView tvScheduleMessageStep = CommonUtils.findChildViewById(R.id.tv_schedule_message_step, rootView);
            if (tvScheduleMessageStep == null) break missingId;

            id = R.id.tv_schedule_message_title;
            TextView tvScheduleMessageTitle = CommonUtils.findChildViewById(R.id.tv_schedule_message_title, rootView);
            if (tvScheduleMessageTitle == null) break missingId;

            id = R.id.tvSelectedTime;
            TextView tvSelectedTime = CommonUtils.findChildViewById(R.id.tvSelectedTime, rootView);
            if (tvSelectedTime == null) break missingId;

            id = R.id.viewSelectedRow;
            View viewSelectedRow = CommonUtils.findChildViewById(R.id.viewSelectedRow, rootView);
            if (viewSelectedRow == null) break missingId;

            // Arguments follow the constructor order; rootViewLocal is the same object as
            // rootView, only typed as ConstraintLayout.
            return new SchedulePickerBinding(rootViewLocal, btnBack, btnSchedule, ivScheduleClose,
                    llDate, rvAmPm, rvHour, rvMinute, tvDate, tvSelectedTime, viewSelectedRow);
        }
        // Reached only by a break; getResourceName turns id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
