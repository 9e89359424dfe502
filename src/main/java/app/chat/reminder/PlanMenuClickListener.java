/*
 * Handles a tap in the plan popup menu. It finds the PlanOption whose ordinal matches the item id,
 * then stores that option and a clamped count on the shared UserProfileData. Finally it updates
 * the unit label and the count field and calls host.f().
 */
package app.chat.reminder;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import plans.PlanOption;
import app.dispatch2.UserProfileData;

import com.google.firebase.messaging.l_2;
import com.pelrenor.app.views.TrackableActivity;

public final class PlanMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final UserProfileData plan;
    public final ReminderViews views;
    public final l_2 host;

    public PlanMenuClickListener(l_2 host, UserProfileData plan, ReminderViews views) {
        this.host = host;
        this.plan = plan;
        this.views = views;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ReminderViews views = this.views;
        EditText editText = views.countInput;
        l_2 host = this.host;
        int itemId = menuItem.getItemId();
        // Menu item ids are the ordinals of the options
        PlanOption[] options = PlanOption.values();
        int length = options.length;
        int i = 0;
        PlanOption selected = null;
        // Linear scan over every option; if none matches, selected stays null.
        while (true) {
            if (i >= length) {
                break;
            }
            PlanOption candidate = options[i];
            if (candidate.ordinal() == itemId) {
                selected = candidate;
                break;
            }
            i++;
        }
        if (selected == null) {
            // Returning false leaves the click unconsumed and the plan untouched.
            return false;
        }
        UserProfileData plan = this.plan;
        plan.selectedPlan = selected;
        Integer typedCount = l_2.q(editText.getText());
        // Keep the count between 1 and the option's maximum
        plan.count = Math.max(1, Math.min(typedCount != null ? typedCount.intValue() : plan.count, ((PlanOption) plan.selectedPlan).maxCount));
        views.unitLabel.setText(((ReminderView) (TrackableActivity) host.c).getActivity().getString(((PlanOption) plan.selectedPlan).labelRes));
        l_2.H(editText, plan.count);
        host.f();
        return true;
    }
}
