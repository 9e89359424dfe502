/*
 * Shows the toll-free area code list: onCreateView inflates fragment_tollfree_area_code and fills
 * its ListView with a TollFreeAreaCodeAdapter built on the host activity.
 */
package com.pelrenor.app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.SelectAreaCode;
import com.pelrenor.app.views.TrackableFragment;

import ui.TollFreeAreaCodeAdapter;

public class TollFreeAreaCodeTab extends TrackableFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tollfree_area_code, container, false);
        ListView listView = (ListView) view.findViewById(R.id.tollfree_area_code_list);

        // The cast requires the host to be a SelectAreaCode activity; any other host throws
        // ClassCastException here.
        listView.setAdapter(new TollFreeAreaCodeAdapter((SelectAreaCode) getActivity()));

        return view;
    }
}
