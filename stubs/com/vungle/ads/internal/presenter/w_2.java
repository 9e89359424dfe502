// Stand-in for Vungle's ad presenter (R8-renamed, SDK not served): its close-confirmation dialog click handler.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public final class w_2 {
    /** Dialog button click of the presenter's confirmation dialog; closes the dialog. */
    public static void a(w_2 presenter, DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Dismissal of the presenter's confirmation dialog: nothing is left to release. */
    public static void a(w_2 presenter, DialogInterface dialog) {
    }
}
