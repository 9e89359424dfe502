package com.pelrenor.app.feature_sign_up;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.views.EnterEmailSignIn;

/**
 * The email sign-in screen opened after signing in with a phone number failed; entryPoint tells
 * the analytics where the user came from.
 */
public class EnterEmailSignInAfterPhoneFailure extends EnterEmailSignIn {
    /** Where this screen is entered from. */
    public enum EntryPoint {
        PHONE_FAILURE("phone_sign_in_failed");

        private final String label;

        EntryPoint(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static final AnalyticsLogger logger = AnalyticsLogger.getInstance();
    public static EntryPoint entryPoint = EntryPoint.PHONE_FAILURE;
}
