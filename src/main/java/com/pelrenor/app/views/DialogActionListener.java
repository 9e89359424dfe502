package com.pelrenor.app.views;

import android.content.Intent;

/**
 * Confirm button of EnterPasswordSignUp's "account exists" dialog (kind 10): the user signs in to
 * that account instead.
 */
public final class DialogActionListener implements Runnable {
    public final EnterPasswordSignUp activity;
    public final int kind;

    public DialogActionListener(EnterPasswordSignUp activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, EnterPasswordSignIn.class);
        intent.putExtra("mobileNumber", activity.mobileNumber);
        activity.startActivity(intent);
    }
}
