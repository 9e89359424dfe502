// Stand-in for the Pollfish survey SDK: the "not eligible" callback.
package com.pollfish.callback;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
