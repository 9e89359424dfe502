// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; only passed around here.
package com.inmobi.media;

public class Qi {}
