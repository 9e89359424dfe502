// Stand-in for a Facebook SDK internal (R8 name): the stand-in SDK fetches and runs nothing.
package com.facebook.internal;

public class x_2 {
    public static void k(String applicationId, boolean force) {
    }
}
