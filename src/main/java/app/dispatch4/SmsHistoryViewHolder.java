/*
 * Holds the SMS-row binding and hands its root view, which must be a ConstraintLayout, to
 * RecyclerView.ViewHolder; onBindViewHolder reads the child views back from this binding.
 */
package app.dispatch4;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.db.ContactInboxDao;

/**
 * {@link RecyclerView.ViewHolder} for a verification SMS history row.
 */
public final class SmsHistoryViewHolder extends RecyclerView.ViewHolder {

    public final ContactInboxDao binding;

    public SmsHistoryViewHolder(ContactInboxDao binding) {
        super((ConstraintLayout) binding.database);
        this.binding = binding;
    }
}
