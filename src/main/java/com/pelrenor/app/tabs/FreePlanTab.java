/*
 * Shows the free-plan screen and hands taps on its button to the hosting PurchaseRandomNumberB
 * activity through clickFreePlan.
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

public class FreePlanTab extends TrackableFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_free_plan, container, false);

        Button free_plan = (Button) v.findViewById(R.id.welcome_free_plan);

        free_plan.setOnClickListener(this);

        return v;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() is null once the fragment is detached, so the tap is dropped then; the
        // cast expects the host to be a PurchaseRandomNumberB and throws ClassCastException in any
        // other activity.
        PurchaseRandomNumberB activity = (PurchaseRandomNumberB) getActivity();
        if (activity != null) {
            activity.clickFreePlan(v);
        }
    }

}
