package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alverel.AlveRelClickListener;
import app.alverel.AlveRelObserver;
import app.alverel.AlveRelState;
import app.alverel.ChannelExpiry;
import app.alverel.ChannelRenewal;
import app.alverel.PlanAdapter;
import app.alverel.PlanSelection;
import app.alverel.VerifyCodeChannelViewModel;
import app.callbacks.DismissCallback;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.ToolbarHelper;
import app.finance.Datapoint;
import app.handlers.ResponseConsumer;
import app.handlers.Screen;
import app.ui.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.views.TrackableActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

/**
 * Extends the shared protection period of the user's channels ("secure_my_channels_args", from
 * MyChannels): the period, the channels, the plans with their prices, and the secure button that
 * renews the channels for the chosen plan. A renewal goes back as the result.
 */
public class SecureMyChannelsActivity extends TrackableActivity {
    /** Format of the channel dates shown on this screen. */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);

    /** The dialog now shown over the screen; cleared when it is dismissed. */
    public Dialog activeDialog;
    public VerifyCodeChannelViewModel viewModel;
    /** Shown while a renewal is sent. */
    public LoadingLogoDialog loadingDialog;
    public PlanAdapter adapter;

    /** Result extras when a channel was renewed: its period (e.g. "3mo") and new expiry (epoch ms). */
    public static final String EXTRA_CHANNEL = "secure_my_channels_channel";
    public static final String EXTRA_EXPIRES_AT = "secure_my_channels_expires_at";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_my_channels);
        VerifyCodeChannelArgs args = getIntent().getParcelableExtra("secure_my_channels_args");
        if (args == null) {
            finish();
            return;
        }
        ToolbarHelper.setToolbarTitles(this, R.string.secure_my_channels_title, R.string.back, R.string.faq);
        viewModel = new VerifyCodeChannelViewModel();
        viewModel.args = args;
        viewModel.plans.addAll(args.limits);
        adapter = new PlanAdapter(new ResponseConsumer(new Screen(this, 7), 7));
        RecyclerView plans = findViewById(R.id.secure_my_channels_plans);
        plans.setLayoutManager(new LinearLayoutManager(this));
        plans.setAdapter(adapter);
        findViewById(R.id.secure_my_channels_button).setOnClickListener(new AlveRelClickListener(this, 0));
        findViewById(R.id.toolbar_right).setOnClickListener(new AlveRelClickListener(this, 1));
        findViewById(R.id.secure_my_channels_count).setOnClickListener(new AlveRelClickListener(this, 2));
        viewModel.uiState.observe(this, new AlveRelObserver(this, 0));
        viewModel.loadingState.observe(this, new AlveRelObserver(this, 1));
        viewModel.renewalEvent.observe(this, new AlveRelObserver(this, 2));
        viewModel.errorMessage.observe(this, new AlveRelObserver(this, 3));
        viewModel.refreshPlans();
    }

    @Override
    public void onDestroy() {
        if (activeDialog != null && activeDialog.isShowing()) activeDialog.dismiss();
        hidePurchaseProgress();
        super.onDestroy();
    }

    /** Shows the period, the channels (when unfolded) and the plan cards. */
    public static void renderState(SecureMyChannelsActivity activity, AlveRelState state) {
        DateTimeFormatter dates = DATE_FORMAT.withZone(ZoneId.systemDefault());
        ((TextView) activity.findViewById(R.id.secure_my_channels_period)).setText(
                !state.active ? activity.getString(R.string.secure_my_channels_period_ended)
                        : state.startTime == null ? activity.getString(R.string.secure_my_channels_protected_until, dates.format(state.endTime))
                        : activity.getString(R.string.secure_my_channels_period, dates.format(state.startTime), dates.format(state.endTime)));
        ((TextView) activity.findViewById(R.id.secure_my_channels_count)).setText(
                activity.getString(R.string.secure_my_channels_count, state.channelCount));
        LinearLayout list = activity.findViewById(R.id.secure_my_channels_list);
        list.removeAllViews();
        for (Object channel : state.channels) {
            TextView row = new TextView(activity);
            row.setText((String) channel);
            row.setPadding(0, 8, 0, 8);
            list.addView(row);
        }
        ArrayList cards = new ArrayList();
        for (Object item : state.plans) {
            Datapoint plan = (Datapoint) item;
            boolean selected = plan.key.equalsIgnoreCase(state.selectedPlanId);
            cards.add(new PlanSelection(plan, selected, selected ? state.selectedUntil : null));
        }
        activity.adapter.submitList(cards);
        activity.applyState(state);
    }

    /** The secure button works once a plan is chosen and no renewal is on its way. */
    public final void applyState(AlveRelState state) {
        findViewById(R.id.secure_my_channels_button).setEnabled(state.selectedPlanId != null && !viewModel.isBusy());
    }

    /** Tells the user until when the channels are secured; its OK clears the choice. */
    public final void showChannelRenewed(String channel, Instant renewsAt) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.secure_my_channels_renewed, channel,
                        DATE_FORMAT.withZone(ZoneId.systemDefault()).format(renewsAt)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DismissCallback(this, 8));
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(18, this, dialog));
        activeDialog = dialog;
    }

    /** The renewal goes back to MyChannels, which reloads the channels. */
    public final void onChannelRenewed(ChannelRenewal renewal) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANNEL, renewal.channel)
                .putExtra(EXTRA_EXPIRES_AT, renewal.renewsAt.toEpochMilli()));
    }

    public final void hidePurchaseProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** The renewed channel and its new expiry from this screen's result, or null when it has none. */
    public static ChannelExpiry readChannelExpiry(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_CHANNEL) || !data.hasExtra(EXTRA_EXPIRES_AT)) {
            return null;
        }
        return new ChannelExpiry(data.getStringExtra(EXTRA_CHANNEL),
                Instant.ofEpochMilli(data.getLongExtra(EXTRA_EXPIRES_AT, 0L)));
    }
}
