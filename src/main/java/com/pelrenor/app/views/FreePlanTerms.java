package com.pelrenor.app.views;

import android.os.Bundle;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;

/**
 * The free plan's terms screen: once opened (the terms accepted), it asks the server for the free
 * account; FreePlanTermsAccountCallback saves it and moves on, or reports the failure.
 */
public class FreePlanTerms extends TrackableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_plan);
        ServerSideApi.fetchFreePlan(this, new FreePlanTermsAccountCallback(this));
    }
}
