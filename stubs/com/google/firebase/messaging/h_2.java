// Stand-in for Firebase Messaging's request deduplicator (R8 name h): b holds the requests in flight.
// The one-argument form wraps a context-bound sender used by MultiTaskCallback; b(intent) drops the intent here.
package com.google.firebase.messaging;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    public final Map<Object, Object> b = new HashMap<>();
    public final Object owner;

    public h_2(Object owner) {
        this.owner = owner;
    }

    public void b(Intent intent) {
    }
}
