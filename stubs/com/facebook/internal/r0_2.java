// Stand-in for the Facebook SDK's internal web dialog (R8 name com.facebook.internal.r0_2); the SDK is not served.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class r0_2 extends Dialog {
    public r0_2(Context context) {
        super(context);
    }
}
