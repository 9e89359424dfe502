package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

/**
 * Dialog buttons of the sign-in and sign-up screens.
 * 2: the message is acknowledged and the screen closes.
 * 8: on email sign-up, linking the address to the other account is confirmed: sign-up goes on.
 * 9: on number sign-in, the unregistered number is signed up.
 */
public final class DialogClickListener implements Runnable {
    public final Activity activity;
    public final int kind;

    public DialogClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ((EnterEmailSignUp) activity).onAction("confirm_correct_email");
                return;
            case 9: {
                Intent intent = new Intent(activity, SignUpOld.class);
                intent.putExtra("mobileNumber",
                        MobileNumber.fromEditText((EditText) activity.findViewById(R.id.phone_editText), null));
                activity.startActivity(intent);
                return;
            }
            default:
                activity.finish();
        }
    }
}
