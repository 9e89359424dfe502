/*
 * Shows a business phone system page whose toolbar back label and contact button share one click
 * listener class, told apart by the integer passed in: 1 for the toolbar label and 0 for the
 * button.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;

public class BusinessPhoneSystem extends TrackableActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_phone_system);
        TextView headerLeftView = (TextView) findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.business_phone_system);
        headerLeftView.setOnClickListener(new BusinessPhoneClickListener(this,1));
        TextView butt = (TextView)findViewById(R.id.contact_button);
        butt.setOnClickListener(new BusinessPhoneClickListener(this,0));
    }



}
