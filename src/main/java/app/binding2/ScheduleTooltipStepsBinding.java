/*
 * Binds tooltip layouts for two scheduling steps to a single holder type. step_three and step_two
 * each search the given root for an arrow and a title, recording the id being searched so that a
 * miss names it. Each returns a binding that keeps the root, the title and a step number, and
 * getRoot returns the root whatever that number is.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.support2.CommonUtils;
import com.pelrenor.app.R;

public final class ScheduleTooltipStepsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    /** Which tooltip layout this binding was created from. */
    @NonNull
    public final int step;

    public ScheduleTooltipStepsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull int step) {
        this.step = step;
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Every branch, including default, returns the same rootView, so the step value never
        // changes the result.
        switch (step) {
            case 0 -> {
                return this.rootView;
            }
            case 1 -> {
                return this.rootView;
            }
            case 2 -> {
                return this.rootView;
            }
            default -> {
                return this.rootView;
            }
        }
    }

    @NonNull
    public static ScheduleTooltipStepsBinding step_three(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.schedule_tooltip_step_three_arrow;
            ImageView scheduleTooltipStepThreeArrow = (ImageView) CommonUtils.findChildViewById(R.id.schedule_tooltip_step_three_arrow, rootView);
            if (scheduleTooltipStepThreeArrow == null) break missingId;

            // The cast comes after the arrow lookup, so a missing arrow is reported before a
            // non-ConstraintLayout root fails with ClassCastException.
            ConstraintLayout rootViewLocal = (ConstraintLayout) rootView;

            id = R.id.schedule_tooltip_step_three_title;
            TextView scheduleTooltipStepThreeTitle = (TextView) CommonUtils.findChildViewById(R.id.schedule_tooltip_step_three_title, rootView);
            if (scheduleTooltipStepThreeTitle == null) break missingId;

            return new ScheduleTooltipStepsBinding(rootViewLocal, scheduleTooltipStepThreeTitle, 0);
        }
        // Reached only by a break; id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @NonNull
    public static ScheduleTooltipStepsBinding step_two(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.schedule_tooltip_step_two_arrow;
            ImageView scheduleTooltipStepOneArrow = (ImageView) CommonUtils.findChildViewById(R.id.schedule_tooltip_step_two_arrow, rootView);
            if (scheduleTooltipStepOneArrow == null) break missingId;

            ConstraintLayout rootViewLocal = (ConstraintLayout) rootView;

            id = R.id.schedule_tooltip_step_two_title;

            TextView scheduleTooltipStepOneTitle = (TextView) CommonUtils.findChildViewById(R.id.schedule_tooltip_step_two_title, rootView);
            if (scheduleTooltipStepOneTitle == null) break missingId;

            return new ScheduleTooltipStepsBinding(rootViewLocal, scheduleTooltipStepOneTitle, 1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
