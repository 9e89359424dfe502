/*
 * Shows a list of strings with a tick beside the one row whose position matches selectedPosition,
 * which is fixed when the adapter is built. getView reuses rows through a SingleSelectionHolder
 * tag and only updates the tick's visibility and the label text.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.EasySingleSelection;

import java.util.ArrayList;

public final class SingleSelectionAdapter extends BaseAdapter {
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Set once, so moving the tick to another row means building a new adapter.
     */
    public final int selectedPosition;

    public SingleSelectionAdapter(ArrayList arrayList, EasySingleSelection easySingleSelection, int selectedPosition) {
        this.items = arrayList;
        // EasySingleSelection is the Context the inflater is built from.
        this.inflater = LayoutInflater.from(easySingleSelection);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getCount() {
        ArrayList list = this.items;
        // A null list is treated as empty, so the list shows no rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the entry: getItem(3) yields the Integer 3.
        return Integer.valueOf(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        SingleSelectionHolder singleSelectionHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_view_item_easy_single_selection, (ViewGroup) null);
            singleSelectionHolder = new SingleSelectionHolder();
            singleSelectionHolder.label = (TextView) view.findViewById(R.id.tv_item);
            singleSelectionHolder.tick = (ImageView) view.findViewById(R.id.iv_tick);
            view.setTag(singleSelectionHolder);
        } else {
            singleSelectionHolder = (SingleSelectionHolder) view.getTag();
        }
        if (position == this.selectedPosition) {
            // An invisible tick keeps its space, so labels stay aligned across rows.
            singleSelectionHolder.tick.setVisibility(View.VISIBLE);
        } else {
            singleSelectionHolder.tick.setVisibility(View.INVISIBLE);
        }
        // Each entry is cast to CharSequence, so the list must hold strings or other CharSequence
        // values.
        singleSelectionHolder.label.setText((CharSequence) this.items.get(position));
        return view;
    }
}
