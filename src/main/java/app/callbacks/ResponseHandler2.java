/*
 * Routes the outcome of a network request to one of five receivers, chosen by the integer kind
 * given at construction: 0 a MultiSelectActivity, 1 a Chat, 2 a NewMessageNew, 3 a Column, and any
 * other value a DelegateAdapter. handleRevenue takes the response JSON and acts on it, while
 * handleErrorCode, logError and onConnectionError handle failures by falling back to a dialog or
 * forwarding the exception. For kinds 1 and 2 the target's pendingCreditsJson is shared state:
 * failures clear it, and a balance shortfall rewrites it before a credits dialog reads it. Each
 * branch casts the target unchecked, so it must match the kind.
 */
package app.callbacks;

import android.content.Intent;

import com.pelrenor.app.R;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.MultiSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.AdWaterfallManager;
import app.callbacks4.ChatActionRunnable;
import app.callbacks4.ExtendedShowState;
import app.callbacks4.NewMessageNewActions;
import app.callbacks4.ShowState;
import app.callbacks4.ValueHolder;
import app.chat.reminder.CheckoutViewModel;
import app.chat.reminder.JsonResult;
import app.chat.reminder.ViewState;
import app.jaltara.LoadingState;
import app.jaltara.PayloadResult;
import app.jaltara.ScheduleViewModel;
import app.contacts.sync.CallbackAdapter;
import app.contacts2.ContactsViewModel;
import app.contacts2.PendingAction;
import app.core2.TypeSwitchHolder;
import app.delegate.DelegateAdapter;
import app.requests.Column;

/**
 * Shared response handler whose behaviour is selected by {@code kind}; {@code target} holds
 * the object the response is delivered to.
 */
public final class ResponseHandler2 implements ResponseErrorHandler {
    /**
     * Branch selector read by all four callbacks; 0 to 3 pick specific target types and every
     * other value falls to the DelegateAdapter branch.
     */
    public final int kind;
    /**
     * Receiver of the outcome; its runtime type must match kind or the cast in the chosen branch
     * throws ClassCastException.
     */
    public final Object target;

    public ResponseHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void handleErrorCode(Exception e10, int i10) {
        // Cases 1, 2 and the default run the interface's default handling first; case 0 and the
        // Column case skip it.
        switch (this.kind) {
            // Verification flow: logs the failed outcome, then opens the add-on verification code
            // purchase screen if the activity can still be used.
            case 0:
                MultiSelectActivity activity = (MultiSelectActivity) this.target;
                Navigator.logOtpOnlyFreeAds("failed");
                if (!AppUtils.isActivityInvalid(activity)) {
                    Navigator.openAddOnVerificationCodePurchase(activity);
                    return;
                }
                return;
            // Clearing pendingCreditsJson drops any stored shortfall, so a later balance response
            // in handleRevenue takes the branch that ignores required points.
            case 1:
                ResponseErrorHandler.super.handleErrorCode(e10, i10);
                Chat chat = (Chat) this.target;
                if (!AppUtils.isActivityInvalid(chat)) {
                    chat.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                    return;
                }
                return;
            case 2:
                ResponseErrorHandler.super.handleErrorCode(e10, i10);
                NewMessageNew newMessageNew = (NewMessageNew) this.target;
                if (!AppUtils.isActivityInvalid(newMessageNew)) {
                    newMessageNew.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                    return;
                }
                return;
            // Column gets only the exception with a null message; logError passes its message
            // string instead.
            case 3:
                ((Column) this.target).onError(null, e10);
                return;
            // The adapter is dereferenced without a null check, so target must be non-null for
            // this kind.
            default:
                ResponseErrorHandler.super.handleErrorCode(e10, i10);
                ((DelegateAdapter) this.target).reportError(e10);
                return;
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void handleRevenue(JSONObject jSONObject) throws JSONException {
        // Stays 0 when the stored JSON has no points_info, which makes the requirement check below
        // treat the action as already affordable.
        double requiredPoints = 0.0;
        switch (this.kind) {
            // Both user_token and account are read before anything is saved, so a response missing
            // either throws JSONException out of this method and leaves stored credentials
            // unchanged.
            case 0:
                String userToken = jSONObject.getString("user_token");
                UserInfo.instance.getClass();
                String userNumber = UserInfo.getUserNumber();
                JSONObject account = jSONObject.getJSONObject("account");
                // The token is stored against the user number already held by UserInfo, not one
                // taken from the response.
                UserInfo.saveUserToken(userNumber, userToken);
                UserInfo.instance.saveUserProfile(account);
                MultiSelectActivity activity = (MultiSelectActivity) this.target;
                // Saving happens even if the activity is gone; only the success log, analytics
                // event and navigation depend on it being valid.
                if (!AppUtils.isActivityInvalid(activity)) {
                    Navigator.logOtpOnlyFreeAds("success");
                    Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToChooseApps);
                    activity.startActivity(new Intent(activity, WelcomeChooseChannelsActivity.class));
                    return;
                }
                return;
            case 1:
                Chat chat = (Chat) this.target;
                if (!AppUtils.isActivityInvalid(chat)) {
                    // updateBalance applies the response to UserInfo and returns the value used as
                    // the current balance in every decision below.
                    double updateBalance = UserInfo.instance.updateBalance(jSONObject);
                    // Without a stored shortfall there is no requirement to compare against, so
                    // any positive balance counts as success and zero or less offers the ad
                    // dialog.
                    if (chat.pendingCreditsJson == null) {
                        if (updateBalance > 0.0) {
                            AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                            return;
                        } else {
                            AppDialogs.showInsufficientBalanceAdDialog(chat, "chat", new ChatActionRunnable(chat, 22));
                            return;
                        }
                    }
                    JSONObject jsonObjectOptJSONObject = chat.pendingCreditsJson.optJSONObject("points_info");
                    if (jsonObjectOptJSONObject != null) {
                        requiredPoints = jsonObjectOptJSONObject.optDouble("required_points", 0.0d);
                    }
                    // Example: required_points 50 with balance 60 clears the shortfall and shows
                    // the rewarded dialog; with balance 25 it falls through to rebuild the offer
                    // for the remaining 25 points. A missing or non-positive requirement also
                    // counts as met.
                    if (requiredPoints <= 0.0d || updateBalance >= requiredPoints) {
                        chat.pendingCreditsJson = null;
                        AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                        return;
                    }
                    // Remaining points still needed; always positive here because the check above
                    // returned once the balance reached the requirement.
                    double d10 = requiredPoints - updateBalance;
                    JSONObject jsonObjectOptJSONObject2 = chat.pendingCreditsJson.optJSONObject("points_info");
                    JSONObject jsonObjectOptJSONObject3 = chat.pendingCreditsJson.optJSONObject("ads_info");
                    // The old shortfall and ad count are read from the stored JSON before it is
                    // rewritten, and together give the points earned per ad.
                    double dOptDouble = jsonObjectOptJSONObject2 != null ? jsonObjectOptJSONObject2.optDouble("points_shortfall", 0.0d) : 0.0d;
                    int iOptInt = jsonObjectOptJSONObject3 != null ? jsonObjectOptJSONObject3.optInt("ads_needed", 0) : 0;
                    // Number of ads needed to cover the remaining shortfall, at least one
                    int iMax = 1;
                    // Example: a stored shortfall of 30 over 3 ads gives 10 points per ad, so a
                    // remaining 25 points needs ceil(2.5) = 3 ads. If either stored figure is zero
                    // or missing, the count stays 1.
                    if (iOptInt > 0 && dOptDouble > 0.0d) {
                        double d11 = dOptDouble / ((double) iOptInt);
                        if (d11 > 0.0d) {
                            iMax = Math.max(1, (int) Math.ceil(d10 / d11));
                        }
                    }
                    try {
                        // Works on a copy made by serialising and reparsing, so the stored object
                        // is not altered while its fields are updated; any exception in this block
                        // clears pendingCreditsJson and falls back to the rewarded dialog.
                        JSONObject jSONObject2 = new JSONObject(chat.pendingCreditsJson.toString());
                        JSONObject jsonObjectOptJSONObject4 = jSONObject2.optJSONObject("points_info");
                        // Missing points_info or ads_info sections are created so the updated
                        // balance, shortfall and ad count always have a place in the copy.
                        if (jsonObjectOptJSONObject4 == null) {
                            jsonObjectOptJSONObject4 = new JSONObject();
                            jSONObject2.put("points_info", jsonObjectOptJSONObject4);
                        }
                        jsonObjectOptJSONObject4.put("current_balance", updateBalance);
                        jsonObjectOptJSONObject4.put("points_shortfall", d10);
                        JSONObject jsonObjectOptJSONObject5 = jSONObject2.optJSONObject("ads_info");
                        if (jsonObjectOptJSONObject5 == null) {
                            jsonObjectOptJSONObject5 = new JSONObject();
                            jSONObject2.put("ads_info", jsonObjectOptJSONObject5);
                        }
                        jsonObjectOptJSONObject5.put("ads_needed", iMax);
                        chat.pendingCreditsJson = jSONObject2;
                        // Suggested actions are parsed by Chat, narrowed by
                        // AdWaterfallManager.filterWatchAds, then combined with the updated JSON
                        // into the list the dialog shows.
                        JSONArray suggestedActions = jSONObject2.optJSONArray("suggested_actions");
                        AdWaterfallManager adWaterfallManagerInstance = AdWaterfallManager.getInstance();
                        List arrayListFilterWatchAds = AdWaterfallManager.getInstance().filterWatchAds(Chat.parseSuggestedActions(suggestedActions));
                        adWaterfallManagerInstance.getClass();
                        ArrayList arrayListBuildSuggestedActions = AdWaterfallManager.buildSuggestedActions(jSONObject2, arrayListFilterWatchAds);
                        // When no actions remain after filtering and building, the recharge dialog
                        // replaces the credits dialog.
                        if (!arrayListBuildSuggestedActions.isEmpty()) {
                            // The title is a fixed string resource; the message is built from the
                            // same action list and updated JSON, so it reflects the new shortfall
                            // and ad count.
                            chat.showCreditsDialog(arrayListBuildSuggestedActions, chat.getString(R.string.insufficient_balance_title), chat.buildInsufficientBalanceMessage(arrayListBuildSuggestedActions, jSONObject2));
                            return;
                        } else {
                            AppDialogs.showNeedRechargeDialog(chat);
                            return;
                        }
                    } catch (Exception e10) {
                        AnalyticsLogger.getInstance().reportError(e10);
                        chat.pendingCreditsJson = null;
                        AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                        return;
                    }
                }
                return;
            // Same flow as case 1 with NewMessageNew as the target and its own callback objects; a
            // change to either branch needs the same change in the other.
            case 2:
                NewMessageNew newMessageNew = (NewMessageNew) this.target;
                if (!AppUtils.isActivityInvalid(newMessageNew)) {
                    double updateBalance2 = UserInfo.instance.updateBalance(jSONObject);
                    if (newMessageNew.pendingCreditsJson == null) {
                        if (updateBalance2 > 0.0d) {
                            AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                            return;
                        } else {
                            AppDialogs.showInsufficientBalanceAdDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 17));
                            return;
                        }
                    }
                    JSONObject jsonObjectOptJSONObject6 = newMessageNew.pendingCreditsJson.optJSONObject("points_info");
                    if (jsonObjectOptJSONObject6 != null) {
                        requiredPoints = jsonObjectOptJSONObject6.optDouble("required_points", 0.0d);
                    }
                    if (requiredPoints <= 0.0d || updateBalance2 >= requiredPoints) {
                        newMessageNew.pendingCreditsJson = null;
                        AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                        return;
                    }
                    double d12 = requiredPoints - updateBalance2;
                    JSONObject jsonObjectOptJSONObject7 = newMessageNew.pendingCreditsJson.optJSONObject("points_info");
                    JSONObject jsonObjectOptJSONObject8 = newMessageNew.pendingCreditsJson.optJSONObject("ads_info");
                    double dOptDouble2 = jsonObjectOptJSONObject7 != null ? jsonObjectOptJSONObject7.optDouble("points_shortfall", 0.0d) : 0.0d;
                    int iOptInt2 = jsonObjectOptJSONObject8 != null ? jsonObjectOptJSONObject8.optInt("ads_needed", 0) : 0;
                    // Number of ads needed to cover the remaining shortfall, at least one
                    int iMax2 = 1;
                    // Same per-ad rescaling as case 1: stored shortfall divided by stored ad
                    // count, then the remaining points divided by that rate, rounded up.
                    if (iOptInt2 > 0 && dOptDouble2 > 0.0d) {
                        double d13 = dOptDouble2 / ((double) iOptInt2);
                        if (d13 > 0.0d) {
                            iMax2 = Math.max(1, (int) Math.ceil(d12 / d13));
                        }
                    }
                    try {
                        JSONObject jSONObject3 = new JSONObject(newMessageNew.pendingCreditsJson.toString());
                        JSONObject jsonObjectOptJSONObject9 = jSONObject3.optJSONObject("points_info");
                        if (jsonObjectOptJSONObject9 == null) {
                            jsonObjectOptJSONObject9 = new JSONObject();
                            jSONObject3.put("points_info", jsonObjectOptJSONObject9);
                        }
                        jsonObjectOptJSONObject9.put("current_balance", updateBalance2);
                        jsonObjectOptJSONObject9.put("points_shortfall", d12);
                        JSONObject jsonObjectOptJSONObject10 = jSONObject3.optJSONObject("ads_info");
                        if (jsonObjectOptJSONObject10 == null) {
                            jsonObjectOptJSONObject10 = new JSONObject();
                            jSONObject3.put("ads_info", jsonObjectOptJSONObject10);
                        }
                        jsonObjectOptJSONObject10.put("ads_needed", iMax2);
                        newMessageNew.pendingCreditsJson = jSONObject3;
                        JSONArray suggestedActions2 = jSONObject3.optJSONArray("suggested_actions");
                        AdWaterfallManager adWaterfallManagerInstance2 = AdWaterfallManager.getInstance();
                        // NewMessageNew parses the action array here in place of Chat before the
                        // same filtering.
                        List arrayListFilterWatchAds2 = AdWaterfallManager.getInstance().filterWatchAds(NewMessageNew.parseSuggestedActions(suggestedActions2));
                        adWaterfallManagerInstance2.getClass();
                        ArrayList arrayListBuildSuggestedActions2 = AdWaterfallManager.buildSuggestedActions(jSONObject3, arrayListFilterWatchAds2);
                        if (!arrayListBuildSuggestedActions2.isEmpty()) {
                            newMessageNew.showCreditsDialog(arrayListBuildSuggestedActions2, newMessageNew.getString(R.string.insufficient_balance_title), newMessageNew.buildInsufficientBalanceMessage(arrayListBuildSuggestedActions2, jSONObject3));
                            return;
                        } else {
                            AppDialogs.showNeedRechargeDialog(newMessageNew);
                            return;
                        }
                    } catch (Exception e11) {
                        AnalyticsLogger.getInstance().reportError(e11);
                        newMessageNew.pendingCreditsJson = null;
                        AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                        return;
                    }
                }
                return;
            // Column carries its own kind, target and instance; kind 14 routes to a checkout view
            // model and every other value to a schedule view model.
            case 3:
                Column column = (Column) this.target;
                switch (column.kind) {
                    case 14:
                        CallbackAdapter callbackAdapter = (CallbackAdapter) column.target;
                        ShowState showState = (ShowState) column.instance;
                        CheckoutViewModel checkoutViewModel = (CheckoutViewModel) callbackAdapter.target;
                        // The not-loading selection state is posted before the event that pairs
                        // the Column's instance with the response JSON.
                        checkoutViewModel.selectionState.postValue(new ViewState(false, null));
                        checkoutViewModel.events.postValue(new ValueHolder(new JsonResult(showState, jSONObject)));
                        break;
                    default:
                        TypeSwitchHolder typeSwitchHolder = (TypeSwitchHolder) column.target;
                        ExtendedShowState extendedShowState = (ExtendedShowState) column.instance;
                        ScheduleViewModel scheduleViewModel = (ScheduleViewModel) typeSwitchHolder.target;
                        // Same order for the schedule view model: a not-loading state first, then
                        // the result pairing the Column's instance with the response.
                        scheduleViewModel.loadingState.postValue(new LoadingState(false, null));
                        scheduleViewModel.resultState.postValue(new ValueHolder(new PayloadResult(extendedShowState, jSONObject)));
                        break;
                }
                return;
            default:
                // The balance is updated on the calling thread; only the follow-up action carrying
                // the new value is posted to the view model's mainHandler.
                double dUpdateBalance = UserInfo.instance.updateBalance(jSONObject);
                DelegateAdapter adapter = (DelegateAdapter) this.target;
                ContactsViewModel inAppReviewHelper = (ContactsViewModel) adapter.target;
                inAppReviewHelper.mainHandler.post(new PendingAction(adapter, dUpdateBalance, 0));
                return;
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void logError(String str, Exception e10) {
        // Mirrors handleErrorCode, except Column receives the message string and the default
        // branch skips reporting when the adapter is null.
        switch (this.kind) {
            case 0:
                MultiSelectActivity activity = (MultiSelectActivity) this.target;
                Navigator.logOtpOnlyFreeAds("failed");
                if (!AppUtils.isActivityInvalid(activity)) {
                    Navigator.openAddOnVerificationCodePurchase(activity);
                    return;
                }
                return;
            case 1:
                // The interface's default handling runs before the target is touched, then the
                // same reset as in handleErrorCode.
                ResponseErrorHandler.super.logError(str, e10);
                Chat chat = (Chat) this.target;
                if (!AppUtils.isActivityInvalid(chat)) {
                    chat.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                    return;
                }
                return;
            case 2:
                ResponseErrorHandler.super.logError(str, e10);
                NewMessageNew newMessageNew = (NewMessageNew) this.target;
                if (!AppUtils.isActivityInvalid(newMessageNew)) {
                    newMessageNew.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                    return;
                }
                return;
            case 3:
                ((Column) this.target).onError(str, e10);
                return;
            default:
                ResponseErrorHandler.super.logError(str, e10);
                DelegateAdapter adapter = (DelegateAdapter) this.target;
                if (adapter != null) {
                    adapter.reportError(e10);
                    return;
                }
                return;
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void onConnectionError(ServerRequestException serverRequestException) {
        // Unlike the other failure callbacks, cases 1 and 2 here skip the interface's default
        // handling and go straight to the reset; the default branch still calls it before
        // reporting.
        switch (this.kind) {
            case 0:
                MultiSelectActivity activity = (MultiSelectActivity) this.target;
                Navigator.logOtpOnlyFreeAds("failed");
                if (!AppUtils.isActivityInvalid(activity)) {
                    Navigator.openAddOnVerificationCodePurchase(activity);
                    return;
                }
                return;
            case 1:
                Chat chat = (Chat) this.target;
                if (!AppUtils.isActivityInvalid(chat)) {
                    chat.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(chat, "chat", new ChatActionRunnable(chat, 14));
                    return;
                }
                return;
            case 2:
                NewMessageNew newMessageNew = (NewMessageNew) this.target;
                if (!AppUtils.isActivityInvalid(newMessageNew)) {
                    newMessageNew.pendingCreditsJson = null;
                    AppDialogs.showPointsRewardedDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 2));
                    return;
                }
                return;
            // The ServerRequestException itself is passed to Column as the error, with no message.
            case 3:
                ((Column) this.target).onError(null, serverRequestException);
                return;
            default:
                ResponseErrorHandler.super.onConnectionError(serverRequestException);
                ((DelegateAdapter) this.target).reportError(serverRequestException);
                return;
        }
    }
}
