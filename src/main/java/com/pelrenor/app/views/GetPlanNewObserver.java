/*
 * Feeds two kinds of results back into a GetPlanNew activity: a mobile number picked on another
 * screen, and product list states from LiveData. A picked number is written to the activity's
 * fields, its intent extras, UserInfo and the on-screen label. A product state either loads server
 * products, falls back once to a legacy fetch, or settles on default products, and each of these
 * paths ends by refreshing the continue button.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;


import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

public final class GetPlanNewObserver implements Observer, ActivityResultCallback {
    public final GetPlanNew activity;

    public GetPlanNewObserver(GetPlanNew getPlanNew) {
        this.activity = getPlanNew;
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        AnalyticsLogger analyticsLogger = GetPlanNew.logger;
        // -1 is Activity.RESULT_OK, so a cancelled or other result leaves the current selection
        // unchanged.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Object extra;
                // On API 34 and above the typed getParcelableExtra does the type check. Below it
                // the untyped call is used, and anything that is not a MobileNumber is treated as
                // missing.
                if (Build.VERSION.SDK_INT >= 34) {
                    extra = data.getParcelableExtra("selectedMobileNumber", MobileNumber.class);
                } else {
                    extra = data.getParcelableExtra("selectedMobileNumber");
                    if (!MobileNumber.class.isInstance(extra)) {
                        extra = null;
                    }
                }
                MobileNumber mobileNumber = (MobileNumber) extra;
                if (mobileNumber != null) {
                    GetPlanNew getPlanNew = this.activity;
                    getPlanNew.selectedNumber = mobileNumber;
                    getPlanNew.numberString = mobileNumber.number;
                    // Writing the choice back into the activity's intent lets later reads of that
                    // intent see the new number instead of the one the activity was started with.
                    getPlanNew.getIntent().putExtra("selectedMobileNumber", mobileNumber);
                    getPlanNew.getIntent().putExtra("numberStr", getPlanNew.numberString);
                    UserInfo.setTempSecondNumber(getPlanNew.numberString);
                    TextView textView = (TextView) getPlanNew.findViewById(R.id.selected_number);
                    if (textView != null) {
                        textView.setText(mobileNumber.displayName);
                    }
                }
            }
        }
    }

    @Override
    public void onChanged(Object object) {
        ItemListState itemListState = (ItemListState) object;
        AnalyticsLogger analyticsLogger = GetPlanNew.logger;
        if (itemListState != null) {
            GetPlanNew getPlanNew = this.activity;
            // While a promotion number is awaited, every product state is ignored.
            if (!getPlanNew.isAwaitingPromotionNumber) {
                int index = itemListState.index;
                // State 3 carries server products, and setting isLoadingProducts makes a later
                // state 4 go straight to default products instead of the legacy fetch.
                if (index == 3) {
                    getPlanNew.isLoadingProducts = true;
                    getPlanNew.onProductsLoaded(itemListState.items);
                    analyticsLogger.logEventWithLabel(getPlanNew.getScreen(), AnalyticsEvent.getPlanProductSource, "server");
                    getPlanNew.populateOptions(true);
                    if (!getPlanNew.selectPromotionOption()) {
                        getPlanNew.clearSelection();
                    }
                    getPlanNew.updateContinueButton();
                    return;
                }
                // Example: the first enabled state 4 with no server products loaded starts the
                // legacy fetch and returns, and a second one then logs the default source and
                // shows default products. Any other index value is ignored.
                if (index == 4 && itemListState.enabled) {
                    // Fall back to the legacy product fetch once before using the default products
                    if (!getPlanNew.isLoadingProducts && !getPlanNew.usesLegacyFetch) {
                        getPlanNew.usesLegacyFetch = true;
                        getPlanNew.fetchLegacyProducts();
                        return;
                    }
                    analyticsLogger.logEventWithLabel(getPlanNew.getScreen(), AnalyticsEvent.getPlanProductSource, "default");
                    getPlanNew.populateOptions(true);
                    getPlanNew.selectPromotionOption();
                    getPlanNew.refreshSelection();
                    getPlanNew.updateContinueButton();
                }
            }
        }
    }
}
