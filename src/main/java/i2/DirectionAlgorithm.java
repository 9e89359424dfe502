package i2;

/**
 * Marks the text direction check that decides from the first strong character.
 */
public interface DirectionAlgorithm {
}
