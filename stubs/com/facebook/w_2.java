// Stand-in for the R8 class com.facebook.w_2 as Firebase Cloud Messaging uses it: the token store, its preferences in a.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public class w_2 {
    public final SharedPreferences a;

    public w_2(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }
}
