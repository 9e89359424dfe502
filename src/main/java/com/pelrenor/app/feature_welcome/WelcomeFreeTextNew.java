package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.callbacks.GoogleAuthManager;
import app.ui.input.ActionClickListener;
import app.welcome.WelcomeFreeTextClickListener;

/**
 * Welcome page for users who came from the texting campaign: signing up, signing in, or signing in
 * with Google (WelcomeFreeTextClickListener: 0 sign-in options, 1 Google).
 */
public class WelcomeFreeTextNew extends TrackableActivity {
    public static final int mode = 0;

    public GoogleAuthManager googleAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_campaign);
        googleAuth = GoogleAuthManager.getInstance(this, 1);
        ((TextView) findViewById(R.id.title)).setText(R.string.welcome_free_text_title);
        findViewById(R.id.select_plan).setOnClickListener(new ActionClickListener(this, 7));
        findViewById(R.id.sign_in).setOnClickListener(new WelcomeFreeTextClickListener(this, 0));
        findViewById(R.id.sign_in_google).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.sign_in_google).setOnClickListener(new WelcomeFreeTextClickListener(this, 1));
    }
}
