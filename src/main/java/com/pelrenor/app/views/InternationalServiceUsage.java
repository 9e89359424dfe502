/*
 * Shows usage for one credit product, or for shared credits when "isForSharingCreditsUsage" is
 * set. The header title comes from matching the "credit_id" extra against
 * CreditProduct.CREDIT_LEVELS, and the list is a UsageAdapter for that id, filtered through the
 * search box.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CreditProduct;

import app.ui.UsageAdapter;
import util.UiUtils;

public class InternationalServiceUsage extends BaseActivity {

    public String creditId;
    public boolean sharingCreditsUsage;
    public UsageAdapter usageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_service_usage);


        Intent intent = getIntent();
        // Null when the caller sends no credit_id, as InternationalService does for an unmatched
        // label.
        creditId = intent.getStringExtra("credit_id");
        sharingCreditsUsage = intent.getBooleanExtra("isForSharingCreditsUsage", false);

        TextView header = findViewById(R.id.fd_Header_Back);

        Integer resId = null;
        // Titles are ordered to match CreditProduct.CREDIT_LEVELS, so a match at an index above 3 would throw
        // ArrayIndexOutOfBoundsException.
        int[] usageStringIds = new int[]{
                R.string.add_credit_usage_7,
                R.string.add_credit_usage_28,
                R.string.add_credit_usage_60,
                R.string.add_credit_usage_120
        };
        for (int i = 0; i < CreditProduct.CREDIT_LEVELS.length; i++) {
            CreditProduct planTier = CreditProduct.CREDIT_LEVELS[i];
            // With a null creditId, equals returns false for every level, so the loop ends without
            // a match.
            if (planTier.productId.equals(creditId)) {
                resId = usageStringIds[i];
                break;
            }
        }

        // Uses the generic usage title when nothing matched.
        UiUtils.setupHeader(this, resId == null ? Integer.valueOf(R.string.add_credit_usage_title) : resId, R.string.text_finish, R.id.fd_Header_Title, null);

        // In sharing mode only the hint text changes here. The flag is also passed to the adapter.
        if (sharingCreditsUsage) {
            TextView hintTextView = findViewById(R.id.text_view_packages_hint);
            hintTextView.setText(R.string.text_plan_sub_packages_title);
        }

        EditText filterEditText = findViewById(R.id.et_search);
        ListView usageList = findViewById(R.id.international_service_usage_list);
        usageAdapter = new UsageAdapter(this, creditId, sharingCreditsUsage);
        usageList.setAdapter(usageAdapter);
        filterEditText.addTextChangedListener(new SearchTextWatcher(this, 3));
    }
}
