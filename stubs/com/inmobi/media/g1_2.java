// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

public class g1_2 {
}
