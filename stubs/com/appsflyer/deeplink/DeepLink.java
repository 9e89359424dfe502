// Stand-in for the AppsFlyer attribution SDK: a resolved deep link and its values.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject clickEvent;
    private final boolean deferred;

    public DeepLink(JSONObject clickEvent, boolean deferred) {
        this.clickEvent = clickEvent == null ? new JSONObject() : clickEvent;
        this.deferred = deferred;
    }

    public JSONObject getClickEvent() { return clickEvent; }

    public String getStringValue(String key) {
        return clickEvent.has(key) && !clickEvent.isNull(key) ? clickEvent.optString(key) : null;
    }

    public String getDeepLinkValue() { return getStringValue("deep_link_value"); }
    public String getCampaign() { return getStringValue("campaign"); }
    public String getMediaSource() { return getStringValue("media_source"); }
    public Boolean isDeferred() { return deferred; }

    @Override
    public String toString() { return clickEvent.toString(); }
}
