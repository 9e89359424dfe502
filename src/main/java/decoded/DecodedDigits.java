package decoded;

/** Two decoded digits (10 stands for FNC1) and the bit position after them. */
public final class DecodedDigits {
    public final int newPosition;
    public final int firstDigit;
    public final int secondDigit;

    public DecodedDigits(int newPosition, int firstDigit, int secondDigit) {
        this.newPosition = newPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
