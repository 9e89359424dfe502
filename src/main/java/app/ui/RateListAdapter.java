/*
 * Shows country rate rows and ellipsis rows in a RecyclerView through ListAdapter, which diffs
 * each submitted list with a shared ChannelDiffCallback. getItemViewType marks an item whose
 * dialCode is "__ELLIPSIS__" as type 1. onCreateViewHolder builds a PlaceholderHolder for type 1
 * and, for any other type, a RateViewHolder with its views looked up. onBindViewHolder fills only
 * rate rows, and setShowRates resubmits the current items when the flag changes.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.channels.ui.ChannelDiffCallback;

import com.pelrenor.app.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class RateListAdapter extends ListAdapter {
    /**
     * Static, so a single pool object is shared by every instance; the limits set below apply to
     * whichever RecyclerViews are given this pool.
     */
    public static final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    /**
     * DiskCacheStrategy.ALL keeps both the downloaded flag image and its transformed versions in
     * Glide's disk cache.
     */
    public static final RequestOptions imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    public static final ChannelDiffCallback diffCallback;
    public boolean showRates = true;

    static {
        // Keep at most 30 recycled rate rows and 5 ellipsis rows
        // Type 0 matches rate rows and type 1 matches ellipsis rows, as returned by
        // getItemViewType.
        pool.setMaxRecycledViews(0, 30);
        pool.setMaxRecycledViews(1, 5);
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
        // Nothing is resubmitted when the value is unchanged or the list is empty. A new ArrayList
        // is needed because ListAdapter ignores submitList when it receives the very list instance
        // it already holds.
        if (changed && getItemCount() > 0) {
            // Resubmit a copy of the current list so every row is bound again
            submitList(new ArrayList<>(getCurrentList()));
            getItemCount();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        CountryItem countryItem = (CountryItem) getItem(position);
        // A null item counts as a rate row.
        return (countryItem == null || !"__ELLIPSIS__".equals(countryItem.dialCode)) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryItem countryItem = (CountryItem) getItem(position);
        // Null items and placeholder rows get nothing bound; an ellipsis row shows only its
        // layout.
        if (countryItem == null) {
            return;
        }
        if (!(holder instanceof PlaceholderHolder)) {
            RateViewHolder rateViewHolder2 = (RateViewHolder) holder;
            TextView countryNameView = rateViewHolder2.countryName;
            ImageView imageView = rateViewHolder2.flag;
            // The dialCode goes into the countryName view, while label and displayName fill rateIn
            // and rateOut below.
            countryNameView.setText(countryItem.dialCode);
            boolean canLoad = true;
            String str = countryItem.flagUrl;
            Context context = rateViewHolder2.itemView.getContext();
            // A null context, or an Activity that is finishing or destroyed, gets the placeholder
            // flag instead of a Glide load tied to that context.
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        canLoad = false;
                    }
                }
                if (canLoad) {
                    Glide.with(context).load(str).apply(imageOptions).into(imageView);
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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 rows get a PlaceholderHolder wrapping the ellipsis row layout.
        if (viewType == 1) {
            View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_row_ellipsis, viewGroup, false);
            PlaceholderHolder placeholderHolder = new PlaceholderHolder(view);
            TextView ellipsisText = (TextView) view.findViewById(R.id.tv_ellipsis);
            return placeholderHolder;
        }
        View rowView = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_row_international_rate, viewGroup, false);
        RateViewHolder rateViewHolder = new RateViewHolder(rowView);
        // RateViewHolder's constructor leaves its fields null, so they must be assigned here
        // before onBindViewHolder reads them.
        rateViewHolder.flag = (ImageView) rowView.findViewById(R.id.iv_flag);
        rateViewHolder.countryName = (TextView) rowView.findViewById(R.id.tv_country_name);
        rateViewHolder.rateIn = (TextView) rowView.findViewById(R.id.tv_rate_in);
        rateViewHolder.rateOut = (TextView) rowView.findViewById(R.id.tv_rate_out);
        return rateViewHolder;
    }
}
