package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import app.callbacks.AppHelpers;

import com.pelrenor.app.R;
import com.pelrenor.app.views.SingleSelection;

import java.util.ArrayList;

/**
 * Classic {@link android.widget.BaseAdapter} that backs the
 * {@link SingleSelection} screen's list.
 *
 * <p>Each row displays a {@link RadioButton} (the "selection_option" view from
 * {@code list_view_row_single_selection.xml}) whose text is taken from either:
 * <ul>
 *   <li>the string resource with that name (when {@link #localize} is {@code true}), or</li>
 *   <li>the raw string value itself (when {@link #localize} is {@code false})</li>
 * </ul>
 */
public final class SingleSelectionAdapter2 extends BaseAdapter implements Filterable {
    /** The host activity; used to return the selected value on item click. */
    public final SingleSelection activity;

    /** LayoutInflater for row views. */
    public final LayoutInflater inflater;

    /** The full list of selectable values, used to look up the selected index. */
    public ArrayList values;

    /**
     * The filtered subset currently displayed.
     * {@link #getCount()} and {@link #getView} operate on this list.
     */
    public ArrayList filteredValues;

    /**
     * When {@code true} {@link #getView(int, android.view.View, android.view.ViewGroup)}
     * localises each value via {@link AppHelpers#getStringByName(String)}.
     * When {@code false} the raw string value is displayed as-is.
     */
    public final boolean localize;

    /**
     * Creates a new SingleSelectionAdapter2.
     *
     * @param activity      the parent activity emitting the selected value on click
     * @param values        the full list of selectable values
     * @param filteredValues the initial filtered view of the list
     * @param localize      whether row text should be localised from resource names
     */
    public SingleSelectionAdapter2(SingleSelection activity, ArrayList values, ArrayList filteredValues, boolean localize) {
        // filteredValues starts as whatever the caller passes and may differ from values; getCount
        // and getView read only the filtered list.
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.values = values;
        this.filteredValues = filteredValues;
        this.localize = localize;
    }

    /**
     * Returns the number of items in the current filtered list.
     *
     * @return size of {@link #filteredValues}, or 0 if the list is {@code null}
     */
    @Override
    public int getCount() {
        return filteredValues != null ? filteredValues.size() : 0;
    }

    /**
     * Returns the filter for this adapter.
     *
     * @return a {@link RateFilter} in mode 5
     */
    @Override
    public Filter getFilter() {
        return new RateFilter(this, 5);
    }

    /**
     * Returns the row position as the item.
     *
     * @param position index
     * @return the same position value
     */
    @Override
    public Object getItem(int position) {
        // Returns the position, not the value, so callers must index filteredValues themselves.
        return position;
    }

    /**
     * Returns the row position as the item ID.
     *
     * @param position index
     * @return the same position value cast to {@code long}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns (or inflates) the row view for {@code position}.
     *
     * <p>If {@code convertView} is {@code null} a new view is inflated from
     * {@code R.layout.list_view_row_single_selection} and its {@link RadioButton}
     * is captured into a {@link RadioHolder} stored as the view's tag.
     *
     * <p>Text is set either from {@link AppHelpers#getStringByName(String)} (when
     * {@link #localize} is {@code true}) or directly from the filtered value string.
     * The radio button's {@code OnClickListener} fires a {@link ClickHandler} with
     * {@code action = 0}.
     *
     * @param position    row index in the filtered list
     * @param convertView recycled view (or null)
     * @param parent      parent ViewGroup
     * @return the configured row View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioHolder holder;
        // Recycled rows keep their RadioHolder in the view tag, which avoids another findViewById
        // for every bind.
        if (convertView == null) {
            holder = new RadioHolder();
            convertView = inflater.inflate(R.layout.list_view_row_single_selection, parent, false);
            holder.radioButton = convertView.findViewById(R.id.selection_option);
            convertView.setTag(holder);
        } else {
            holder = (RadioHolder) convertView.getTag();
        }
        if (localize) {
            // With localize set, each value is treated as a string resource name and the text
            // shown is the resolved string.
            holder.radioButton.setText(AppHelpers.getStringByName((String) filteredValues.get(position)));
        } else {
            // Without localize, the values must be CharSequence instances, or this cast throws.
            holder.radioButton.setText((CharSequence) filteredValues.get(position));
        }
        // The listener is replaced on every bind because a recycled view would otherwise keep an
        // earlier row's position.
        holder.radioButton.setOnClickListener(new ClickHandler(position, 0, this));
        return convertView;
    }
}
