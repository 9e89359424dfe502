// Stand-in for the AppLovin SDK: a MAX reward.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();
    int getAmount();
}
