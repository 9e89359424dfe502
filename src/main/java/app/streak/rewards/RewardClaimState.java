/*
 * A milestone's claim progress, derived from the claimed and can-claim flags.
 */
package app.streak.rewards;

public enum RewardClaimState {
    LOCKED,
    CLAIMABLE,
    CLAIMED
}
