/*
 * Dispatches one of three unrelated click handlers chosen by action, and casts the stored first
 * and second objects only at click time. The handlers enable notifications from the inbox tab,
 * pick a keep-number product on the VelteRa screen, or choose a minutes option for a points
 * purchase.
 */
package app.inbox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.ContactUtils;
import app.bririvel.VelteRaViewModel;
import app.bririvel.PurchaseState;
import app.veltera.VelteRaProduct;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.TrackableFragment;

import java.util.Date;

/**
 * The types of first and second depend on action: 0 takes an InboxTabNew and a Context, 1 a
 * VelteRaActivity and a VelteRaProduct, and any other value a PointsPurchase and a TextView.
 * A mismatch throws ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object second;
    public final int action;
    public final Object first;

    public MultiActionClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                InboxTabNew inboxTab = (InboxTabNew) first;
                Context context = (Context) second;
                Date date = InboxTabNew.lastRefresh;
                TrackableFragment.analytics.logEvent(inboxTab.getScreen(), AnalyticsEvent.userAction, "enable_notification_button");
                ContactUtils.openNotificationSettings(context);
            }
            case 1 -> {
                VelteRaActivity activity = (VelteRaActivity) first;
                VelteRaProduct product = (VelteRaProduct) second;
                VelteRaViewModel vm = activity.viewModel;
                String productId = product.productId;
                // A selection is accepted only when the view model reports a valid session and its
                // phase is IDLE; otherwise the click is ignored.
                if (vm.isSessionValid() && vm.phase == PurchaseState.IDLE) {
                    // The product must still appear in vm.products. The first match by productId
                    // wins and return ends onClick; a product missing from the list changes
                    // nothing.
                    for (VelteRaProduct candidate : vm.products) {
                        if (candidate.productId.equals(productId)) {
                            // The id is written under "selected_product_id" before publishState is
                            // called.
                            vm.savedState.set("selected_product_id", productId);
                            vm.publishState();
                            // For a 30-day product the log arguments end with "days=30"; the mode
                            // and the id carry the prefixes "mode=" and "id=".
                            VelteRaViewModel.logUserAction("keep_number_select", "mode=".concat(vm.getModeName()), "id=".concat(candidate.productId), "days=" + candidate.durationDays);
                            return;
                        }
                    }
                }
            }
            default -> {
                PointsPurchase purchase = (PointsPurchase) first;
                TextView label = (TextView) second;
                int requestCode = PointsPurchase.REQUEST_NONE;
                // Each option view sets the minutes and the label text; a click from any other
                // view id leaves selectedMinutes as it was.
                if (v.getId() == R.id.option_10) {
                    purchase.selectedMinutes = 10;
                    label.setText(R.string.extra_points_minutes_10);
                } else if (v.getId() == R.id.option_30) {
                    purchase.selectedMinutes = 30;
                    label.setText(R.string.extra_points_minutes_30);
                } else if (v.getId() == R.id.option_60) {
                    purchase.selectedMinutes = 60;
                    label.setText(R.string.extra_points_minutes_60);
                }
                // The price and the option views refresh on every click, even when the minutes did
                // not change.
                purchase.showPriceForMinutes(purchase.selectedMinutes);
                purchase.updateOptionViews();
                // The buy button is enabled once a positive minute count is selected; this branch
                // never disables it.
                if (purchase.selectedMinutes > 0) {
                    purchase.enableBuyButton();
                }
            }
        }
    }
}
