/*
 * Activity that lists ways to earn credits and routes each button to a reward or referral flow.
 * onCreate checks that a chain of required views exists before building the binding and requests
 * account info from the server. When AdWaterfallManager is ready, it also prefetches ads and
 * initializes the Pollfish, offerwall and TapResearch SDKs. onResume repeats the account request,
 * so the info is refreshed each time the screen returns. The click handlers share the
 * AdWaterfallManager singleton: the two chooser dialogs do nothing until it is ready, while
 * clickAds starts the rewarded flow without that check.
 */
package com.pelrenor.app.feature_earn_credits;

import com.pelrenor.app.network.ServerSideApi;

import rewards.DialogClickListener;
import app.survey.PlacementCallback;
import app.ads2.AdWaterfallManager;
import app.ads2.SurveyUnavailableListener;
import app.ads2.UserNotEligibleListener;

import app.callbacks.AnalyticsEvent;
import app.callbacks.ToolbarHelper;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;

import loaders.InitCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.y_2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BaseActivity;
import com.pollfish.Pollfish;
import com.pollfish.builder.Params;
import com.tapr.sdk.TapResearch;

import com.pelrenor.app.db.AppContextHolder;

import android.app.AlertDialog;

import app.support2.CommonUtils;

import layouts.EarnCreditsBinding;

import offerwall.OfferwallHelper;

/**
 * Screen that offers the ways to earn credits. The reward SDKs are set up here only when
 * the AdWaterfallManager is ready.
 */
public class EarnCredits extends BaseActivity
{

    /**
     * The layout is inflated detached and checked before setContentView, so a missing view fails
     * here and never reaches the screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        View root = this.getLayoutInflater().inflate(2131558457, null, false);
        // missingId always holds the id being checked, so when a lookup returns null the exception
        // after the chain names that view. For example, if the second TextView lookup fails,
        // missingId is 2131362173.
        int missingId = 2131361939;
        View toolbarView = CommonUtils.findViewByIdRecursive(2131361939, root);
        if (toolbarView != null) {
            AppContextHolder.bind(toolbarView);
            missingId = 2131362172;
            if ((TextView) CommonUtils.findViewByIdRecursive(2131362172, root) != null) {
                missingId = 2131362173;
                if ((TextView) CommonUtils.findViewByIdRecursive(2131362173, root) != null) {
                    missingId = 2131362174;
                    if ((TextView) CommonUtils.findViewByIdRecursive(2131362174, root) != null) {
                        missingId = 2131362175;
                        if ((TextView) CommonUtils.findViewByIdRecursive(2131362175, root) != null) {
                            missingId = 2131363300;
                            if ((LinearLayout) CommonUtils.findViewByIdRecursive(2131363300, root) != null) {
                                missingId = 2131363301;
                                if ((TextView) CommonUtils.findViewByIdRecursive(2131363301, root) != null) {
                                    // The inflated root must itself be a LinearLayout, or this
                                    // cast throws ClassCastException.
                                    LinearLayout layout = (LinearLayout) root;
                                    this.binding = new EarnCreditsBinding(layout);
                                    this.setContentView(layout);

                                    TextView title = (TextView) this.findViewById(R.id.toolbar_title);
                                    ToolbarHelper.setBackTitle(this, R.string.credits);

                                    // Account info is requested before the readiness check, so it
                                    // loads even when ads are not ready.
                                    InitCallback initCallback = new InitCallback(this, 14);
                                    ServerSideApi.loadAccountInfo(AppContextHolder.appContext.getContext(), initCallback);


                                    AdWaterfallManager rewardManager = AdWaterfallManager.getInstance();
                                    // Returning here leaves the screen visible but with no SDK
                                    // initialized. clickMission and clickSurvey return early in
                                    // the same state.
                                    if (!rewardManager.ready)
                                        return;


                                    // Ads are prefetched before the SDKs below are set up.
                                    rewardManager.prefetchAllAds(this);

                                    Context context = AppContextHolder.appContext.getContext();

                                    //PollFish Survey
                                    Pollfish.initWith(this, new Params.Builder(context.getString(R.string.pollfish_id))
                                            .requestUUID(UserInfo.instance.getDeviceId())
                                            .releaseMode(true)
                                            .pollfishSurveyNotAvailableListener(new SurveyUnavailableListener())
                                            .pollfishUserNotEligibleListener(new UserNotEligibleListener())
                                            .rewardMode(true)
                                            .offerwallMode(true)
                                            .build());

                                    // The offerwall id comes from string resources, like the
                                    // Pollfish id and the TapResearch placement id.
                                    OfferwallHelper.init(this, context.getString(R.string.out_door_media_id), y_2.OFFERWALL);

                                    //Tapresearch
                                    TapResearch tapr = TapResearch.getInstance();
                                    // Placement events go to the same AdWaterfallManager instance.
                                    tapr.initPlacement(context.getString(R.string.tap_research_placement_id),
                                            new PlacementCallback(rewardManager, 28));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in the chain returned null. getResourceName turns missingId into
        // the resource name used in the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * The dialog lists two options. The listener gets the array, both labels and 0. clickSurvey
     * uses the survey chooser of AdWaterfallManager (TapResearch or Pollfish, each after the
     * survey guide).
     */
    public void clickMission(View view)
    {

        AdWaterfallManager rewardManager = AdWaterfallManager.getInstance();
        // Without a ready manager no dialog is built, so the tap has no visible effect.
        if (!rewardManager.ready)
            return;

        String option1 = this.getString(R.string.secondline_listing);
        String option2 = this.getString(R.string.out_door_media);

        final CharSequence[] opt_a = new CharSequence[]{option1, option2};
        // The dialog and its listener both get this cloned array, so they see the same items in
        // the same order.
        final CharSequence[] opt = opt_a.clone();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle(this.getString(R.string.survey_list_title_msg));

        dialogBuilder.setItems(opt, new DialogClickListener(rewardManager, opt, option1, this, option2, 0));
        dialogBuilder.show();

    }

    /**
     * On first start this runs right after onCreate, so two account-info requests are sent.
     */
    @Override
    public final void onResume()
    {

        super.onResume();
        InitCallback initCallback = new InitCallback(this, 14);
        ServerSideApi.loadAccountInfo(AppContextHolder.appContext.getContext(), initCallback);
    }


    /**
     * Unlike the two chooser handlers, this does not check rewardManager.ready before starting the
     * rewarded flow; it passes false and three nulls.
     */
    public void clickAds(View view)
    {
        AdWaterfallManager rewardManager = AdWaterfallManager.getInstance();
        rewardManager.showRewardedFlow(this, false, null, null, null);
    }

    /**
     * The items are listed Pollfish first, but the handler receives option2 before option1, the
     * reverse of how clickMission passes its labels.
     */
    public void clickSurvey(View view)
    {

        AdWaterfallManager rewardManager = AdWaterfallManager.getInstance();
        if (!rewardManager.ready)
            return;

        String option1 = this.getString(R.string.Pollfish);
        String option2 = this.getString(R.string.tap_science);

        final CharSequence[] opt_a = new CharSequence[]{option1, option2};
        final CharSequence[] opt = opt_a.clone();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle(this.getString(R.string.survey_list_title_msg));

        dialogBuilder.setItems(opt, new app.callbacks.DialogClickHandler(rewardManager, opt, option2, this, option1));
        dialogBuilder.show();

    }

    /**
     * A navigation event is logged before the referral form opens.
     */
    public void clickShareLink(View view)
    {
        AnalyticsLogger tracker = AnalyticsLogger.getInstance();
        tracker.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToReferralGenerationPage);


        Intent intent = new Intent(this, ReferralGeneration.class);
        this.startActivity(intent);
    }


}
