package app.handlers;

import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;

import java.util.function.Consumer;

/**
 * The answer handler of many requests, told apart by kind; it holds what the request's caller
 * needs (target). Kinds whose answer only continues the caller's own task hand it on: 11 reloads
 * the balance subscription options, 13 and 14 run the waiting task once the request is done.
 * Other kinds hand the answer to a target that takes it (a Consumer) or run a target task.
 */
public final class ResponseConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ResponseConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 11:
                // The store state is known again: the options are rebuilt from it.
                ((BalanceSubscriptionPurchase) target).loadProductOptions();
                return;
            case 13:
            case 14:
                // The status poll or the release request is over; the waiting step goes on.
                ((Runnable) target).run();
                return;
            default:
                if (target instanceof Consumer) {
                    ((Consumer) target).accept(result);
                } else if (target instanceof Runnable) {
                    ((Runnable) target).run();
                } else {
                    throw new UnsupportedOperationException("ResponseConsumer kind " + kind
                            + " has no handler for " + (target == null ? "null" : target.getClass().getName()));
                }
        }
    }
}
