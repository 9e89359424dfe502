package com.pelrenor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import executors.AppExecutors;
import tasks.ActionRunnable;
import app.callbacks.AppUtils;

/**
 * Click handler of the demo and clear-data buttons. Action 0 (virtual receptionist "demo") opens a
 * video; any other action (the eSIM data tab's "clear all data") clears the cached data in the
 * background.
 */
public final class VirtualReceptionistClickListener implements View.OnClickListener {
    public final int action;

    public VirtualReceptionistClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AppUtils.hideKeyboard(view);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/5_aws0ivyAA"));
                intent.addFlags(268435456);
                // Setting the package tries the YouTube app first, and the catch below clears it
                // again.
                intent.setPackage("com.google.android.youtube");
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // YouTube app missing, let any other handler open the link
                    intent.setPackage(null);
                    view.getContext().startActivity(intent);
                }
                break;
            }
            default: {
                // Without the shared executors this click does nothing.
                if (AppExecutors.instance != null) {
                    AppExecutors.instance.executor.execute(new ActionRunnable(7));
                }
                break;
            }
        }
    }
}
