/*
 * Handles taps on a dial-contact row, with mode choosing the action: 0 loads the contact's number
 * into the dial pad and any other value dials it through Navigator. Both paths act only when the
 * adapter has a dial pad and the holder is still bound. They then read the contact from the
 * adapter's current list and pass its formatted number through PhoneNumberUtils.resolveNumber.
 * Loading goes through the dial pad's DialPadManager, which stores the number, redraws the shown
 * number and refreshes its pending queue when one is set.
 */
package app.dialpad;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Navigator;
import app.callbacks.PhoneNumberUtils;
import app.camera.DialPadManager;
import com.hbb20.CountryCodePicker;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.Refreshable;
import com.pelrenor.app.views.TrackableActivity;

public final class DialContactClickListener implements View.OnClickListener {
    public final ContactListAdapter adapter;
    public final ContactViewHolder holder;
    /**
     * 0 for the info container and 1 for the call button, as ContactListAdapter assigns them.
     */
    public final int mode;

    public DialContactClickListener(ContactListAdapter adapter, ContactViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {

            ContactListAdapter adapter = this.adapter;
            DialPadNew dialPad = adapter.dialPad;
            if (dialPad != null) {
                // The position is read at click time, not bind time, so a recycled holder acts on
                // the contact it shows now. NO_POSITION means the holder is no longer bound, and the
                // click is dropped.
                int position = this.holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    ContactEntry contact = (ContactEntry) adapter.getCurrentList().get(position);
                    String formattedNumber = contact.getFormattedNumber();
                    // A null or blank number leaves the dial pad untouched.
                    if (formattedNumber != null && !formattedNumber.trim().isEmpty()) {
                        DialPadNew dialPad1 = adapter.dialPad;
                        String rawNumber = formattedNumber;
                        if (rawNumber != null && !rawNumber.trim().isEmpty()) {
                            rawNumber = PhoneNumberUtils.resolveNumber(rawNumber);
                            DialPadManager mgr = dialPad1.dialPadManager;
                            // The manager's activity decides how the number is pushed: a
                            // DialPadNew also gets setDialedNumber, while any other activity has
                            // its country code picker synced when one is present.
                            AppCompatActivity act = (TrackableActivity) mgr.activity;
                            if (act instanceof DialPadNew) {
                                ((DialPadNew) act).setDialedNumber(rawNumber);
                                // In both branches the number is stored on the manager first, and
                                // then number_shown is redrawn through updateDisplay with -1.
                                mgr.number = rawNumber;
                                mgr.updateDisplay((TextView) act.findViewById(R.id.number_shown), -1);
                                // The pending queue is optional and is refreshed only when set.
                                Refreshable refreshable = (Refreshable) mgr.pendingQueue;
                                if (refreshable != null) {
                                    refreshable.refresh();
                                }
                            } else {
                                mgr.number = rawNumber;
                                TextView shownNumber = (TextView) act.findViewById(R.id.number_shown);
                                mgr.updateDisplay(shownNumber, -1);
                                CountryCodePicker ccpShown = (CountryCodePicker) act.findViewById(R.id.country_code_picker);
                                // Activities without a country code picker skip the sync.
                                if (ccpShown != null) {
                                    mgr.syncCountryPicker(ccpShown);
                                }
                                Refreshable refreshable = (Refreshable) mgr.pendingQueue;
                                if (refreshable != null) {
                                    refreshable.refresh();
                                }
                            }
                        }
                    }
                }
            }
            return;
            }

            // Every mode other than 0 lands here and dials the resolved number, passing along the
            // contact and the dial pad's current screen.
            default: {

            ContactListAdapter adapter = this.adapter;
            DialPadNew dialPad = adapter.dialPad;
            if (dialPad != null) {
                int position = this.holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    ContactEntry contact = (ContactEntry) adapter.getCurrentList().get(position);
                    String rawNumber = contact.getFormattedNumber();
                    rawNumber = PhoneNumberUtils.resolveNumber(rawNumber);
                    DialPadNew dialPad1 = adapter.dialPad;
                    Navigator.dialNumber(rawNumber, dialPad1, contact, dialPad1.getScreen());
                }
            }
            return;
            }

        }
    }
}
