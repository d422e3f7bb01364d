// Stand-in for Facebook Audience Network (an ad service that cannot run here): no ad for this device.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
        // This only records the hash, so no test ads follow, unlike in Audience Network.
        testDevices.add(deviceHash);
    }
}
