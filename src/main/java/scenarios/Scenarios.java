package scenarios;

/**
 * The onboarding scenario codes by their stored names, the inverse of the table in
 * OnboardingManager.setScenario: NONE 1, TEXT_ONLY 2, CALL_ONLY 3, VERIFICATION 4.
 */
public final class Scenarios {
    private Scenarios() {
    }

    /** The code of name; a null name throws NullPointerException, an unknown one IllegalArgumentException. */
    public static int parse(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "NONE":
                return 1;
            case "TEXT_ONLY":
                return 2;
            case "CALL_ONLY":
                return 3;
            case "VERIFICATION":
                return 4;
            default:
                throw new IllegalArgumentException("No onboarding scenario " + name);
        }
    }
}
