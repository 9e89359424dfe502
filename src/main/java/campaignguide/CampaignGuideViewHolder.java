package campaignguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.q_2;

/** A campaign-guide page of the intro pager: title, subtitle and image. */
public final class CampaignGuideViewHolder extends RecyclerView.ViewHolder {
    public final q_2 binding;

    public CampaignGuideViewHolder(q_2 binding) {
        super((View) binding.b);
        this.binding = binding;
    }
}
