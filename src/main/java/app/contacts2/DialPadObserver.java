/*
 * One class that serves several dial pad listener interfaces, with an action code choosing what
 * onChanged does. Depending on the code, onChanged updates the balance, redisplays the number,
 * reacts to contact loading, refills the contact list adapter or handles an attachment. Codes
 * without their own case, 3 to 5 among them, fall into the default branch, which treats the
 * emitted value as the balance.
 */
package app.contacts2;

import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppleAuthManager;
import app.callbacks.PhoneNumberUtils;
import app.dialpad.ContactListAdapter;
import com.hbb20.CountryCodePicker.OnCountryChangeListener;
import dialpad.SelectionDeleteListener;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.Refreshable;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.List;

public final class DialPadObserver implements Observer, Refreshable, OnCountryChangeListener, SelectionDeleteListener {

    public final DialPadNew dialPad;
    public final int action;

    public DialPadObserver(DialPadNew dialPad, int i) {
        this.action = i;
        this.dialPad = dialPad;
    }

    @Override
    public void refresh() {
        this.dialPad.viewModel.pageNumber = 1;
    }

    @Override
    public void onCountrySelected() {
        DialPadNew dialPad = this.dialPad;
        // Picks are ignored while the country is locked. Otherwise the pick is logged and saved as
        // the last used country, and the number is replaced by that country's dialing code.
        if (!dialPad.isCountryLocked) {
            TrackableActivity.analytics.logEventWithLabel(dialPad.getScreen(), AnalyticsEvent.tapButton, "country_picker");
            AppleAuthManager.getPrefsInstance().putString2("dial_pad_last_country_iso", dialPad.getSelectedCountryIso());
            dialPad.dialPadManager.setNumber(PhoneNumberUtils.getDialingCode(dialPad.getSelectedCountryIso()));
            dialPad.refreshDisplayedNumber();
        }
    }

    @Override
    public void onChanged(Object obj) {
        Double d;
        switch (this.action) {
            case 0:
                DialPadNew dialPad = this.dialPad;
                // Code 0 reads the balance from the view model rather than from the emitted value.
                dialPad.updateBalance((Double) dialPad.viewModel.balanceAmount.getValue());
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                dialPad = this.dialPad;
                // Boolean.TRUE.equals treats a null value as false, so null does nothing.
                if (Boolean.TRUE.equals(bool)) {
                    dialPad.refreshDisplayedNumber();
                    return;
                }
                return;
            case 2:
                LoadState state = (LoadState) obj;
                dialPad = this.dialPad;
                // Only the SUCCESS load state triggers a refresh; every other state is ignored.
                if (state == LoadState.SUCCESS) {
                    dialPad.onContactsChanged();
                }
                return;
            case 6:
                List list = (List) obj;
                ContactListAdapter contactListAdapter = this.dialPad.contactListAdapter;
                // Nothing happens before the adapter exists.
                if (contactListAdapter != null) {
                    // Two shallow copies are made: one is kept in the adapter's contacts field and
                    // a separate one is submitted. Later changes to the emitted list or to
                    // contacts therefore do not alter the submitted list.
                    contactListAdapter.contacts = new ArrayList(list);
                    contactListAdapter.submitList(new ArrayList(contactListAdapter.contacts));
                    return;
                }
                return;
            case 7:
                DialPadNew.handleAttachment(this.dialPad, (Attachment) obj);
                return;
            case 8:
                dialPad = this.dialPad;
                dialPad.onContactsChanged();
                // Code 8 refreshes contacts and then the balance, which is read from the view
                // model.
                d = (Double) dialPad.viewModel.balanceAmount.getValue();
                dialPad.updateBalance(d);
                return;
            case 9:
                this.dialPad.onContactsChanged();
                return;
            default:
                // The value must be a Double, and null is passed on to updateBalance unchanged.
                d = (Double) obj;
                this.dialPad.updateBalance(d);
                return;
        }
    }
}
