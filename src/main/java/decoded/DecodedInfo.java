package decoded;

/** Decoded text, the bit position after it, and a left-over digit when there is one. */
public final class DecodedInfo {
    public final int newPosition;
    public final String newString;
    public final int remainingValue;
    public final boolean isRemaining;

    public DecodedInfo(int newPosition, String newString) {
        this.newPosition = newPosition;
        this.newString = newString;
        this.remainingValue = 0;
        this.isRemaining = false;
    }

    public DecodedInfo(int newPosition, String newString, int remainingValue) {
        this.newPosition = newPosition;
        this.newString = newString;
        this.remainingValue = remainingValue;
        this.isRemaining = true;
    }
}
