/*
 * Four index restoration kinds with wire numbers 0 to 3; EnumVerifier case 10 accepts exactly
 * these numbers.
 */
package app.search;

import com.google.protobuf.Internal;

public enum IndexRestorationType implements Internal.EnumLite {
    UNKNOWN(0),
    LITE(1),
    FULL(2),
    RECOVERY_PROOF(3);

    public final int number;

    private IndexRestorationType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
