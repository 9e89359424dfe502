package com.pelrenor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import executors.AppExecutors;
import tasks.ActionRunnable;
import app.callbacks.AppUtils;

/**
 * Click handler on the virtual receptionist screen. Action 0 opens a video and any other action
 * queues background work.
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
                // Until the shared executors exist, this click does nothing.
                if (AppExecutors.instance != null) {
                    AppExecutors.instance.executor.execute(new ActionRunnable(7));
                }
                break;
            }
        }
    }
}
