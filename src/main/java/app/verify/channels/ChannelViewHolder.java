/*
 * Row holder for the channel list: it keeps the row binding and, in bind, writes the item's
 * formatted title to the label, adding the ordinal when it is nonzero.
 */
package app.verify.channels;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ChannelRowBinding;

import app.finance.AccountItem;

import com.pelrenor.app.R;

import format.ChannelNameFormatter;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;

    public final ChannelRowBinding binding;

    public ChannelViewHolder(ChannelRowBinding binding) {
        super((ConstraintLayout) binding.root);

        this.binding = binding;
    }

    public final void bind(AccountItem item, int ordinal) {
        Context context = ((ConstraintLayout) binding.root).getContext();
        String title = item.title;
        // Ordinal 0 shows the formatted name alone; ordinal 2 passes the name and 2 into the
        // verify_code_channels_channel_ordinal format string.
        String value = ChannelNameFormatter.localizedName(context, title, title);

        ((TextView) binding.label).setText(ordinal == 0 ? value
                : context.getString(R.string.verify_code_channels_channel_ordinal, value,
                        ordinal));
    }
}
