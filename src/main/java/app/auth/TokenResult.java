package app.auth;

/** The token a sign-in task produced. */
public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
