/*
 * Routes clicks on the verification-code screen by action id. Id 0 hands the click to
 * onVerifyClick, and any other id disables the view through disableForSecond and then goes back.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppUtils;

public final class VerificationClickListener implements View.OnClickListener
{
    public final int action;
    public final AddOnVerificationCode screen;

    public VerificationClickListener(AddOnVerificationCode screen, int action)
    {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view)
    {
        AddOnVerificationCode sc1 = screen;
        if (action ==0){
            AddOnVerificationCode.onVerifyClick(sc1, view);
        }
        else{
            AppUtils.disableForSecond(view);
            sc1.onBackPressed();
        }
    }
}
