package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

public class AccountInfoNew extends TrackableActivity implements events.EventListener2 {
    /** The screen's default tab index. */
    public static final int DEFAULT_INDEX = 0;

    /** Shows the account's current values: the screen's title is the user's number. */
    public void refreshViews() {
        setTitle(com.pelrenor.app.models.UserInfo.getUserNumber());
    }

    /**
     * Asks the server for the account again (with the loading dialog when showProgress); the
     * views are refreshed once the answer has come.
     */
    public void reloadAccountInfo(boolean showProgress) {
        com.pelrenor.app.network.ServerSideApi.refreshUserInfo(this, new events.EventListener2() {
            @Override
            public void onComplete(String event) {
                runOnUiThread(AccountInfoNew.this::refreshViews);
            }
        }, showProgress);
    }

    /** After a line switch: the account is asked for again, with the loading dialog. */
    public void refreshAccountInfo() {
        reloadAccountInfo(true);
    }

    /** The account's saved nickname, which the nickname field is compared with. */
    public String getAccountName() {
        return com.pelrenor.app.models.UserInfo.getNickname();
    }
}
