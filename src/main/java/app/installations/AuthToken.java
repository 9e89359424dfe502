package app.installations;

/** An installation auth token: the token text and when it expires (epoch seconds). */
public final class AuthToken {
    public final String token;
    public final long expiresAtSeconds;

    public AuthToken(String token, long expiresAtSeconds) {
        this.token = token;
        this.expiresAtSeconds = expiresAtSeconds;
    }
}
