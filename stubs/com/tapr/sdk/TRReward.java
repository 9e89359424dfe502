// Stand-in for the TapResearch survey SDK: a survey reward.
package com.tapr.sdk;

public interface TRReward {}
