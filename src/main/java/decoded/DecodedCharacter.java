package decoded;

/** A decoded character and the bit position after it. */
public final class DecodedCharacter {
    public final int newPosition;
    public final char value;

    public DecodedCharacter(int newPosition, char value) {
        this.newPosition = newPosition;
        this.value = value;
    }
}
