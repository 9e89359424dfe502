// Stand-in for a Firebase Messaging internal (R8 name, the wake-lock holder): no wake lock is taken here, so completing an intent does nothing.
package com.google.firebase.messaging;

import android.content.Intent;

public class z {
    public static void b(Intent intent) {}
}
