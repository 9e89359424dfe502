// Stand-in for Firebase Remote Config: nothing is ever fetched, so every key answers its empty default.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public String getString(String key) { return ""; }

    public boolean getBoolean(String key) { return false; }
}
