// Stand-in for AppSearch's argument checks (R8-renamed; AppSearch is not served).
package checks;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static int checkInRange(int value, int lower, String name, int upper) {
        if (value < lower || value > upper) {
            throw new IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "] (too " + (value < lower ? "low)" : "high)"));
        }
        return value;
    }
}
