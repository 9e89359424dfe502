package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder for one schedule row in the edit-schedule screen.
 *
 * <p>Each row has three child views:
 * <ul>
 *   <li>{@link #itemText}    – the schedule label (time range + contact name)</li>
 *   <li>{@link #editText}    – the "Edit" action button</li>
 *   <li>{@link #deleteText}  – the "Delete" action button</li>
 * </ul>
 */
public final class ContactViewHolder2 extends RecyclerView.ViewHolder {

    /** The TextView displaying the schedule label (time range + contact name). */
    public TextView itemText;

    /** The "Edit" button, wired to {@link MultiActionClickListener} when bound. */
    public TextView editText;

    /** The "Delete" button, wired to the adapter's {@code onClick()} handler. */
    public TextView deleteText;

    /**
     * Creates a ViewHolder wrapping the given {@code itemView}.
     *
     * @param itemView the root view of a single schedule row
     */
    public ContactViewHolder2(View itemView) {
        // The three child fields are assigned by ScheduleListAdapter.onCreateViewHolder after
        // construction, so they are null until then.
        super(itemView);
    }
}
