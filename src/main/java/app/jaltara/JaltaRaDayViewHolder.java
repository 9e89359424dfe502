package app.jaltara;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

/** Holds the `TextView` of one day cell in the chat scheduler. */
public final class JaltaRaDayViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayText;

    public JaltaRaDayViewHolder(View view) {
        super(view);
        // Looked up once per holder, so the inflated layout must contain tv_day.
        this.dayText = (TextView) view.findViewById(R.id.tv_day);
    }
}
