/*
 * Consumes asynchronous results in one of three ways chosen by kind, with target and
 * priorDeviceOffer fixed at construction. Kind 0 takes a FreePlan screen and an ApiResult from
 * user bootstrap, then either moves to the next screen or fetches the free plan. Kind 1 turns each
 * CachedOptionGroup into a DataPlan appended to a shared list. Any other kind logs a
 * DedicatedNumberOffer snapshot result and posts the parsed snapshot to the main thread. The first
 * constructor accepts any TrackableActivity, so the caller must pass the FreePlan or
 * DedicatedNumberOffer that matches the kind.
 */
package com.pelrenor.app.views;

import android.os.Handler;
import android.os.Looper;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import org.json.JSONObject;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import dataplans.DataPlan;
import app.cache2.TaskDispatcher;
import esim.CachedOptionGroup;
import modelasset.ChannelLimits;
import app.dispatch8.DispatchTask;

public final class ResultConsumer implements Consumer {
    public final int kind;

    /**
     * Holds the FreePlan, the plan list or the DedicatedNumberOffer. accept casts it according to
     * kind, so a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Its role differs by kind. In kind 0 it allows skipping the free-plan fetch. In kind 1 it
     * switches prices to points and adds the points pay label and icon. Otherwise it is only
     * logged.
     */
    public final boolean priorDeviceOffer;

    public ResultConsumer(TrackableActivity trackableActivity, boolean priorDeviceOffer, int kind) {
        this.kind = kind;
        this.target = trackableActivity;
        this.priorDeviceOffer = priorDeviceOffer;
    }

    /**
     * Always builds a kind 1 consumer that appends each converted plan to the given list.
     */
    public ResultConsumer(ArrayList plans, boolean priorDeviceOffer) {
        this.kind = 1;
        this.priorDeviceOffer = priorDeviceOffer;
        this.target = plans;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        boolean priorDeviceOffer = this.priorDeviceOffer;
        Object target = this.target;
        DataPlan dataPlan = null;
        switch (kind) {
            case 0:
                FreePlan freePlan = (FreePlan) target;
                ApiResult apiResult = (ApiResult) value;
                int freePlanFlag = FreePlan.FLAG_NONE;
                // Any result type other than 1 is logged and falls back to
                // ServerSideApi.fetchFreePlan, with a FreePlanCallback on the same screen
                // receiving the reply.
                if (apiResult.type != 1) {
                    StringBuilder sb = new StringBuilder("FreePlan.getFreePlanAndContinue: userBootstrapV2 kind=");
                    sb.append(com.google.android.gms.internal.ads.a_2.D(apiResult.type));
                    sb.append(" fallback try_account_plan");
                    AnalyticsLogger.logLongMessage(sb.toString());
                    ServerSideApi.fetchFreePlan(freePlan, new FreePlanCallback(freePlan));
                } else {
                    Navigator.logFreePlanEntryDiagnostics("FreePlan.after_userBootstrapV2");
                    UserInfo.instance.getClass();
                    boolean noAccountId = UserInfo.getAccountId().isEmpty();
                    // The fetch is skipped only when priorDeviceOffer is set and an account id
                    // already exists. That path logs the registration success, stores
                    // only_needs_to_receive_verification_code as true and starts the next screen.
                    // Every other case fetches the free plan as in the fallback.
                    if (priorDeviceOffer && !noAccountId) {
                        AnalyticsLogger.logLongMessage("FreePlan.getFreePlanAndContinue: skip try_account_plan (had account_id before sync), same navigation as free registration success");
                        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.FREE_PLAN, AnalyticsEvent.handleSuccessfulFreeUserRegistration);
                        AppleAuthManager.getPrefsInstance().putBoolean2("only_needs_to_receive_verification_code", Boolean.TRUE);
                        FreePlan.startNextScreen(freePlan);
                    } else {
                        ServerSideApi.fetchFreePlan(freePlan, new FreePlanCallback(freePlan));
                    }
                }
                return;
            case 1:
                ArrayList plans = (ArrayList) target;
                CachedOptionGroup optionGroup = (CachedOptionGroup) value;
                // A null group adds nothing: dataPlan stays null and the method returns below.
                if (optionGroup != null) {
                    TaskDispatcher taskDispatcher = optionGroup.dispatcher;
                    DataPlan newPlan = new DataPlan();
                    // The dispatcher's payload is a list of text pieces joined with single spaces
                    // into the description. For example ["5 GB", "data"] gives "5 GB data", and an
                    // empty list gives an empty description.
                    ArrayList words = (ArrayList) taskDispatcher.payload;
                    StringBuilder builder = new StringBuilder();
                    Iterator it = words.iterator();
                    if (it.hasNext()) {
                        while (true) {
                            builder.append((CharSequence) it.next());
                            if (!it.hasNext()) {
                                break;
                            }
                            builder.append((CharSequence) " ");
                        }
                    }
                    newPlan.description = builder.toString();
                    newPlan.name = optionGroup.name;
                    // The region is the dispatcher's context object cast to String, so any other
                    // type there throws ClassCastException.
                    newPlan.region = (String) taskDispatcher.context;
                    // The row reads the region id as its flag, the validity after the amount and
                    // the package's currency.
                    newPlan.flag = newPlan.region;
                    newPlan.currency = optionGroup.currency;
                    newPlan.validityText = optionGroup.validity.describe();
                    newPlan.amountUnit = newPlan.validityText;
                    newPlan.id = optionGroup.id;
                    newPlan.packageId = optionGroup.packageId;
                    newPlan.amount = optionGroup.amount;
                    // Without priorDeviceOffer the price is formatted as money, and with it as
                    // points, both through ChannelLimits.
                    newPlan.price = !priorDeviceOffer ? ChannelLimits.formatPrice(optionGroup.price) : ChannelLimits.formatPoints(optionGroup.price);
                    dataPlan = newPlan;
                }
                if (dataPlan == null) {
                    return;
                }
                // Points plans also get the free-user pay label and the points icon before being
                // appended, so the list grows by exactly one per non-null group.
                if (priorDeviceOffer) {
                    dataPlan.payLabelRes = R.string.esim_plan_pay_free_user;
                    dataPlan.payIconRes = R.drawable.ic_data_plan_points;
                }
                plans.add(dataPlan);
                return;
            default:
                DedicatedNumberOffer dedicatedNumberOffer = (DedicatedNumberOffer) target;
                ApiResult snapshotResult = (ApiResult) value;
                int offerFlag = DedicatedNumberOffer.DEFAULT_VALUE;
                // The result type, priorDeviceOffer, result text and JSON payload are logged for
                // every result, whatever its type.
                String kindName = com.google.android.gms.internal.ads.a_2.D(snapshotResult.type);
                String resultText = snapshotResult.result;
                JSONObject payload = snapshotResult.json;
                AnalyticsLogger.logLongMessage("dedicated_number_offer expired_plan_snapshot kind=" + kindName + " prior_device_offer=" + priorDeviceOffer
                        + " result=" + resultText + " payload=" + payload);
                // Only type 1 is parsed into a BririVelSnapshot, which is posted to the main
                // looper in a DispatchTask built with 29 and the offer screen. Other types end
                // after the log.
                if (snapshotResult.type == 1) {
                    BririVelSnapshot snapshot = BririVelSnapshot.fromJson(payload);
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(29, dedicatedNumberOffer, snapshot));
                    return;
                }
                return;
        }
    }
}
