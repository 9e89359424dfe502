/*
 * Shows a list of string labels as centered TextViews in a RecyclerView and tracks which one is
 * selected. The labels are wrapped in ValueFlag items whose flag marks the selected index. Each
 * change of selection builds a fresh item list and submits it to the ListAdapter, which diffs it
 * against the current list before onBindViewHolder recolors the rows. The constructor submits the
 * first list with index 0 selected, which matches the initial selectedIndex.
 */
package app.jaltara;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.ChannelDiffCallback;
import app.ui.ActionClickListener;
import app.ui.input.ActionRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;

/**
 * Label picker used in the chat scheduler. The selected label is drawn in black, the
 * others in the "not selected" color; a new selection rebuilds the list through the differ.
 */
public final class JaltaRaPickerAdapter extends ListAdapter {
    public static final ChannelDiffCallback DIFF_CALLBACK = new ChannelDiffCallback(9);

    public final Context context;
    public final ArrayList labels;
    public final ScheduleObserver onDaySelected;
    public int selectedIndex = 0;

    public JaltaRaPickerAdapter(TrackableActivity trackableActivity, ArrayList labels, ScheduleObserver schedule) {
        super(DIFF_CALLBACK);
        this.context = trackableActivity;
        this.labels = labels;
        this.onDaySelected = schedule;
        submitList(buildItems(0));
    }

    /**
     * Returns a new list on each call, with one ValueFlag per label in label order. Only the label
     * at selected gets true, and an index outside the labels marks none.
     */
    public final ArrayList buildItems(int selected) {
        ArrayList labels = this.labels;
        ArrayList items = new ArrayList(labels.size());
        for (int index = 0; index < labels.size(); index++) {
            items.add(new ValueFlag((String) labels.get(index), index == selected));
        }
        return items;
    }

    public final void selectItem(int position, ActionRunnable actionRunnable) {
        ArrayList arrayList = this.labels;
        // Clamps the position into the label range: with 5 labels, 9 becomes 4 and -3 becomes 0.
        // With no labels the upper bound is -1, so any position becomes 0 and the rebuilt list is
        // empty.
        int clamped = Math.max(0, Math.min(arrayList.size() - 1, position));
        // Reselecting the current index skips the rebuild, but only while the current list is non-empty,
        // so a first call still fills an empty list. The callback runs either way.
        if (this.selectedIndex == clamped && !getCurrentList().isEmpty()) {
            if (actionRunnable != null) {
                actionRunnable.run();
                return;
            }
            return;
        }
        this.selectedIndex = clamped;
        // submitList with a Runnable runs it once the new list is committed, so the callback sees
        // the updated rows.
        submitList(buildItems(clamped), actionRunnable);
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        ValueFlag valueFlag = (ValueFlag) getItem(position);
        labelViewHolder.label.setText(valueFlag.value);
        // The color follows the ValueFlag flag, not selectedIndex, so a row changes color only
        // after a rebuilt list is submitted.
        labelViewHolder.label.setTextColor(this.context.getColor(valueFlag.enabled ? android.R.color.black : R.color.schedule_two_not_selected));
        labelViewHolder.label.setOnClickListener(new ActionClickListener(24, this, labelViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView textView = new TextView(viewGroup.getContext());
        Context context = this.context;
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.chat_schedule_picker_row_height)));
        textView.setGravity(Gravity.CENTER);
        // Pixels match what getDimension returns.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.chat_schedule_picker_text_size));
        // The cast drops any fractional pixels from the dimension.
        int padding = (int) context.getResources().getDimension(R.dimen.chat_schedule_picker_item_padding_vertical);
        textView.setPadding(0, padding, 0, padding);
        return new LabelViewHolder(textView);
    }
}
