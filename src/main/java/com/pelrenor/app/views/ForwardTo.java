package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.callbacks.ToolbarHelper;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;

/**
 * Picks where one call forwarding row sends its calls: the mobile app (tab 0) or a phone number
 * (tab 1, typed in phoneNumberField). Started with the row's "targetItemMode" and
 * "targetItemIndex"; Save returns the choice as "newMode" with the same index (request code 137).
 */
public class ForwardTo extends TrackableActivity {
    /** The tab shown for a row forwarding to the mobile app. */
    public static final int DEFAULT_TAB_INDEX = 0;

    public TabLayout tabLayout;
    public EditText phoneNumberField;
    /** The row's index in the caller's list, handed back with the result. */
    public int targetIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_to);
        ToolbarHelper.setToolbarTitles(this, R.string.forward_to_title, R.string.back, R.string.save);
        findViewById(R.id.toolbar_left).setOnClickListener(new ForwardToClickListener(this, 0));
        findViewById(R.id.toolbar_right).setOnClickListener(new ForwardToClickListener(this, 1));

        tabLayout = findViewById(R.id.forward_to_tabs);
        phoneNumberField = findViewById(R.id.forward_to_number);
        targetIndex = getIntent().getIntExtra("targetItemIndex", -1);
        String mode = getIntent().getStringExtra("targetItemMode");

        tabLayout.addTab(tabLayout.newTab().setText(R.string.forward_to_mobile_app));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.forward_to_phone_number));
        // Any mode other than the mobile app is the number the row forwards to.
        boolean toNumber = mode != null && !mode.isEmpty() && !"mobile_app".equals(mode);
        if (toNumber) {
            phoneNumberField.setText(mode);
        }
        TabLayout.Tab shown = tabLayout.getTabAt(toNumber ? 1 : DEFAULT_TAB_INDEX);
        if (shown != null) {
            shown.select();
        }
        phoneNumberField.setVisibility(toNumber ? View.VISIBLE : View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                phoneNumberField.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
