package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppHelpers;
import app.callbacks.MultiActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.views.EditSchedule;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the schedule list in the edit-schedule screen.
 *
 * <p>Each row displays the schedule time range and the contact name for a
 * team-member schedule entry. Rows show a colour-coded rectangle (using the
 * team member's assigned colour), an Edit button, and a Delete button.
 */
public final class ScheduleListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /** List of schedule entries to display. */
    public final ArrayList schedules;

    /** Context for inflating layouts and accessing resources. */
    public Context context;

    /** Activity that hosts this list (receives delete clicks). */
    public final EditSchedule editSchedule;

    /**
     * Creates a new ScheduleListAdapter.
     *
     * @param schedules    initial list of schedule entries
     * @param editSchedule the host activity that receives delete callbacks
     */
    public ScheduleListAdapter(ArrayList schedules, EditSchedule editSchedule){
        this.editSchedule = editSchedule;
        this.schedules = schedules;
    }

    /**
     * Returns the number of schedule rows, or 0 if the list is null.
     *
     * @return item count
     */
    @Override
    public int getItemCount() {
        if (schedules == null) return 0;
        return schedules.size();
    }

    /**
     * Binds schedule data (time range + contact name) to a row view.
     * Also draws a colour-coded rectangle based on the team member's assigned colour.
     *
     * @param holder   the ViewHolder for this row
     * @param position the position of the item in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder2 viewHolder = (ContactViewHolder2) holder;
        ContactWithSchedule contactWithSchedule = (ContactWithSchedule) schedules.get(position);

        // Row label reads "start ~ end: name", with both times shown in 12-hour form.
        StringBuilder firstItem = new StringBuilder(AppHelpers.to12HourTime(contactWithSchedule.schedule.startTime) + " ~ " + AppHelpers.to12HourTime(contactWithSchedule.schedule.endTime) + ": " + contactWithSchedule.contact.getName());
        TextView textView = viewHolder.itemText;
        viewHolder.editText.setOnClickListener(new MultiActionClickListener(27, this, contactWithSchedule));
        TextView deleteTextView = viewHolder.deleteText;
        deleteTextView.setOnClickListener(this);
        // The row position is stored as the tag so the host's click handler can tell which
        // schedule was tapped; it is rewritten on every bind because holders are reused.
        deleteTextView.setTag(position);
        textView.setText(firstItem.toString());

        int widthAndHeight = 30;
        // The context is captured in onCreateViewHolder, so binding relies on RecyclerView always
        // creating a holder before binding it.
        GradientDrawable rectangle = (GradientDrawable) context.getDrawable(R.drawable.shape_rectangle);
        if (rectangle != null) {
            rectangle = (GradientDrawable) rectangle.mutate();
            // setCompoundDrawables uses the drawable's bounds as given, so without explicit bounds
            // the 30 by 30 pixel square would not be drawn.
            rectangle.setBounds(0, 0, widthAndHeight, widthAndHeight);
            Long id = contactWithSchedule.schedule.contactId;
            // Colours are looked up by team member id; a member with no entry keeps the drawable's
            // own colour.
            String colorString = (String) EditSchedule.teamMemberColors.get(id);
            if (colorString != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without a leading '#'.
                int color = Color.parseColor(colorString);
                rectangle.setColor(color);
            }
        }

        // Padding between the colour square and the label text, then a small bottom gap for the
        // row.
        textView.setCompoundDrawablePadding(10);
        textView.setCompoundDrawables(rectangle, null, null, null);
        textView.setPadding(0, 0, 0, 5);
    }

    /**
     * Handles tap on the delete text: delegates to
     * {@link EditSchedule#clickListener(View)}.
     * The position is stored in the TextView's tag by
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}.
     */
    @Override
    public void onClick(View view) {
        editSchedule.clickListener(view);
    }

    /**
     * Creates a new row ViewHolder by inflating {@code list_schedule_list_item.xml}
     * and wiring child views to the fields of {@link ContactViewHolder2}.
     *
     * @param parent   the parent view group
     * @param viewType the view type of the new View
     * @return a new {@link ContactViewHolder2}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_schedule_list_item, parent, false);
        ContactViewHolder2 viewHolder = new ContactViewHolder2(view);
        viewHolder.itemText = view.findViewById(R.id.edit_schedule_item);
        viewHolder.editText = view.findViewById(R.id.edit_schedule_edit_text);
        viewHolder.deleteText = view.findViewById(R.id.edit_schedule_delete_text);
        return viewHolder;
    }
}
