/*
 * Handles clicks on the ApplicationRejected screen by action code. Code 0 calls
 * ImportNumberForm.open, code 1 starts ChooseCarrier or ImportNumberForm depending on the user's
 * import flow, and any other code starts ForeignNumberForm.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.models.ImportFlow;
import com.pelrenor.app.models.UserInfo;

public final class RejectedAppClickListener implements View.OnClickListener {
    public final int action;
    public final ApplicationRejected activity;

    public RejectedAppClickListener(ApplicationRejected applicationRejected, int i) {
        this.action = i;
        this.activity = applicationRejected;
    }

    @Override
    public final void onClick(View view) {
        ApplicationRejected activity = this.activity;
        switch (this.action) {
            case 0:
                ImportNumberForm.open(activity);
                return;
            case 1:
                // equals is called on the stored flow, so getImportFlow must not return null. Any
                // flow other than CHOOSE_CARRIER leads to ImportNumberForm.
                activity.startActivity(UserInfo.getImportFlow().equals(ImportFlow.CHOOSE_CARRIER)
                        ? new Intent(activity, ChooseCarrier.class)
                        : new Intent(activity, ImportNumberForm.class));
                return;
            default:
                activity.startActivity(new Intent(activity, ForeignNumberForm.class));
                return;
        }
    }
}
