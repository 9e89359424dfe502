// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import org.json.JSONObject;

public class fl_2 {
    public static void b(InMobiUnifiedIdInterface callback, JSONObject ids, Error error) {}
}
