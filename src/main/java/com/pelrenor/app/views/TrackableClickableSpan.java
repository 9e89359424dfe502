/*
 * Clickable text span shared by three host screens, with actionId choosing both where a click
 * leads and how the link text is drawn. The activity field is cast to UpgradeFreePlan for id 0,
 * EsimDetailActivity for id 1 and CreditsPurchase for any other id. A span built with a host of
 * another type throws ClassCastException on its first click or draw.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;
import app.callbacks5.ActionDispatcher;
import app.pricing2.PriceInfo;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;

public final class TrackableClickableSpan extends ClickableSpan {
    /**
     * Must match the concrete type of activity, since both methods cast on it.
     */
    public final int actionId;
    public final TrackableActivity activity;

    public TrackableClickableSpan(TrackableActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                UpgradeFreePlan this_this = (UpgradeFreePlan) this.activity;
                // Ids 0 and the default both open InternationalRates, each from its own host type.
                this_this.startActivity(new Intent(this_this, InternationalRates.class));
                return;
            case 1:
                EsimDetailActivity host = (EsimDetailActivity) this.activity;
                // The host's statusLabel dispatcher carries the activity to launch from as target
                // and a PriceInfo as payload.
                ActionDispatcher dispatcher = host.statusLabel;
                EsimDetailActivity this_this2 = (EsimDetailActivity) dispatcher.target;
                PriceInfo natural = (PriceInfo) dispatcher.payload;
                int INITIAL_STATE = EsimDetailActivity.INITIAL_STATE;
                // The PriceInfo description is what is sent as the eSIM order id.
                String orderId = natural.description;
                AnalyticsLogger analytics = Navigator.analytics;
                Intent intent = new Intent(this_this2, EsimActivationActivity.class);
                // Both extra keys come from string resources, and the activation state is fixed at
                // 2.
                intent.putExtra(this_this2.getString(R.string.esim_order_id), orderId);
                intent.putExtra(this_this2.getString(R.string.esim_activation_state), 2);
                this_this2.startActivity(intent);
                return;
            default:
                CreditsPurchase this_this3 = (CreditsPurchase) this.activity;
                this_this3.startActivity(new Intent(this_this3, InternationalRates.class));
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Each branch calls super first, which applies the default link styling (link color and
        // underline), then overrides parts of it.
        switch (this.actionId) {
            case 0:
                super.updateDrawState(textPaint);
                // Turns off the underline that super just set, while keeping the link color super
                // applied.
                textPaint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(textPaint);
                EsimDetailActivity this_this = (EsimDetailActivity) this.activity;
                int INITIAL_STATE = EsimDetailActivity.INITIAL_STATE;
                // The color arrives as a hex string and is parsed back to an int; Color.parseColor
                // throws IllegalArgumentException if the string is malformed.
                textPaint.setColor(Color.parseColor(this_this.colorHexFromResource(R.color.esim_detail_bottom_help_link_text)));
                textPaint.setUnderlineText(true);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                // With a null theme, colorPrimary resolves without any theme attributes.
                textPaint.setColor(((CreditsPurchase) this.activity).getResources().getColor(R.color.colorPrimary, null));
                return;
        }
    }
}
