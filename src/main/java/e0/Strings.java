package e0;

public class Strings {

    /** Starts a message as prefix + number + middle, for the caller to finish. */
    public static StringBuilder startBuilder(int number, String prefix, String middle) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        sb.append(middle);
        return sb;
    }

    /**
     * Name of a UnifiedAccountPasswordActivity flow mode, as sent in its
     * "unified_password_flow_mode" extra: 1 sign in with a password, 2 create a password for a
     * new account (code + password), 3 verify the code and set the password.
     */
    public static String flowModeName(int mode) {
        switch (mode) {
            case 1:
                return "SIGN_IN";
            case 2:
                return "CREATE_PASSWORD";
            case 3:
                return "VERIFY_SET_PASSWORD";
            default:
                throw new IllegalArgumentException("flow mode " + mode);
        }
    }

    /** A builder that starts with text, for the caller to append to. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The parts written one after the other (null parts as "null"). */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
