package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.ui.input.ActionClickListener;

/** Welcome page for users who came from the eSIM data campaign: signing up. */
public class WelcomeEsimNew extends TrackableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_campaign);
        ((TextView) findViewById(R.id.title)).setText(R.string.welcome_esim_title);
        findViewById(R.id.select_plan).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.sign_in).setVisibility(View.GONE);
    }
}
