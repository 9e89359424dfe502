/*
 * Holds one streak reward as an immutable value: its milestone day, absolute day, point amount and
 * claim state. Equality and hashing cover all four fields.
 */
package app.streak.rewards;

import app.callbacks.ArrayCounter;

import java.util.Objects;

import util.Strings;

public final class RewardMilestone extends ArrayCounter {
   public final RewardClaimState claimState;
   public final int absoluteDay;
   public final int milestoneDay;
   public final Double points;

   public RewardMilestone(int milestoneDay, int absoluteDay, Double points, RewardClaimState claimState) {
      super(0);
      this.milestoneDay = milestoneDay;
      this.absoluteDay = absoluteDay;
      this.points = points;
      this.claimState = claimState;
   }

   public final String toString() {
      int milestoneDay = this.milestoneDay;
      int absoluteDay = this.absoluteDay;
      // Labels a to d pair by position with milestoneDay, absoluteDay, points and claimState in
      // the array below.
      String[] names = "a;b;c;d".split(";");
      Class type = RewardMilestone.class;
      StringBuilder builder = new StringBuilder();
      Strings.appendClassName(type, builder, "[");

      for(int i = 0; i < names.length; ++i) {
         builder.append(names[i]).append("=").append(new Object[]{milestoneDay, absoluteDay, this.points, this.claimState}[i]);
         if (i != names.length - 1) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }

   public final int hashCode() {
      int milestoneDay = this.milestoneDay;
      int absoluteDay = this.absoluteDay;
      // Folds fields in the order milestoneDay, absoluteDay, points, claimState with multiplier
      // 31; e.g. days 7 and 14 with null points and state give (7*31+14)*31*31 = 231*961 = 221991.
      return Objects.hashCode(this.claimState) + (Objects.hashCode(this.points) + (milestoneDay * 31 + absoluteDay) * 31) * 31;
   }

   public final boolean equals(Object obj) {
      if (obj instanceof RewardMilestone) {
         RewardMilestone other = (RewardMilestone)obj;
         // Points go through Objects.equals, so boxed Doubles match by value and two nulls match.
         if (this.milestoneDay == other.milestoneDay && this.absoluteDay == other.absoluteDay && Objects.equals(this.points, other.points) && Objects.equals(this.claimState, other.claimState)) {
            return true;
         }
      }

      return false;
   }
}
