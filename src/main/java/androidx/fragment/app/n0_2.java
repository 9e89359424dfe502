package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * App back-press callbacks that R8 placed in this package, chosen by kind. Kinds 2 (verification
 * call in progress) and 3 (verification call ringing): back is consumed, so those screens are
 * left only through their answer, decline or hang-up buttons.
 */
public final class n0_2 extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public n0_2(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 2:
            case 3:
            default:
                // Consumed: a call screen ignores back.
                break;
        }
    }
}
