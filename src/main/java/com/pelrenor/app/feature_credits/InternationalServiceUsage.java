/*
 * Lists usage for one credit product, named by the "credit_id" intent extra, with a search box.
 * The toolbar title is the level title at the id's position in CreditProduct.CREDIT_LEVELS, or a
 * generic current-credits title when nothing matches. The sharing flag swaps the description text
 * and goes to UsageAdapter together with the id.
 */
package com.pelrenor.app.feature_credits;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.ui.UsageAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.views.TrackableActivity;

public class InternationalServiceUsage extends TrackableActivity {
    public boolean isSharingUsage;
    public String creditId;
    public UsageAdapter usageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_service_usage);
        Intent intent = getIntent();
        creditId = intent.getStringExtra("credit_id");
        isSharingUsage = intent.getBooleanExtra("isForSharingCreditsUsage", false);

        // Indexed by the same position as CREDIT_LEVELS; with four titles, a match at position
        // four or later would fall outside this array.
        int[] creditLevelTitles = {
                R.string.international_service_credits_level_0,
                R.string.international_service_credits_level_1,
                R.string.international_service_credits_level_2,
                R.string.international_service_credits_level_3};

        // Stays null when no product id equals creditId, including when the extra is absent, and
        // the toolbar then uses the generic title.
        Integer levelTitle = null;
        for (int i = 0; i < CreditProduct.CREDIT_LEVELS.length; i++) {
            if (CreditProduct.CREDIT_LEVELS[i].productId.equals(creditId)) {
                levelTitle = creditLevelTitles[i];
                break;
            }
        }

        ToolbarHelper.setBackTitle(this, levelTitle == null ? Integer.valueOf(R.string.international_service_current_credits) : levelTitle);

        if (isSharingUsage) {
            TextView usageDesc = findViewById(R.id.international_credits_usage_desc);
            usageDesc.setText(R.string.international_credits_usage_desc);
        }

        ListView usageListView = findViewById(R.id.international_service_usage_list);
        usageAdapter = new UsageAdapter(this, creditId, isSharingUsage);
        usageListView.setAdapter(usageAdapter);

        EditText searchBox = findViewById(R.id.search_box);
        searchBox.addTextChangedListener(new ChannelChoiceTextWatcher(this, 11));
    }
}
