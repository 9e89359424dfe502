/*
 * Server response handler with two behaviours chosen by kind. Kind 0 continues a call reward flow.
 * On success it reads the updated balance and shows the rewarded dialog, an insufficient-balance
 * dialog with the points deficit and ads needed, or an upgrade or credits screen. On any error it
 * still shows the rewarded dialog while the activity is usable. Any other kind saves a new user
 * token and profile from the response and opens the launch screen, and on errors it falls back to
 * the free plan through the callback.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.MultiSelectActivity;
import com.pelrenor.app.views.MultiSelectRunnable;
import com.pelrenor.app.views.UpgradeFreePlanNew;

import app.contacts2.IndexValue;
import app.contacts2.PriceRange;
import app.contacts2.PurchaseEligibility;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerCallback implements ResponseErrorHandler {
    public ServerCallback(Object first, Object second, Runnable callback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void handleErrorCode(Exception err, int code) {
        switch (kind){
            case 0:
                // The interface default runs first. The call flow then still continues with the
                // rewarded dialog, unless the activity is no longer valid.
                ResponseErrorHandler.super.handleErrorCode(err, code);
                Activity activity = (Activity) first;
                if (!AppUtils.isActivityInvalid(activity))
                    AppDialogs.showPointsRewardedDialog(activity, "call", callback);
                break;

            default:
                // For non-zero kinds, callback must be a MultiSelectRunnable, or this cast throws
                // ClassCastException.
                Navigator.fallbackToFreePlan((MultiSelectRunnable) callback);
        }
    }

    @Override
    public final void handleRevenue(JSONObject user) throws JSONException {
        switch (kind){
            case 0:
                Activity caController = (Activity) first;
                if (AppUtils.isActivityInvalid(caController)) {
                    return;
                }
                UserInfo userInfo = UserInfo.instance;
                // The balance returned after the response is applied drives every branch below.
                double balance = userInfo.updateBalance(user);
                PurchaseEligibility eligibility = (PurchaseEligibility) second;
                Runnable ctx = callback;
                // With eligibility data, the minimum-points rule decides. Without it, any positive
                // balance shows the rewarded dialog, and zero or less shows the
                // insufficient-credits dialog.
                if (eligibility != null) {
                    PriceRange pointsInfo = eligibility.pointsInfo;
                    // A missing points range gives a minimum of -1, which counts as having no
                    // minimum.
                    double min = pointsInfo == null ? -1.0d : pointsInfo.minPoints;
                    // If there is no minimum or the balance reaches it, the rewarded dialog is
                    // shown. For example, with a minimum of 50, a balance of 60 shows the dialog,
                    // while a balance of 20 falls through with a deficit of 30.
                    if (min <= 0.0d || balance >= min) {
                        AppDialogs.showPointsRewardedDialog(caController, "call", ctx);
                        return;
                    }
                    double deficit = min - balance;
                    int adsNeeded = 1;
                    if (pointsInfo != null && eligibility.adsInfo != null && pointsInfo.maxPoints > 0.0d && eligibility.adsInfo.index > 0) {
                        // Ads needed is the deficit divided by points per ad (maxPoints / index),
                        // rounded up, with a floor of 1. For example, deficit 30, maxPoints 100
                        // and index 10 give 10 points per ad and 3 ads. Without positive values it
                        // stays 1.
                        adsNeeded = Math.max(1, (int) Math.ceil(deficit / (pointsInfo.maxPoints / eligibility.adsInfo.index)));
                    }
                    // A copy of the eligibility replaces the points range with (balance, minimum,
                    // deficit) and the ad info with adsNeeded; the other fields are copied. When
                    // the call returns false, free-plan users go to the upgrade screen with
                    // can_keep_ads true, and others go to the credits purchase.
                    if (!Navigator.showInsufficientBalanceDialog(caController, new PurchaseEligibility(eligibility.status, eligibility.resultText, eligibility.canProceed, eligibility.denyReason, eligibility.reason, eligibility.suggestedActions, new PriceRange(balance, pointsInfo == null ? -1.0d : pointsInfo.minPoints, deficit), eligibility.upgradeInfo, eligibility.purchaseInfo, new IndexValue(adsNeeded), eligibility.currentBalance), ctx)) {
                        if (userInfo.isFreePlan()) {
                            Intent intent = new Intent(caController, UpgradeFreePlanNew.class);
                            intent.putExtra("can_keep_ads", true);
                            caController.startActivity(intent);
                            return;
                        }
                        Navigator.openCreditsPurchase(caController);
                    }
                } else if (balance > 0.0d) {
                    AppDialogs.showPointsRewardedDialog(caController, "call", ctx);
                } else {
                    Navigator.showInsufficientCreditsDialog(caController, ctx, AnalyticsComponent.NAVIGATION);
                }
                break;

            default:
                // getString and getJSONObject throw JSONException when user_token or account is
                // missing. Both reads happen before anything is saved, so a bad response leaves
                // the stored token and profile untouched.
                String token = user.getString("user_token");
                UserInfo v2 = UserInfo.instance;
                String userNumber = UserInfo.getUserNumber();

                JSONObject userObj = user.getJSONObject("account");
                // The token is stored under the current user number before the profile is saved.
                // Then the launch screen opens, with second cast to a MultiSelectActivity.
                UserInfo.saveUserToken(userNumber, token);

                v2.saveUserProfile(userObj);

                Navigator navigator = (Navigator) first;
                navigator.openLaunchScreen((MultiSelectActivity)second);

        }
    }

    @Override
    public final void logError(String msg, Exception heavyLoader) {
        switch (kind){
            case 0:
                ResponseErrorHandler.super.logError(msg, heavyLoader);
                Activity activity = (Activity) first;
                if (!AppUtils.isActivityInvalid(activity))
                    AppDialogs.showPointsRewardedDialog(activity, "call", callback);
                break;
            default:
                Navigator.fallbackToFreePlan((MultiSelectRunnable) callback);
        }
    }

    @Override
    public final void onConnectionError(ServerRequestException error) {
        switch (kind){
            // Kind 0 shows the rewarded dialog on connection failures too, here without calling an
            // interface default first.
            case 0:
                Activity activity = (Activity) first;
                if (!AppUtils.isActivityInvalid(activity))
                    AppDialogs.showPointsRewardedDialog(activity, "call", callback);
                break;
            default:
                Navigator.fallbackToFreePlan((MultiSelectRunnable) callback);
        }
    }

    public final Object first;
    public final Object second;
    public final Runnable callback;
    public final int kind;
}
