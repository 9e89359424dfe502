package app.streak.rewards;

import app.callbacks.ArrayCounter;

import java.util.Objects;

import util.Strings;

public final class RewardStatusResult extends ArrayCounter {

    public final boolean claimed;
    public final StreakRewards streaks;

    public RewardStatusResult(boolean claimed, StreakRewards streaks) {
        super(0);
        this.claimed = claimed;
        this.streaks = streaks;
    }

    @Override
    public final String toString() {
        // Boxed so it can sit in the Object array below. Label a maps to claimed and label b to
        // streaks.
        Boolean claimed = this.claimed;
        String[] elements = "a;b".split(";");
        Class<RewardStatusResult> clazz = RewardStatusResult.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(clazz, sb, "[");
        for (int i = 0; i < elements.length; i++) {
            sb.append(elements[i]).append("=").append(new Object[]{claimed, streaks}[i]);
            if (i != elements.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    @Override
    public final int hashCode() {
        // Hash and equality both cover claimed and streaks, so two results differing only in
        // claimed are unequal.
        return Objects.hashCode(this.streaks) + (Boolean.hashCode(this.claimed) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RewardStatusResult) {
            RewardStatusResult other = (RewardStatusResult) obj;
            return this.claimed == other.claimed &&
                    Objects.equals(this.streaks, other.streaks);
        }
        return false;
    }
}
