// Stand-in for the Facebook SDK's app-events integrity feature: its two switches only.
package db;

public final class IntegrityManager {
    public static boolean enabled;
    public static boolean sampleEnabled;

    private IntegrityManager() {
    }
}
