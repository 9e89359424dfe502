package com.pelrenor.app.feature_extra_points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads2.AdWaterfallManager;
import app.ads2.NotificationConfig;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.extrapoints.EarnPointsClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.views.TrackableActivity;

import java.text.DecimalFormat;

/**
 * The free ways to earn the points a call, text, channel or eSIM lacks: rewarded ads, the daily
 * check-in and the offerwall's tasks. The opener passes the points still missing
 * (points_shortfall) or, failing that, the points required (required_points).
 */
public class EarnPoints extends TrackableActivity {
    /** Read by the see-rates tap; nothing changes it. */
    public static int counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_points);
        ToolbarHelper.setBackTitle(this, R.string.earn_free_points);
        Intent intent = getIntent();
        double shortfall = intent.getDoubleExtra("points_shortfall", intent.getDoubleExtra("required_points", -1.0));
        ((TextView) findViewById(R.id.earn_points_message)).setText(shortfall > 0.0
                ? getString(R.string.call_insufficient_points_first_shortfall, new DecimalFormat("0.##").format(shortfall))
                : getString(R.string.get_more_points_message));
        findViewById(R.id.earn_points_see_rates).setOnClickListener(new EarnPointsClickListener(this, 0));
        findViewById(R.id.earn_points_watch_ads).setOnClickListener(new EarnPointsClickListener(this, 1));
        findViewById(R.id.earn_points_check_in).setOnClickListener(new EarnPointsClickListener(this, 2));
        findViewById(R.id.earn_points_tasks).setOnClickListener(new EarnPointsClickListener(this, 3));
    }

    public void clickSeeRates(View view) {
        startActivity(new Intent(this, InternationalRates.class));
    }

    /** Watch a rewarded ad. */
    public static void onPrimaryActionClick(EarnPoints activity) {
        AdWaterfallManager.getInstance().showRewardedAd(activity, null, null, null);
    }

    /** The daily check-in. */
    public static void onSecondaryActionClick(EarnPoints activity) {
        Navigator.openCheckIn(activity, "in_app_card");
    }

    /** The offerwall's tasks, on the Points tab. */
    public static void onTertiaryActionClick(EarnPoints activity) {
        Navigator.openOfferwall(activity);
    }

    /** The user settings fetched for this screen have arrived; a refresh renews the push token. */
    public static void onRewardResult(EarnPoints activity, Boolean refreshed) {
        if (Boolean.TRUE.equals(refreshed)) {
            NotificationConfig.refreshDeviceToken();
        }
    }
}
