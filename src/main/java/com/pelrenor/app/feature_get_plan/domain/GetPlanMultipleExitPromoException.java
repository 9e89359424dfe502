package com.pelrenor.app.feature_get_plan.domain;

/**
 * Reported (not thrown) when the server's plan products mark more than one product as the exit
 * promotion; the message lists their ids.
 */
public final class GetPlanMultipleExitPromoException extends Exception {
    public GetPlanMultipleExitPromoException(String message) {
        super(message);
    }
}
