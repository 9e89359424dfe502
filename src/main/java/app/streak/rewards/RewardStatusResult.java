package app.streak.rewards;

import app.callbacks.ArrayCounter;

import java.util.Objects;

import util.Strings;

public final class RewardStatusResult extends ArrayCounter {

    public final boolean eligible;
    public final StreakRewards streaks;

    public RewardStatusResult(boolean eligible, StreakRewards streaks) {
        super(0);
        this.eligible = eligible;
        this.streaks = streaks;
    }

    @Override
    public final String toString() {
        // Boxed so it can sit in the Object array below. Label a maps to eligible and label b to
        // streaks.
        Boolean eligible = this.eligible;
        String[] elements = "a;b".split(";");
        Class<RewardStatusResult> clazz = RewardStatusResult.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(clazz, sb, "[");
        for (int i = 0; i < elements.length; i++) {
            sb.append(elements[i]).append("=").append(new Object[]{eligible, streaks}[i]);
            if (i != elements.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    @Override
    public final int hashCode() {
        // Hash and equality both cover eligible and streaks, so two results differing only in
        // eligible are unequal.
        return Objects.hashCode(this.streaks) + (Boolean.hashCode(this.eligible) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RewardStatusResult) {
            RewardStatusResult other = (RewardStatusResult) obj;
            return this.eligible == other.eligible &&
                    Objects.equals(this.streaks, other.streaks);
        }
        return false;
    }
}
