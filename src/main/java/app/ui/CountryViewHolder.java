/*
 * Caches the flag, name, dialing code and radio views of one country row so CountryListAdapter can
 * bind them without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView flag;
    public final TextView name;
    public final TextView countryCode;
    public final RadioButton radio;

    public CountryViewHolder(View view) {
        super(view);
        flag = view.findViewById(R.id.ivFlag);
        name = view.findViewById(R.id.tvName);
        countryCode = view.findViewById(R.id.tvCountryCode);
        // The radio's id comes from a different R class than the other three, so the row layout
        // must give its radio button that id.
        radio = view.findViewById(com.appsflyer.R.id.radio);
    }
}
