/*
 * Supplies several filters through one Predicate class, with the int kind choosing the test. Each
 * kind expects one element type and throws ClassCastException on any other.
 */
package app.callbacks;

import app.verification.ManagedNumber;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.SubscriptionPlan;

import java.util.Objects;
import java.util.function.Predicate;

public final class PredicateCheck implements Predicate {
    public final int kind;

    public PredicateCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Only strictly positive values pass; 0.0 and NaN both fail.
                return ((Double) obj).doubleValue() > 0.0d;
            case 1:
                // Trims and ignores case, so " Watch_Ads " passes.
                return "watch_ads".equalsIgnoreCase(((String) obj).trim());
            case 2:
                // True exactly when localId is zero.
                return !(((Message2) obj).localId != 0);
            case 3:
                return Objects.nonNull((SubscriptionPlan) obj);
            case 4:
                return ((String) obj).contains("front");
            case 5:
                return ((String) obj).contains("back");
            case 6:
                return Objects.nonNull(obj);
            default:
                // Any kind outside 0 to 6 checks for the RESOLD status.
                return ((ManagedNumber) obj).numberStatus == ItemStatus.RESOLD;
        }
    }
}
