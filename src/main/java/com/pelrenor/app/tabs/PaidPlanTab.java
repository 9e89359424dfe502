/*
 * Shows the paid-plan layout and forwards taps on its select-number button to the host activity's
 * clickSelectNumber.
 */
package com.pelrenor.app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrenor.app.R;
import com.pelrenor.app.views.PurchaseRandomNumberB;
import com.pelrenor.app.views.TrackableFragment;

public class PaidPlanTab extends TrackableFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_paid_plan, viewGroup, false);
        ((Button) viewInflate.findViewById(R.id.welcome_select_number)).setOnClickListener(this);
        return viewInflate;
    }

    @Override
    public final void onClick(View view) {
        // The host must be a PurchaseRandomNumberB, or the cast throws. If the fragment is
        // detached, getActivity() returns null and the tap is ignored.
        PurchaseRandomNumberB purchaseRandomNumberB = (PurchaseRandomNumberB) getActivity();
        if (purchaseRandomNumberB == null) {
            return;
        }
        purchaseRandomNumberB.clickSelectNumber(view);
    }
}
