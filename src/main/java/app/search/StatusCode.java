/*
 * Lists status outcomes with fixed wire numbers 0 to 9; forNumber maps a number back to its
 * constant.
 */
package app.search;

import com.google.protobuf.Internal;

public enum StatusCode implements Internal.EnumLite {
    UNKNOWN(0),
    OK(1),
    WARNING_DATA_LOSS(2),
    INVALID_ARGUMENT(3),
    NOT_FOUND(4),
    FAILED_PRECONDITION(5),
    ABORTED(6),
    INTERNAL(7),
    OUT_OF_SPACE(8),
    ALREADY_EXISTS(9);

    public final int number;

    private StatusCode(final int n) {
        this.number = n;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * Returns null, not UNKNOWN, for any number outside 0 to 9, such as -1 or 10; Status2.getCode
     * substitutes UNKNOWN for that null.
     */
    public static StatusCode forNumber(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return StatusCode.UNKNOWN;
            }
            case 1: {
                return StatusCode.OK;
            }
            case 2: {
                return StatusCode.WARNING_DATA_LOSS;
            }
            case 3: {
                return StatusCode.INVALID_ARGUMENT;
            }
            case 4: {
                return StatusCode.NOT_FOUND;
            }
            case 5: {
                return StatusCode.FAILED_PRECONDITION;
            }
            case 6: {
                return StatusCode.ABORTED;
            }
            case 7: {
                return StatusCode.INTERNAL;
            }
            case 8: {
                return StatusCode.OUT_OF_SPACE;
            }
            case 9: {
                return StatusCode.ALREADY_EXISTS;
            }
        }
    }
}
