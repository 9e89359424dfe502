// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; the VAST parsing steps parse nothing here (no ad markup arrives).
package com.inmobi.media;

import org.xmlpull.v1.XmlPullParser;

public class Wl {
    public static Object a(XmlPullParser parser, Wl config, Object state) { return null; }
    public static Object b(XmlPullParser parser, Wl config, Object state) { return null; }
    public static Object a(XmlPullParser parser, Object first, Wl config, Object second) { return null; }
    public static Object a(XmlPullParser parser, Wl config, Object first, Object second) { return null; }
    public static Object a(XmlPullParser parser, boolean isStartTag, Wl config) { return null; }
}
