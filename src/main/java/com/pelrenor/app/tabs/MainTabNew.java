/*
 * Hosts the main screen: a TabLayout of four tabs, or five on a free plan, kept in step with a
 * MyViewPager whose adapter is sized to the tab count. onCreate builds the tabs and sets up
 * insets, paging and a connectivity receiver. It also creates notification channels and starts
 * several background requests. Last, it passes the launch intent to handleLaunchIntent, which
 * onNewIntent reuses. selectTab turns names into positions that depend on whether the Points tab
 * exists, and updateTabColors paints the selected tab. The activity stores itself in
 * MyApplication.mainTab and joins the receiver's listener set, which onDestroy undoes before
 * unregistering the receiver.
 */
package com.pelrenor.app.tabs;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activityresult.ActivityResultParser;
import app.ads2.AdWaterfallManager;
import app.ads2.CallbackDispatcher;
import app.ads2.ConsentManager;
import app.ads2.PhoneCallManager2;
import app.bindings.CheckInDialogBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.DisplayTask;
import app.callbacks.InsetsPadding;
import app.callbacks.Navigator;
import app.coachmark.OnboardingManager;
import app.dispatch9.TaskRunnable;
import events.EventListener2;
import app.handlers.ResponseConsumer;
import app.logging.Logger2;
import app.tasks7.PushNotificationTask;
import app.rating.ConnectivityReceiver;
import consent.ConsentRequestListener;
import app.settings.DefaultSettingsTransform;
import app.ui.TabPagerAdapter;
import app.welcome.CampaignType;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.pelrenor.app.R;
import com.pelrenor.app.adapter.MyViewPager;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.Completion;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.service.IncomingPhoneCallService;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.MyApplication;
import com.pelrenor.app.views.TabSelectionCallback;


import java.util.HashSet;

import androidx.core.view.ViewCompat;

/**
 * Main screen with bottom tabs: home, calls, data, points (free plans only)
 * and settings.
 */
public class MainTabNew extends IAPActivity implements  Completion, EventListener2 {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Purple tints the selected tab's icon and label; the grey below is used for every other tab.
     */
    public static final int SELECTED_TAB_COLOR = Color.parseColor("#A855F7");
    public static final int UNSELECTED_TAB_COLOR = Color.parseColor("#A8AEB9");

    public TabLayout tabLayout;
    public MyViewPager viewPager;
    public TabPagerAdapter tabAdapter;
    public ConnectivityReceiver connectivityReceiver;  // network state broadcast receiver
    public int selectedTabIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Publishes this instance through a static field on MyApplication before any view setup.
        MyApplication.mainTab = this;

        setContentView(R.layout.tab_layout_new);

        // region Setup TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // we must set this if we add drawable icons to the tabs
        // this will remove the default tint
        tabLayout.setTabIconTint(null);

        // 1. Home Tab
        String homeLabel = getString(R.string.home);
        // The build order fixes the positions that selectTab and updateTabColors use: Home 0,
        // Calls 1, Data 2, then Points 3 and Settings 4 on a free plan, or Settings 3 otherwise.
        Tab homeTab = tabLayout.newTab();
        homeTab.setText(homeLabel);
        homeTab.setIcon(R.drawable.ic_tab_inbox_new);
        tabLayout.addTab(homeTab);

        // 2. Call Tab
        String callLabel = getString(R.string.inbox_call);
        Tab callTab = tabLayout.newTab();
        callTab.setText(callLabel);
        callTab.setIcon(R.drawable.ic_tab_call_new);
        tabLayout.addTab(callTab);

        // 3. Data Tab - middle position
        String dataLabel = getString(R.string.main_tab_data);
        Tab dataTab = tabLayout.newTab();
        dataTab.setText(dataLabel);
        dataTab.setIcon(R.drawable.ic_tab_data_unselected);
        tabLayout.addTab(dataTab);

        // 4. Points Tab (only for FREE plans) - inserted between Data and Settings
        UserInfo userInfo = UserInfo.instance;
        // Points exists only on free plans, which moves Settings from index 3 to 4.
        if (userInfo.isFreePlan()) {
            String pointsLabel = getString(R.string.points);
            Tab pointsTab = tabLayout.newTab();
            pointsTab.setText(pointsLabel);
            pointsTab.setIcon(R.drawable.ic_tab_points_new);
            tabLayout.addTab(pointsTab);
        }

        // Settings Tab - always last
        String settingsLabel = getString(R.string.main_tab_settings);
        Tab settingsTab = tabLayout.newTab();
        settingsTab.setText(settingsLabel);
        settingsTab.setIcon(R.drawable.ic_tab_settings_new);
        tabLayout.addTab(settingsTab);

        // Set initial selected tab colors
        updateTabColors();
        // endregion

        // region Setup Layout
        View adLayout = findViewById(R.id.ad_layout);
        // The ad container is optional in the layout. When it has margin layout params, its
        // current margins are captured and passed to an InsetsPadding installed as its
        // window-insets listener. Otherwise AppUtils.applyPaddingInsets is used.
        if (adLayout != null) {
            ViewGroup.LayoutParams params = adLayout.getLayoutParams();
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                AppUtils.applyPaddingInsets(adLayout);
            } else {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                int leftMargin = marginParams.leftMargin;
                int topMargin = marginParams.topMargin;
                int rightMargin = marginParams.rightMargin;
                int bottomMargin = marginParams.bottomMargin;
                InsetsPadding insetsPadding = new InsetsPadding(bottomMargin, leftMargin,
                                topMargin, rightMargin, 2);
                ViewCompat.setOnApplyWindowInsetsListener(adLayout, insetsPadding);
            }
        }
        // endregion

        // region Setup ViewPager
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // The adapter's page count was read from getTabCount() only after every tab was added, so
        // pages and tabs line up one to one.
        viewPager.setAdapter(tabAdapter);

        // Swipes in the pager move the tab indicator; tab taps are reported to the
        // TabSelectionCallback registered next.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabSelectionCallback(this, this, 2));
        // endregion

        // Register network state broadcast receiver to detect connectivity changes.
        connectivityReceiver = new ConnectivityReceiver(2);
        // The receiver notifies a set of Completion listeners; this activity joins the set here
        // and leaves it in onDestroy.
        HashSet<Completion> activeReceivers = new HashSet<Completion>();
        connectivityReceiver.target = activeReceivers;

        connectivityReceiver.pending = null;
        activeReceivers.add(this);

        Boolean currentState = (Boolean) connectivityReceiver.pending;
        if (currentState != null && !currentState) {
            run();  // Network unavailable, show no-internet UI
        }

        // Connectivity broadcasts reach the receiver only while it is registered; this
        // registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // region Register Analytics
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        logger.logEvent(getScreen(), AnalyticsEvent.visitedMainTab);
        // endregion

        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist only from API 26, so they are created only there; the
            // call channel is created twice, once at high and once at low importance.
            PushNotificationTask.createChannel();
            IncomingPhoneCallService.createCallChannel(NotificationManager.IMPORTANCE_HIGH);
            IncomingPhoneCallService.createCallChannel(NotificationManager.IMPORTANCE_LOW);
        }

        // Fetch friend contacts list in background.
        CallbackDispatcher friendsCallback = new CallbackDispatcher(this, 10);
        // The friend-contacts request runs asynchronously via enqueue. Its response is wrapped
        // under the name getFriendsList and passed to the CallbackDispatcher built with this
        // activity.
        AnalyticsLogger analytics = ServerSideApi.analytics;
        String token = UserInfo.getUserToken();
        String number = UserInfo.getUserNumber();
        String accountId = UserInfo.getAccountId();
        ServerSideApi.apiService.getInAppContactsList("YOUR_API_SECRET", "android", userInfo.getDeviceId(), token, number, accountId).enqueue(ServerSideApi.wrapCallback(friendsCallback, "getFriendsList"));

        if (userInfo.isFreePlan()) {
            ConsentManager consentManager = ConsentManager.getInstance();
            consentManager.requestConsentInfo(this, new ConsentRequestListener(consentManager, this, false, 27));
        }

        // Request the verification channel state unless it is already known to be enabled.
        if (!UserInfo.hasAddonPlan() &&
                !(AnalyticsLogger.channelEnabledOverride ?
                        AnalyticsLogger.channelEnabledCache :
                        AppleAuthManager.getPrefsInstance().getBoolean2("vrfy_ch_enabled"))) {
            // The check is skipped for addon-plan users and when the channel is already known to
            // be on. That state comes from channelEnabledCache while channelEnabledOverride is
            // set, and from the stored vrfy_ch_enabled preference otherwise.
            DefaultSettingsTransform transform = new DefaultSettingsTransform();
            ResponseConsumer consumer = new ResponseConsumer(transform, 25);
            ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_state", null,
                    new com.pelrenor.app.network.CallbackDispatcher(0), consumer);
        }

        // Registered with this activity as lifecycle owner, so the back-press callback is removed
        // when the activity is destroyed.
        DisplayTask backPressTask = new DisplayTask(true, 3);
        getOnBackPressedDispatcher().addCallback(this, backPressTask);

        // Runs last because selectTab needs tabLayout and tabAdapter, both set up above.
        Intent intent = getIntent();
        handleLaunchIntent(intent);

    }

    /**
     * Applies one-time campaign and eSIM onboarding, then any tab selection or
     * offerwall request carried by the intent.
     */
    public final void handleLaunchIntent(Intent intent) {
        CampaignType campaign = UserInfo.getCampaignType();
        if (campaign != CampaignType.NONE
                && !AppleAuthManager.getPrefsInstance().getBoolean2("has_shown_campaign_onboarding")) {
            // The flag is set before the switch, so even a campaign the switch ignores is marked
            // as shown. Ordinals 2 and 3 set onboarding scenario 3, ordinal 4 opens the Data tab,
            // and other values do nothing more.
            AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_campaign_onboarding", Boolean.TRUE);
            switch (campaign.ordinal()) {
                case 2:
                case 3:
                    OnboardingManager onboardingManager = OnboardingManager.INSTANCE;
                    OnboardingManager.setScenario(3);
                    break;
                case 4:
                    selectTab("Data");
                    break;
            }
        }

        // Deferred eSIM onboarding: switch to the Data tab once.
        if (AppleAuthManager.getPrefsInstance().getBoolean2("pending_esim_tab_onboarding")) {
            AppleAuthManager.getPrefsInstance().putBoolean2("pending_esim_tab_onboarding", Boolean.FALSE);
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.visitedMainTab, "esim_only_data_tab");
            selectTab("Data");
        }
        // An explicit selectedTab extra is applied after the onboarding selections above, so it
        // decides the final tab when both apply; names selectTab does not know are ignored.
        if (intent != null && intent.hasExtra("selectedTab")) {
            String selectedTab = intent.getStringExtra("selectedTab");
            if (selectedTab != null) {
                selectTab(selectedTab);
            }
        }

        // Check if we should auto-show offerwall
        if (intent != null && intent.getBooleanExtra("autoOpenOfferwall", false)) {
            // Remove the flag so it is handled only once.
            intent.removeExtra("autoOpenOfferwall");
            // Posting to the decor view defers the TaskRunnable to a later pass of the main
            // message queue instead of running it inside onCreate or onNewIntent.
            getWindow().getDecorView().post(new TaskRunnable(this, 18));
        }
    }

    /**
     * Selects the tab for a symbolic name such as {@code "Data"} or
     * {@code "Points"}.
     */
    public final void selectTab(String tabName) {
        // Names map to fixed indices from the build order in onCreate. Example: "Settings" gives 4
        // on a free plan and 3 otherwise. "Points" gives -1 without a free plan, so nothing is
        // selected. "MoreProduct" gives 3, which is Points on a free plan and Settings otherwise.
        // Unknown names keep -1.
        int tabIndex = -1;
        switch (tabName) {
            case "Points":
                tabIndex = UserInfo.instance.isFreePlan() ? 3 : -1;
                break;
            case "Data":
                tabIndex = 2;
                break;
            case "Contacts":
                tabIndex = 2;
                break;
            case "Inbox":
                tabIndex = 0;
                break;
            case "Settings":
                tabIndex = UserInfo.instance.isFreePlan() ? 4 : 3;
                break;
            case "MoreProduct":
                tabIndex = 3;
                break;
        }
        // tabLayout is null until onCreate sets it up, and getTabAt returns null for an index past
        // the last tab; both cases are skipped.
        if (tabLayout != null && tabIndex != -1) {
            Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                // needsRefresh is true only around notifyDataSetChanged and select and is reset
                // right after, so the adapter sees it for this one refresh.
                tabAdapter.needsRefresh = true;
                tabAdapter.notifyDataSetChanged();
                tab.select();
                tabAdapter.needsRefresh = false;
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent is stored with setIntent first so later getIntent calls see it; the pager
        // is looked up again only if the field is unset.
        if (viewPager == null) {
            viewPager = (MyViewPager) findViewById(R.id.viewPager);
        }
        handleLaunchIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.d(UserInfo.instance, "new_number", "");

        // A pending invite opens the call activity chosen by the invite, with the caller's E.164
        // number attached through a blank Contact that supplies the name and lookup key.
        if (PhoneCallManager2.ready && PhoneCallManager2.activeInvite != null) {
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "send_call_invite");
            Intent startActivity = new Intent(this, IncomingPhoneCallService.getCallActivityClass(PhoneCallManager2.activeInvite));
            startActivity.setAction("ACTION_INCOMING_CALL");
            startActivity.putExtra("INCOMING_CALL_NOTIFICATION_ID", 0);
            startActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileNumber callingNumber = new MobileNumber(PhoneCallManager2.activeInvite.getE164From());
            Contact caller = new Contact("");
            caller.putNumber(0, callingNumber);
            startActivity.putExtra("name", caller.getDisplayName());
            startActivity.putExtra("affiliate", caller.lookupKey);
            startActivity.putExtra("callingNumber", callingNumber);
            startActivity(startActivity);

        }

        // Cleared unconditionally, so each invite opens the call screen at most once.
        PhoneCallManager2.ready = false;
        PhoneCallManager2.activeInvite = null;

        // Every resume then runs the forced sign-out check, ad prefetch and paywall status fetch,
        // whether or not an invite was shown.
        AppUtils.checkForceSignOut(this, this);
        AdWaterfallManager.getInstance().prefetchAllAds(this);

        PaywallHelper.fetchUserStatus();
        PaywallHelper.showHardPaywall(false);

    }

    @Override
    public final void onDeleteAllExceptContacts(String task) {
        // Only delete_all_db_except_contact acts, returning to the welcome screen and finishing;
        // other task strings are ignored.
        switch (task) {
            case "delete_all_db_except_contact": {
                Navigator.openWelcome(this, false);
                finish();
                break;
            }
        }
    }

    /**
     * Shows the no-internet dialog.
     */
    @Override
    public final void run() {
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "show_internet_off");

        AppDialogs.showAlertDialog(this, getString(R.string.main_tab_no_internet),
                "", getString(R.string.main_tab_enable_network), null);
    }

    /**
     * Colors the selected tab's icon and label and greys out the others; the
     * Data tab swaps between its selected and unselected drawables instead.
     */
    public final void updateTabColors() {
        if (tabLayout == null) return;

        // This is -1 when no tab is selected, and then every tab is painted grey.
        int selectedPosition = tabLayout.getSelectedTabPosition();

        // Get the tab strip ViewGroup
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // The TabLayout's first child is the strip holding one view per tab, so strip child i is
        // the view for tab i.
        if (tabStrip == null) return;

        // Update each tab's appearance
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Tab tab = tabLayout.getTabAt(i);
            View tabView = tabStrip.getChildAt(i);
            if (tab != null && tabView != null) {
                boolean isSelected = (i == selectedPosition);
                int color = isSelected ? SELECTED_TAB_COLOR : UNSELECTED_TAB_COLOR;

                // Position 2 is Data only because of the build order in onCreate; moving that tab
                // would apply the two Data drawables to the wrong one.
                switch (i) {
                    case 2:
                        // Data tab: dual icon based on selection state
                        tab.setIcon(isSelected ? R.drawable.ic_tab_data_selected : R.drawable.ic_tab_data_unselected);
                        break;
                    default:
                        // Other tabs: apply color via tint
                        Drawable icon = tab.getIcon();
                        if (icon != null) {
                            // mutate() gives this icon its own drawable state, so the tint does
                            // not spread to other users of the same drawable resource.
                            icon.mutate().setTint(color);
                        }
                        break;
                }

                // Update text color: find first TextView child and set tab label color
                TextView textView = findFirstTextView(tabView);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
    }

    /**
     * Helper: Find first TextView in view hierarchy.
     * Uses a recursive traversal to locate the tab label text element.
     */
    public static TextView findFirstTextView(View view) {
        // Searches depth-first, checking a view before its children, so the first TextView in
        // layout order wins; a null view or a tree without a TextView yields null.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView result = findFirstTextView(group.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This is the set created in onCreate; removing this activity from it comes before the
        // receiver itself is unregistered.
        HashSet<Completion> activeListeners = (HashSet<Completion>) connectivityReceiver.target;
        activeListeners.remove(this);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 122 is acted on. The parsed value is cast to a URL
        // string and opened with ACTION_VIEW, and a null parse result is ignored.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            CheckInDialogBinding pendingJoin = ActivityResultParser.parse(requestCode, resultCode, data);
            if (pendingJoin != null) {
                String url = (String) pendingJoin.value;
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }
}
