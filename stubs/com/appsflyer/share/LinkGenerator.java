// Stand-in for the AppsFlyer attribution SDK: the invite link builder: without the OneLink server no link can be made, so the listener hears an error.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.HashMap;
import java.util.Map;

public class LinkGenerator {
    private final Map<String, String> params = new HashMap<>();
    private String channel;

    public LinkGenerator setChannel(String channel) { this.channel = channel; return this; }
    public LinkGenerator setReferrerName(String name) { params.put("af_referrer_name", name); return this; }
    public LinkGenerator setReferrerCustomerId(String id) { params.put("af_referrer_customer_id", id); return this; }
    public LinkGenerator addParameter(String key, String value) { params.put(key, value); return this; }
    public String getChannel() { return channel; }
    public Map<String, String> getUserParams() { return new HashMap<>(params); }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (listener != null) listener.onResponseError("OneLink service is not available");
    }
}
