// Stand-in for Google Mobile Ads: a reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        public int getAmount() { return 0; }
        public String getType() { return ""; }
    };
    int getAmount();
    String getType();
}
