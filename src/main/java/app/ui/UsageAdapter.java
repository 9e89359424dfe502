/*
 * Loads international service usage from the server and shows it in a filterable ListView. The
 * constructor starts the request with this adapter as handler. handleRevenue turns each element of
 * the response's usage array into list items and refreshes the list, and getView binds country
 * name, call range and text range from filteredUsage. getFilter provides a RateFilter over this
 * adapter.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.InternationalServiceUsageListViewAdapter$UsageItem;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsageAdapter extends BaseAdapter implements Filterable, ResponseErrorHandler {

    public final LayoutInflater inflater;

    /**
     * Both lists start empty, so the list shows no rows until a response is handled.
     */
    public ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> allUsage = new ArrayList<>();
    public ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> filteredUsage = new ArrayList<>();

    public UsageAdapter(android.content.Context activity, String phoneNumber, boolean isInternationalSharingCreditsUsage) {
        // The request starts before the inflater is assigned; only getView uses the inflater.
        ServerSideApi.getInternationalServiceUsage(this, activity, phoneNumber, null, isInternationalSharingCreditsUsage);
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        // A missing or non-array usage entry throws JSONException out of this method before any
        // item is added.
        JSONArray usage = data.getJSONArray("usage");
        for (int i = 0; i < usage.length(); i++) {
            allUsage.add(new InternationalServiceUsageListViewAdapter$UsageItem(usage.getJSONObject(i)));
            // Each element is parsed twice, so allUsage and filteredUsage hold separate objects
            // for the same entry. Rows are appended, so a second response adds to the rows already
            // present.
            filteredUsage.add(new InternationalServiceUsageListViewAdapter$UsageItem(usage.getJSONObject(i)));
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return filteredUsage.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UsageRowHolder holder;
        if (row == null) {
            holder = new UsageRowHolder();
            row = inflater.inflate(R.layout.list_view_row_international_service_usage, parent, false);
            holder.countryName = row.findViewById(R.id.country_name);
            holder.callUsage = row.findViewById(R.id.call_usage);
            holder.textUsage = row.findViewById(R.id.text_usage);
            row.setTag(holder);
        }
        else {
            holder = (UsageRowHolder) row.getTag();
        }

        holder.countryName.setText(filteredUsage.get(position).getDisplayName());
        holder.callUsage.setText(filteredUsage.get(position).getCallRange());
        holder.textUsage.setText(filteredUsage.get(position).getTextRange());

        return row;
    }

    @Override
    public Filter getFilter() {
        return new RateFilter(this, 1);
    }
}
