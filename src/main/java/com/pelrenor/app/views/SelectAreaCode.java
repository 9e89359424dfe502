/*
 * Lets the user choose an area code and number kind (local, toll-free or import), then moves on to
 * choosing a specific number. onCreate reads the caller's extras, builds two or three tabs with a
 * matching AreaCodeTabsAdapter and picks the starting tab. handleAction receives string actions.
 * requestMobileNumbers stores areaCode and enqueues a search whose GetMobileNumbersCallback is
 * given this activity, and parseMobileNumbers refills availableNumbers. On "select_mobile_number"
 * these shared fields are bundled for ChooseMobileNumber, so areaCode and availableNumbers need to
 * be set before that action.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.adapter.MyViewPager;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.GetMobileNumbersCallback;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import app.ui.AreaCodeTabsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lets the user pick the area code and type (local, toll-free or import)
 * of a mobile number.
 */
public class SelectAreaCode extends TrackableActivity implements EventListener2 {

    public static final int DEFAULT_TAB = 0;

    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public String areaCode;
    public MobileNumber mobileNumber;
    /**
     * Starts empty and is replaced by parseMobileNumbers. It is forwarded as is, so an empty list
     * reaches the next screen unless the success check stops it.
     */
    public ArrayList<MobileNumber> availableNumbers = new ArrayList<>();
    public boolean isChangingNumber;
    public boolean isFromForeignNumberItem = false;
    public boolean changeNumber = false;
    public boolean isCampaignReturn = false;
    /**
     * Used when the intent carries no "country" extra.
     */
    public Country country = Country.UNITED_STATES;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_select_area_code);

        Intent intentFromActivity = getIntent();
        changeNumber = intentFromActivity.getBooleanExtra("changeNumber", false);
        isCampaignReturn = intentFromActivity.getBooleanExtra("extra_return_get_plan_new_for_campaign", false);

        // Set the toolbar title.
        ToolbarHelper.setBackTitle(this, R.string.select_area_code);

        Intent intent = getIntent();
        mobileNumber = intent.getParcelableExtra("mobileNumber");
        // With no number passed in, the signed-in user's own number is wrapped so mobileNumber is
        // never null when it is bundled later.
        if (mobileNumber == null) {
            String myNumber = UserInfo.getUserNumber();
            mobileNumber = new MobileNumber(myNumber);
        }
        isChangingNumber = intent.getBooleanExtra("isChangingNumber", false);
        isFromForeignNumberItem = intent.getBooleanExtra("isFromForeignNumberItem", false);
        Country tmpCountry = intent.getParcelableExtra("country");

        if (tmpCountry != null) {
            country = tmpCountry;
        }

        String tabOneText = getString(R.string.select_area_code_tab_local);
        String tabTwoText = getString(R.string.select_area_code_tab_tollfree);
        String tabThreeText = getString(R.string.select_area_code_tab_import);

        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(tabOneText);
        tabLayout.addTab(firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(tabTwoText);
        tabLayout.addTab(secondTab);

        // The third (import) tab is added only for a new number that does not come from a
        // foreign-number item and is not on the free plan. In every other case the adapter gets a
        // count of 2.
        if (!isChangingNumber && !isFromForeignNumberItem) {
            if (!UserInfo.instance.isFreePlan()) {
                TabLayout.Tab thirdTab = tabLayout.newTab();
                thirdTab.setText(tabThreeText);
                tabLayout.addTab(thirdTab);
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        int black = getColor(R.color.black);
        int white = getColor(R.color.white);
        // The selected state is listed first, so selected tabs show white text and all others fall
        // through to the empty state set and show black.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{white, black});
        tabLayout.setTabTextColors(colorStateList);
        // The page count is read after the tabs are added, so the pager always has one page per
        // tab.
        AreaCodeTabsAdapter mPagerAdapter = new AreaCodeTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout)); // Connect swipe to tabs.
        tabLayout.addOnTabSelectedListener(new TabSelectionCallback(this, this, 1));

        // Determine which tab to show: when changing a toll-free number use the second tab; otherwise use the number type from the intent.
        boolean isSecondTab = isChangingNumber && UserInfo.getAccountNumberType() == MobileNumber.Type.TOLLFREE;
        if (isSecondTab) {
            tabLayout.getTabAt(1).select();
        } else {
            MobileNumber.Type numberType = getIntent().getParcelableExtra("numberType");
            Integer selectedTab;
            if (numberType == MobileNumber.Type.LOCAL) {
                selectedTab = 0;
            } else if (numberType == MobileNumber.Type.TOLLFREE) {
                selectedTab = 1;
            } else {
                selectedTab = 0;
            }
            // Selecting a tab that is already selected is skipped. For example, with selectedTab 0
            // and the first tab already selected, nothing changes.
            Integer tab = tabLayout.getSelectedTabPosition();
            if (tabLayout != null && !selectedTab.equals(tab)) {
                TabLayout.Tab targetTab = tabLayout.getTabAt(selectedTab);
                if (targetTab != null) {
                    targetTab.select();
                }
            }
        }

        // Any value other than 1 leaves the tab choice above in place. A value of 1 moves the
        // pager, and the page listener moves the tab with it.
        int positionGetPlan = getIntent().getIntExtra("positionGetPlan", 0);
        if (positionGetPlan == 1) {
            viewPager.setCurrentItem(positionGetPlan);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this newest intent, but the fields onCreate already read are
        // not read again here.
        setIntent(intent);
    }

    @Override
    public final void handleAction(String action) {
        int tabPosition;
        switch (action) {
            case "select_mobile_number":
                // TOLLFREE is the starting value, so on the local tab an area code found in
                // tollFreePrefixes stays TOLLFREE. On the import tab (2) the type becomes NONE.
                MobileNumber.Type numberType = MobileNumber.Type.TOLLFREE;
                tabPosition = tabLayout.getSelectedTabPosition();
                switch (tabPosition) {
                    case 0: // local
                        if (!AppConstants.tollFreePrefixes.contains(areaCode)) { // not toll free
                            numberType = MobileNumber.Type.LOCAL;
                        }
                        break;
                    case 1: // toll free
                        numberType = MobileNumber.Type.TOLLFREE;
                        break;
                    default:
                        numberType = MobileNumber.Type.NONE;
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("mobileNumber", mobileNumber);
                bundle.putParcelableArrayList("availableNumbers", availableNumbers);
                bundle.putParcelable("numberType", numberType);
                bundle.putBoolean("isChangingNumber", isChangingNumber);
                bundle.putBoolean("isFromForeignNumberItem", isFromForeignNumberItem);
                bundle.putString("areaCode", areaCode);
                bundle.putBoolean("changeNumber", changeNumber);
                bundle.putParcelable("country", country);
                // On a campaign return the picker is launched for a result and this screen stays
                // open. Otherwise it navigates and finishes.
                if (isCampaignReturn) {
                    bundle.putBoolean("extra_return_get_plan_new_for_campaign", true);
                    Intent intent = new Intent(this, ChooseMobileNumber.class);
                    intent.putExtras(bundle);
                    numberPickerLauncher.launch(intent, null);
                } else {
                    Navigator.openChooseMobileNumber(this, bundle);
                    finish();
                }
                break;
            case "get_mobile_numbers_success":
                // A null or empty list shows the failure dialog instead of moving on. A non-empty
                // list leads to "select_mobile_number" by either path below.
                if (availableNumbers == null || availableNumbers.size() <= 0) {
                    AppDialogs.showSimpleDialogNoCallback(getString(R.string.select_area_code_failed), this, getString(R.string.select_area_code_desc), getString(R.string.dialog_ok));
                } else {
                    if (viewPager.getCurrentItem() == 0 && !AppConstants.tollFreePrefixes.contains(areaCode) && tabLayout.getTabCount() == 3) {
                        handleAction("select_mobile_number");
                        return;
                    }
                    handleAction("select_mobile_number");
                }
                break;
            case "get_mobile_numbers_failed":
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.select_area_code_failed), this, getString(R.string.select_area_code_desc), getString(R.string.dialog_ok));
                break;
            case "free_mobile_number":
                // The result of this request goes to SelectAreaCodeCallback, which is given this
                // activity.
                ServerSideApi.requestFreeMobileNumber(this, new SelectAreaCodeCallback(this));
                break;
        }
    }

    /**
     * Requests available mobile numbers from the server for the given area code and number type.
     */
    public final void requestMobileNumbers(String userToken, String fetchLimit, MobileNumber.Type numberType) {
        // The second argument, named fetchLimit, is stored as areaCode, which handleAction later
        // checks against tollFreePrefixes and forwards. The same value is also the second argument
        // of the search call.
        this.areaCode = fetchLimit;

        AnalyticsLogger analytics = ServerSideApi.analytics;
        UserInfo userInfo = UserInfo.instance;
        String mobileNumber = UserInfo.getUserNumber();
        String deviceID = userInfo.getDeviceId();
        UserInfo.getUserToken();
        UserInfo.getUserType();
        AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(this, R.string.server_connecting));

        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.getMobileNumbers, mobileNumber);

        numberType.getKey();
        // The search is asynchronous. GetMobileNumbersCallback gets the device id and this
        // activity as both its context and its listener.
        ServerSideApi.createNumberSearchCall(userToken, fetchLimit, "", numberType, null)
                .enqueue(new GetMobileNumbersCallback(deviceID, this, this));
    }

    /**
     * Parses the list of available mobile number objects from the server response.
     */
    public final void parseMobileNumbers(JSONArray list) {
        try {
            // A fresh list replaces the old one. If an entry lacks "number" or "readable", the
            // exception ends the loop and only the entries parsed before it stay; for example, a
            // failure on the third entry leaves two.
            availableNumbers = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {

                JSONObject mVerification = list.getJSONObject(i);
                String number = mVerification.getString("number");
                String readable = mVerification.getString("readable");
                MobileNumber newNumber = new MobileNumber(number, readable);
                availableNumbers.add(newNumber);
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logTriple("SelectAreaCode", "getAvailableMobileNumbers", e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /**
     * This is registered as a field initializer, so registration happens during construction,
     * before the activity is started, as the Activity Result API requires. Results go to
     * MultiActionCallback.
     */
    public final ActivityResultLauncher<Intent> numberPickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MultiActionCallback(this, 8));
}
