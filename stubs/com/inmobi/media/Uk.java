// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its result deliveries have no ad to report here.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

public class Uk {
    public static void a(Object owner, Uk unit, InMobiAdRequestStatus status) {}
    public static void a(Uk unit, V1 value) {}
    public static void a(Uk unit, AdMetaInfo info) {}
    public static void a(Uk unit, InMobiAdRequestStatus status) {}
    public static void a(Uk unit, String value) {}
    public static void a(Uk unit, Object value) {}
}
