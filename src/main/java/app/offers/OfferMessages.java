/*
 * Builds a static map of offer-screen strings, keyed by fixed names, from the resources of
 * AppTracker's context when the class is initialized. Instances carry a text field that equals and
 * hashCode ignore.
 */
package app.offers;

import android.content.Context;

import app.ads.AppTracker;

import com.tapr.R;

import java.util.HashMap;

public final class OfferMessages {
    public static final HashMap messages;
    public String text;

    static {
        HashMap hashMap = new HashMap();
        messages = hashMap;
        AppTracker instance = AppTracker.instance;
        Context context = instance.context;
        // The static block runs only once, so if the tracker has no context at that moment the map
        // stays empty and this class never fills it later.
        if (context != null) {
            hashMap.put("offer_entry", context.getText(R.string.default_mesaage_offer_entry).toString());
            hashMap.put("no_offer", instance.context.getText(R.string.message_no_offer).toString());
            hashMap.put("close_button_text", instance.context.getText(R.string.close).toString());
            hashMap.put("abandon_button_text", instance.context.getText(R.string.abdandon).toString());
            hashMap.put("abandon_alert_title", instance.context.getText(R.string.abandon_alert_title).toString());
            hashMap.put("abandon_alert_continue", instance.context.getText(R.string.continue_text).toString());
            hashMap.put("abandon_alert_cancel", instance.context.getText(R.string.cancel).toString());
            hashMap.put("abandon", instance.context.getText(R.string.abandon_message).toString());
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Any two instances of the same class are equal, whatever their text.
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant hash fits equals, which treats every instance as equal.
        return 0;
    }
}
