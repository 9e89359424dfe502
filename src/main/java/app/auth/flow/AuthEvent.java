/*
 * A value object passed through the auth live data. An integer type selects how the screen reacts,
 * and the other fields are filled only when that type needs them, leaving the rest null or 0. The
 * static factories fix the type for the common outcomes that carry no payload.
 */
package app.auth.flow;

import com.pelrenor.app.models.MobileNumber;

import org.json.JSONObject;

/** Immutable event emitted to {@link app.auth.flow.RecallLoginObserver}. */
public final class AuthEvent {
    public final int type;
    public final MobileNumber mobileNumber;
    public final String email;
    public final String originalEmail;
    public final String suggestedEmail;
    public final JSONObject payload;
    public final int numberStatus;

    /**
     * Parameter order differs from field order: numberStatus comes fourth, before originalEmail
     * and suggestedEmail.
     */
    public AuthEvent(int type, MobileNumber mobileNumber, String email, int numberStatus, String originalEmail, String suggestedEmail, JSONObject payload) {
        this.type = type;
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.numberStatus = numberStatus;
        this.originalEmail = originalEmail;
        this.suggestedEmail = suggestedEmail;
        this.payload = payload;
    }

    public static AuthEvent unknownUserState() {
        return new AuthEvent(10, null, null, 0, null, null, null);
    }

    public static AuthEvent badEmailState() {
        return new AuthEvent(7, null, null, 0, null, null, null);
    }

    public static AuthEvent genericFailureState() {
        return new AuthEvent(23, null, null, 0, null, null, null);
    }

    public static AuthEvent invalidEmailState() {
        return new AuthEvent(21, null, null, 0, null, null, null);
    }

    /**
     * Callers pass 1 for an empty cleaned number, 2 for an unparseable or unsupported one and 3
     * for a number no account uses.
     */
    public static AuthEvent phoneValidationState(int s) {
        // Type 2 with the status in numberStatus; no number or email is attached.
        return new AuthEvent(2, null, null, s, null, null, null);
    }
}
