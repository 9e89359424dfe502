package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.AppDialogs;
import app.dispatch4.CallStatus;
import app.dispatch4.ChannelOption;
import app.dispatch4.VerifyChannelDialogRunnable;
import app.dispatch4.VerifyChannelState;
import app.dispatch4.VerifyCodeChannelObserver;
import app.dispatch4.VerifyCodeChannelViewModelFactory;
import app.dispatch4.VerifyCodeChannelsViewModel;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.views.TrackableActivity;

/**
 * One verification channel (an app that sends codes) on the user's verification number
 * ("verify_code_channel_args"): the number, the codes received, a verification call on request,
 * and changing the number. When the number was changed, the new args go back as the result.
 */
public class VerifyCodeChannelActivity extends TrackableActivity {
    public VerifyCodeChannelArgs args;
    public VerifyCodeChannelsViewModel viewModel;
    /** The same view model, as the dialogs name it. */
    public VerifyCodeChannelsViewModel pendingScrollToEnd;
    /** The args to return after a number change. */
    public VerifyCodeChannelArgs broadcastReceiver;
    /** True once the number was changed (or may have been), so the caller refreshes. */
    public boolean numberChanged;
    public Dialog waitingForInput;
    public Dialog searchActive;
    public Dialog activeDialog;
    /** While true, the call-window countdown keeps ticking. */
    public boolean timerActive;
    /** Main-thread handler that runs the one-second countdown ticks. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public OnBackPressedCallback backTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_channel);
        args = getIntent().getParcelableExtra("verify_code_channel_args");
        if (args == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this, new VerifyCodeChannelViewModelFactory(args, false))
                .get(VerifyCodeChannelsViewModel.class);
        pendingScrollToEnd = viewModel;
        broadcastReceiver = args;
        backTask = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The result carries the current args when the number changed.
                if (numberChanged) {
                    setResult(RESULT_OK, new Intent().putExtra("verify_code_channel_args", broadcastReceiver));
                }
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backTask);

        findViewById(R.id.verify_code_channel_call).setOnClickListener(v -> viewModel.requestVoiceCode());
        findViewById(R.id.verify_code_channel_refresh).setOnClickListener(v -> refreshChannels(this));
        findViewById(R.id.verify_code_channel_change_number).setOnClickListener(v -> new VerifyChannelDialogRunnable(this, 2).run());
        findViewById(R.id.verify_code_channel_expand).setOnClickListener(v -> { viewModel.expanded = !viewModel.expanded; viewModel.publishState(); });

        viewModel.stateLiveData.observe(this, new VerifyCodeChannelObserver(this, 0));
        viewModel.loadingLiveData.observe(this, new VerifyCodeChannelObserver(this, 1));
        viewModel.callPendingLiveData.observe(this, new VerifyCodeChannelObserver(this, 2));
        viewModel.navigationLiveData.observe(this, new VerifyCodeChannelObserver(this, 3));
        viewModel.errorLiveData.observe(this, new VerifyCodeChannelObserver(this, 4));
        viewModel.sendingLiveData.observe(this, new VerifyCodeChannelObserver(this, 5));
        viewModel.toastLiveData.observe(this, new VerifyCodeChannelObserver(this, 6));
    }

    @Override
    public void onDestroy() {
        timerActive = false;
        if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();
        super.onDestroy();
    }

    public static void refreshChannels(VerifyCodeChannelActivity activity) {
        activity.viewModel.loadMessages(true);
    }

    /** Shows the number, the channel's codes and the call state. */
    public static void renderState(VerifyCodeChannelActivity activity, VerifyChannelState state) {
        if (state == null) return;
        ((TextView) activity.findViewById(R.id.verify_code_channel_title)).setText(state.channelLabel);
        ((TextView) activity.findViewById(R.id.verify_code_channel_number)).setText(state.phoneNumber);
        LinearLayout options = activity.findViewById(R.id.verify_code_channel_options);
        options.removeAllViews();
        for (Object item : state.channels) {
            ChannelOption option = (ChannelOption) item;
            TextView row = new TextView(activity);
            row.setText(option.hint.isEmpty() ? option.description : option.description + "\n" + option.hint);
            row.setPadding(0, 12, 0, 12);
            options.addView(row);
        }
        TextView expand = activity.findViewById(R.id.verify_code_channel_expand);
        expand.setText(state.expanded ? R.string.verify_code_channel_show_newest : R.string.verify_code_channel_show_all);
        expand.setVisibility(activity.viewModel.channels.size() > 1 ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.verify_code_channel_empty)
                .setVisibility(state.noChannels ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.verify_code_channel_call).setEnabled(state.canRequestCall);
        TextView callState = activity.findViewById(R.id.verify_code_channel_call_state);
        boolean waiting = state.callState == CallStatus.WAITING_FOR_ACTION
                || state.callState == CallStatus.INCOMING_CALL_ENABLED;
        activity.timerActive = waiting;
        if (waiting) {
            callState.setText(R.string.verify_code_channel_waiting_call);
            callState.setVisibility(View.VISIBLE);
            // One tick chain at a time; app.animation.DispatchRunnable case 23 reposts itself.
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.post(new app.animation.DispatchRunnable(activity, 23));
        } else if (state.callState == CallStatus.EXPIRED) {
            callState.setText(R.string.verify_code_channel_call_expired);
            callState.setVisibility(View.VISIBLE);
        } else {
            callState.setVisibility(View.GONE);
        }
    }

    /** Shows the time left in the incoming-call window as "waiting text m:ss". */
    public final void updateTimer() {
        VerifyChannelState state = viewModel == null ? null : (VerifyChannelState) viewModel.stateLiveData.getValue();
        TextView callState = findViewById(R.id.verify_code_channel_call_state);
        if (state == null || callState == null) {
            return;
        }
        long remaining = Math.max(0L, state.expiryTime - android.os.SystemClock.elapsedRealtime());
        long seconds = (remaining + 999L) / 1000L;
        callState.setText(getString(R.string.verify_code_channel_waiting_call)
                + String.format(java.util.Locale.US, " %d:%02d", seconds / 60L, seconds % 60L));
    }

    /** A load of the channel's codes got no answer (VerifyCodeChannelTask.onDone): the stored codes are shown. */
    public final void onCallEvent() {
        viewModel.fetchChannels();
    }

    public final void onRequestFailed() {
        AppDialogs.showSimpleDialogNoCallback(getString(R.string.network_error_title), this,
                getString(R.string.network_error_content), getString(android.R.string.ok));
    }
}
