// Stand-in for Firebase Messaging's intent handler (R8 name g): with no messaging service here an intent is only dropped.
package com.google.firebase.messaging;

import android.content.Intent;

public class g_2 {
    public void a(Intent intent) {
    }
}
