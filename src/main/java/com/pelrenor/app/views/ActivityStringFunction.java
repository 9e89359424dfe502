/*
 * Resolves a string resource id to its text through one of three activities, chosen by kind, which
 * is fixed at construction.
 */
package com.pelrenor.app.views;

import java.util.function.IntFunction;

public final class ActivityStringFunction implements IntFunction {
    public final int kind;
    public final IAPActivity activity;

    public ActivityStringFunction(IAPActivity iAPActivity, int i) {
        this.kind = i;
        this.activity = iAPActivity;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Kind 0 casts to AddOnVerificationCode, 1 to AddOnVerificationCodeNew and any other value
        // to VerificationCodeInboxActivity, so a kind that does not match the stored activity's
        // class throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((AddOnVerificationCode) this.activity).getString(i);
            case 1:
                return ((AddOnVerificationCodeNew) this.activity).getString(i);
            default:
                return ((VerificationCodeInboxActivity) this.activity).getString(i);
        }
    }
}
