package app.audio;

/** Selects which audio attributes a player is built with (the default media attributes). */
public final class ConfidenceBucketFilter {
}
