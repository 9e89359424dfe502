// Stand-in for the Tapjoy offerwall SDK: the content cache (holds nothing; a caching task completes at once with false).
package com.tapjoy;

import org.json.JSONArray;

public class TapjoyCache {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(JSONArray assets, TapjoyCache cache, TJTaskHandler handler) {
        if (handler != null) handler.onComplete(Boolean.FALSE);
    }
}
