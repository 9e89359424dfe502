package app.checkout;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet the eSIM purchase screen shows its checkout in. */
public class CheckoutSheet extends BottomSheetDialog {
    public CheckoutSheet(Context context) {
        super(context);
    }
}
