package ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.callbacks.AppConstants;

import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.SelectAreaCode;

/**
 * The toll-free tab's list: one row per toll-free prefix; tapping a row asks the host screen for
 * US toll-free numbers with that prefix, as typing the prefix on the local tab does.
 */
public final class TollFreeAreaCodeAdapter extends ArrayAdapter<String> {
    public final SelectAreaCode screen;

    public TollFreeAreaCodeAdapter(SelectAreaCode screen) {
        super(screen, android.R.layout.simple_list_item_1, AppConstants.tollFreePrefixes);
        this.screen = screen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String prefix = getItem(position);
        row.setOnClickListener(new app.ui.ActionClickListener(5, this, prefix));
        return row;
    }
}
