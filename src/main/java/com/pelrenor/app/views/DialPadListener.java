package com.pelrenor.app.views;

import com.pelrenor.app.models.Refreshable;
import pl.CountryListener;

public final class DialPadListener implements Refreshable, CountryListener {
    public final DialPad dialPad;

    public DialPadListener(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void refresh() {
        // Every refresh resets the selection to index 1.
        dialPad.viewModel.selectedIndex = 1;
    }

    @Override
    public void onCountrySelected() {
        // Replaces the whole input with "+" and the picked code, so digits typed earlier are lost.
        dialPad.numberInputController.setInput("+" + dialPad.countryCodePicker.getSelectedCountryCode());
    }
}
