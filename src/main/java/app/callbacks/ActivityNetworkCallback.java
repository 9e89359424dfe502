/*
 * Handles the reply to a request for managed verification numbers, with two behaviours picked by
 * mode. In mode 0 the activity can be any activity. A failure shows a connection-failed dialog. A
 * reply opens the verification instructions when the result is success with at least one number,
 * and otherwise opens the screen for adding a verification code. In any other mode the activity
 * must be a VerificationInstructionActivity: failures go to its onLoadFailed, and a reply refills
 * its instructionItems, refreshes its adapter, records in UserInfo whether numbers exist, and
 * fetches details for each expired or expiring number.
 */
package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.R;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AddOnVerificationCodeNew;

import app.verification.ManagedNumber;
import app.verification.ManagedNumberResponse;
import app.verification.VerificationExpiryCallback;
import app.verification.VerificationStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.content.Intent;

public final class ActivityNetworkCallback implements ResponseErrorHandler {
    /**
     * 0 selects the generic-activity path. Every other value selects the
     * VerificationInstructionActivity path, where the activity is cast to that type, so a
     * different activity throws ClassCastException.
     */
    public final int mode;
    public final Activity activity;

    public ActivityNetworkCallback(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleErrorCode(Exception exc, int errorCode) {
        // Both branches first call the interface's default handleErrorCode, then add their own
        // reaction.
        switch (this.mode) {
            case 0:
                ResponseErrorHandler.super.handleErrorCode(exc, errorCode);
                Activity act = this.activity;
                // No dialog is shown when AppUtils.isActivityInvalid reports the activity as
                // unusable.
                if (AppUtils.isActivityInvalid(act)) {
                    return;
                }

                AppDialogs.showSimpleDialogNoCallback(act.getString(R.string.loading_failed), act,
                    act.getString(R.string.connection_failed),
                    act.getString(R.string.confirm));
                return;

            default:
                ResponseErrorHandler.super.handleErrorCode(exc, errorCode);
                VerificationInstructionActivity.onLoadFailed((VerificationInstructionActivity) this.activity);
        }
    }

    @Override
    public final void handleRevenue(JSONObject json) {
        switch (this.mode) {
            case 0: {
                Activity act = this.activity;
                if (AppUtils.isActivityInvalid(act)) {
                    return;
                }
                ManagedNumberResponse res = ManagedNumberResponse.fromJson(json);
                // The result is compared ignoring case, so "SUCCESS" also counts. A success with
                // an empty numbers list takes the same route as a failed result.
                if ("success".equalsIgnoreCase(res.result)) {
                    if (!res.numbers.isEmpty()) {
                        AppUtils.openVerificationInstruction(act);
                    } else {
                        act.startActivity(new Intent(act, AddOnVerificationCodeNew.class));
                    }
                } else {
                    act.startActivity(new Intent(act, AddOnVerificationCodeNew.class));
                }
            }
            break;
            default: {
                VerificationInstructionActivity ac = (VerificationInstructionActivity) this.activity;
                // The activity's own list object is kept and refilled further down rather than
                // replaced, so the adapter is refreshed with notifyDataSetChanged.
                ArrayList old = ac.instructionItems;
                ManagedNumberResponse res = ManagedNumberResponse.fromJson(json);
                List incoming = res.numbers;
                ArrayList list = new ArrayList(incoming);
                // Filtering works on a copy, so incoming still holds everything the server sent.
                list.removeIf(new PredicateCheck(7));
                // The fallback checks incoming, not the filtered list. If the server sends numbers
                // and all of them are filtered out, no add-on number is added, and the empty list
                // leads to the add-code screen.
                if (incoming.isEmpty()) {
                    UserInfo.instance.getClass();
                    if (UserInfo.hasAddonVerificationCode()) {
                        list.add(new ManagedNumber(UserInfo.getAddonVerificationCodeNumber(), VerificationStatus.ACTIVE));
                    }
                }

                // With no numbers left, the flag is cleared, the add-code screen opens and this
                // instruction screen finishes.
                if (list.isEmpty()) {
                    UserInfo.instance.getClass();
                    UserInfo.setHasVerifyCodeNumbers(false);
                    ac.startActivity(new Intent(ac, AddOnVerificationCodeNew.class));
                    ac.finish();
                } else {
                    UserInfo.instance.getClass();
                    UserInfo.setHasVerifyCodeNumbers(true);

                    old.clear();
                    old.addAll(list);
                    ac.adapter.notifyDataSetChanged();

                    // Indexes are collected after the refill, so they are positions in old.
                    // Example: [ACTIVE, EXPIRED, EXPIRING] gives indexes [1, 2], and two detail
                    // fetches follow.
                    ArrayList<Integer> indexes = new ArrayList<>();
                    for (int i = 0; i < old.size(); i++) {
                        ManagedNumber num = (ManagedNumber) old.get(i);
                        if (num != null && (num.status == VerificationStatus.EXPIRED || num.status == VerificationStatus.EXPIRING)) {
                            indexes.add(i);
                        }
                    }

                    if (!indexes.isEmpty()) {
                        for (Integer index : indexes) {
                            // Each index is checked against the current size before old is read.
                            // The index is handed to VerificationExpiryCallback together with the
                            // number.
                            if (index >= 0 && index < old.size()) {
                                ManagedNumber num = (ManagedNumber) old.get(index);
                                String id = num.number;
                                ServerSideApi.fetchVerifyCodeNumberDetail(ac,
                                    new VerificationExpiryCallback(ac, num, index),
                                    id
                                );
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void logError(String msg, Exception exc) {
        // Same reaction as handleErrorCode, for errors reported through logError.
        switch (this.mode) {
            case 0:
                ResponseErrorHandler.super.logError(msg, exc);
                Activity act = this.activity;
                if (AppUtils.isActivityInvalid(act)) {
                    return;
                }

                AppDialogs.showSimpleDialogNoCallback(act.getString(R.string.loading_failed), act,
                    act.getString(R.string.connection_failed),
                    act.getString(R.string.confirm));
                return;
            default:
                ResponseErrorHandler.super.logError(msg, exc);
                VerificationInstructionActivity.onLoadFailed((VerificationInstructionActivity) this.activity);
        }
    }
}
