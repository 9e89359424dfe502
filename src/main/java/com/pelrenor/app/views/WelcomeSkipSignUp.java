package com.pelrenor.app.views;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.callbacks.MultiActionClickListener;

import com.pelrenor.app.R;

/**
 * The welcome variant that skips sign-up: go on to the first page (or sign-up), buy the day plan,
 * or pick an area code (MultiActionClickListener case 19).
 */
public class WelcomeSkipSignUp extends IAPActivity<ViewBinding> {
    /** The state the screen starts in. */
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_skip_sign_up);
        findViewById(R.id.welcome_skip_sign_up_continue).setOnClickListener(new WelcomeSkipSignUpClickListener(this, 0));
        findViewById(R.id.welcome_skip_sign_up_buy_day_plan).setOnClickListener(new WelcomeSkipSignUpClickListener(this, 1));
        findViewById(R.id.welcome_skip_sign_up_area_code).setOnClickListener(new MultiActionClickListener(19, this, this));
    }
}
