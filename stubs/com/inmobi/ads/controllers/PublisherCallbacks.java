// Stand-in for the InMobi ads SDK: the publisher-side ad callbacks.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

public abstract class PublisherCallbacks {
    public void onAdFetchSuccessful(AdMetaInfo info) {}
    public void onAdLoadSucceeded(AdMetaInfo info) {}
    public void onAdLoadFailed(InMobiAdRequestStatus status) {}
    public void onAdDisplayed(AdMetaInfo info) {}
    public void onAdDismissed() {}
    public void onAdClicked(java.util.Map<Object, Object> params) {}
}
