package com.facebook.login;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.Navigator;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.SelectCountry;

/**
 * App lambda placed by R8 in this package: the "switch to a registration-free plan" choice of
 * GetPlan for a local number. Options are matched by their text: calls only buys the weekly plan
 * for the chosen number, toll-free (calls and texts) and a Canadian number go back to picking a
 * number. Any other choice only closes the dialog.
 */
public final class g_2 implements DialogInterface.OnClickListener {
    public final GetPlan host;
    public final CharSequence[] choices;
    public final String callsOnlyLabel;
    public final GetPlan plan;
    public final String tollFreeLabel;
    public final String canadianLabel;

    public g_2(GetPlan host, CharSequence[] choices, String callsOnlyLabel, GetPlan plan, String tollFreeLabel, String canadianLabel) {
        this.host = host;
        this.choices = choices;
        this.callsOnlyLabel = callsOnlyLabel;
        this.plan = plan;
        this.tollFreeLabel = tollFreeLabel;
        this.canadianLabel = canadianLabel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CharSequence choice = choices[which];
        if (choice.equals(callsOnlyLabel)) {
            plan.purchaseProduct(PhoneNumberProduct.phoneNumberWeek);
        } else if (choice.equals(tollFreeLabel)) {
            Navigator.openSelectCountry(host, null);
        } else if (choice.equals(canadianLabel)) {
            host.startActivity(new Intent(host, SelectCountry.class).putExtra("countryCode", "CA"));
        } else {
            dialog.dismiss();
        }
    }
}
