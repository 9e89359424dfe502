package app.callbacks;

/**
 * Keys for the two sounds that SoundEffectMap loads: ringer and disconnect.
 */
public enum SoundType {
   RINGER,
   DISCONNECT;
}
