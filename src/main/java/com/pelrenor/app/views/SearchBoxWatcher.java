package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding2.CountryListBinding;

import com.pelrenor.app.models.InternationalNumberInfo;

import java.util.Locale;

/**
 * Search box of SelectCountry (kind 0): the picker jumps to the first country whose name starts
 * with the typed text (case-insensitive) and selects it; no match leaves the picker as it is.
 */
public final class SearchBoxWatcher implements TextWatcher {
    public final SelectCountry activity;
    public final int kind;

    public SearchBoxWatcher(SelectCountry activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        if (query.isEmpty() || activity.numberInfos == null) return;
        for (int i = 0; i < activity.numberInfos.size(); i++) {
            InternationalNumberInfo info = activity.numberInfos.get(i);
            String name = info.locale.getDisplayCountry().toLowerCase(Locale.getDefault());
            if (name.startsWith(query)) {
                ((CountryListBinding) activity.binding).countryPicker.setCurrentPosition(i);
                new CountryItemSelectedListener(activity).onItemSelected(i);
                return;
            }
        }
    }
}
