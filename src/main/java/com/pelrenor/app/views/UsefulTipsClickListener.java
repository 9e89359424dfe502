/*
 * Dispatches clicks from the UsefulTips screen to its handler methods by mode: 0 make call, 1
 * text, 2 add-on verification code, 3 receive call, 4 change number, and anything else
 * what-is-my-number.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class UsefulTipsClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 4 goes to clickWhatIsMyNumber.
     */
    public final int mode;
    public final UsefulTips tips;

    public UsefulTipsClickListener(UsefulTips paramTips, int paramMode) {
        mode = paramMode;
        tips = paramTips;
    }

    @Override
    public void onClick(View paramView) {
        switch (mode) {
            case 0:
                tips.clickOnMakeCall(paramView);
                break;
            case 1:
                tips.clickOnText(paramView);
                break;
            case 2:
                tips.clickAddOnVerificationCode(paramView);
                break;
            case 3:
                tips.clickOnReceiveCall(paramView);
                break;
            case 4:
                tips.clickOnChangeNumber(paramView);
                break;
            default:
                tips.clickWhatIsMyNumber(paramView);
                break;
        }
    }
}
