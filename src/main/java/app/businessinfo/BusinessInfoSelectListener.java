/*
 * Handles a tap on one of the business-info selectors, where the selection index fixed at
 * construction picks the page to open. Each branch logs a click event against info's current
 * screen and then a navigation event. It then asks Navigator to open a single-selection page on
 * target, passing a string title, a BusinessOptions built from target with a per-branch number,
 * and a result launcher read from info.
 */
package app.businessinfo;

import android.view.View;

import app.callbacks.Navigator;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.BusinessOptions;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_business_info.BusinessInfo;

import androidx.activity.result.ActivityResultLauncher;

public final class BusinessInfoSelectListener implements View.OnClickListener {

    public final BusinessInfo info;
    public final BusinessInfo target;
    public final int selection;

    public BusinessInfoSelectListener(BusinessInfo info, BusinessInfo target, int selection) {

        this.selection = selection;
        this.info = info;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only 0 and 1 are matched explicitly, so every other value, such as 2 or -1, falls to the
        // industry branch.
        switch (selection) {
            case 0: {
                info.analytics.logEvent(info.getScreen(), AnalyticsEvent.clickSelectUseCase);
                // The launcher is read when the tap happens, not at construction, so the listener
                // uses whatever info holds at that moment.
                ActivityResultLauncher ref = info.useCaseHolder;
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSelectUseCasePage);
                Navigator.openSingleSelection(target, R.string.use_case,
                        new BusinessOptions(target, 4), ref);
                break;
            }
            case 1: {
                info.analytics.logEvent(info.getScreen(), AnalyticsEvent.clickSelectPrimaryUser);
                ActivityResultLauncher ref = info.primaryUserHolder;
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSelectPrimaryUserPage);
                Navigator.openSingleSelection(target, R.string.primary_user,
                        new BusinessOptions(target, 1), ref);
                break;
            }
            default: {
                info.analytics.logEvent(info.getScreen(), AnalyticsEvent.clickSelectIndustry);
                ActivityResultLauncher ref = info.industryHolder;
                Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSelectIndustryPage);
                Navigator.openSingleSelection(target, R.string.industry,
                        new BusinessOptions(target, 2), ref);
                break;
            }
        }
    }
}
