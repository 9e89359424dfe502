/*
 * Routes clicks on the points purchase screen by kind. Kind 0 opens the rates, 1 selects the
 * tapped purchase option, and any other value toggles the expandable minutes selector. The
 * listener keeps no state of its own beyond the screen and kind; whether the selector is open
 * lives in the screen's minutesExpanded field.
 */
package app.extrapoints;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.views.custom.PurchaseOption;

public final class PointsPurchaseClickListener implements View.OnClickListener {
    public final PointsPurchase purchase;
    public final int kind;

    public PointsPurchaseClickListener(final PointsPurchase purchase, final int kind) {
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch(kind) {
            case 0: {
                int unused = PointsPurchase.REQUEST_NONE;
                purchase.clickSeeRates(null);
                return;
            }
            case 1: {
                int unused = PointsPurchase.REQUEST_NONE;
                // Views that are not PurchaseOption instances are ignored.
                if(view instanceof PurchaseOption) {
                    purchase.selectOption((PurchaseOption)view);
                }
                return;
            }
            default: {
                int unused = PointsPurchase.REQUEST_NONE;
                final View scrollView = purchase.findViewById(R.id.expandable_minutes_selector);
                // If the screen has no minutes selector, the tap does nothing.
                if(scrollView != null) {
                    final LinearLayout layout = (LinearLayout)scrollView.findViewById(R.id.expanded_view);
                    final ImageView ivChevron = (ImageView)scrollView.findViewById(R.id.iv_chevron);
                    // When expanded, collapsing is left to the screen. When collapsed, this branch
                    // sets minutesExpanded before showing the options, so the next tap takes the
                    // collapse path.
                    if(purchase.minutesExpanded) {
                        purchase.collapseMinutesSelector();
                    } else {
                        final View scrollView2 = purchase.findViewById(R.id.expandable_minutes_selector);
                        if(scrollView2 != null) {
                            final LinearLayout layout2 = (LinearLayout)scrollView2.findViewById(R.id.expanded_view);
                            final ImageView ivChevron2 = (ImageView)scrollView2.findViewById(R.id.iv_chevron);
                            purchase.minutesExpanded = true;
                            // The chevron turns to 180 degrees over 200 ms, and the current
                            // minutes are highlighted.
                            layout2.setVisibility(View.VISIBLE);
                            ivChevron2.animate().rotation(180.0f).setDuration(200L).start();
                            purchase.highlightMinutes(purchase.selectedMinutes);
                        }
                    }
                }
                return;
            }
        }
    }
}
