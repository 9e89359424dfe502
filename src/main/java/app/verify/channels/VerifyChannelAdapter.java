/*
 * Shows verification channel rows in a RecyclerView, choosing the view type from each item's
 * class: Trend rows or AccountItem channel rows. Both types inflate one layout, which
 * onCreateViewHolder checks view by view. A full bind sets the name, icon and click listener, and
 * for channel rows also a preview built from the active flag and a date at the start of the code.
 * After each list change every row gets PAYLOAD_UPDATE, whose bind path only reruns the channel
 * holder's bind with a duplicate rank from getDuplicateIndex.
 */
package app.verify.channels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import binding.ChannelRowBinding;

import com.pelrenor.app.R;

import app.channels.ui.ChannelDiffCallback;

import app.finance.AccountItem;
import app.finance.Labeled;
import app.finance.Trend;

import icons.CursorUtils;

import format.ChannelNameFormatter;

import app.ui.ActionClickListener;

import app.support2.CommonUtils;

import app.ui.widgets.IntPair;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for verification channel rows (trend rows and channel rows).
 */
public final class VerifyChannelAdapter extends ListAdapter {
    
    // Payload that rebinds only the channel state of a row
    public static final Object PAYLOAD_UPDATE = new Object();
    
    public static final ChannelDiffCallback DIFF_CALLBACK = new ChannelDiffCallback(4);
    
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; both
     * select the same row layout.
     */
    private static final int TYPE_TREND = 0;
    private static final int TYPE_CHANNEL = 1;
    
    /**
     * rowClickListener is attached to trend rows with action code 10, channelClickListener to
     * channel rows with code 9.
     */
    public final MyChannelsCallbacks rowClickListener;
    public final MyChannelsCallbacks channelClickListener;
    
    public VerifyChannelAdapter(
            MyChannelsCallbacks rowClickListener,
            MyChannelsCallbacks channelClickListener
    ) {
        super(DIFF_CALLBACK);
        this.rowClickListener = rowClickListener;
        this.channelClickListener = channelClickListener;
    }
    
    /**
     * Notifies every row of the given list with {@link #PAYLOAD_UPDATE}.
     */
    @Override
    public void onCurrentListChanged(List previousItems, List items) {
        // items is the newly submitted list, so the range covers every new row and sends it down
        // the payload bind path; an empty list gives a range of zero rows.
        notifyItemRangeChanged(0, items.size(), PAYLOAD_UPDATE);
    }
    
    @Override
    public int getItemViewType(int pos) {
        Labeled item = (Labeled) getItem(pos);
        if (item instanceof Trend) return TYPE_TREND;
        if (item instanceof AccountItem) return TYPE_CHANNEL;
        // Any other Labeled subtype fails here, before a holder is created for it.
        throw new IllegalArgumentException("Unsupported channel row: " + item.getClass().getName());
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = com.google.android.gms.internal.ads.a_2.i(parent, R.layout.list_item_verify_code_channel, parent,
                false);
        
        // Every child view is required; the first missing one is reported by its resource name
        int missingId = R.id.verify_code_channel_arrow;
        // missingId is set to each view's id just before that view is looked up, so when a lookup
        // returns null it still names that view; if only the name view is absent, missingId ends
        // as verify_code_channel_name.
        if ((TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channel_arrow, view) != null) {
            missingId = R.id.verify_code_channel_icon;
            ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channel_icon, view);
            if (icon != null) {
                missingId = R.id.verify_code_channel_name;
                TextView name = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channel_name, view);
                if (name != null) {
                    missingId = R.id.verify_code_channel_preview;
                    TextView preview = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channel_preview, view);
                    if (preview != null) {
                        // The arrow view is only checked for presence; the binding keeps the root,
                        // icon, name and preview views.
                        ChannelRowBinding inflated = new ChannelRowBinding((ConstraintLayout) view, icon, name,
                                preview, 8);
                        
                        // viewType comes from getItemViewType, so only its two values are expected here.
                        switch (viewType) {
                            case TYPE_TREND: return new PlaceholderViewHolder(inflated);
                            case TYPE_CHANNEL: return new ChannelViewHolder(inflated);
                            default: throw new IllegalArgumentException("Unknown view type: " + viewType);
                        }
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        Labeled item = (Labeled) getItem(pos);
        
        // Both the holder class and the item class must match; a mismatch falls through to the
        // IllegalStateException at the end.
        if (h instanceof PlaceholderViewHolder && item instanceof Trend) {
            PlaceholderViewHolder holder = (PlaceholderViewHolder) h;
            Trend row = (Trend) item;
            
            String displayName = ChannelNameFormatter.displayName(
                    holder.binding.root.getContext(),
                    row.trend,
                    row.symbol);
            IntPair icanResId = ChannelNameFormatter.iconInfo(row.trend);
            // When iconInfo returns null, -1 is passed in place of the pair's second value,
            // together with the display name.
            CursorUtils.setIcon(icanResId != null ? icanResId.second : -1,
                    holder.binding.icon,
                    displayName);
            holder.binding.name.setText(displayName);
            
            // setup click listener
            holder.binding.root.setOnClickListener(new ActionClickListener(
                    10,
                    rowClickListener,
                    row));
            
            return;
        }
        
        if (h instanceof ChannelViewHolder && item instanceof AccountItem) {
            AccountItem row = (AccountItem) item;
            String channelName = row.title;
            
            ChannelViewHolder holder = (ChannelViewHolder) h;
            // pos is used as an index into getCurrentList(), so that list must hold the same rows
            // in the same order as this adapter.
            int duplicateIndex = getDuplicateIndex(pos, getCurrentList());
            
            // Channel rows pass the title as both name arguments, where trend rows pass trend and
            // symbol.
            String displayName = ChannelNameFormatter.displayName(
                    holder.binding.root.getContext(),
                    channelName,
                    channelName);
            IntPair icanResId = ChannelNameFormatter.iconInfo(channelName);
            CursorUtils.setIcon(icanResId != null ? icanResId.second : -1,
                    holder.binding.icon,
                    displayName);
            holder.binding.name.setText(displayName);
            // This is the same bind call the payload path repeats, so a partial update refreshes
            // exactly this state.
            holder.bind(row, duplicateIndex);
            
            View root = holder.binding.root;
            TextView preview = holder.binding.preview;
            Context context = root.getContext();
            boolean verified = row.active;
            
            // Inactive channels show a fixed preview string and color; active ones show an expiry
            // text.
            if (!verified) {
                preview.setText(R.string.verify_code_channels_preview);
                preview.setTextColor(context.getColor(R.color.verify_code_channels_preview));
            } else {
                String code = row.code.trim();
                // A trimmed code shorter than 10 characters skips parsing, leaves expiryDate empty
                // and shows the expired-status string.
                boolean hasDate = code.length() >= 10;
                String expiryDate = "";
                if (hasDate) {
                    try {
                        // LocalDate.parse reads its first 10 characters as an ISO yyyy-MM-dd date,
                        // which is then formatted as month abbreviation, day and year in the
                        // default locale.
                        expiryDate = LocalDate.parse(code.substring(0, 10))
                                .format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault()));
                    } catch (DateTimeParseException ignored) {
                        // An unparseable leading date is treated like a short code: expiryDate
                        // stays empty.
                        expiryDate = "";
                    }
                }
                // Both branches use the expired color; only the string depends on whether a date
                // was found.
                preview.setText(expiryDate.isEmpty()
                        ? context.getString(R.string.verification_number_status_expired)
                        : context.getString(R.string.verify_code_channels_expired_at, expiryDate));
                preview.setTextColor(context.getColor(R.color.verify_code_channels_expired));
            }

            MyChannelsCallbacks listener = channelClickListener;

            root.setOnClickListener(new ActionClickListener(
                    9,
                    listener,
                    row
            ));
            
            return;
        }
        
        // Reached when the holder and row types disagree, for example a PlaceholderViewHolder
        // bound to an AccountItem.
        throw new IllegalStateException("ViewHolder and channel row type do not match");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // With no payloads the superclass forwards to the two-argument onBindViewHolder for a
            // full bind.
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        
        // Partial update logic
        if (holder instanceof ChannelViewHolder) {
            // Payload contents are not inspected; any non-empty list rebinds only channel holders,
            // and trend holders are left as they are.
            Object item = getItem(position);
            if (item instanceof AccountItem) {
                AccountItem row = (AccountItem) item;
                int duplicateIndex = getDuplicateIndex(position, getCurrentList());
                ((ChannelViewHolder) holder).bind(row, duplicateIndex);
            }
        }
    }

    /**
     * Returns the 1-based rank of the row at {@code position} among the channel rows whose title
     * matches its label (ignoring case), or 0 when fewer than two channel rows share that label.
     */
    public static int getDuplicateIndex(int position, List items) {
        // The label comes from the row at position; an out-of-range position throws from
        // items.get.
        String label = ((Labeled) items.get(position)).getLabel().trim();
        int duplicates = 0;
        int index = 0;

        // Every AccountItem whose trimmed title matches the label is counted, and index records
        // the count reached at position.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (!(item instanceof AccountItem)) continue;

            AccountItem channel = (AccountItem) item;
            if (!channel.title.trim().equalsIgnoreCase(label)) continue;

            duplicates++;
            if (i == position) index = duplicates;
        }

        // For titles "Mail", a Trend row, "mail " and "Other", position 2 matches two rows and
        // returns 2, while "Other" matches one and returns 0; if the row at position is not an
        // AccountItem, index stays 0 and 0 is returned.
        return duplicates > 1 ? index : 0;
    }
}
