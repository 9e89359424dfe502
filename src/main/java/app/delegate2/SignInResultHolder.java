package app.delegate2;

import android.app.Activity;

/**
 * The sign-in screen whose result is waited for.
 */
public final class SignInResultHolder {
    public final Activity activity;

    public SignInResultHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "SignInResultHolder{activity=" + activity + "}";
    }
}
