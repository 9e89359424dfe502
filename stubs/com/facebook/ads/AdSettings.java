// Stand-in for Meta Audience Network: test-device settings kept locally.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {}

    public static synchronized void addTestDevice(String deviceIdHash) { testDevices.add(deviceIdHash); }
    public static synchronized boolean isTestMode() { return !testDevices.isEmpty(); }
}
