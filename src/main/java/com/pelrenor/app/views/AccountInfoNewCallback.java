package com.pelrenor.app.views;

/**
 * The logout confirmation's logout button on the new account screen (kind 2): logs the user out.
 */
public final class AccountInfoNewCallback implements Runnable {
    public final AccountInfoNew activity;
    public final int kind;

    public AccountInfoNewCallback(AccountInfoNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AccountInfo.logOutFromActivity(activity);
    }
}
