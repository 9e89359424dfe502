package com.pelrenor.app.models;

/**
 * The signed-in session's credentials as requests send them. UserInfo reads them from the stored
 * preferences on every call, so refresh has nothing cached to reload.
 */
public final class UserSession {
    private UserSession() {}

    /** Makes the next reads see the stored session; the values are never cached here. */
    public static void refresh() {
    }

    public static String getAccessKey() {
        return UserInfo.getUserToken();
    }

    public static String getUserNumber() {
        return UserInfo.getUserNumber();
    }

    public static String getAccountId() {
        return UserInfo.getAccountId();
    }
}
