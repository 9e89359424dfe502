// Stand-in for the Tapjoy SDK: its set-user-id task (R8 name d2): there is no Tapjoy server, so the id is accepted locally.
package com.tapjoy.internal;

import com.tapjoy.TJSetUserIDListener;

public class d2_2 {
    public static void a(String userId, TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDSuccess();
        }
    }
}
