// Stand-in for Firebase Cloud Messaging: no Play services here, so the token request fails; topics are kept locally.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topics task; callers reach it under its R8 name {@code h}. It completes at once. */
    public final Task<Void> h = Tasks.forResult(null);
    private final Set<String> topics = new HashSet<>();
    /** The app instance, app context and metadata, under their R8 names; none is set up in the stand-in. */
    public app.appinfo.AppInstance a;
    public android.content.Context b;
    public Metadata i = new Metadata(null);
    private boolean autoInitEnabled = true;

    private FirebaseMessaging() {}

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The token store of context, under its R8 name. */
    public static synchronized com.facebook.w_2 d(android.content.Context context) {
        return new com.facebook.w_2(context);
    }

    /** getInstance under its R8 name. */
    public static FirebaseMessaging c() { return getInstance(); }

    /** Schedules the sync task after delaySeconds; the stand-in has nothing to sync. */
    public static void b(s_2 task, long delaySeconds) { }

    /** No push service is reachable, so the token task fails with the SDK's SERVICE_NOT_AVAILABLE. */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** getToken under its R8 name. */
    public Task<String> e() { return getToken(); }

    public Task<Void> deleteToken() { return Tasks.forResult(null); }

    public synchronized Task<Void> subscribeToTopic(String topic) { topics.add(topic); return Tasks.forResult(null); }
    public synchronized Task<Void> unsubscribeFromTopic(String topic) { topics.remove(topic); return Tasks.forResult(null); }

    public boolean isAutoInitEnabled() { return autoInitEnabled; }
    public void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }
}
