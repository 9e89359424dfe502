/*
 * Holds a streak's counters, restore rule and reward milestones, parsed from a JSON object.
 * fromJson reads each reward_list entry into a RewardMilestone, sorts the entries by absolute day
 * and hands them to the constructor. The constructor stores an unmodifiable list built from a
 * copy. withClaimState returns a new instance with one day's claim state replaced and leaves this
 * one unchanged.
 */
package app.streak.rewards;

import app.callbacks.ArrayCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.MiscUtils;
import util.Strings;

public final class StreakRewards extends ArrayCounter {
   public final int cycleIndex;
   public final int longestStreakDays;
   public final int nextRewardAtDay;
   public final int nextRewardDaysLeft;
   public final List rewards;
   public final String restoreRule;

   public StreakRewards(int longestStreakDays, int cycleIndex, int nextRewardDaysLeft, int nextRewardAtDay, String restoreRule, ArrayList rewards) {
      super(0);
      // The copy, presized to the input, is what gets wrapped below, not the caller's list.
      ArrayList copy = new ArrayList(rewards.size());
      int size = rewards.size();

      for(int i = 0; i < size; ) {
         Object reward = rewards.get(i);
         i = MiscUtils.addAndAdvance(i, 1, reward, reward, copy);
      }

      List unmodifiable = Collections.unmodifiableList(copy);
      this.longestStreakDays = longestStreakDays;
      this.cycleIndex = cycleIndex;
      this.nextRewardDaysLeft = nextRewardDaysLeft;
      this.nextRewardAtDay = nextRewardAtDay;
      this.restoreRule = restoreRule;
      this.rewards = unmodifiable;
   }

   /**
    * defaultRestoreRule applies only when restore_rule is absent; a missing or mistyped required
    * key throws JSONException.
    */
   public static StreakRewards fromJson(String defaultRestoreRule, JSONObject json) throws JSONException {
      ArrayList rewards = new ArrayList();
      JSONArray rewardList = json.getJSONArray("reward_list");

      for(int i = 0; i < rewardList.length(); ++i) {
         JSONObject reward = rewardList.getJSONObject(i);
         // Only the exact string "yes" counts as true, so "Yes" or "true" read as false.
         boolean claimed = "yes".equals(reward.getString("is_claimed"));
         boolean canClaim = "yes".equals(reward.getString("can_claim"));
         // Claimed takes precedence: an entry with both flags "yes" becomes CLAIMED, and one with
         // neither becomes LOCKED.
         RewardClaimState state;
         if (claimed) {
            state = RewardClaimState.CLAIMED;
         } else if (canClaim) {
            state = RewardClaimState.CLAIMABLE;
         } else {
            state = RewardClaimState.LOCKED;
         }

         rewards.add(new RewardMilestone(reward.getInt("milestone_day"), reward.getInt("absolute_day"), reward.getDouble("points"), state));
      }

      // Sorts ascending by absolute day whatever the input order, e.g. 14, 7, 21 becomes 7, 14,
      // 21; the sort is stable, so equal days keep their input order.
      rewards.sort(Comparator.comparingInt(new RewardAbsoluteDayKey()));
      return new StreakRewards(json.getInt("longest_streak_days"), json.getInt("cycle_index"), json.getInt("next_reward_days_left"), json.getInt("next_reward_at_day"), json.optString("restore_rule", defaultRestoreRule), rewards);
   }

   /**
    * Replaces every milestone whose absoluteDay matches with a copy carrying claimState and keeps
    * the rest and all counters; if no day matches, the result equals this instance.
    */
   public final StreakRewards withClaimState(int absoluteDay, RewardClaimState claimState) {
      ArrayList updated = new ArrayList();
      Iterator iterator = this.rewards.iterator();

      // The outer loop runs once, because the inner loop drains the iterator before the return.
      while(true) {
         while(iterator.hasNext()) {
            RewardMilestone reward = (RewardMilestone)iterator.next();
            byte matches = (byte)(reward.absoluteDay == absoluteDay ? 1 : 0);
            if (matches != 0) {
               reward = new RewardMilestone(reward.milestoneDay, reward.absoluteDay, reward.points, claimState);
            }

            updated.add(reward);
         }

         StreakRewards result = new StreakRewards(this.longestStreakDays, this.cycleIndex, this.nextRewardDaysLeft, this.nextRewardAtDay, this.restoreRule, updated);
         return result;
      }
   }

   public final String toString() {
      int longestStreakDays = this.longestStreakDays;
      int cycleIndex = this.cycleIndex;
      int nextRewardDaysLeft = this.nextRewardDaysLeft;
      int nextRewardAtDay = this.nextRewardAtDay;
      String restoreRule = this.restoreRule;
      List rewards = this.rewards;
      String[] names = "a;b;c;d;e;f".split(";");
      Class type = StreakRewards.class;
      StringBuilder builder = new StringBuilder();
      Strings.appendClassName(type, builder, "[");

      for(int i = 0; i < names.length; ++i) {
         builder.append(names[i]).append("=").append(new Object[]{longestStreakDays, cycleIndex, nextRewardDaysLeft, nextRewardAtDay, restoreRule, rewards}[i]);
         if (i != names.length - 1) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }

   public final int hashCode() {
      int longestStreakDays = this.longestStreakDays;
      int cycleIndex = this.cycleIndex;
      int nextRewardDaysLeft = this.nextRewardDaysLeft;
      int nextRewardAtDay = this.nextRewardAtDay;
      // Folds the four ints with multiplier 31, passes that with restoreRule to
      // Strings.combineHash, then adds the list hash, which depends on milestone order.
      return Objects.hashCode(this.rewards) + Strings.combineHash((((longestStreakDays * 31 + cycleIndex) * 31 + nextRewardDaysLeft) * 31 + nextRewardAtDay) * 31, 31, this.restoreRule);
   }

   public final boolean equals(Object obj) {
      if (obj instanceof StreakRewards) {
         StreakRewards other = (StreakRewards)obj;
         // Rewards compare as lists, so the same milestones in another order are unequal.
         if (this.longestStreakDays == other.longestStreakDays && this.cycleIndex == other.cycleIndex && this.nextRewardDaysLeft == other.nextRewardDaysLeft && this.nextRewardAtDay == other.nextRewardAtDay && Objects.equals(this.restoreRule, other.restoreRule) && Objects.equals(this.rewards, other.rewards)) {
            return true;
         }
      }

      return false;
   }
}
