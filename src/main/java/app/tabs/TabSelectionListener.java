package app.tabs;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.feature_welcome.campaign_guide_flow.CampaignGuideFlowActivity;

/**
 * Tab selection of a screen's tab row, told apart by kind. Kind 2: the campaign guide's page dots;
 * tapping a dot turns the pager to that page.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final Object screen;
    public final int kind;

    public TabSelectionListener(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (kind == 2) {
            ((CampaignGuideFlowActivity) screen).showPage(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
