/*
 * Turns a click on one of the expired-plan screen's views into one action on the VelteRaActivity
 * or its view model. The integer id given at construction picks the branch in onClick: refresh,
 * retry a failed sync, open the rewarded-ad intro, open the upgrade screen, or (for any other id)
 * buy the product summarised in the current PlanViewState. The purchase branch compares the view
 * model's balance with the product price. It then records the request on the view model, switches
 * the phase to BUYING and publishes it. Finally it logs the attempt and hands the server reply to
 * a ServerResponseCallback that holds the view model and the product summary.
 */
package app.bririvel;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.dispatch.StringFormatter;
import app.veltera.VelteRaProduct;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.ServerResponseCallback;
import com.pelrenor.app.network.ServerSideApi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class VelteRaClickListener implements View.OnClickListener {
    /**
     * Chooses the action: 0 refreshes, 1 retries a failed sync, 2 shows the rewarded-ad intro, 3
     * opens upgrade, and every other value, including negatives, starts a purchase.
     */
    public final int id;
    public final VelteRaActivity activity;

    public VelteRaClickListener(VelteRaActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id =this.id;
        VelteRaActivity activity =this.activity;
        switch (id){
            case 0:
                activity.viewModel.refresh();
                return;
            case 1:
                VelteRaViewModel viewModel = activity.viewModel;
                // The retry runs only from SYNC_FAILED, and the phase moves to SYNCING before the
                // call, so a second tap during the sync fails the check and does nothing.
                if(viewModel.isSessionValid() && viewModel.phase == PurchaseState.SYNC_FAILED){
                    viewModel.phase = PurchaseState.SYNCING;
                    viewModel.publishState();
                    UserInfo result = viewModel.accountSession;
                    ResultConsumer consumer = new ResultConsumer(viewModel, 2);
                    // getClass() only forces a NullPointerException when accountSession is null,
                    // because the loading call that follows is static.
                    result.getClass();
                    UserInfo.showLoadingAndRun(null, consumer);

                }
                return;
            case 2:
                int tempMode = VelteRaActivity.defaultMode;
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "keep_number_watch_ad");
                AppDialogs
                        .showRewardedAdIntroDialog(activity, new VelteRaRunnable(activity, 0), null);
                return;
            case 3:
                int savedState = VelteRaActivity.defaultMode;
                activity.openUpgrade();
                return;
            default:
                VelteRaViewModel viewModel2 = activity.viewModel;
                // The LiveData value is null until a state has been published, and the purchase
                // branch then returns without doing anything.
                PlanViewState planViewState = (PlanViewState) viewModel2.stateLiveData.getValue();

                if(!viewModel2.isSessionValid() || planViewState == null || !planViewState.enabled)
                    return;


                VelteRaProduct summary = planViewState.summary;
                double currentBalance = viewModel2.amount;
                double requiredPoints = summary.price;
                int purchaseDays = summary.durationDays;
                String productId = summary.productId;
                // A strict less-than check: balance 40.0 against price 50.0 logs
                // "reason=insufficient" and emits INSUFFICIENT_POINTS, while a balance of exactly
                // 50.0 goes on to buy.
                if (currentBalance < requiredPoints) {
                    VelteRaViewModel.logUserAction("keep_number_buy_fail", "mode=".concat(viewModel2.getModeName()), "id=".concat(productId), StringFormatter.withPrefix(purchaseDays, "days="), "reason=insufficient");
                    viewModel2.emitEffect(PurchaseError.INSUFFICIENT_POINTS);
                    return;
                }

                viewModel2.accountSession.getClass();
                String session = UserInfo.getSelectedNumber();
                // Product id and days are stored on the view model before the request goes out,
                // together with the BUYING phase published just below.
                viewModel2.requestId = productId;
                viewModel2.days = purchaseDays;
                viewModel2.phase = PurchaseState.BUYING;
                viewModel2.publishState();

                String actionLabel = "mode=".concat(viewModel2.getModeName());
                String itemLabel = "id=".concat(productId);
                String durationLabel = StringFormatter.withPrefix(purchaseDays, "days=");

                StringBuilder priceLabel = new StringBuilder();
                priceLabel.append("price=");
                double price = summary.price;
                String formatted;
                // NaN or an infinite price would make BigDecimal.valueOf throw, so those values
                // are logged as "na".
                if (!Double.isFinite(price)) {
                    formatted = "na";
                } else {
                    // The price is rounded to two decimals and trailing zeros are dropped: 12.5
                    // becomes 12.50 and then "12.5", and 100.0 becomes 100.00, then 1E+2, which
                    // toPlainString prints as "100". Zero is built directly with scale 0 so that
                    // it always prints "0".
                    BigDecimal bd = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal normalized;
                    if (bd.signum() == 0) {
                        normalized = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        normalized = bd.stripTrailingZeros();
                    }
                    formatted = normalized.toPlainString();
                    // Long values are cut to their first 12 characters with no rounding.
                    if (formatted.length() > 12) {
                        formatted = formatted.substring(0, 12);
                    }
                }
                priceLabel.append(formatted);

                VelteRaViewModel.logUserAction("keep_number_buy", actionLabel, itemLabel, durationLabel, priceLabel.toString());

                AppContextHolder.instance.prepareForPurchase();
                // The callback gets the view model, the selected number read above, the code 6 and
                // the product summary.
                ServerSideApi.requestPurchaseDataProduct(
                        productId,
                        (String) null,
                        (String) null,
                        new ServerResponseCallback(viewModel2, session, 6, summary)
                );

                return;


        }




    }
}
