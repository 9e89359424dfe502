/*
 * Handles the user-type screen's buttons, chosen by kind. Kinds 1 and 2 select INDIVIDUAL, while
 * kind 3 and any other kind select BUSINESS through setUserType. Kind 0 confirms the current
 * choice. Confirming stores the type in UserInfo, logs it, and starts a search for available US
 * numbers whose type follows from the user type.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

public final class SelectUserTypeClickListener implements View.OnClickListener {
    public final SelectUserType screen;
    public final int kind;

    public SelectUserTypeClickListener(SelectUserType screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ContactType contactType1 = ContactType.INDIVIDUAL;
        ContactType t2 = ContactType.BUSINESS;
        SelectUserType screen = this.screen;
        switch (kind) {
            case 0:
                {
                    int defaultValue = SelectUserType.defaultValue;
                    AppUtils.disableForSecond(view);
                    SelectUserType screen2 = this.screen;
                    ContactType contactType2 = screen2.userType;
                    // With nothing selected, the confirm tap only reaches
                    // AppUtils.disableForSecond and does nothing else.
                    if (contactType2 != null) {
                        UserInfo.instance.setUserType(contactType2);
                        // The logged label is the type's value field.
                        AnalyticsLogger.getInstance().logEventWithLabel(screen2.getScreen(), AnalyticsEvent.selectUserType, screen2.userType.value);
                        ContactType uu = screen2.userType;
                        // INDIVIDUAL searches LOCAL numbers and BUSINESS searches TOLLFREE; the
                        // two calls also differ in the third boolean flag, which is true only for
                        // BUSINESS. Any other type sends no request.
                        if (uu == contactType1) {
                            ServerSideApi.getAvailablePhoneNumbers(screen2, "US", MobileNumber.Type.LOCAL, false, false, false, true);
                        } else if (uu == t2) {
                            ServerSideApi.getAvailablePhoneNumbers(screen2, "US", MobileNumber.Type.TOLLFREE, false, false, true, true);
                        }
                    }
                    break;
                }
            case 1:
                {
                    int defaultValue = SelectUserType.defaultValue;
                    screen.setUserType(contactType1);
                    break;
                }
            case 2:
                {
                    int defaultValue = SelectUserType.defaultValue;
                    screen.setUserType(contactType1);
                    break;
                }
            case 3:
                {
                    int defaultValue = SelectUserType.defaultValue;
                    screen.setUserType(t2);
                    break;
                }
            default:
                {
                    int defaultValue = SelectUserType.defaultValue;
                    screen.setUserType(t2);
                    break;
                }
        }
    }
}
