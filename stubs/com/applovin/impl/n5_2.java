// Stand-in for the AppLovin SDK: an internal task under its published obfuscated name; it has no work to do here.
package com.applovin.impl;

public class n5_2 {
    public static void a(n5_2 task, Thread thread, long delayMillis) {}
}
