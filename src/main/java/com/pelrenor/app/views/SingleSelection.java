/*
 * Generic picker screen: it shows the "values" strings from the launch intent in a list with a
 * search box, under the "title" string resource. An optional "displayed_values" list supplies the
 * shown text, and "isFromDocumentSubform" is passed on to the adapter. onCreate is not final, so
 * subclasses such as SelectDocumentType build on it.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import app.callbacks.ToolbarHelper;
import app.ui.SingleSelectionAdapter2;

import com.pelrenor.app.R;

import java.util.ArrayList;
import app.callbacks.AnalyticsLogger;

public class SingleSelection extends TrackableActivity {
    public ArrayList values;

    public SingleSelectionAdapter2 optionsAdapter;

    public int titleRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);

        Intent intent = getIntent();

        titleRes = intent.getIntExtra("title", 0);
        // A missing title extra reads as 0. The screen then uses R.string.info_title and reports
        // an exception to AnalyticsLogger instead of failing.
        if (titleRes == 0) {
            titleRes = R.string.info_title;
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            logger.reportError(new Exception("SingleSelection title is empty"));
        }

        values = intent.getStringArrayListExtra("values");

        ToolbarHelper.setBackTitle(this, titleRes);

        EditText searchBox = findViewById(R.id.search_box);
        ListView optionsList = findViewById(R.id.single_selection_options_list);

        ArrayList<String> displayedValues = intent.getStringArrayListExtra("displayed_values");

        boolean enableUpgradeProDialog = intent.getBooleanExtra("isFromDocumentSubform", false);

        // With no displayed list, the values themselves are shown. The adapter is kept in
        // optionsAdapter, and search box text changes go to SearchTextWatcher with code 7.
        optionsList.setAdapter(optionsAdapter = new SingleSelectionAdapter2(this, values, displayedValues != null ? displayedValues : values, enableUpgradeProDialog));
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 7));
    }
}
