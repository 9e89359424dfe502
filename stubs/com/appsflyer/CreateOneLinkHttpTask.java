// Stand-in for the AppsFlyer attribution SDK: the invite-link result callback.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String oneLinkUrl);
        void onResponseError(String error);
    }
}
