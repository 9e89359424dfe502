package com.pelrenor.app.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A tap on a row of EasySingleSelection picks that item: it is stored as the selection and the
 * screen returns it (onBackPressed sets "value" and "index" as the result).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final EasySingleSelection screen;
    public final ArrayList<String> items;

    public ItemClickListener(EasySingleSelection screen, ArrayList<String> items) {
        this.screen = screen;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        screen.selectedIndex = position;
        screen.selectedValue = items.get(position);
        screen.onBackPressed();
    }
}
