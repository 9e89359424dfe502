// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its
// intent task opens nothing here.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class ak {
    public static void a(Intent intent, Context context) {
    }
}
