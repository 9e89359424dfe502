/*
 * Card-style variant of the plan-choice screen with two options, a paid call and a free
 * announcement. Each option is shown by a MaterialCardView and a RadioButton, which selectOption
 * keeps in step. onCreate binds the views, makes the cards checkable, wires their clicks and
 * preselects the paid call, and the continue button gets its own listener. onResult handles the
 * same named results as PurchaseRandomNumber.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.events.ResultListener;
import com.google.android.material.card.MaterialCardView;
import com.pelrenor.app.R;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;

@SuppressWarnings({"nullness", "DataFlowIssue"})
public class PurchaseRandomNumberNew extends TrackableActivity implements ResultListener {
    public static final int DEFAULT_OPTION = 0;
    private static final int OPTION_PAY_CALL = 1;

    public MaterialCardView callCard;
    public MaterialCardView freeCard;
    public RadioButton callRadio;
    public RadioButton announcementRadio;
    public Button continueButton;
    // Starts at 0, which selectOption treats as the free option; onCreate replaces it with 1.
    public int selectedOption = DEFAULT_OPTION;
    public MobileNumber mobileNumber;

    @Override
    public final void onResult(String id) {
        switch (id) {
            case "select_mobile_number":
                Navigator.openSelectCountry(this, mobileNumber);
                return;
            case "free_mobile_number":
                ServerSideApi.requestFreeNumber(this, new ResultCallback(this, 6));
                return;
        }
    }

    // Only 1 selects the paid call; any other value, 0 included, checks the free card and the
    // announcement radio. Each view is null-checked because findViewById returns null when the
    // layout lacks the id, and continue is enabled after any choice.
    public final void selectOption(int option) {
        selectedOption = option;
        boolean callSelected = (option == OPTION_PAY_CALL);
        if (callRadio != null)
            callRadio.setChecked(callSelected);
        if (announcementRadio != null)
            announcementRadio.setChecked(!callSelected);
        if (callCard != null)
            callCard.setChecked(callSelected);
        if (freeCard != null)
            freeCard.setChecked(!callSelected);
        if (continueButton != null)
            continueButton.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_options_new);

        mobileNumber = (MobileNumber) getIntent().getParcelableExtra("mobileNumber");
        ToolbarHelper.setBackTitle(this, R.string.app_name);

        InternationalNumberInfo.fetchConfig();

        callCard = findViewById(R.id.cardOptionCall);
        freeCard = findViewById(R.id.cardOptionFree);

        callRadio = findViewById(R.id.radioCall);
        announcementRadio = findViewById(R.id.radioAnnouncement);
        continueButton = findViewById(R.id.btnContinue);
        // MaterialCardView ignores setChecked unless it is checkable, so this has to come before
        // selectOption below.
        if (callCard != null)
            callCard.setCheckable(true);
        if (freeCard != null)
            freeCard.setCheckable(true);
        if (callCard != null)
            callCard.setOnClickListener(new PurchaseNumberClickListener(this, 1));
        if (callRadio != null)
            callRadio.setOnClickListener(new PurchaseNumberClickListener(this, 2));
        if (freeCard != null)
            freeCard.setOnClickListener(new PurchaseNumberClickListener(this, 3));
        if (announcementRadio != null)
            announcementRadio.setOnClickListener(new PurchaseNumberClickListener(this, 4));

        // Preselecting the paid call also enables the continue button before it gets its listener.
        selectOption(OPTION_PAY_CALL);
        continueButton.setOnClickListener(new PurchaseNumberClickListener(this, 0));
    }
}
