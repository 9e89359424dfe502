/*
 * Picker screen built on a RecyclerView with CountryListAdapter. It shows the "values" strings
 * from the launch intent, or "displayed_values" as the shown text when given, under the "title"
 * resource. Row events go to MultiActionCallback with code 10, and the continue button goes to
 * ViewClickDispatcher with code 25. When opened with "extra_adding_another_number", closing it
 * resets AccountNumberStore.initialized.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ToolbarHelper;
import app.lines.AccountNumberStore;
import logging.Logger2;
import app.ui.CountryListAdapter;

import com.pelrenor.app.R;

import java.util.ArrayList;

public class SingleSelectionNew extends TrackableActivity {
    public static final int defaultTitle;
    public ArrayList values;
    public ArrayList displayedValues;
    public String selectedValue;
    public int titleRes;
    public boolean addingAnotherNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection_new);

        Intent intent = getIntent();

        // defaultTitle is 0, so a missing extra falls through to info_title and logs an error
        // through Logger2.
        this.titleRes = intent.getIntExtra("title", defaultTitle);
        if (this.titleRes == 0) {
            this.titleRes = R.string.info_title;
            Logger2.e("SingleSelection title is empty", AnalyticsLogger.getInstance());
        }

        this.values = intent.getStringArrayListExtra("values");
        this.displayedValues = intent.getStringArrayListExtra("displayed_values");
        this.addingAnotherNumber = getIntent().getBooleanExtra("extra_adding_another_number", false);

        ToolbarHelper.setBackTitle(this, this.titleRes);

        RecyclerView optionsList = findViewById(R.id.single_selection_options_list);
        Button continueBtn = findViewById(R.id.btnContinue);
        // The continue button starts disabled when the screen opens.
        continueBtn.setEnabled(false);

        optionsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        CountryListAdapter adapter = new CountryListAdapter(values, displayedValues != null ? displayedValues : values, new MultiActionCallback(this, 10));
        optionsList.setAdapter(adapter);

        continueBtn.setOnClickListener(new ViewClickDispatcher(this, 25));
    }

    @Override
    public final void onDestroy() {
        // isFinishing() separates a real exit from a rebuild such as a rotation, so the store is
        // reset only when the screen actually closes.
        if (addingAnotherNumber && isFinishing()) {
            AccountNumberStore.initialized = false;
        }

        super.onDestroy();
    }

    static {
        // Set once at class load; the 0 it holds is also the value onCreate treats as no title.
        defaultTitle = 0;
    }
}
