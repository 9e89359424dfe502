// Stand-in for the AppLovin SDK: the postback callback.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);
    void onPostbackFailure(String url, int errorCode);
}
