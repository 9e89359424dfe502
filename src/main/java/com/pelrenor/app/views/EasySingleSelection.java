/*
 * Generic single-choice list: the intent supplies the toolbar title, the item strings and the
 * preselected index, and a SingleSelectionAdapter shows them with an ItemClickListener bound to
 * this screen and the same list. On back, the launching intent itself is returned as the result
 * with "value" and "index" added.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrenor.app.R;

import java.util.ArrayList;

import app.callbacks.ToolbarHelper;
import app.ui.SingleSelectionAdapter;

public class EasySingleSelection extends TrackableActivity {
    public static final int DEFAULT_INDEX = 0;
    public String selectedValue;
    public int selectedIndex;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_easy_single_selection);
        TextView leftMenu = findViewById(R.id.toolbar_left);
        int titleResource = getIntent().getIntExtra("title", R.string.single_selection);
        ToolbarHelper.setBackTitle(this, titleResource);
        leftMenu.setOnClickListener(new EasySelectionClickListener(this, 0));
        ArrayList<String> items = getIntent().getStringArrayListExtra("items");
        // -1 means nothing is preselected.
        selectedIndex = getIntent().getIntExtra("alreadySelectedItemIndex", -1);
        TextView addMembersButton = findViewById(R.id.add_team_members);

        // Read with a -1 default, so the add-members button appears only when the caller passed
        // exactly R.string.transfer_to as the title.
        if (getIntent().getIntExtra("title", -1) == R.string.transfer_to) {
            addMembersButton.setVisibility(View.VISIBLE);
            addMembersButton.setOnClickListener(new EasySelectionClickListener(this, 1));
        } else {
            addMembersButton.setVisibility(View.GONE);
        }

        ListView listContent = findViewById(R.id.lv_single_selection);

        SingleSelectionAdapter adapter = new SingleSelectionAdapter(items, this, selectedIndex);
        listContent.setAdapter(adapter);

        ItemClickListener itemListener = new ItemClickListener(this, items);
        listContent.setOnItemClickListener(itemListener);
    }

    @Override
    public final void onBackPressed() {
        Intent data = getIntent();
        // The launch intent is reused, so its original extras go back too; selectedValue is null
        // unless something assigned it, and the result is still RESULT_OK.
        data.putExtra("value", selectedValue);
        data.putExtra("index", selectedIndex);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
