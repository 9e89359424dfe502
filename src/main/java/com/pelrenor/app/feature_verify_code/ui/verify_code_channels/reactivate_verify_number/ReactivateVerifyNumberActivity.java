package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.SwitchingClickListener;
import app.onboarding.ui.ViewModelFactory;
import app.recovery.ReactivateVerifyNumberObserver;
import app.recovery.RestoreNumberViewModel;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.ReactivateVerifyNumberArgs;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Reactivates an expired verification number with all its channels
 * ("reactiveate_verify_number_args"); the button restores them, and success returns RESULT_OK.
 */
public class ReactivateVerifyNumberActivity extends TrackableActivity {
    public static final int REQUEST_CODE = 0;

    /** What the low-balance dialog names as the purchase. */
    public static final class State {
        public String reactivationInfo = "";
    }

    public ReactivateVerifyNumberArgs args;
    public RestoreNumberViewModel viewModel;
    /** The same view model, as the restore steps name it. */
    public RestoreNumberViewModel layoutManager;
    public final State pendingScrollToEnd = new State();
    /** The progress dialog while a request runs. */
    public Dialog broadcastReceiver;
    public ActivityResultLauncher purchaseLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_number_offer);
        args = getIntent().getParcelableExtra("reactiveate_verify_number_args");
        if (args == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this, new ViewModelFactory(this, 2)).get(RestoreNumberViewModel.class);
        layoutManager = viewModel;
        pendingScrollToEnd.reactivationInfo = getString(R.string.channel_offer_details,
                String.join(", ", args.names), args.period);
        ((TextView) findViewById(R.id.channel_offer_title)).setText(R.string.channel_offer_reactivate_title);
        ((TextView) findViewById(R.id.channel_offer_details)).setText(pendingScrollToEnd.reactivationInfo);
        Button action = findViewById(R.id.channel_offer_action);
        action.setText(R.string.channel_offer_reactivate_action);
        action.setOnClickListener(new SwitchingClickListener(this, 27));
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ReactivateVerifyNumberObserver(this, 0));
        viewModel.loading.observe(this, new ReactivateVerifyNumberObserver(this, 1));
        viewModel.planSelected.observe(this, new ReactivateVerifyNumberObserver(this, 2));
        viewModel.restoreResult.observe(this, new ReactivateVerifyNumberObserver(this, 3));
    }
}
