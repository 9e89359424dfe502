/*
 * A RecyclerView list adapter for channel rows that runs in one of two modes, fixed by which
 * constructor is used. The constructor taking a byte gives mode 0, the choose list, which uses
 * CHOOSE_APP_DIFF; the single-argument constructor gives mode 1, the selected list, which uses
 * SELECTED_APP_DIFF. onCreateViewHolder builds the binding for that mode's layout, and
 * onBindViewHolder fills it from the ChannelModel at that position. Clicks are sent to the stored
 * ChannelChoiceResultHandler through MultiActionClickListener, with action 20 for a choose row and
 * action 22 for a selected row. The layout is picked by the viewType field, not by the viewType
 * argument, so every row of one adapter has the same layout.
 */
package app.channels.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.callbacks.MultiActionClickListener;

import app.channels.model.ChannelModel;

import com.google.android.gms.internal.ads.a_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.ItemBinding;

import app.support2.CommonUtils;

import icons.CursorUtils;

public final class ChannelAdapter extends ListAdapter {
    /**
     * Diff types 0 and 1 both treat two ChannelModels as the same item when their key() values are
     * equal, and as having the same contents when equals holds.
     */
    public static final ChannelDiffCallback CHOOSE_APP_DIFF = new ChannelDiffCallback(0);
    public static final ChannelDiffCallback SELECTED_APP_DIFF = new ChannelDiffCallback(1);
    /**
     * Kept as Object. Both constructors store a ChannelChoiceResultHandler, which onBindViewHolder
     * casts back before it builds click listeners.
     */
    public final Object callbacks;
    /**
     * Only 0 selects the choose layout. Any other value, including the 1 set by the selected-list
     * constructor, takes the default branches of both switches.
     */
    public final int viewType;

    /**
     * Builds the choose-list mode. The byte argument only selects this overload and is not read.
     */
    public ChannelAdapter(ChannelChoiceResultHandler results, byte marker) {
        super(CHOOSE_APP_DIFF);
        this.viewType = 0;
        this.callbacks = results;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                final ChooseAppViewHolder holder1 = (ChooseAppViewHolder) holder;
                final ChannelModel channel = (ChannelModel) this.getItem(position);
                final ChannelChoiceResultHandler handler = (ChannelChoiceResultHandler) this.callbacks;
                ChooseAppItemBinding binding = holder1.binding;
                ImageView iconView = (ImageView) binding.icon;
                String label = channel.name;
                CursorUtils.setIcon(channel.iconRes, iconView, label);
                TextView nameView = (TextView) binding.name;
                nameView.setText(label);
                ConstraintLayout layout = (ConstraintLayout) binding.root;
                // The selected flag is put on both the row and the check view, so the check's look
                // follows the row's selection.
                boolean isSelected = channel.selected;
                layout.setSelected(isSelected);
                View checkView = (View) binding.check;
                checkView.setSelected(isSelected);
                boolean isEnabled = channel.enabled;
                layout.setEnabled(isEnabled);
                layout.setClickable(isEnabled);
                // A recycled holder may come from a dimmed row, so the root is reset to full
                // opacity and dimming is done per child. For example, a disabled channel gets 0.45
                // on the icon, name and check while the root stays at 1.0.
                layout.setAlpha(1.0F);
                float alpha = isEnabled ? 1.0F : 0.45F;
                ((ImageView) binding.icon).setAlpha(alpha);
                nameView.setAlpha(alpha);
                checkView.setAlpha(alpha);
                // A disabled row gets a null listener and is not clickable, so a recycled holder
                // drops the click target left by its previous row.
                layout.setOnClickListener(isEnabled ? new MultiActionClickListener(20, handler, channel) : null);
                break;
            default:
                final MethodViewHolder holder2 = (MethodViewHolder) holder;
                final ChannelModel selectedChannel = (ChannelModel) this.getItem(position);
                final ChannelChoiceResultHandler selectedHandler = (ChannelChoiceResultHandler) this.callbacks;
                ItemBinding binding1 = holder2.binding;
                ImageView iconView1 = (ImageView) binding1.icon;
                String label1 = selectedChannel.name;
                CursorUtils.setIcon(selectedChannel.iconRes, iconView1, label1);
                TextView nameView1 = (TextView) binding1.name;
                nameView1.setText(label1);
                FrameLayout removeButton = (FrameLayout) binding1.remove;
                // A recycled holder may still carry a running animation or a changed scale and
                // rotation on the remove button. Cancelling first and then resetting to scale 1
                // and rotation 0 keeps the new row from showing a half-finished state.
                removeButton.animate().cancel();
                ImageView iconView2 = (ImageView) binding1.removeIcon;
                iconView2.animate().cancel();
                removeButton.setScaleX(1.0F);
                removeButton.setScaleY(1.0F);
                iconView2.setRotation(0.0F);
                // One listener serves both the whole row and the remove button, so a tap on either
                // sends action 22 with this channel to the handler.
                MultiActionClickListener removeAction = new MultiActionClickListener(22, selectedHandler, selectedChannel);
                ((ConstraintLayout) binding1.root).setOnClickListener(removeAction);
                removeButton.setOnClickListener(removeAction);
                // Hover events on the remove button go to a HoverListener bound to this holder.
                removeButton.setOnHoverListener(new HoverListener(holder2));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                // viewId always holds the id looked up next, so the exception names the first missing
                // view.
                int viewId = R.id.choose_app_item_check;
                // The lookups run in order: check, icon, name. The first one that returns null
                // ends the chain and falls through to the throw.
                View itemView = a_2.i(parent, R.layout.list_item_choose_app, parent, false);
                View checkView = CommonUtils.findViewByIdRecursive(R.id.choose_app_item_check, itemView);
                if (checkView != null) {
                    viewId = R.id.choose_app_item_icon;
                    ImageView iconView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_app_item_icon, itemView);
                    if (iconView != null) {
                        viewId = R.id.choose_app_item_name;
                        TextView nameView = (TextView) CommonUtils.findViewByIdRecursive(R.id.choose_app_item_name, itemView);
                        if (nameView != null) {
                            ChooseAppItemBinding binding = new ChooseAppItemBinding((ConstraintLayout) itemView, checkView, iconView, nameView, 7);
                            return new ChooseAppViewHolder(binding);
                        }
                    }
                }

                // Reached only when a lookup returned null. getResourceName turns the tracked id
                // into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
            default:
                // Same lookup chain for the selected-row layout. viewId again tracks the view being
                // looked up.
                viewId = R.id.choose_app_selected_item_icon;
                // The selected layout is searched for icon, name, remove button and remove icon,
                // in that order.
                itemView = a_2.i(parent, R.layout.list_item_choose_app_selected, parent, false);
                ImageView iconView2 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_app_selected_item_icon, itemView);
                if (iconView2 != null) {
                    viewId = R.id.choose_app_selected_item_name;
                    TextView nameView1 = (TextView) CommonUtils.findViewByIdRecursive(R.id.choose_app_selected_item_name, itemView);
                    if (nameView1 != null) {
                        viewId = R.id.choose_app_selected_item_remove;
                        FrameLayout removeButton = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.choose_app_selected_item_remove, itemView);
                        if (removeButton != null) {
                            viewId = R.id.choose_app_selected_item_remove_icon;
                            ImageView iconView1 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.choose_app_selected_item_remove_icon, itemView);
                            if (iconView1 != null) {
                                ItemBinding binding1 = new ItemBinding((ConstraintLayout) itemView, iconView2, nameView1, removeButton, iconView1, 3);
                                return new MethodViewHolder(binding1);
                            }
                        }
                    }
                }

                // Reached only when one of the four lookups failed. viewId names the first view
                // that was missing.
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
        }
    }

    /**
     * Builds the selected-list mode: viewType 1 with SELECTED_APP_DIFF.
     */
    public ChannelAdapter(ChannelChoiceResultHandler results) {
        super(SELECTED_APP_DIFF);
        this.viewType = 1;
        this.callbacks = results;
    }
}
