/*
 * Holds the views of one eSIM plan row for a RecyclerView, all found once in the constructor. Nine
 * views are required and are looked up in a fixed order; the first one missing stops the lookup
 * and raises an exception naming its resource. The price decoration and details button are looked
 * up only after every required view is found, and may be null.
 */
package datatab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.support2.CommonUtils;

import com.pelrenor.app.R;

public final class EsimPlanViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView countryName;
        public final TextView nsp;
        public final TextView price;
        public final TextView pay;
        /**
         * Like the other TextView and ImageView fields above, this is non-null once construction
         * succeeds.
         */
        public final LinearLayout priceContainer;
        public final TextView freeCurrencyUnit;
        public final TextView paidCurrencySymbol;
        public final TextView paidCurrencyUnit;
        /** Shown with the price container for US-dollar prices. */
        public final View priceDecoration;
        /** Opens the plan's details. */
        public final View detailsButton;

        public EsimPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the row root to be a ConstraintLayout, so any other root fails
            // with ClassCastException before a single lookup runs.
            ConstraintLayout root = (ConstraintLayout) itemView;
            // Tracks the id of the view being looked up, for the error message if it is missing
            int missingId = R.id.esim_nsp;
            // Lookups search the whole itemView tree; each cast fixes the expected widget type, so
            // an id bound to another widget type fails with ClassCastException instead of the
            // missing-view error.
            TextView nspView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_nsp, itemView);
            if (nspView != null) {
                // missingId moves forward just before each lookup, so a null result leaves it on
                // that view's id; if nsp and flag are found but the country name is not, the
                // message names esim_plan_country_name.
                missingId = R.id.esim_plan_country_flag;
                ImageView flagView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_country_flag, itemView);
                if (flagView != null) {
                    missingId = R.id.esim_plan_country_name;
                    TextView countryNameView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_country_name, itemView);
                    if (countryNameView != null) {
                        missingId = R.id.esim_plan_free_currency_unit;
                        TextView freeCurrencyUnitView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_free_currency_unit, itemView);
                        if (freeCurrencyUnitView != null) {
                            missingId = R.id.esim_plan_paid_currency_symbol;
                            TextView paidCurrencySymbolView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_paid_currency_symbol, itemView);
                            if (paidCurrencySymbolView != null) {
                                missingId = R.id.esim_plan_paid_currency_unit;
                                TextView paidCurrencyUnitView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_paid_currency_unit, itemView);
                                if (paidCurrencyUnitView != null) {
                                    missingId = R.id.esim_plan_pay;
                                    TextView payView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_pay, itemView);
                                    if (payView != null) {
                                        missingId = R.id.esim_plan_price;
                                        TextView priceView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_plan_price, itemView);
                                        if (priceView != null) {
                                            missingId = R.id.esim_plan_price_container;
                                            LinearLayout priceContainerView = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.esim_plan_price_container,
                                                    itemView);
                                            // Fields are assigned only here, once all nine
                                            // required views are found, so a holder never exists
                                            // with some of them unset.
                                            if (priceContainerView != null) {
                                                countryName = countryNameView;
                                                flag = flagView;
                                                nsp = nspView;
                                                price = priceView;
                                                pay = payView;
                                                freeCurrencyUnit = freeCurrencyUnitView;
                                                paidCurrencySymbol = paidCurrencySymbolView;
                                                paidCurrencyUnit = paidCurrencyUnitView;
                                                priceContainer = priceContainerView;
                                                // These two lookups are not checked, so code that
                                                // uses them must allow for null.
                                                priceDecoration = CommonUtils.findViewByIdRecursive(R.id.esim_plan_price_decoration, itemView);
                                                detailsButton = CommonUtils.findViewByIdRecursive(R.id.esim_plan_details, itemView);
                                                // Returning here skips the error path below, which
                                                // runs only when some required lookup gave null.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the package, type and entry of the missing id for the message,
            // and throws Resources.NotFoundException if the id is unknown.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
