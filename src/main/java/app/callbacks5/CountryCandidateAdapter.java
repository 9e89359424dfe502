/*
 * Backs the candidate list. Each CountrySuggestion becomes a row with its flag, number and country
 * name, and a radio button checked only where the position equals selectedIndex, which
 * ContinueClickListener reads.
 */
package app.callbacks5;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

import app.display.FlagDisplay;

import app.ui.ActionClickListener;

import java.util.List;

public final class CountryCandidateAdapter extends RecyclerView.Adapter {
    /**
     * Position of the chosen row. The constructor's value may fall outside the list, in which case
     * no radio button is checked.
     */
    public int selectedIndex;
    public final Activity activity;
    public final List items;

    public CountryCandidateAdapter(Activity activity, List list, int n) {
        this.activity = activity;
        this.items = list;
        this.selectedIndex = n;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        NumberCountryViewHolder holder = (NumberCountryViewHolder)viewHolder;
        CountrySuggestion suggestion = (CountrySuggestion)this.items.get(n);
        boolean bl = n == this.selectedIndex;
        FlagDisplay.loadCountryFlag(holder.flagView, suggestion.regionCode);
        holder.numberView.setText(suggestion.number);
        holder.countryView.setText(suggestion.name);
        holder.selectedButton.setChecked(bl);
        // Each bind attaches a fresh row listener built from this adapter and the holder. A
        // recycled view therefore drops the listener set for its previous row.
        ActionClickListener listener = new ActionClickListener(16, this, holder);
        holder.itemView.setOnClickListener((View.OnClickListener)listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.item_number_country_candidate, viewGroup, false);
        return new NumberCountryViewHolder(view);
    }
}
