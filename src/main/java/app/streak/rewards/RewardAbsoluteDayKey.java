/*
 * Supplies a milestone's absolute day as the int key for sorting rewards.
 */
package app.streak.rewards;

import java.util.function.ToIntFunction;

public final class RewardAbsoluteDayKey implements ToIntFunction{

    @Override
    public final int applyAsInt(Object obj) {
        return ((RewardMilestone) obj).absoluteDay;
    }
}
