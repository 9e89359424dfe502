/*
 * Reacts to a selection on the country picker wheel. The selected position indexes numberInfos,
 * and that entry sets the screen's country and number type. The screen then reapplies its default
 * user type and shows the country's capabilities.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.models.InternationalNumberInfo;

import com.weigan.loopview.OnItemSelectedListener;

public final class SelectCountryItemListener implements OnItemSelectedListener {
    public final SelectCountry selectCountry;

    public SelectCountryItemListener(SelectCountry selectCountry) {
        this.selectCountry = selectCountry;
    }

    @Override // com.weigan.loopview.OnItemSelectedListener
    public final void onItemSelected(int pos) {
        // pos must be a valid index into numberInfos. Both fields are set before the two screen
        // calls that follow.
        this.selectCountry.country = ((InternationalNumberInfo) this.selectCountry.numberInfos.get(pos)).toCountry();
        this.selectCountry.numberType = ((InternationalNumberInfo) this.selectCountry.numberInfos.get(pos)).numberType;
        this.selectCountry.applyDefaultUserType();
        this.selectCountry.showCapabilities();
    }
}
