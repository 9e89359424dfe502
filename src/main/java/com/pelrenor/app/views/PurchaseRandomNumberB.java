/*
 * Tabbed variant of the plan-choice screen, with a paid tab and a free tab shown in a ViewPager2.
 * Unlike PurchaseRandomNumber, it logs no analytics and sends number selection straight to country
 * selection. Its autoOpenFreePlan flag is separate from the one in PurchaseRandomNumber and starts
 * false.
 */
package com.pelrenor.app.views;

import android.content.res.ColorStateList;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.ui.FixedCountAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

public class PurchaseRandomNumberB extends TrackableActivity {
    public MobileNumber mobileNumber;
    public static boolean autoOpenFreePlan;

    public void clickFreePlan(View view) {
        AppUtils.disableForSecond(view);
        Intent intent = new Intent(this, FreePlan.class);
        intent.putExtra("mobileNumber", mobileNumber);
        startActivity(intent);
    }

    public void clickSelectNumber(View view) {
        AppUtils.disableForSecond(view);
        Navigator.openSelectCountry(this, mobileNumber);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_options_b);

        mobileNumber = (MobileNumber) getIntent().getParcelableExtra("mobileNumber");
        ToolbarHelper.setBackTitle(this, R.string.choose_your_plan_type);

        if (autoOpenFreePlan) {
            Intent intent = new Intent(this, FreePlan.class);
            intent.putExtra("mobileNumber", mobileNumber);
            startActivity(intent);
        }

        this.setupTabbedFlow();
    }

    /**
     * Adds the paid tab before the free tab, so they sit at positions 0 and 1. The adapter is
     * sized from getTabCount, which gives the pager exactly two pages, one per tab.
     */
    private void setupTabbedFlow() {
        String firstTabTitle = getString(R.string.paid_plan);
        String secondTabTitle = getString(R.string.free_plan);

        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);

        TabLayout.Tab paidTab = tabLayout.newTab();
        paidTab.setText(firstTabTitle);
        tabLayout.addTab(paidTab);
        TabLayout.Tab freeTab = tabLayout.newTab();
        freeTab.setText(secondTabTitle);
        tabLayout.addTab(freeTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // States are matched in order: state_selected gives white, and the empty set, which
        // matches any state, gives black to the rest. Swapping the two rows would make every tab
        // black.
        tabLayout.setTabTextColors(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{getColor(R.color.white), getColor(R.color.black)}));

        FixedCountAdapter adapter = new FixedCountAdapter(this, tabLayout.getTabCount());
        ViewPager2 view = (ViewPager2) this.findViewById(R.id.viewPager);
        view.setAdapter(adapter);
        TabSelectionCallback listener = new TabSelectionCallback(this, view, 0);
        tabLayout.addOnTabSelectedListener(listener);
    }
}
