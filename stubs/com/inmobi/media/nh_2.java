// Stand-in for the InMobi ads SDK: an internal scroll state under its published obfuscated name.
package com.inmobi.media;

public class nh_2 {
}
