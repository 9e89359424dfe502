package app.numberutil;

import java.util.List;

import com.pelrenor.app.models.ItemStatus;
import app.verification.ManagedNumber;
import app.verification.VerificationStatus;

/**
 * Picks the number a returning free user is offered back, and tells its state.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /**
     * The expired number (non-empty) that expired last; ties keep the first. null when there is
     * none or the list is null.
     */
    public static ManagedNumber selectNumber(List<ManagedNumber> numbers) {
        if (numbers == null) {
            return null;
        }
        ManagedNumber best = null;
        for (ManagedNumber number : numbers) {
            if (number == null || number.number == null || number.number.isEmpty()
                    || number.status != VerificationStatus.EXPIRED) {
                continue;
            }
            if (best == null || compare(number.expiresAt, best.expiresAt) > 0) {
                best = number;
            }
        }
        return best;
    }

    /** The digits of number alone ("" for null), so differently written numbers compare equal. */
    public static String normalize(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * 0 no number, 2 resold, 3 held (can still be restored), 4 recycled; 1 for any other number.
     */
    public static int getState(ManagedNumber number) {
        if (number == null) {
            return 0;
        }
        if (number.numberStatus == ItemStatus.HELD) {
            return 3;
        }
        if (number.numberStatus == ItemStatus.RECYCLED) {
            return 4;
        }
        if (number.numberStatus == ItemStatus.RESOLD) {
            return 2;
        }
        return 1;
    }

    /** ISO timestamps compare as text; a missing one sorts first. */
    private static int compare(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null || b.isEmpty() ? 0 : -1;
        }
        if (b == null || b.isEmpty()) {
            return 1;
        }
        return a.compareTo(b);
    }
}
