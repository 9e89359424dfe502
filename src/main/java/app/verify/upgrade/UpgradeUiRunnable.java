/*
 * Runnable whose action code selects one UI step on a VerificationUpgradeActivity, mostly for the
 * number dropdown. Action 3 toggles the dropdown: it builds one row per managed number and
 * animates the height open. Action 0 is the end-of-animation step that returns the height to
 * WRAP_CONTENT, and action 2 resets the dropdown to hidden. Action 1 asks the activity to refresh,
 * and action 4 or any other value starts a stripe upgrade by fetching number detail for the
 * preferred product. Each step touches activity views, which Android allows only on the UI thread.
 */
package app.verify.upgrade;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;
import app.callbacks5.ActionDispatcher;
import app.ui.ActionClickListener2;
import app.verification.ManagedNumber;
import app.verification.VerificationStatus;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

public final class UpgradeUiRunnable implements Runnable {

    public final int action;
    public final VerificationUpgradeActivity activity;

    public UpgradeUiRunnable(VerificationUpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // After the open animation ends, the fixed pixel height is replaced by
                // WRAP_CONTENT so later content changes can resize the dropdown.
                activity.numberDropdownLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.numberDropdownLayout.requestLayout();
                return;
            case 1: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                activity.refreshUi();
                return;
            }
            case 2:
                // Leaves the dropdown hidden but at full alpha and WRAP_CONTENT height, so the
                // next open starts from a known state.
                activity.numberDropdownLayout.setVisibility(View.GONE);
                activity.numberDropdownLayout.setAlpha(1f);
                activity.numberDropdownLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.numberDropdownLayout.requestLayout();
                return;
            case 3: {
                // Toggle the number dropdown: close it if open, otherwise fill and expand it
                ArrayList numbers = activity.userSubscriptions;
                // Returns without change when the layout is missing or there are no numbers. When
                // the layout exists, userSubscriptions must not be null, since isEmpty is called
                // on it directly.
                if (activity.numberDropdownLayout == null || numbers.isEmpty()) return;
                if (activity.dropdownOpen) {
                    activity.hideNumberDropdown();
                    return;
                }
                activity.numberDropdownLayout.removeAllViews();
                for (int i = 0; i < numbers.size(); i++) {
                    ManagedNumber subscription = (ManagedNumber) numbers.get(i);
                    // Null entries and entries with an empty number get no row. The index i still
                    // counts them, so each row's listener receives the entry's true position in
                    // userSubscriptions.
                    if (subscription == null || TextUtils.isEmpty(subscription.number)) continue;

                    ViewGroup numberDropdownLayout = activity.numberDropdownLayout;
                    View optView = activity.getLayoutInflater().inflate(R.layout.list_view_item_verify_numbers_option,
                            activity.numberDropdownLayout, false);
                    optView.setOnClickListener(new ActionClickListener2(activity, subscription, i, 2));

                    TextView numberTextView = optView.findViewById(R.id.tvNumber);
                    numberTextView.setText(PhoneNumberUtils.formatNumber(subscription.number));
                    // The number that matches the activity's current one is drawn in PURPLE_COLOR,
                    // and all others in GRAY_COLOR.
                    numberTextView.setTextColor(activity.matchesNumber(subscription.number)
                            ? VerificationUpgradeActivity.PURPLE_COLOR : VerificationUpgradeActivity.GRAY_COLOR);
                    VerificationStatus status = subscription.status;

                    activity.updateStatusView(optView.findViewById(R.id.layoutNumberStatus), status);
                    numberDropdownLayout.addView(optView);
                }
                // Any running alpha animation is cancelled, so the fade can restart cleanly from
                // 0.
                activity.numberDropdownLayout.animate().cancel();
                activity.numberDropdownLayout.setVisibility(View.VISIBLE);
                activity.numberDropdownLayout.setAlpha(0f);

                // Measure the full content height so the dropdown can animate from 0 to it
                int parentWidth = ((View) activity.numberDropdownLayout.getParent()).getWidth();
                // Before the first layout pass, the parent width can still be 0. In that case the
                // screen width minus 32dp is used; for example, 1080 px at density 3 gives 1080 -
                // 96 = 984 px.
                if (parentWidth <= 0) {
                    parentWidth = activity.getResources().getDisplayMetrics().widthPixels
                            - Math.round(32 * activity.getResources().getDisplayMetrics().density);
                }
                activity.numberDropdownLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = activity.numberDropdownLayout.getMeasuredHeight();
                // The height is pinned to 0 before animating up to the measured height, and action
                // 0 runs at the end to restore WRAP_CONTENT. The 180 ms fade, the 180-degree arrow
                // turn and the dropdownOpen flag complete the open state.
                activity.numberDropdownLayout.getLayoutParams().height = 0;
                activity.numberDropdownLayout.requestLayout();
                activity.animateDropdown(0, measuredHeight, new UpgradeUiRunnable(activity, 0));
                activity.numberDropdownLayout.animate().alpha(1f).setDuration(180L).start();
                activity.rotateArrow(180f);
                activity.dropdownOpen = true;
                return;
            }
            default: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                SubscriptionPlan product = activity.preferredProduct();
                // A null preferred product gives an empty id, and nothing happens. A non-null
                // product must carry a non-null productId, or isEmpty throws.
                String productId = product != null ? product.productId : "";
                if (!productId.isEmpty()) {
                    VerificationUpgradeActivity.analytics.logEventWithLabel(activity.getScreen(),
                            AnalyticsEvent.buyAddOnVerificationCodeByStripe, "Upgrade to " + productId);
                    // verifyCodeNumber is normalized and written back to the activity before it is
                    // sent, so later reads see the normalized form. The reply goes to an
                    // ActionDispatcher with code 6 bound to the product id.
                    ServerSideApi.getVerifyCodeNumberDetail(
                            activity.verifyCodeNumber = PhoneNumberUtils.normalize(activity.verifyCodeNumber), productId,
                            activity, new ActionDispatcher(6, activity, productId));
                }
                return;
            }
        }
    }
}
