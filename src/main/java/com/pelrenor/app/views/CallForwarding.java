/*
 * Shows call forwarding settings. onCreate reads the current mode, starts AdminCheckTask with a
 * callback bound to this activity and logs a page visit. A result from another screen changes one
 * item's transferMode by index, and onResume refreshes the ringing-mode label.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ToolbarHelper;
import app.tasks7.AdminCheckTask;
import app.ui.CallListAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;

public class CallForwarding extends TrackableActivity {
    public static final int DEFAULT_INDEX = 0;
    public boolean loading = false;
    public final ArrayList<CallForwardingItem> forwardingItems = new ArrayList<>();
    public final ArrayList<CallForwardingItem> pendingItems = new ArrayList<>();
    public CallListAdapter itemAdapter;
    public String currentMode;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_forwarding);
        TextView headerLeftView = (TextView) findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.settings_call_forwarding);
        headerLeftView.setOnClickListener(new CallForwardingClickHandler(this, 2));
        currentMode = UserInfo.instance.getCallForwardingMode();
        AdminCheckTask adminCheckTask = new AdminCheckTask(new CallForwardingCallback(this,0));
        adminCheckTask.execute();


        AnalyticsLogger.getInstance().logEvent(this.getScreen(), AnalyticsEvent.visitCallForwardingPage);

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (data == null) return;

        // -1 is the sentinel for a missing index. Both that sentinel and an empty list leave the
        // items untouched; otherwise the item at that index takes the returned "newMode" and the
        // adapter redraws.
        int index = data.getIntExtra("targetItemIndex", -1);
        if (index == -1) return;

        if (forwardingItems.size() == 0) return;
        CallForwardingItem item = forwardingItems.get(index);

        item.transferMode = data.getStringExtra("newMode");
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView modeView = (TextView) findViewById(R.id.call_forwarding_mode);
        // Only the exact string "sequentially" picks the sequential text. Any other mode value
        // shows the simultaneous one.
        modeView.setText(UserInfo.getCallForwardingMode().equals("sequentially") ? R.string.devices_ring_sequentially : R.string.devices_ring_simultaneously);
    }

}
