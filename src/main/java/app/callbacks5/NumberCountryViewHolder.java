/*
 * Caches the four views of a candidate row, found by id once when the holder is built: flag,
 * number, country name and selection radio button.
 */
package app.callbacks5;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class NumberCountryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView numberView;
    public final TextView countryView;
    /**
     * Only displays the selection. CountryCandidateAdapter sets its checked state from
     * selectedIndex on every bind.
     */
    public final RadioButton selectedButton;

    public NumberCountryViewHolder(View view) {
        super(view);
        this.flagView = (ImageView)view.findViewById(R.id.iv_flag);
        this.numberView = (TextView)view.findViewById(R.id.tv_number);
        this.countryView = (TextView)view.findViewById(R.id.tv_country);
        this.selectedButton = (RadioButton)view.findViewById(R.id.rb_selected);
    }
}
