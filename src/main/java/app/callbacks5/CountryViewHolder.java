/*
 * Caches a country row's flag image and country-name text, found by id once when the holder is
 * built so later binds skip the lookup.
 */
package app.callbacks5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView countryView;

    public CountryViewHolder(View view) {
        super(view);
        this.flagView = (ImageView)view.findViewById(R.id.iv_flag);
        this.countryView = (TextView)view.findViewById(R.id.tv_country);
    }
}
