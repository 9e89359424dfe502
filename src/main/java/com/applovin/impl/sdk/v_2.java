package com.applovin.impl.sdk;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.JsonResultListener;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.TeamMember;

import app.auth.flow.EmailCheckCallback;
import app.core2.TypeSwitchHolder;
import app.transport.TransportHandler;
import app.ui.InboxRowHolder;
import app.ui.ServerCallback;
import screens.ScreenController;

/**
 * The app's merged runnables; kind picks what runs on target:
 * 13 saves a contact, 14 saves an inbox item, 15 saves a team member, 16 and 17 report a failed
 * request to the listener, 20 marks a screen's hooks done, 24 goes on with an existing account,
 * 27 ends a side sheet's settling, 28 deletes a greeting menu and its submenus, 29 refreshes an
 * inbox row after the number offers changed.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                PaywallHelper.subscriptionDao.insertContact((Contact) target);
                return;
            case 14:
                ((InboxItem) target).saveToDatabase();
                return;
            case 15:
                PaywallHelper.smsDao.insert((TeamMember) target);
                return;
            case 16:
                ((JsonResultListener) target).onFailure("");
                return;
            case 17:
                ((MultiPurposeHandler) target).onFailure("");
                return;
            case 20:
                ((ScreenController) ((TypeSwitchHolder) target).target).hooksCompleted = true;
                return;
            case 24: {
                EmailCheckCallback callback = (EmailCheckCallback) target;
                UnifiedAccountPasswordActivity activity = callback.activity;
                UnifiedAccountPasswordActivity.openPasswordAccount(activity, callback.email, null,
                        activity.showGoogleOnVerify, activity.verifySuccessToAskPermission, activity.onRetry,
                        activity.onForgot);
                return;
            }
            case 27: {
                TransportHandler handler = (TransportHandler) target;
                handler.released = false;
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) handler.owner;
                if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setStateInternal(handler.state);
                }
                return;
            }
            case 28:
                ((GreetingMenu) target).deleteDescendants();
                return;
            case 29:
                ((InboxRowHolder) ((ServerCallback) target).target).applyNumberPurchaseHint();
                return;
            default:
                return;
        }
    }
}
