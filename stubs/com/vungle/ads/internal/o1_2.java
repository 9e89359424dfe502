// Stand-in for the Vungle (Liftoff) ads SDK: an internal ad-view type under its published obfuscated
// name; no ad is ever shown here, so it holds nothing.
package com.vungle.ads.internal;

public class o1_2 {
}
