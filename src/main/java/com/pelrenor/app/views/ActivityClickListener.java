/*
 * Handles clicks for three activities, picked by the action code: 0 closes a PreviewDocument, 1
 * opens ForeignNumberForm from a ProofOfXXX, and any other code ends or continues a
 * RegisterCallerInfo. The activity is cast to the type its code expects, so a mismatched pair
 * throws ClassCastException only when the view is clicked.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.Navigator;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;
    public ActivityClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((PreviewDocument) activity).finish();
                break;
            case 1:
                ProofOfXXX proofOfXXX = (ProofOfXXX) activity;
                Intent intent = new Intent(proofOfXXX.getApplicationContext(), ForeignNumberForm.class);
                // CLEAR_TOP brings an existing ForeignNumberForm in the task forward by closing
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                proofOfXXX.startActivity(intent);
                break;
            default:
                RegisterCallerInfo callerInfo = (RegisterCallerInfo) activity;
                // Registration-only mode just closes the screen; otherwise the call goes to the
                // stored calling number.
                if (callerInfo.registrationOnly) {
                    callerInfo.finish();
                } else {
                    Navigator.startPhoneCall(callerInfo, callerInfo.callingNumber);
                }
                break;
        }
    }
}
