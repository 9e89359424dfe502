package com.pelrenor.app.feature_verify_code;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.IAPActivity;

public class ReactivateVerificationNumberActivity extends IAPActivity {
    /** Request code of the purchase started from this screen. */
    public static int requestCode;

    /** The number whose reactivation is being bought. */
    public String pendingNumber;

    /** The state of the number to reactivate (see OnboardingUtils.numberStatusName). */
    public int status;

    /** The plan the reactivation is bought with. */
    public PhoneNumberProduct plan;

    /** What the screen was opened for. */
    public final RequestInfo requestInfo = new RequestInfo();

    /** The verification number the screen was opened for. */
    public static class RequestInfo {
        public String number = "";
    }
}
