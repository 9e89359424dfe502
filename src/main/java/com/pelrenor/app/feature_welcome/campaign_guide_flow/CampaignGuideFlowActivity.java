/*
 * Shows a five-page guide for one of three campaign types, and after the last page asks the server
 * for toll-free numbers. onCreate works out the type from the intent extra or, failing that, from
 * UserInfo. For any other type it finishes at once and leaves binding null, which is why later
 * callbacks check binding. Otherwise it inflates the layout by hand, fills the pager adapter,
 * builds one dot tab per page and wires the action button. The public methods take a page position
 * and keep the pager, the dots and the button text in step through binding and pageAdapter.
 */
package com.pelrenor.app.feature_welcome.campaign_guide_flow;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBindings;

import campaignguide.CampaignGuideItem;

import app.binding2.TabsBinding;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;
import app.helpers.RequestHelper;
import app.onboarding.ui.CallbackDispatcher;
import app.onboarding.ui.IntroAdapter;
import app.support2.CommonUtils;
import app.tabs.TabSelectionListener;
import app.welcome.CampaignType;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.List;

public class CampaignGuideFlowActivity extends TrackableActivity<TabsBinding> {
    /**
     * Index of the tab selected when the dots are built; it matches the pager, which starts at
     * item 0.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Set once in onCreate; once the guard there passes, it is always VIRTUAL_RECEPTIONIST,
     * TEAM_NUMBER or WHATSAPP_BUSINESS.
     */
    public CampaignType campaignType;

    /**
     * Created with the field initializers, before onCreate runs. It is registered on the pager
     * only on the path that also sets binding, so onDestroy's binding check matches registration.
     */
    public final CallbackDispatcher pageChangeCallback = new CallbackDispatcher(this, 2);
    /**
     * Stays null when onCreate finishes early; updateActionButtonText checks for that.
     */
    public IntroAdapter pageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CampaignType fromName = CampaignType.fromName(getIntent().getStringExtra("campaign_type_key"));

        // NONE from the intent falls back to the type stored for the user, so a caller may omit
        // the extra.
        if (fromName == CampaignType.NONE) fromName = UserInfo.getCampaignType();
        campaignType = fromName;

        // Any other type, including NONE after the fallback, ends the activity before binding is
        // set. Because of that, getPagesForCampaign never reaches its empty default branch from
        // here.
        if (campaignType != CampaignType.VIRTUAL_RECEPTIONIST
                && campaignType != CampaignType.TEAM_NUMBER
                && campaignType != CampaignType.WHATSAPP_BUSINESS) {
            finish();
            return;
        }
        // binding must be set before setContentView, because its root container is the content
        // view.
        binding = inflateBinding();
        setContentView(binding.contentContainer);
        Window window = getWindow();
        // With a transparent status bar and a white navigation bar, both insets controller calls
        // ask for dark system icons. The content's spacing under the bars is handled later in
        // onPostCreate.
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(android.graphics.Color.WHITE);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, binding.contentContainer);
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);


        pageAdapter = new IntroAdapter(1);
        List<CampaignGuideItem> pages = getPagesForCampaign(campaignType);
        // clear and addAll replace whatever the adapter started with. Its list must hold the pages
        // before setupPageIndicator reads its size.
        pageAdapter.items.clear();
        pageAdapter.items.addAll(pages);
        pageAdapter.notifyDataSetChanged();
        binding.pager.setAdapter(pageAdapter);

        // Builds one dot per page, five for each supported type, before the change callback is
        // registered.
        setupPageIndicator();
        binding.pager.registerOnPageChangeCallback(pageChangeCallback);

        // With five pages, taps at positions 0 to 3 move one page on, and a tap at position 4
        // sends the request. The >= test also treats an empty list as already on the last page,
        // since size 0 gives -1.
        binding.titleView.setOnClickListener(view -> {
            int current = binding.pager.getCurrentItem();
            boolean isLastPage = current >= pageAdapter.items.size() - 1;

            if (!isLastPage) {
                binding.pager.setCurrentItem(current + 1);
                return;
            }

            // Each type that passed the guard in onCreate reaches the request. The argument values
            // are passed as they stand to ServerSideApi.
            switch (campaignType) {
                case TEAM_NUMBER:
                case WHATSAPP_BUSINESS:
                case VIRTUAL_RECEPTIONIST:
                    ServerSideApi.requestMobileNumbers(this, MobileNumber.Type.TOLLFREE, "US", "866", campaignType, false, false, false, true, true);
                    break;
                default:
                    break;

            }
        });

        // The pager has not moved yet, so both calls get position 0. That shows the first dot as
        // active and "next" on the button.
        updateActionButtonText(binding.pager.getCurrentItem());
        updateIndicatorSelection(binding.pager.getCurrentItem());

    }

    /**
     * Looks up the views in the order button, indicator, pager. missingId always holds the id
     * being looked for, so the exception names the first view that is absent. For example, a
     * layout without the indicator reports campaign_guide_page_indicator. The root is cast to
     * ConstraintLayout and passed twice, once as root and once as content container.
     */
    private TabsBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_campaign_guide_flow, null, false);
        int missingId = R.id.campaign_guide_action_button;
        TextView actionButton = (TextView) ViewBindings.findChildViewById(root, R.id.campaign_guide_action_button);
        if (actionButton != null) {
            missingId = R.id.campaign_guide_page_indicator;
            TabLayout indicator = (TabLayout) ViewBindings.findChildViewById(root, R.id.campaign_guide_page_indicator);
            if (indicator != null) {
                missingId = R.id.campaign_guide_pager;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.campaign_guide_pager);
                if (pager != null) {
                    ConstraintLayout container = (ConstraintLayout) root;
                    return new TabsBinding(container, actionButton, indicator, pager, container);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // binding is null only when onCreate finished early, and then the callback was never
        // registered.
        if (binding != null) {
            binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroy();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Same guard as onDestroy, for an activity that finished in onCreate.
        if (binding == null) {
            return;
        }

        // Posting runs the inset setup after the current main-thread work. requestApplyInsets then
        // asks for insets to be sent again, so what ToolbarHelper installed gets them.
        binding.contentContainer.post(() -> {
            ToolbarHelper.applyInsets(binding.contentContainer);
            ViewCompat.requestApplyInsets(binding.contentContainer);
        });
    }

    /**
     * Every tab's dot gets either the active or the inactive background, so calling this again
     * with a new position moves the highlight. A position outside the tab range leaves every dot
     * inactive. select() is skipped on a tab that is already selected, which avoids a reselection
     * event in TabLayout.
     */
    public final void updateIndicatorSelection(int selectedPosition) {
        if (binding == null) return;
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null && i == selectedPosition && !tab.isSelected()){
                tab.select();
            }

            View dotView = tab == null ? null : tab.getCustomView();
            if (dotView != null) {
                dotView.setBackgroundResource(i == selectedPosition ? R.drawable.bg_campaign_guide_indicator_active : R.drawable.bg_campaign_guide_indicator_inactive);
            }
        }
    }

    /**
     * Tabs are cleared first, so the dot count always equals the page count. Each dot is a plain
     * square View sized from one dimension resource, and only the tab at FIRST_PAGE is added as
     * selected. The listener is attached after the loop, so it does not receive that initial
     * selection.
     */
    private void setupPageIndicator() {
        int pageCount = pageAdapter.items.size();
        binding.tabs.removeAllTabs();

        for (int i = 0; i < pageCount; i++) {
            TabLayout.Tab tab = binding.tabs.newTab();

            View dotView = new View(this);
            int size = getResources().getDimensionPixelSize(
                    R.dimen.campaign_guide_indicator_dot_size
            );
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            dotView.setLayoutParams(params);
            dotView.setBackgroundResource(R.drawable.bg_campaign_guide_indicator_inactive);

            tab.setCustomView(dotView);

            binding.tabs.addTab(tab, i == FIRST_PAGE);
        }

        binding.tabs.addOnTabSelectedListener(new TabSelectionListener(this, 2));
    }

    /** Goes on as a tap on the action button does: to the next page, or past the last one. */
    public static void goToNextPage(CampaignGuideFlowActivity activity) {
        // Needs binding to be set; performClick runs the same listener a real tap would.
        activity.binding.titleView.performClick();
    }

    /** Turns the pager to the page of a tapped indicator dot. */
    public final void showPage(int position) {
        // Skips setCurrentItem when the pager already shows that position.
        if (binding != null && binding.pager.getCurrentItem() != position) {
            binding.pager.setCurrentItem(position);
        }
    }

    /**
     * Must be called only once binding is set, since every branch writes to binding.titleView.
     */
    public final void updateActionButtonText(int currentPosition) {

        if (pageAdapter == null || pageAdapter.items.size() == 0) {
            binding.titleView.setText(R.string.next);
            return;
        }

        // With five pages, position 4 or higher shows the get-started text and positions 0 to 3
        // show "next".
        boolean isLastPageOfGuides = currentPosition >= pageAdapter.items.size() - 1;

        binding.titleView.setText(isLastPageOfGuides ? R.string.campaign_guide_get_started : R.string.next);


    }

    /**
     * Each supported type gets five pages, with page numbers 1 to 5 passed to
     * RequestHelper.getGuideUrl. WhatsApp pages pass 0 as the second argument where the others
     * pass a subtitle string. TEAM_NUMBER pages pass a dimension resource as the last argument
     * where the other two types pass 0.
     */
    private List<CampaignGuideItem> getPagesForCampaign(CampaignType type) {
        List<CampaignGuideItem> pages = new ArrayList<>();

        switch (type) {
            case VIRTUAL_RECEPTIONIST:
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_virtual_receptionist_page_1_title,
                        R.string.campaign_guide_virtual_receptionist_page_1_subtitle,
                        RequestHelper.getGuideUrl(type, 1), 0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_virtual_receptionist_page_2_title,
                        R.string.campaign_guide_virtual_receptionist_page_2_subtitle,
                        RequestHelper.getGuideUrl(type, 2), 0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_virtual_receptionist_page_3_title,
                        R.string.campaign_guide_virtual_receptionist_page_3_subtitle,
                        RequestHelper.getGuideUrl(type, 3), 0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_virtual_receptionist_page_4_title,
                        R.string.campaign_guide_virtual_receptionist_page_4_subtitle,
                        RequestHelper.getGuideUrl(type, 4), 0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_virtual_receptionist_page_5_title,
                        R.string.campaign_guide_virtual_receptionist_page_5_subtitle,
                        RequestHelper.getGuideUrl(type, 5), 0
                ));
                break;
            case WHATSAPP_BUSINESS:
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_whatsapp_business_page_1_title,
                        0,
                        RequestHelper.getGuideUrl(type, 1),
                        0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_whatsapp_business_page_2_title,
                        0,
                        RequestHelper.getGuideUrl(type, 2), 0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_whatsapp_business_page_3_title,
                        0,
                        RequestHelper.getGuideUrl(type, 3),
                        0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_whatsapp_business_page_4_title,
                        0,
                        RequestHelper.getGuideUrl(type, 4),
                        0
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_whatsapp_business_page_5_title,
                        0,
                        RequestHelper.getGuideUrl(type, 5),
                        0
                ));
                break;
            case TEAM_NUMBER:
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_team_number_page_1_title,
                        R.string.campaign_guide_team_number_page_1_subtitle,
                        RequestHelper.getGuideUrl(type, 1),
                        R.dimen.campaign_guide_team_number_image_margin_horizontal
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_team_number_page_2_title,
                        R.string.campaign_guide_team_number_page_2_subtitle,
                        RequestHelper.getGuideUrl(type, 2),
                        R.dimen.campaign_guide_team_number_image_margin_horizontal
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_team_number_page_3_title,
                        R.string.campaign_guide_team_number_page_3_subtitle,
                        RequestHelper.getGuideUrl(type, 3),
                        R.dimen.campaign_guide_team_number_image_margin_horizontal
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_team_number_page_4_title,
                        R.string.campaign_guide_team_number_page_4_subtitle,
                        RequestHelper.getGuideUrl(type, 4),
                        R.dimen.campaign_guide_team_number_image_margin_horizontal
                ));
                pages.add(new CampaignGuideItem(
                        R.string.campaign_guide_team_number_page_5_title,
                        R.string.campaign_guide_team_number_page_5_subtitle,
                        RequestHelper.getGuideUrl(type, 5),
                        R.dimen.campaign_guide_team_number_image_margin_horizontal
                ));
                break;
            // An unsupported type yields an empty list, so the adapter, the dots and the button
            // fall back to their empty-list handling.
            default:

                break;
        }

        return pages;
    }

}
