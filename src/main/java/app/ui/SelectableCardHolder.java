/*
 * Holds one selectable card row together with the adapter passed in as listener. setChecked keeps
 * the card's checked state, its checkbox and its description's visibility in step.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.tapr.R;

public final class SelectableCardHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final CheckBox check;
    public final com.pelrenor.app.views.MultiTypeListAdapter listener;

    public SelectableCardHolder(com.pelrenor.app.views.MultiTypeListAdapter listener, View view) {
        super(view);
        this.listener = listener;
        // The root view itself must be a MaterialCardView; any other root type fails this cast.
        card = (MaterialCardView) view;
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        description = view.findViewById(com.pelrenor.app.R.id.description);
        check = view.findViewById(com.pelrenor.app.R.id.check);
    }

    public void setChecked(boolean isChecked) {
        card.setChecked(isChecked);
        check.setChecked(isChecked);
        // GONE rather than INVISIBLE, so an unchecked card also gives up the description's space.
        description.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
