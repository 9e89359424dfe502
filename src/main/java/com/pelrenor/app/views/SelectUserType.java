/*
 * Lets the user choose between two user types, each shown as a card with a matching radio button,
 * with INDIVIDUAL selected at the start. Each card, each radio button and the continue button send
 * clicks to SelectUserTypeClickListener with their own code: 1 to 4 for the options and 0 for
 * continue. setUserType is the one place that keeps the cards, the radio buttons and the field in
 * step.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import app.callbacks.ToolbarHelper;

import com.google.android.material.card.MaterialCardView;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import app.callbacks.AnalyticsLogger;

public class SelectUserType extends TrackableActivity {
    public static final int defaultValue;
    public ContactType userType = null;

    public MaterialCardView cardCall;
    public MaterialCardView cardFree;

    public Button continueButton;

    public RadioButton radioCall;
    public RadioButton radioAnnouncement;

    /**
     * INDIVIDUAL checks the call option, and any other value, null included, checks the other one.
     * Continue is enabled on every call, and onCreate calls this method, so it is enabled from the
     * start.
     */
    public final void setUserType(ContactType newType) {
        userType = newType;
        boolean isCallSelected = (userType == ContactType.INDIVIDUAL);
        if (radioCall != null) radioCall.setChecked(isCallSelected);
        if (radioAnnouncement != null) radioAnnouncement.setChecked(!isCallSelected);

        if (cardCall != null) cardCall.setChecked(isCallSelected);
        if (cardFree != null) cardFree.setChecked(!isCallSelected);

        if (continueButton != null) continueButton.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_type);
        ToolbarHelper.setBackTitle(this, R.string.select_user_type);

        // Runs each time this screen is created, before its views are looked up.
        InternationalNumberInfo.fetchConfig();

        cardCall = findViewById(R.id.cardOptionCall);
        cardFree = findViewById(R.id.cardOptionFree);

        radioCall = findViewById(R.id.radioCall);
        radioAnnouncement = findViewById(R.id.radioAnnouncement);
        continueButton = findViewById(R.id.btnContinue);

        // Cards are made checkable so that setChecked in setUserType shows the selection.
        if (cardCall != null) cardCall.setCheckable(true);
        if (cardFree != null) cardFree.setCheckable(true);

        if (cardCall != null) cardCall.setOnClickListener(new SelectUserTypeClickListener(this, 1));
        if (radioCall != null) radioCall.setOnClickListener(new SelectUserTypeClickListener(this, 2));

        if (cardFree != null) cardFree.setOnClickListener(new SelectUserTypeClickListener(this, 3));
        if (radioAnnouncement != null)
            radioAnnouncement.setOnClickListener(new SelectUserTypeClickListener(this, 4));

        setUserType(ContactType.INDIVIDUAL);

        continueButton.setOnClickListener(new SelectUserTypeClickListener(this, defaultValue));
    }

    static {
        // Runs once at class load, and also calls AnalyticsLogger.getInstance() at that point.
        defaultValue = 0;
        AnalyticsLogger.getInstance();
    }
}
