// Stand-in for the AppsFlyer attribution SDK: the invite link builder. With no OneLink server, the link is made here from the
// parameters it was given (channel, referrer name and id, added ones) on a placeholder host, and handed to the listener.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.Map;
import java.util.TreeMap;

public class LinkGenerator {
    private final Map<String, String> params = new TreeMap<>();
    private String channel;

    public LinkGenerator setChannel(String channel) { this.channel = channel; return this; }
    public LinkGenerator setReferrerName(String name) { params.put("af_referrer_name", name); return this; }
    public LinkGenerator setReferrerCustomerId(String id) { params.put("af_referrer_customer_id", id); return this; }
    public LinkGenerator addParameter(String key, String value) { params.put(key, value); return this; }
    public String getChannel() { return channel; }
    public Map<String, String> getUserParams() { return new TreeMap<>(params); }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        Uri.Builder link = Uri.parse("https://invite.invalid/").buildUpon().appendQueryParameter("pid", "af_app_invites");
        if (channel != null) link.appendQueryParameter("af_channel", channel);
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() != null) link.appendQueryParameter(p.getKey(), p.getValue());
        }
        if (listener != null) listener.onResponse(link.build().toString());
    }
}
