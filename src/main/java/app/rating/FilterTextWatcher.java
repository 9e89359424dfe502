/*
 * Reacts to edits in one of two modes, fixed by the constructor that was used, and keeps its
 * collaborators in the untyped fields target, source and extra. In mode 0, each onTextChanged call
 * recomputes the submit button state from the button, the review field and the star views. In mode
 * 1, afterTextChanged filters a ContactInfo list by the typed query, replaces the adapter's items
 * and scrolls back to the top. All other callbacks do nothing.
 */
package app.rating;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.StringMatchUtils;
import app.callbacks5.ContactInfo;
import app.callbacks5.CountryRankComparator;

import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.views.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * {@code TextWatcher} with two modes: mode 0 refreshes the star composer's submit button
 * while the review text changes, mode 1 filters a list adapter by the typed query.
 */
public final class FilterTextWatcher implements TextWatcher {

    public final int mode;
    
    /**
     * Holds the submit button in mode 0 and the list adapter in mode 1; source and extra hold
     * either the review field and star views, or the full list and the RecyclerView.
     */
    public final Object target;
    public final Object source;
    public final Object extra;

    /** Star composer field + submit button enable/alpha logic. */
    public FilterTextWatcher(AppRating rating, TextView submit,
            EditText reviewInput, TextView[] starViews) {
        mode = 0;
        this.target = submit;
        this.source = reviewInput;
        this.extra = starViews;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: onBeforeChanged(start, count, after, s); break;
            case 1: break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0: onChanged(start, before, count, s); break;
            case 1: break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: break;
            case 1: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
                ArrayList<ContactInfo> source = (ArrayList<ContactInfo>) this.source;
                String query = s == null ? "" : s.toString();
                ArrayList<ContactInfo> filtered;
                // A query that normalizes to empty shows the whole list in its source order,
                // without sorting.
                if (StringMatchUtils.normalizeText(query).isEmpty()) {
                    filtered = new ArrayList<>(source);
                } else {
                    filtered = new ArrayList<>();
                    for (ContactInfo ci : source) {
                        // A score of Integer.MAX_VALUE marks a miss, and any other score keeps the
                        // entry.
                        if (StringMatchUtils.matchScore(ci.value, ci.fallback, ci.label, ci.detail, query)
                                != Integer.MAX_VALUE) {
                            filtered.add(ci);
                        }
                    }
                    // Only a non-empty query's matches are sorted, and the comparator receives the
                    // raw query rather than the normalized one.
                    Collections.sort(filtered, new CountryRankComparator(query, 0));
                }
                // filtered is a new list built before this clear, so it survives even when source
                // is the adapter's own items list.
                adapter.items.clear();
                adapter.items.addAll(filtered);
                adapter.notifyDataSetChanged();
                ((RecyclerView) extra).scrollToPosition(0);
                break;
            }
        }
    }

    /** Live list filter watcher. */
    public FilterTextWatcher(MultiTypeListAdapter adapter, ArrayList<ContactInfo> source, RecyclerView rv) {
        target = adapter; this.source = source; extra = rv; mode = 1;
    }

    private void onBeforeChanged(int start, int count, int after, CharSequence s) {}

    private void onChanged(int start, int before, int count, CharSequence s) {
        AppRating.updateSubmitButtonState((TextView) target,
                (EditText) source,
                (TextView[]) extra);
    }

    private void onPostChanged(Editable s) {}

}
