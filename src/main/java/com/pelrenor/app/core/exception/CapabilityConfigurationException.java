/*
 * Builds a checked exception whose message names which of six capability-lookup steps failed,
 * along with the country code, number-type slug and requested capability key. The constructor
 * composes the whole message once through composeDetailMessage and keeps it in cachedMessage. The
 * final getMessage returns that same string. Callers choose the failing step with one of the KIND
 * constants; any other value makes composition throw NullPointerException from inside the
 * constructor, so no exception of this type is created.
 */
package com.pelrenor.app.core.exception;

/**
 * Raised when a phone-number capability block cannot be resolved from a country configuration.
 *
 * <p>Kind IDs {@link #KIND_NUMBER_TYPE_ENUM_NULL} through {@link #KIND_CAPABILITY_NOT_JSON_OBJECT}
 * (values {@code 1}–{@code 6}) identify which lookup step failed.
 */
public class CapabilityConfigurationException extends Exception {

    /**
     * Each value must appear in both switches of composeDetailMessage; a kind added here but
     * missing there falls into the default branch and throws.
     */
    public static final int KIND_NUMBER_TYPE_ENUM_NULL = 1;
    public static final int KIND_NUMBER_TYPE_ARRAY_ABSENT_IN_CONFIG = 2;
    public static final int KIND_NO_MATCHING_NUMBER_TYPE_ENTRY = 3;
    public static final int KIND_CAPABILITY_KEY_MISSING = 4;
    public static final int KIND_CAPABILITY_JSON_NULL = 5;
    public static final int KIND_CAPABILITY_NOT_JSON_OBJECT = 6;

    /**
     * Holds the composed message exactly as it was passed to the superclass.
     */
    public final String cachedMessage;

    public CapabilityConfigurationException(int kind,
                                            String countryCodeIso3,
                                            String phoneNumberTypeSlug,
                                            String phoneNumberCapabilityKey,
                                            String optionalDetail) {
        super(composeDetailMessage(kind, countryCodeIso3, phoneNumberTypeSlug, phoneNumberCapabilityKey, optionalDetail));
        // Inside the constructor, super.getMessage() is Throwable's version, so this reads back
        // the detail message handed to super on the line above.
        this.cachedMessage = super.getMessage();
    }

    private static String composeDetailMessage(int kind,
                                               String countryCodeIso3,
                                               String phoneNumberTypeSlug,
                                               String phoneNumberCapabilityKey,
                                               String optionalDetail) {
        StringBuilder sb = new StringBuilder(120);
        String kindName;
        switch (kind) {
            case KIND_NUMBER_TYPE_ENUM_NULL:
                kindName = "NUMBER_TYPE_ENUM_NULL";
                break;
            case KIND_NUMBER_TYPE_ARRAY_ABSENT_IN_CONFIG:
                kindName = "NUMBER_TYPE_ARRAY_ABSENT_IN_CONFIG";
                break;
            case KIND_NO_MATCHING_NUMBER_TYPE_ENTRY:
                kindName = "NO_MATCHING_NUMBER_TYPE_ENTRY";
                break;
            case KIND_CAPABILITY_KEY_MISSING:
                kindName = "CAPABILITY_KEY_MISSING";
                break;
            case KIND_CAPABILITY_JSON_NULL:
                kindName = "CAPABILITY_JSON_NULL";
                break;
            case KIND_CAPABILITY_NOT_JSON_OBJECT:
                kindName = "CAPABILITY_NOT_JSON_OBJECT";
                break;
            // Unknown kinds, such as 0 or 7, throw here rather than producing a message with no
            // kind name.
            default:
                throw new NullPointerException();
        }
        sb.append("capability_unavailable: kind=").append(kindName);
        String kindDescription;
        switch (kind) {
            case KIND_NUMBER_TYPE_ENUM_NULL:
                kindDescription = "MobileNumber.Type was null when resolving capability.";
                break;
            case KIND_NUMBER_TYPE_ARRAY_ABSENT_IN_CONFIG:
                kindDescription = "Country config JSON has no number_type array.";
                break;
            case KIND_NO_MATCHING_NUMBER_TYPE_ENTRY:
                kindDescription = "number_type exists but no entry matches the enum slug.";
                break;
            case KIND_CAPABILITY_KEY_MISSING:
                kindDescription = "Matching number type entry has no capability key.";
                break;
            case KIND_CAPABILITY_JSON_NULL:
                kindDescription = "capability key is present but its value is JSON null.";
                break;
            case KIND_CAPABILITY_NOT_JSON_OBJECT:
                kindDescription = "capability value is present but is not a JSON object.";
                break;
            default:
                throw new NullPointerException();
        }
        sb.append(", kindDescription=").append(kindDescription);
        // countryCodeIso3 is appended even when null, which StringBuilder writes as the text null;
        // requestedCapabilityKey a few lines below behaves the same way.
        sb.append(", countryCode=").append(countryCodeIso3);
        // Unlike the country code, a null slug drops the whole numberType field.
        if (phoneNumberTypeSlug != null) {
            sb.append(", numberType=").append(phoneNumberTypeSlug);
        }
        sb.append(", requestedCapabilityKey=").append(phoneNumberCapabilityKey);
        // The detail is appended without a key name and only when it has at least one character.
        if (optionalDetail != null && !optionalDetail.isEmpty()) {
            sb.append(", ").append(optionalDetail);
        }
        // Example: kind 4, country ABC, slug mobile, key sms and no detail give
        // capability_unavailable: kind=CAPABILITY_KEY_MISSING, kindDescription=Matching number
        // type entry has no capability key., countryCode=ABC, numberType=mobile,
        // requestedCapabilityKey=sms.
        return sb.toString();
    }

    @Override
    public final String getMessage() {
        return cachedMessage;
    }
}
