package com.pelrenor.app.db;

import android.app.Activity;

import interfaces.ResultCallback;

import permission.PermissionHandler;

/**
 * Outcome of a permission request made for a fragment (kind 1): the callback learns whether all
 * permissions were granted.
 */
public final class PermissionGrantHandler implements PermissionHandler {
    public final Activity activity;
    public final String[] filterPermissions;
    public final String[] permissions;
    public final ResultCallback callback;
    public final int kind;

    public PermissionGrantHandler(Activity activity, String[] filterPermissions, String[] permissions,
            ResultCallback callback, int kind) {
        this.activity = activity;
        this.filterPermissions = filterPermissions;
        this.permissions = permissions;
        this.callback = callback;
        this.kind = kind;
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
