package com.pelrenor.app.feature_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.callbacks.ToolbarHelper;

import java.util.ArrayList;

/**
 * A scrolling single-choice list: shows the "values" under the "titleId" title and returns the
 * tapped row as "index" and "value" with RESULT_OK. Back returns nothing picked.
 */
public class ScrollSingleSelection extends TrackableActivity {
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_easy_single_selection);
        Intent intent = getIntent();
        ToolbarHelper.setBackTitle(this, intent.getIntExtra("titleId", R.string.single_selection));
        findViewById(R.id.add_team_members).setVisibility(View.GONE);
        findViewById(R.id.toolbar_left).setOnClickListener(v -> finish());
        ArrayList<String> values = intent.getStringArrayListExtra("values");
        if (values == null) {
            values = new ArrayList<>();
        }
        final ArrayList<String> items = values;
        ListView list = findViewById(R.id.lv_single_selection);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("index", position);
            data.putExtra("value", items.get(position));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
