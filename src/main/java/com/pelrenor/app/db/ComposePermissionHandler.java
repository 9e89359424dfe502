package com.pelrenor.app.db;

import android.app.Activity;

import interfaces.ResultCallback;

import permission.PermissionHandler;

/**
 * Outcome of the permission request made before composing a message to smsComposeNumber: the
 * callback learns whether all permissions were granted.
 */
public final class ComposePermissionHandler implements PermissionHandler {
    public final Activity activity;
    public final String[] operation;
    public final String[] permissions;
    public final ResultCallback callback;
    public final String smsComposeNumber;

    public ComposePermissionHandler(Activity activity, String[] operation, String[] permissions,
            ResultCallback callback, String smsComposeNumber) {
        this.activity = activity;
        this.operation = operation;
        this.permissions = permissions;
        this.callback = callback;
        this.smsComposeNumber = smsComposeNumber;
    }

    @Override
    public void onAllGranted() {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onDenied(String[] denied) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
