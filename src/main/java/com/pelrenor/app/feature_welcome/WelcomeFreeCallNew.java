package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.ui.input.ActionClickListener;

/** Welcome page for users who came from the calling campaign: signing up. */
public class WelcomeFreeCallNew extends TrackableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_campaign);
        ((TextView) findViewById(R.id.title)).setText(R.string.welcome_free_call_title);
        findViewById(R.id.select_plan).setOnClickListener(new ActionClickListener(this, 6));
        findViewById(R.id.sign_in).setVisibility(View.GONE);
    }
}
