package app.callbacks5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

/** One country suggestion row: flag, country name and the number as written there. */
public final class CountrySuggestionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView nameView;
    public final TextView subtitleView;

    public CountrySuggestionViewHolder(View view) {
        super(view);
        this.flagView = (ImageView) view.findViewById(R.id.iv_flag);
        this.nameView = (TextView) view.findViewById(R.id.tv_country);
        this.subtitleView = (TextView) view.findViewById(R.id.tv_number);
    }
}
