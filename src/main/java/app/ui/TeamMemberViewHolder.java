/*
 * Holds the views of one team member row. TeamMemberAdapter.onCreateViewHolder assigns every field
 * after construction, because the constructor sets none of them.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TeamMemberViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView nameText;
    public TextView numberText;
    public TextView stateText;
    public TextView deleteButton;
    public TextView serialText;

    public TeamMemberViewHolder(View itemView) {
        super(itemView);
    }
}
