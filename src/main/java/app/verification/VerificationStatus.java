/*
 * Verification number states, each with a lowercase label matched case-insensitively when parsing
 * server JSON.
 */
package app.verification;

/**
 * Status of a verification number.
 */
public enum VerificationStatus {
    ACTIVE("active"),
    EXPIRED("expired"),
    EXPIRING("expiring");

    public final String label;

    VerificationStatus(String str) {
        this.label = str;
    }
}
