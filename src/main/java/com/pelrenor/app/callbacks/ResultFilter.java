package com.pelrenor.app.callbacks;

import com.pelrenor.app.models.SubscriptionPlan;

import java.util.function.Predicate;

/**
 * Stream filters of the plan screens. Kind 3 keeps the plans that have a product id (the plan
 * screen logs those ids); every other kind keeps any non-null value.
 */
public final class ResultFilter implements Predicate<Object> {
    public final int kind;

    public ResultFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        if (kind == 3) {
            return value instanceof SubscriptionPlan && ((SubscriptionPlan) value).productId != null;
        }
        return value != null;
    }
}
