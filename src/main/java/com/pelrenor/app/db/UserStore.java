package com.pelrenor.app.db;

import app.callbacks.AppPreferences;

/** User flags kept on the device. */
public final class UserStore {
    static final String KEY_SPECIAL_USER = "special_user";

    private UserStore() {}

    public static boolean isSpecialUser() {
        return AppPreferences.getInstance().getBoolean(KEY_SPECIAL_USER);
    }

    public static void setSpecialUser(boolean special) {
        AppPreferences.getInstance().putBoolean(KEY_SPECIAL_USER, special);
    }
}
