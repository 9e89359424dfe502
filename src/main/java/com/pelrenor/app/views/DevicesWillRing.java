/*
 * Lets the user choose whether devices ring sequentially or simultaneously, showing the choice as
 * a tick beside one of two rows. onCreate sets the ticks from the stored mode and gives the close
 * button and both rows their click handlers. onBackPressed saves the mode whose tick is visible
 * under "user_call_forwarding_mode" and finishes.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import app.logging.Logger2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

public class DevicesWillRing extends TrackableActivity {
    public static final int defaultValue = 0;

    public LinearLayout sequentiallyLayout;
    public LinearLayout simultaneouslyLayout;
    public ImageView sequentiallyTick;
    public ImageView simultaneouslyTick;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_will_ring);
        final TextView closeButton = (TextView) findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.devices_will_ring);
        closeButton.setOnClickListener(new DevicesWillRingClickHandler(this, 0));

        sequentiallyLayout = (LinearLayout) findViewById(R.id.ll_sequentially);
        simultaneouslyLayout = (LinearLayout) findViewById(R.id.ll_simultaneously);

        sequentiallyTick = (ImageView) findViewById(R.id.iv_sequentially_tick);
        simultaneouslyTick = (ImageView) findViewById(R.id.iv_simultaneously_tick);

        // Any stored mode other than "sequentially" shows the simultaneous tick.
        if (UserInfo.getCallForwardingMode().equals("sequentially")) {
            sequentiallyTick.setVisibility(View.VISIBLE);
            simultaneouslyTick.setVisibility(View.INVISIBLE);
        } else {
            sequentiallyTick.setVisibility(View.INVISIBLE);
            simultaneouslyTick.setVisibility(View.VISIBLE);
        }

        sequentiallyLayout.setOnClickListener(new DevicesWillRingClickHandler(this, 1));
        simultaneouslyLayout.setOnClickListener(new DevicesWillRingClickHandler(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // The visible tick is the selection; if neither tick is visible nothing is saved, but the
        // screen still finishes.
        if (sequentiallyTick.getVisibility() == View.VISIBLE) {
            Logger2.putSetting(UserInfo.instance, "user_call_forwarding_mode", "sequentially");
        } else if (simultaneouslyTick.getVisibility() == View.VISIBLE) {
            Logger2.putSetting(UserInfo.instance, "user_call_forwarding_mode", "simultaneously");
        }
        finish();
    }
}
