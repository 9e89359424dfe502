package app.alverel;

import accounts.JsonUtils2;

import app.finance.Duration2;
import app.finance.PeriodUnit;
import app.pricing.DurationParser;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerifyCodeChannelViewModel {
    /** The formatted rate of the channel, once known. */
    public final androidx.lifecycle.MutableLiveData rateData = new androidx.lifecycle.MutableLiveData();
    /** Whether prices show whole amounts without cents. */
    public boolean flagEnabled;
    /** The renewal applied last, and the one-shot event that announces it. */
    public ChannelRenewal renewal;
    public final androidx.lifecycle.MutableLiveData renewalEvent = new androidx.lifecycle.MutableLiveData();
    public boolean loading;
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /** When each channel renews, by channel name. */
    public final java.util.Map<String, java.time.Instant> renewals = new java.util.HashMap<>();

    public void applyRenewal(String channel, java.time.Instant time) {
        renewals.put(channel, time);
    }

    /** The plans on offer and the id of the one the user picked (as the user spelled it). */
    public final java.util.List plans = new java.util.ArrayList();
    public String selectedPlanId;

    /** The end of a purchase: a ConsumableEvent of its PurchaseResult (failure message, or pending). */
    public final androidx.lifecycle.MutableLiveData errorMessage = new androidx.lifecycle.MutableLiveData();

    /** What the channels screen passed: the channels, their shared period and the plans with prices. */
    public VerifyCodeChannelArgs args;
    /** Whether the channel list is shown in full; folded, only its count shows. */
    public boolean chevronExpanded;
    /** The screen's snapshot (AlveRelState), rebuilt on every change. */
    public final androidx.lifecycle.MutableLiveData uiState = new androidx.lifecycle.MutableLiveData();

    public java.util.List getPlans() {
        return plans;
    }

    public boolean isBusy() {
        return loading;
    }

    public void refreshSelection() {
        refreshPlans();
    }

    /**
     * Rebuilds the snapshot: the shared period (renewed up to the last renewal), the channels, the
     * plans and, for the selected plan, the day the period would then end.
     */
    public void refreshPlans() {
        Instant start = JsonUtils2.parseInstant(args.destination);
        Instant end = renewal != null ? renewal.renewsAt : JsonUtils2.parseInstant(args.maskedDestination);
        boolean active = end != null && end.isAfter(Instant.now());
        List channels = new ArrayList();
        for (VerifyCodeChannelArgs.OwnedChannel channel : args.ownedChannels) {
            channels.add(channel.channelLabel);
        }
        if (channels.isEmpty()) {
            channels.add(args.channelLabel);
        }
        LocalDate until = null;
        Duration2 duration = selectedPlanId == null ? null : DurationParser.parse(selectedPlanId).duration;
        if (duration != null) {
            LocalDate from = LocalDate.ofInstant(active ? end : Instant.now(), ZoneOffset.UTC);
            until = duration.unit == PeriodUnit.DAY ? from.plusDays(duration.count)
                    : duration.unit == PeriodUnit.MONTH ? from.plusMonths(duration.count) : from.plusYears(duration.count);
        }
        uiState.setValue(new AlveRelState(start, end, channels.size(), chevronExpanded ? channels : Collections.EMPTY_LIST,
                active, plans, selectedPlanId, until));
    }

    /** Runs a result step of this view model on the main thread. */
    public static void dispatch(VerifyCodeChannelViewModel viewModel, Runnable step) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(step);
    }
}
