/*
 * Holds the call-row binding and hands its root view, which must be a LinearLayout, to
 * RecyclerView.ViewHolder so onBindViewHolder can reach the child views through it.
 */
package app.dispatch4;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.db.MessageRecordDao;

/**
 * {@link RecyclerView.ViewHolder} for a verification call history row.
 */
public final class CallHistoryViewHolder extends RecyclerView.ViewHolder {

    public final MessageRecordDao binding;

    public CallHistoryViewHolder(MessageRecordDao binding) {
        super((LinearLayout) binding.database);
        this.binding = binding;
    }
}
