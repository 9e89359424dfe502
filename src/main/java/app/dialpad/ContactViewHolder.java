/*
 * Holds the five views of one dial-contact row, looked up by id once when the row is created so
 * that each later bind reuses them.
 */
package app.dialpad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout infoContainer;
    public final TextView nameView;
    public final TextView numberView;
    public final ImageView callButton;
    public final ImageView thumbnailView;

    public ContactViewHolder(View view) {
        super(view);
        // findViewById returns null for an id the layout lacks, which would leave that field null.
        this.infoContainer = (ConstraintLayout) view.findViewById(R.id.cl_contact_info_container);
        this.nameView = (TextView) view.findViewById(R.id.contact_name);
        this.numberView = (TextView) view.findViewById(R.id.contact_number);
        this.callButton = (ImageView) view.findViewById(R.id.iv_call);
        this.thumbnailView = (ImageView) view.findViewById(R.id.item_thumbnail);
    }
}
