package com.pelrenor.app.views;

import com.weigan.loopview.OnItemSelectedListener;

/**
 * Country / number-type picker of SelectCountry: the picked row (an index into numberInfos)
 * becomes the screen's country and number type, and the user type and capabilities follow.
 * The checked index is handed on to SelectCountryItemListener, which sets them.
 */
public final class CountryItemSelectedListener implements OnItemSelectedListener {
    public final SelectCountry activity;

    public CountryItemSelectedListener(SelectCountry activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.numberInfos == null || index < 0 || index >= activity.numberInfos.size()) return;
        new SelectCountryItemListener(activity).onItemSelected(index);
    }
}
