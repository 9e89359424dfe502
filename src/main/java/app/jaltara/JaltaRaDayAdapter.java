/*
 * Binds a list of ChannelSlot cells to day TextViews in a RecyclerView grid, using ListAdapter so
 * each submitted list is diffed against the current one. Each bind reads day, enabled and selected
 * from the slot and writes them onto the holder's dayText. Real days get an ActionClickListener
 * built from this adapter and the holder. getItemAt lets code outside the class reach the slot
 * behind a position.
 */
package app.jaltara;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.ChannelDiffCallback;
import app.schedule.ChannelSlot;
import app.ui.ActionClickListener;

import com.pelrenor.app.R;

/**
 * Adapter for the chat scheduler's day cells. Cells without a day number are blank
 * and not clickable; the others show the day and its enabled and selected state.
 */
public final class JaltaRaDayAdapter extends ListAdapter {
    public static final ChannelDiffCallback DIFF_CALLBACK = new ChannelDiffCallback(10);

    public final ScheduleObserver onDayClicked;

    public JaltaRaDayAdapter(ScheduleObserver schedule) {
        super(DIFF_CALLBACK);
        this.onDayClicked = schedule;
    }

    /** The cell at a position, for the day-click handler. */
    public final Object getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JaltaRaDayViewHolder jaltaRaDayViewHolder = (JaltaRaDayViewHolder) holder;
        ChannelSlot channelSlot = (ChannelSlot) getItem(position);
        int day = channelSlot.day;
        // Recycled holders keep the text, state and listener of whatever they showed before, so a
        // blank cell must reset all four. Zero and negative days both count as blank.
        if (day <= 0) {
            TextView textView = jaltaRaDayViewHolder.dayText;
            textView.setText("");
            textView.setEnabled(false);
            textView.setSelected(false);
            textView.setOnClickListener(null);
            return;
        }
        TextView dayView = jaltaRaDayViewHolder.dayText;
        dayView.setText(String.valueOf(day));
        dayView.setEnabled(channelSlot.enabled);
        dayView.setSelected(channelSlot.selected);
        dayView.setOnClickListener(new ActionClickListener(25, this, jaltaRaDayViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // JaltaRaDayViewHolder looks up tv_day in this view, so the layout must contain a TextView
        // with that id.
        return new JaltaRaDayViewHolder(com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_item_chat_schedule_day, viewGroup, false));
    }
}
