/*
 * RecyclerView holder for one verification row. The constructor sets none of its fields, so the
 * views stay null and position stays zero until the binding code assigns them.
 */
package app.verification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VerificationItemViewHolder extends RecyclerView.ViewHolder {
    public TextView numberText;
    public TextView noteText;
    public View container;
    public Button actionButton;
    public TextView expiryText;
    public int position;

    public VerificationItemViewHolder(View itemView) {
        super(itemView);
    }
}
