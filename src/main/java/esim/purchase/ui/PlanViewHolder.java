/*
 * Holds one plan card's views, which onCreateViewHolder assigns after construction, and restyles
 * them when the selection changes.
 */
package esim.purchase.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public TextView bestValueBadge;
    public TextView currencySymbol;
    public TextView currencyUnit;
    public LinearLayout descContainer;
    public ImageView descIcon;
    public TextView descText;
    public View divider;
    public ImageView goCheckoutIcon;
    public View helperView;
    public TextView priceText;
    public TextView totalData;
    public TextView totalDays;
    public FrameLayout cardView;

    public PlanViewHolder(View view) {
        super(view);
    }

    /**
     * Sets the selected state on the card's texts, divider and arrow. The info icon is swapped
     * between two drawables because its image is set directly rather than through view state.
     * Every field must be assigned before this runs.
     */
    public final void applySelection(boolean selected) {
        this.totalData.setSelected(selected);
        this.currencySymbol.setSelected(selected);
        this.priceText.setSelected(selected);
        this.currencyUnit.setSelected(selected);
        this.descIcon.setImageResource(selected ? R.drawable.ic_info_ffffff : R.drawable.ic_info_8b96a7);
        this.divider.setSelected(selected);
        this.goCheckoutIcon.setSelected(selected);
        this.descText.setSelected(selected);
        this.totalDays.setSelected(selected);
    }
}
