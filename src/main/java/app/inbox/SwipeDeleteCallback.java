/*
 * Lets inbox rows be swiped, turning a swipe into a delete confirmation instead of an immediate
 * removal. getMovementFlags allows movement only for rows that map to an inbox item. onSwiped
 * re-checks the row, rebinds it so it returns to place, and shows a dialog whose delete button
 * carries a mode 0 DeleteThreadTask for the matching item. While the row moves, onChildDraw paints
 * a red strip in the gap it leaves, and clearView resets the strip and the row's offset when the
 * gesture ends.
 */
package app.inbox;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogDismissListener;
import app.callbacks.MultiActionClickListener;

import cn.pedant.SweetAlert.R;

import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.tabs.InboxTabNew;

import app.ui.InboxAdapter;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * One drawable is shared by every row; its bounds are set on each draw and zeroed in
     * clearView.
     */
    public final ColorDrawable background;
    public final InboxTabNew tab;

    public SwipeDeleteCallback(InboxTabNew tab) {
        super();
        this.tab = tab;
        this.background = new ColorDrawable(tab.getResources().getColor(R.color.red_btn_bg_color));
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Rows cannot be reordered by dragging.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // The absolute position counts every adapter row, so it is mapped to an inbox index
        // through the adapter before use.
        int position = holder.getAbsoluteAdapterPosition();
        InboxTabNew inboxTabNew = this.tab;
        // NO_POSITION means the holder is no longer bound to a row.
        if (position != RecyclerView.NO_POSITION) {
            InboxAdapter inboxAdapter = inboxTabNew.adapter;
            if (inboxAdapter != null) {
                int mappedIdx = inboxAdapter.getInboxIndex(position);
                // The mapped index must fall within inboxData.items; rows outside it, or a
                // negative mapping, are not inbox items.
                if (position >= 0 && mappedIdx >= 0 && mappedIdx < inboxAdapter.inboxData.items.size()) {
                    // Rebinding puts the swiped row back on screen; the thread is removed only if
                    // the user confirms in the dialog.
                    inboxTabNew.adapter.notifyItemChanged(position);
                    int dataIndex = inboxTabNew.adapter.getInboxIndex(position);
                    // The index is checked again against the tab's filter list, which is the list
                    // the item is read from; failing here or at either activity check returns with
                    // the row already rebound.
                    if (dataIndex >= 0 && dataIndex < inboxTabNew.filter.items.size()) {
                        FragmentActivity activity = inboxTabNew.getActivity();
                        if (!AppUtils.isActivityInvalid(activity)) {
                            InboxItem inboxItem = ((ContactWithInboxItem) inboxTabNew.filter.items.get(dataIndex)).inboxItem;
                            // Built before the dialog so the delete button's listener can hold it;
                            // mode 0 means that running it only queues the real deletion on a
                            // background thread.
                            DeleteThreadTask deleteTask = new DeleteThreadTask(this, inboxItem, activity, 0);
                            if (!AppUtils.isActivityInvalid(activity)) {
                                Dialog dialog = new Dialog(activity);
                                View view = LayoutInflater.from(activity)
                                        .inflate(com.pelrenor.app.R.layout.dialog_basic, null);
                                dialog.setContentView(view);
                                // The window is null-checked before its background is made
                                // transparent.
                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                }
                                AppDialogs.attachAnimatedShowListener(dialog, view);
                                // Back, an outside tap, the cancel button and the close icon all
                                // only dismiss; none of them is given the task.
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                ImageView checkmarkIcon = (ImageView) view.findViewById(com.pelrenor.app.R.id.iv_checkmark);
                                // Each view lookup is null-checked, so a layout lacking a view
                                // simply skips that part.
                                if (checkmarkIcon != null) {
                                    checkmarkIcon.setImageResource(com.pelrenor.app.R.drawable.ic_confirm_delete);
                                }
                                TextView title = (TextView) view.findViewById(com.pelrenor.app.R.id.dialog_check_in_title);
                                if (title != null) {
                                    title.setText(com.pelrenor.app.R.string.confirm_delete_title);
                                }
                                TextView subtitle = (TextView) view.findViewById(com.pelrenor.app.R.id.dialog_check_in_message);
                                if (subtitle != null) {
                                    subtitle.setText(com.pelrenor.app.R.string.confirm_delete_message);
                                }
                                // The view with id btn_confirm acts as the cancel button here, and
                                // tv_dismiss as the delete button.
                                Button cancelBtn = (Button) view.findViewById(com.pelrenor.app.R.id.btn_confirm);
                                if (cancelBtn != null) {
                                    cancelBtn.setText(com.tapjoy.sdk.R.string.cancel);
                                    cancelBtn.setOnClickListener(new DialogDismissListener(9, dialog));
                                }
                                TextView deleteBtn = (TextView) view.findViewById(com.pelrenor.app.R.id.tv_dismiss);
                                if (deleteBtn != null) {
                                    deleteBtn.setText(com.pelrenor.app.R.string.delete);
                                    deleteBtn.setTextColor(activity.getColor(com.pelrenor.app.R.color.confirm_delete_destructive));
                                    // Selector 5 with the dialog and task; the task is given to no
                                    // other listener in this method.
                                    deleteBtn.setOnClickListener(new MultiActionClickListener(5, dialog, deleteTask));
                                }
                                View closeIcon = view.findViewById(com.pelrenor.app.R.id.iv_dismiss);
                                if (closeIcon != null) {
                                    closeIcon.setOnClickListener(new DialogDismissListener(10, dialog));
                                }
                                AppDialogs.showStyledDialog(dialog);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        }
        // Reached only when an early check failed. Later failures already rebound the row above
        // and returned.
        if (position != RecyclerView.NO_POSITION) {
            RecyclerView.Adapter adapter = inboxTabNew.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // A NO_POSITION holder yields -1 and fails the position check below, so it gets no
        // movement.
        int position = holder.getAbsoluteAdapterPosition();
        InboxTabNew inboxTabNew = this.tab;
        InboxAdapter adapter = inboxTabNew.adapter;
        if (adapter != null) {
            int mappedIdx = adapter.getInboxIndex(position);
            if (position >= 0 && mappedIdx >= 0 && mappedIdx < adapter.inboxData.items.size()) {
                // Only rows backed by an inbox item can be swiped
                return 1028;
            }
        }
        // 0 means the row can be neither dragged nor swiped.
        return 0;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        View itemView = holder.itemView;
        ColorDrawable colorDrawable = this.background;
        // Example: a row dragged 120 px right gets a strip from its left edge to left+120; dragged
        // 80 px left (dX = -80), from right-80 to its right edge. dX is truncated to int.
        if (dX > 0.0f) {
            colorDrawable.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX), itemView.getBottom());
        } else if (dX < 0.0f) {
            colorDrawable.setBounds(itemView.getRight() + ((int) dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
            // With no offset the bounds are empty, so the draw paints nothing.
            colorDrawable.setBounds(0, 0, 0, 0);
        }
        colorDrawable.draw(canvas);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Zeroing the bounds keeps a stale strip from showing on the next draw, and the
        // translation reset puts the row back at rest.
        this.background.setBounds(0, 0, 0, 0);
        holder.itemView.setTranslationX(0.0f);
    }
}
