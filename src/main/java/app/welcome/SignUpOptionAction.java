/*
 * Runs one of several follow-ups on a SignUpOptionNew screen, chosen by an action code fixed at
 * construction. Codes 0, 4 and 6 set authMethod back to 0 and hide progress. Codes 1 and 5, and
 * any unlisted code, also show the sign-in error. Codes 2 and 3 hand the screen to the static
 * completeAuth or cancelAuth.
 */
package app.welcome;

import com.pelrenor.app.feature_welcome.SignUpOptionNew;

public final class SignUpOptionAction implements Runnable {
    public final int action;
    public final SignUpOptionNew target;

    public SignUpOptionAction(SignUpOptionNew signUpOptionNew, int action) {
        this.action = action;
        this.target = signUpOptionNew;
    }

    @Override
    public final void run() {
        int action = this.action;
        SignUpOptionNew signUpOptionNew = this.target;
        switch (action) {
            case 0:
                // Setting 0 undoes the value that SignUpOptionClickListener sets before a sign-in
                // starts: 1 for Google and 2 for Apple.
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.hideProgress();
                return;
            case 1: {
                int mode = SignUpOptionNew.mode;
                signUpOptionNew.hideProgress();
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.showSignInError();
                return;
            }
            case 2:
                // These two branches leave authMethod and the progress view to completeAuth and
                // cancelAuth.
                SignUpOptionNew.completeAuth(signUpOptionNew);
                return;
            case 3:
                SignUpOptionNew.cancelAuth(signUpOptionNew);
                return;
            case 4:
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.hideProgress();
                return;
            case 5: {
                int mode = SignUpOptionNew.mode;
                signUpOptionNew.hideProgress();
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.showSignInError();
                return;
            }
            case 6:
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.hideProgress();
                return;
            default: {
                int mode = SignUpOptionNew.mode;
                signUpOptionNew.hideProgress();
                signUpOptionNew.authMethod = 0;
                signUpOptionNew.showSignInError();
                return;
            }
        }
    }
}
