// Stand-in for the Liftoff/Vungle ads SDK: native ad events.
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {}
