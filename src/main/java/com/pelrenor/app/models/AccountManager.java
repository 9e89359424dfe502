package com.pelrenor.app.models;

import org.json.JSONObject;

/** Holds the account object the server last sent for the signed-in user. */
public final class AccountManager {
    public static final AccountManager instance = new AccountManager();

    public JSONObject account = new JSONObject();

    /** Replaces the stored account with the server's account object. */
    public static void updateAccount(JSONObject accountJSON) {
        instance.account = accountJSON;
    }
}
