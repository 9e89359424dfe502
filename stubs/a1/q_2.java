// Stand-in for a sign-in status helper (R8 name a1.q_2): names a failure status for logging.
package a1;

public final class q_2 {
    private q_2() {
    }

    public static String r(int status) {
        switch (status) {
            case 1:
                return "sign_in_failed";
            case 2:
                return "cancelled";
            case 3:
                return "no_browser";
            default:
                return "status_" + status;
        }
    }
}
