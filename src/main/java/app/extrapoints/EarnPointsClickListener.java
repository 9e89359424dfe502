/*
 * Click listener that routes a tap to one of four EarnPoints actions by kind. Kind 0 opens the
 * rates through clickSeeRates(null), 1 runs the primary action and 2 the secondary action. Any
 * other value, negative ones included, runs the tertiary action.
 */
package app.extrapoints;

import android.view.View;

import com.pelrenor.app.feature_extra_points.EarnPoints;

public final class EarnPointsClickListener implements View.OnClickListener {
    public final int kind;
    public final EarnPoints earnPoints;

    public EarnPointsClickListener(final EarnPoints earnPoints, final int kind) {
        this.kind = kind;
        this.earnPoints = earnPoints;
    }

    @Override
    public final void onClick(final View v) {
        final int kind = this.kind;
        final Object earnPoints = this.earnPoints;
        switch(kind) {
            case 0: {
                int counter = EarnPoints.counter;
                ((EarnPoints)earnPoints).clickSeeRates(null);
                return;
            }
            case 1: {
                EarnPoints.onPrimaryActionClick(((EarnPoints)earnPoints));
                return;
            }
            case 2: {
                EarnPoints.onSecondaryActionClick(((EarnPoints)earnPoints));
                return;
            }
            default: {
                EarnPoints.onTertiaryActionClick(((EarnPoints)earnPoints));
                return;
            }
        }
    }
}
