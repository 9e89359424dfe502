/*
 * Links the dial pad to number refreshes and to the country-code picker, both acting on DialPad
 * state.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.models.Refreshable;
import com.hbb20.CountryCodePicker.OnCountryChangeListener;

public final class DialPadListener implements Refreshable, OnCountryChangeListener {
    public final DialPad dialPad;

    public DialPadListener(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void refresh() {
        // Every change of the number resets the held-delete step to 1.
        dialPad.viewModel.pageNumber = 1;
    }

    @Override
    public void onCountrySelected() {
        // Replaces the whole number with the picked dialing code, so picking code 44 leaves just
        // "+44".
        dialPad.numberInputController.setNumber("+" + dialPad.countryCodePicker.getSelectedCountryCode());
    }
}
