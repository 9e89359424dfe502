package com.pelrenor.app.views;

import com.pelrenor.app.models.InternationalNumberInfo;
import com.weigan.loopview.OnItemSelectedListener;

/**
 * Country / number-type picker of SelectCountry: the picked row (an index into numberInfos)
 * becomes the screen's country and number type, and the user type and capabilities follow.
 */
public final class CountryItemSelectedListener implements OnItemSelectedListener {
    public final SelectCountry activity;

    public CountryItemSelectedListener(SelectCountry activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.numberInfos == null || index < 0 || index >= activity.numberInfos.size()) return;
        InternationalNumberInfo info = activity.numberInfos.get(index);
        activity.country = info.toCountry();
        activity.numberType = info.numberType;
        activity.applyDefaultUserType();
        activity.showCapabilities();
    }
}
