// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its scroll tracking does nothing here.
package com.inmobi.media;

import android.os.Bundle;

public class Ti {
    public void onGreatestScrollPercentageIncreased(int percentage, Bundle params) {}
}
