package com.pelrenor.app.views;

/**
 * The logout confirmation's logout button on the account screen (kind 1): logs the user out.
 */
public final class AccountInfoCallback implements Runnable {
    public final AccountInfo activity;
    public final int kind;

    public AccountInfoCallback(AccountInfo activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AccountInfo.logOutFromActivity(activity);
    }
}
