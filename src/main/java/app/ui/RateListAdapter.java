package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.a2_2;
import androidx.recyclerview.widget.l2_2;
import androidx.recyclerview.widget.z0_2;
import androidx.recyclerview.widget.z1;

import app.channels.ui.ChannelDiffCallback;

import com.pelrenor.app.R;

import java.util.ArrayList;

import ka.e_2;
import app.util.payload.l_2;

/**
 * An item whose dialCode equals "__ELLIPSIS__" becomes view type 1, an ellipsis row. Any other
 * item, or a null one, is type 0, a rate row.
 */
public final class RateListAdapter extends z0_2 {
    /**
     * pool, imageOptions and diffCallback are static, so every instance of this adapter shares
     * them.
     */
    public static final a2_2 pool = new a2_2();
    public static final e_2 imageOptions = (e_2) ((e_2) ((e_2) ((e_2) new e_2().d(l_2.b)).j()).f()).e();
    public static final ChannelDiffCallback diffCallback;
    public boolean showRates = true;

    static {
        // Keep at most 30 recycled rate rows and 5 ellipsis rows
        z1 rateScrap = pool.a(0);
        // Type 0 matches rate rows and type 1 matches ellipsis rows, as returned by
        // getItemViewType.
        rateScrap.b = 30;
        ArrayList rateHeap = rateScrap.a;
        while (rateHeap.size() > 30) {
            rateHeap.remove(rateHeap.size() - 1);
        }
        z1 ellipsisScrap = pool.a(1);
        ellipsisScrap.b = 5;
        ArrayList ellipsisHeap = ellipsisScrap.a;
        while (ellipsisHeap.size() > 5) {
            ellipsisHeap.remove(ellipsisHeap.size() - 1);
        }
        diffCallback = new ChannelDiffCallback(2);
    }

    public RateListAdapter() {
        super(diffCallback);
    }

    public final void setShowRates(boolean showRates) {
        boolean changed = false;
        if (this.showRates != showRates) {
            changed = true;
        }
        this.showRates = showRates;
        // Setting the current value only stores it. A real change on an empty list does not
        // resubmit.
        if (changed && getItemCount() > 0) {
            // Resubmit a copy of the current list so every row is bound again
            c(new ArrayList<>(i_3.f));
            getItemCount();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        CountryItem countryItem = (CountryItem) a(position);
        return (countryItem == null || !"__ELLIPSIS__".equals(countryItem.dialCode)) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(l2_2 holder, int position) {
        CountryItem countryItem = (CountryItem) a(position);
        if (countryItem == null) {
            return;
        }
        // PlaceholderHolder rows are left unbound. Any other holder is cast to RateViewHolder.
        if (!(holder instanceof PlaceholderHolder)) {
            RateViewHolder rateViewHolder2 = (RateViewHolder) holder;
            TextView countryNameView = rateViewHolder2.countryName;
            ImageView imageView = rateViewHolder2.flag;
            // countryName shows dialCode, rateIn shows label and rateOut shows displayName.
            countryNameView.setText(countryItem.dialCode);
            boolean canLoad = true;
            String str = countryItem.flagUrl;
            Context context = rateViewHolder2.itemView.getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Glide refuses loads for a destroyed activity. A finishing or destroyed
                    // activity, or a view with no context, gets the placeholder flag instead.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        canLoad = false;
                    }
                }
                if (canLoad) {
                    com.bumptech.glide.b.c(context).e(context).h(str).a(imageOptions).v(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_flag_placeholder);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_flag_placeholder);
            }
            rateViewHolder2.rateIn.setText(countryItem.label);
            rateViewHolder2.rateOut.setText(countryItem.displayName);
        }
    }

    @Override
    public final l2_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only type 1 inflates the ellipsis layout. Every other viewType builds a rate row and
        // assigns its four fields.
        if (viewType == 1) {
            View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_row_ellipsis, viewGroup, false);
            PlaceholderHolder placeholderHolder = new PlaceholderHolder(view);
            TextView ellipsisText = (TextView) view.findViewById(R.ViewIds.tv_ellipsis);
            return placeholderHolder;
        }
        View rowView = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_row_international_rate, viewGroup, false);
        RateViewHolder rateViewHolder = new RateViewHolder(rowView);
        rateViewHolder.flag = (ImageView) rowView.findViewById(R.ViewIds.iv_flag);
        rateViewHolder.countryName = (TextView) rowView.findViewById(R.ViewIds.tv_country_name);
        rateViewHolder.rateIn = (TextView) rowView.findViewById(R.ViewIds.tv_rate_in);
        rateViewHolder.rateOut = (TextView) rowView.findViewById(R.ViewIds.tv_rate_out);
        return rateViewHolder;
    }
}
