package com.pelrenor.app.views;

import com.pelrenor.app.models.InternationalNumberInfo;

import listeners.OnCountryPickedListener;

public final class SelectCountryItemListener implements OnCountryPickedListener {
    public final SelectCountry selectCountry;

    public SelectCountryItemListener(SelectCountry selectCountry) {
        this.selectCountry = selectCountry;
    }

    @Override // listeners.OnCountryPickedListener
    public final void onCountryPicked(int pos) {
        // country and numberType come from the same numberInfos entry at pos. Both are set before
        // applyDefaultUserType and showCapabilities so those see the new selection.
        this.selectCountry.country = ((InternationalNumberInfo) this.selectCountry.numberInfos.get(pos)).toCountry();
        this.selectCountry.numberType = ((InternationalNumberInfo) this.selectCountry.numberInfos.get(pos)).numberType;
        this.selectCountry.applyDefaultUserType();
        this.selectCountry.showCapabilities();
    }
}
