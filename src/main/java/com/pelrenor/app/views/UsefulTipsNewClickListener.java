/*
 * Routes clicks on the UsefulTipsNew screen to its handlers, one mode per tip: 0 tips, 1 make
 * call, 2 text, 3 add-on verification code, 4 receive call, 5 change number, 6 what-is-my-number,
 * and any other value daily check-in.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class UsefulTipsNewClickListener implements View.OnClickListener {
    /**
     * The numbering differs from UsefulTipsClickListener because mode 0 here opens tips; any value
     * outside 0 to 6 goes to clickOnDailyCheckIn.
     */
    public final int mode;
    public final UsefulTipsNew tips;

    public UsefulTipsNewClickListener(UsefulTipsNew paramTips, int paramMode) {
        mode = paramMode;
        tips = paramTips;
    }

    @Override
    public void onClick(View paramView) {
        switch (mode) {
            case 0:
                tips.clickOnTips(paramView);
                break;
            case 1:
                tips.clickOnMakeCall(paramView);
                break;
            case 2:
                tips.clickOnText(paramView);
                break;
            case 3:
                tips.clickAddOnVerificationCode(paramView);
                break;
            case 4:
                tips.clickOnReceiveCall(paramView);
                break;
            case 5:
                tips.clickOnChangeNumber(paramView);
                break;
            case 6:
                tips.clickWhatIsMyNumber(paramView);
                break;
            default:
                tips.clickOnDailyCheckIn(paramView);
                break;
        }
    }
}
