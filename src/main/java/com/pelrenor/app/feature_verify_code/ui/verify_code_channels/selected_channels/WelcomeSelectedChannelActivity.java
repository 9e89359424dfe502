package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.model.SelectedChannelItem;
import com.pelrenor.app.views.AskPermissionNew;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;

/**
 * Onboarding: lists the verification channels picked on the choose-apps screen (extra
 * "selected_channels"); continue goes on to the permissions page.
 */
public class WelcomeSelectedChannelActivity extends TrackableActivity {
    public ArrayList<SelectedChannelItem> selectedChannels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("deprecation")
        ArrayList<SelectedChannelItem> channels = getIntent().getParcelableArrayListExtra("selected_channels");
        selectedChannels = channels == null ? new ArrayList<>() : channels;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.choose_apps_toolbar_title);
        root.addView(title);
        for (SelectedChannelItem channel : selectedChannels) {
            TextView row = new TextView(this);
            row.setText(channel.id);
            root.addView(row);
        }
        Button next = new Button(this);
        next.setText(R.string.continue_text);
        next.setOnClickListener(v -> {
            startActivity(new Intent(this, AskPermissionNew.class));
            finish();
        });
        root.addView(next);
        setContentView(root);
    }
}
