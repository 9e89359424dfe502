/*
 * Recycler adapter listing prefix options. It marks the one whose code equals the selected code
 * and wires a click listener to each row with its option.
 */
package app.prefix;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackAdapter;
import app.ui.ActionClickListener;

import com.pelrenor.app.R;

import java.util.ArrayList;

public final class TollFreePrefixAdapter extends RecyclerView.Adapter {
    /**
     * Holds PrefixOption items; each is cast when bound, so any other type fails there.
     */
    public final ArrayList options;
    /**
     * Compared through option.code.equals, so each option's code must be non-null; a null
     * selection marks no row.
     */
    public final String selectedCode;
    public final CallbackAdapter listener;

    public TollFreePrefixAdapter(ArrayList options, String selectedCode, CallbackAdapter listener) {
        this.options = options;
        this.selectedCode = selectedCode;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrefixOptionViewHolder viewHolder = (PrefixOptionViewHolder) holder;
        PrefixOption option = (PrefixOption) this.options.get(position);
        viewHolder.optionText.setText(option.label);
        TextView hintView = viewHolder.optionHint;
        String hint = option.hint;
        hintView.setText(hint);
        // Long hints stay on one line and end with an ellipsis.
        hintView.setSingleLine(true);
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        // An empty or null hint takes no space.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the check's space so row text stays aligned whether or not the row is
        // selected.
        viewHolder.optionCheck.setVisibility(!option.code.equals(this.selectedCode) ? View.INVISIBLE : View.VISIBLE);
        // A new listener per bind carries this adapter and the row's current option, so recycled
        // rows report the right choice.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(28, this, option));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from the list_item_toll_free_prefix layout.
        View view = com.google.android.gms.internal.ads.a_2.i(parent, R.layout.list_item_toll_free_prefix, parent, false);
        return new PrefixOptionViewHolder(view);
    }
}
