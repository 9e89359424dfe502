// Stand-in for the InMobi ads SDK: an internal ad-load result under its published obfuscated name.
package com.inmobi.media;

public class xk_2 {
}
