/*
 * Shows a fixed choice of three document types in the single selection layout. The same strings
 * serve as both values and shown text, and taps go to SelectDocumentTypeItemClickListener.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.ListView;

import app.callbacks.ToolbarHelper;
import app.ui.SingleSelectionAdapter2;

import com.pelrenor.app.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectDocumentType extends SingleSelection {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs SingleSelection's setup first, which reads "title" and "values" from the intent.
        // The layout is then set again and the list gets a new adapter in place of the one set
        // there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);

        ToolbarHelper.setBackTitle(this, R.string.select_document_type);

        ListView listView = findViewById(R.id.single_selection_options_list);
        ArrayList listData = new ArrayList(Arrays.asList(new String[]{"Government-issue ID", "Passport", "Visa"}));

        listView.setAdapter(new SingleSelectionAdapter2(this, listData, listData, false));
        listView.setOnItemClickListener(new SelectDocumentTypeItemClickListener(this));
    }
}
