/*
 * Runs the voicemail-to-text purchase screen. It binds two purchase buttons to the monthly and
 * annual add-on products and loads the products through IAPActivity. After any purchase completes
 * or returns a result, saveButtonVisible reads the stored enabled setting again and switches
 * between the purchase offer and the purchased view.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import app.coachmark.OnboardingUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.custom.PurchaseButton;

public class VoicemailTranscription extends IAPActivity {
    public PurchaseButton purchaseButtonFirst;
    public PurchaseButton purchaseButtonSecond;
    public LinearLayout purchasedLayout;
    public TextView descriptionText;


    @Override
    public final void onPurchaseCompleted() {
        saveButtonVisible();
    }

    @Override
    public final void onPurchaseResult(String error) {
        // The superclass handles the result first, then the visibility is refreshed from the
        // setting, whether or not an error was returned.
        super.onPurchaseResult(error);
        saveButtonVisible();
    }

    public final void saveButtonVisible() {
        // When purchased, both purchase buttons and the description are hidden and the purchased
        // layout is shown. When not purchased, the reverse applies.
        boolean isPurchased = OnboardingUtils.isSettingEnabled(UserInfo.instance, "voicemail_to_text_enabled");
        int hideIfPurchased = isPurchased? View.GONE : View.VISIBLE;
        purchaseButtonFirst.setVisibility(hideIfPurchased);
        purchaseButtonSecond.setVisibility(hideIfPurchased);

        int displayIfPurchased = isPurchased? View.VISIBLE : View.GONE;
        purchasedLayout.setVisibility(displayIfPurchased);
        descriptionText.setVisibility(hideIfPurchased);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicemail_transcription);

        ToolbarHelper.setBackTitle(this, R.string.settings_voicemail_to_text);
        purchaseButtonFirst = findViewById(R.id.purchase_button_0);
        purchaseButtonSecond = findViewById(R.id.purchase_button_1);
        purchasedLayout = findViewById(R.id.voicemail_to_text_purchased);
        descriptionText = findViewById(R.id.voicemail_to_text_desc);
        // The four fields must be bound before this call, which reads all of them. Visibility is
        // set from the stored setting before the products load.
        saveButtonVisible();
        bindPurchaseButton(purchaseButtonFirst, AddonProduct.VOICEMAIL_TO_TEXT_MONTH);
        bindPurchaseButton(purchaseButtonSecond, AddonProduct.VOICEMAIL_TO_TEXT_ANNUAL);
        loadProducts(true);
    }
}
