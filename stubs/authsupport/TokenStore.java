// Stand-in for Firebase Auth's reCAPTCHA token store: nothing is kept, as no reCAPTCHA service exists here.
package authsupport;

public class TokenStore {
    public TokenStore() {
    }
}
