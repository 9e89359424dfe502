/*
 * Builds a list of localized option labels for a multi-step form, choosing the set by the step
 * number and reading each label from the BusinessInfo screen's string resources. The list keeps
 * insertion order, so each label's position matches the order in which it is added below.
 */
package app.callbacks;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_business_info.BusinessInfo;

import java.util.ArrayList;

public final class BusinessOptions extends ArrayList<String> {

    /**
     * Step 2 gives ten entries and step 4 gives eight. Every other step, including 0, 1, 3 or a
     * negative number, falls to the two-entry default.
     */
    public BusinessOptions(BusinessInfo context, int step) {
        switch (step) {
            case 2:
                add(context.getString(R.string.construction));
                add(context.getString(R.string.consulting));
                add(context.getString(R.string.e_commerce));
                add(context.getString(R.string.delivery_logistics));
                add(context.getString(R.string.education));
                add(context.getString(R.string.retail));
                add(context.getString(R.string.finance));
                add(context.getString(R.string.food_and_beverage));
                add(context.getString(R.string.healthcare));
                add(context.getString(R.string.home_services));
                break;
            case 4:
                add(context.getString(R.string.events));
                add(context.getString(R.string.legal));
                add(context.getString(R.string.main_office_line));
                add(context.getString(R.string.marketing));
                add(context.getString(R.string.operations));
                add(context.getString(R.string.recruiting));
                add(context.getString(R.string.sales));
                add(context.getString(R.string.other));
                break;
            default:
                add(context.getString(R.string.just_me));
                add(context.getString(R.string.my_team));
                break;
        }
    }

    /**
     * Creates an empty list; no labels are added.
     */
    public BusinessOptions() {}
}
