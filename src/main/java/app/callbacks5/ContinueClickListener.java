/*
 * Handles the continue tap on the phone-number candidate sheet. It reads the adapter's selected
 * row and, only when one exists, sets the shared done flag, logs the event and closes the sheet.
 * It then passes the number, suggestion and callback to ChannelLimits.applySuggestion.
 */
package app.callbacks5;

import app.dispatch.CountrySelectionHandler;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import modelasset.ChannelLimits;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ContinueClickListener implements View.OnClickListener {
    public final Activity activity;
    public final CountryCandidateAdapter adapter;
    public final AtomicBoolean done;
    public final BottomSheetDialog dialog;
    public final CountrySelectionHandler callback;
    public final String number;

    public ContinueClickListener(CountryCandidateAdapter adapter, AtomicBoolean done, Activity activity, BottomSheetDialog dialog, String number, CountrySelectionHandler callback) {
        this.adapter = adapter;
        this.done = done;
        this.activity = activity;
        this.dialog = dialog;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        CountryCandidateAdapter adapter = this.adapter;
        CountrySuggestion suggestion = null;
        List items = adapter.items;
        int n = adapter.selectedIndex;
        // A selectedIndex outside the list leaves suggestion null, such as -1, or 3 with three
        // items. The tap is then ignored and the sheet stays open.
        if (n >= 0 && n < items.size()) {
            suggestion = (CountrySuggestion)items.get(adapter.selectedIndex);
        }
        if (suggestion == null) {
            return;
        }
        // Set before dismiss so a dismiss listener sharing this flag does not count the close as a
        // plain dismissal.
        this.done.set(true);
        ChannelLimits.logEvent(this.activity, "confirm_phone_continue");
        this.dialog.dismiss();
        ChannelLimits.applySuggestion(this.number, suggestion, this.callback);
    }
}
