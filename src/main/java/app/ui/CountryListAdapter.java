/*
 * Backs a RecyclerView in one of two modes, fixed by the constructor used. Mode 0 lists Country
 * objects with their dialing code and a flag; mode 1 lists item codes with separate display labels
 * split into a title and a bracketed suffix. The fields phoneUtilOrCallback, items and
 * labelsOrListener change meaning with the mode, so every cast in getItemCount, onBindViewHolder
 * and onCreateViewHolder is picked by the same mode switch. selectedPosition marks the row whose
 * radio button is checked, and both modes attach one listener to both the row and its radio
 * button.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickDispatcher;
import app.extrapoints.PointsPurchaseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.views.MultiActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> { // 0 (Country_Selection) 1 (Single_Selection_New)
    /**
     * Set once: the country constructor sets 0 and the code/label constructor sets 1; every switch
     * sends any value other than 0 down the mode 1 branches.
     */
    public final int mode;

    /** Phone number utility in mode 0, click callback in mode 1. */
    public final Object phoneUtilOrCallback;

    /**
     * Starts at -1, which matches no position, so no radio is checked until it is set to a row.
     */
    public int selectedPosition;

    /** Countries in mode 0, item codes in mode 1. */
    public final List items;

    /** Points listener in mode 0, display labels in mode 1. */
    public final Object labelsOrListener;

    /**
     * Mode 1 constructor. A null items list becomes empty, and null labels fall back to the items
     * list itself, so each row then shows its own code as its label.
     */
    public CountryListAdapter(List items, ArrayList labels, MultiActionCallback clickListener) {
        mode = 1;
        selectedPosition = -1;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        labelsOrListener = labels == null ? items : labels;
        phoneUtilOrCallback = clickListener;
    }

    /**
     * Returns the string at position, or an empty string when the list is null, the position is
     * outside 0..size-1, or the entry is null or empty; e.g. position 3 of a 3-element list gives
     * an empty string.
     */
    public static String getItemOrEmpty(int position, List list) {
        if (list != null && position >= 0 && position < list.size()) {
            String s = (String) list.get(position);
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            return s;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return (items != null) ? items.size() : 0;
            default:
                // Mode 1 counts only positions present in both lists, e.g. 5 codes with 4 labels
                // gives 4 rows, so every bound row has both a code and a label.
                return Math.min(items.size(), ((List) labelsOrListener).size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (mode) {
            case 0: {
                CountryViewHolder holder = (CountryViewHolder) viewHolder;
                // An out-of-range position yields null, and then nothing in the holder is bound.
                final Country country = (items != null && position >= 0 && position < items.size())
                        ? (Country) items.get(position) : null;

                if (country != null) {
                    String name = country.locale.getDisplayCountry();
                    String code = country.countryCode;
                    // libphonenumber returns the calling code for a region code, e.g. 44 for GB,
                    // and 0 for an unknown region; 44 becomes (+44) and 0 becomes an empty label.
                    int dialCode = ((com.google.i18n.phonenumbers.PhoneNumberUtil) phoneUtilOrCallback).getCountryCodeForRegion(code);
                    String countryCode = (dialCode > 0) ? String.format("(+%d)", dialCode) : "";

                    TextView nameView = holder.name;
                    RadioButton radio = holder.radio;
                    AppCompatImageView flag = holder.flag;

                    nameView.setText(name);
                    holder.countryCode.setText(countryCode);

                    // The flag image is fetched from a remote image service keyed by the
                    // lower-cased region code, then cropped to a circle by Glide.
                    String flagUrl = "https://flagcdn.com/h60/" + (code != null ? code.toLowerCase(Locale.US) : "") + ".png";
                    Glide.with(flag.getContext())
                            .load(flagUrl)
                            .transform(new CircleCrop())
                            .into(flag);

                    radio.setChecked(position == selectedPosition);

                    // One listener serves both the row and its radio, so tapping either hands the
                    // same country to the adapter.
                    View.OnClickListener listener = new ClickDispatcher(
                            this, holder, country, 10);

                    holder.itemView.setOnClickListener(listener);

                    radio.setOnClickListener(listener);
                }
                return;
            }
            default: {
                RowViewHolder holder = (RowViewHolder) viewHolder;
                String itemCode = getItemOrEmpty(position, items);
                String originalDisplayText = getItemOrEmpty(position, (List) labelsOrListener);
                String mainTitle = originalDisplayText;
                String priceSuffix = "";

                // Split a trailing "(...)" part off the title
                int lastIndex = originalDisplayText.lastIndexOf('(');
                // Requiring lastIndex > 0 leaves titles that start with '(' unsplit; e.g. Canada
                // (5 pts) splits at index 7 into title Canada and suffix (5 pts), while a label
                // that does not end in ')' keeps its full text as the title.
                if (lastIndex > 0 && originalDisplayText.endsWith(")")) {
                    mainTitle = originalDisplayText.substring(0, lastIndex).trim();
                    priceSuffix = originalDisplayText.substring(lastIndex).trim();
                }

                TextView nameView = holder.nameView;
                RadioButton radio = holder.radioButton;
                AppCompatImageView flag = holder.flagView;

                nameView.setText(mainTitle);
                holder.selectionText.setText(priceSuffix);

                radio.setChecked(position == selectedPosition);

                // The OTHER code has no remote flag, so any pending Glide load on this recycled
                // view is cleared first; otherwise a late load could replace the local icon and
                // its tint.
                if ("OTHER".equals(itemCode)) {
                    Glide.with(flag.getContext()).clear(flag);
                    flag.setImageResource(R.drawable.ic_simple_international);
                    flag.setColorFilter(flag.getContext().getColor(R.color.purple_bright));
                } else {
                    flag.clearColorFilter(); // Reset tint if it was ever set
                    String flagUrl = "https://flagcdn.com/h60/" + (itemCode != null ? itemCode.toLowerCase(Locale.US) : "") + ".png";
                    Glide.with(flag.getContext())
                            .load(flagUrl)
                            .transform(new CircleCrop())
                            .into(flag);
                }

                // As in mode 0, the row and the radio share one listener, which receives the
                // adapter and this holder.
                ActionClickListener l = new ActionClickListener(4, this, holder);
                holder.itemView.setOnClickListener(l);
                radio.setOnClickListener(l);
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is picked by mode, not by the viewType argument, which is not used.
        switch (mode) {
            case 0: {
                View v = com.google.android.gms.internal.ads.a_2.i(viewGroup,
                        R.layout.list_view_row_country_selection, viewGroup, false);
                return new CountryViewHolder(v);
            }
            default: {
                View v = com.google.android.gms.internal.ads.a_2.i(viewGroup,
                        R.layout.list_view_row_single_selection_new, viewGroup, false);
                return new RowViewHolder(v);
            }
        }
    }

    /**
     * Mode 0 constructor: takes the shared PhoneNumberUtil instance for dialing codes and stores
     * the purchase listener in labelsOrListener; a null country list becomes empty.
     */
    public CountryListAdapter(ArrayList<Country> countries, PointsPurchaseListener listener) {
        mode = 0;
        phoneUtilOrCallback = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        selectedPosition = -1;
        items = (countries == null) ? new ArrayList<>() : countries;
        labelsOrListener = listener;
    }
}
