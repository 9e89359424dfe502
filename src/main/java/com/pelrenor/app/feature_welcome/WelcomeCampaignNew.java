package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.welcome.WelcomeCampaignClickListener;

/** Welcome page for users who came from a number campaign (vanity, toll-free, team numbers). */
public class WelcomeCampaignNew extends TrackableActivity {
    public static final int mode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_campaign);
        ((TextView) findViewById(R.id.title)).setText(R.string.welcome_campaign_title);
        findViewById(R.id.select_plan).setOnClickListener(new WelcomeCampaignClickListener(this, 0));
        findViewById(R.id.sign_in).setOnClickListener(new WelcomeCampaignClickListener(this, 1));
    }
}
