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
import app.recovery.ChannelVerifyNumberObserver;
import app.recovery.PlanRepurchaseViewModel;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.GetChannelVerifyNumberArgs;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Buys a verification number for one channel ("get_channel_verify_number_args"): shows the
 * channel and period, and the button starts the purchase. Success returns RESULT_OK.
 */
public class GetChannelVerifyNumberActivity extends TrackableActivity {
    public static final int REQUEST_CODE = 0;

    /** What the low-balance dialog names as the purchase. */
    public static final class State {
        public String purchaseInfo = "";
    }

    public GetChannelVerifyNumberArgs args;
    public PlanRepurchaseViewModel viewModel;
    /** The same view model, as the purchase steps name it. */
    public PlanRepurchaseViewModel layoutManager;
    public final State pendingScrollToEnd = new State();
    /** The progress dialog while a request runs. */
    public Dialog broadcastReceiver;
    public ActivityResultLauncher purchaseLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_number_offer);
        args = getIntent().getParcelableExtra("get_channel_verify_number_args");
        if (args == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this, new ViewModelFactory(this, 1)).get(PlanRepurchaseViewModel.class);
        layoutManager = viewModel;
        pendingScrollToEnd.purchaseInfo = getString(R.string.channel_offer_details, args.name, args.period);
        ((TextView) findViewById(R.id.channel_offer_title)).setText(getString(R.string.channel_offer_get_title, args.name));
        ((TextView) findViewById(R.id.channel_offer_details)).setText(pendingScrollToEnd.purchaseInfo);
        Button action = findViewById(R.id.channel_offer_action);
        action.setText(R.string.channel_offer_get_action);
        action.setOnClickListener(new SwitchingClickListener(this, 26));
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ChannelVerifyNumberObserver(this, 0));
        viewModel.isLoading.observe(this, new ChannelVerifyNumberObserver(this, 0));
        viewModel.purchaseResult.observe(this, new ChannelVerifyNumberObserver(this, 1));
        viewModel.networkError.observe(this, new ChannelVerifyNumberObserver(this, 2));
    }
}
