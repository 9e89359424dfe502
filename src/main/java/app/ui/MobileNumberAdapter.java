/*
 * Feeds a ListView of mobile numbers and highlights the current query inside each displayed
 * number. getView binds rows from filteredNumbers, reusing row views through a RowViews holder
 * stored in the row's tag, and colors the first span that matches query using a color read from
 * the activity. A tap on a row hands the number and its display text to a ClickDispatcher, and
 * getFilter supplies a RateFilter over this adapter.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.callbacks.AppHelpers;
import app.callbacks.ClickDispatcher;
import app.dispatch.MultiTaskListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.ChooseMobileNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class MobileNumberAdapter extends BaseAdapter implements Filterable {

    public MultiTaskListener filter;
    /**
     * An empty or null query turns highlighting off; getView reads it on every bind.
     */
    public String query = "";

    public ArrayList<MobileNumber> numbers;
    /**
     * Starts as the same list object as numbers; getCount and getView read only this list.
     */
    public ArrayList<MobileNumber> filteredNumbers;
    public final LayoutInflater inflater;
    public final ChooseMobileNumber activity;

    public MobileNumberAdapter(ChooseMobileNumber activity, ChooseMobileNumber context, ArrayList<MobileNumber> numbers) {

        this.numbers = numbers;
        this.filteredNumbers = this.numbers;
        // The inflater comes from the context argument, while colors come from activity.
        inflater = LayoutInflater.from(context);

        this.activity = activity;

    }


    @Override
    public int getCount() {
        return filteredNumbers == null ? 0 : filteredNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MobileNumber; row data is read from filteredNumbers
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RowViews views;
        // A fresh row gets a RowViews holder stored in its tag; a recycled row reuses that tagged
        // holder instead of looking its views up again.
        if (row == null) {
            views = new RowViews();
            row = inflater.inflate(R.layout.list_view_row_mobile_numbers, parent, false);
            views.layout = row.findViewById(R.id.list_view_row_mobile_numbers);
            views.title = row.findViewById(R.id.mobile_number_str);
            row.setTag(views);
        }
        else {
            views = (RowViews) row.getTag();
        }

        // number is what the click passes on, while displayName is what gets shown and
        // highlighted.
        String num = filteredNumbers.get(position).number;
        String num2 = filteredNumbers.get(position).displayName;
        TextView titleView = views.title;

        CharSequence displayText = num2;

        if (query != null && !query.isEmpty()) {
            // Split the number into digits and the separators at their original positions
            LinkedHashMap<Integer, Character> separators = new LinkedHashMap<>();
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < num2.length(); i++) {
                char charAt = num2.charAt(i);
                if (charAt >= '0' && charAt <= '9') {
                    digits.append(charAt);
                } else {
                    separators.put(i, charAt);
                }
            }
            String queryDigits = AppHelpers.lettersToDigits(query);
            // Each run of queryDigits in the digit-only string is replaced by the query text, and
            // the first occurrence gives the match. Worked example: display (555) 123-4567, digits
            // 5551234567, query and queryDigits 123 give a match of 3..6; reinserting ( at 0 moves
            // it to 4..7, ) at 4 to 5..8, and the space at 5 to 6..9, while - at 9 is not before
            // the end 9, so the span covers 123 in the shown text.
            StringBuilder highlighted = new StringBuilder(digits.toString().replace(queryDigits, query));
            int matchStart = highlighted.indexOf(query);
            int matchEnd = matchStart + query.length();
            // The LinkedHashMap returns separators in ascending index order, so each insert lands
            // at its original position. A separator at or before the match start shifts both ends,
            // and one inside the match widens it.
            for (Map.Entry<Integer, Character> entry : separators.entrySet()) {
                int index = entry.getKey().intValue();
                highlighted.insert(index, entry.getValue().charValue());
                if (matchStart >= 0 && index <= matchStart) {
                    matchStart++;
                    matchEnd++;
                } else if (matchStart >= 0 && index < matchEnd) {
                    matchEnd++;
                }
            }
            String text = highlighted.toString();
            SpannableString spannable = new SpannableString(text);
            displayText = spannable;
            // Without a digit match, Locale.US lower-casing keeps the text match case-insensitive
            // without locale surprises.
            // Only the first match is colored, and no match leaves the text plain.
            int start = matchStart;
            int end = matchEnd;
            if (start < 0) {
                start = text.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
                end = query.length() + start;
            }
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(activity.getColor(R.color.vanity_number_accent)), start,
                        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        titleView.setText(displayText);


        // A new listener is attached on every bind because a recycled row may now show a different
        // number.
        views.layout.setOnClickListener(new ClickDispatcher(
                this, num, num2, 11));

        return row;
    }

    @Override
    public Filter getFilter() {
        return new RateFilter(this, 4);
    }

}
