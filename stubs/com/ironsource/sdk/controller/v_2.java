// Stand-in for an ironSource SDK controller internal (R8 name v_2): the stand-in SDK serves no ads, so its callbacks do nothing.
package com.ironsource.sdk.controller;

public class v_2 {
    public static class s_2 {
        public static void l(s_2 callback, boolean success, String json, String adId) {
        }

        public static void c(s_2 callback, boolean success, String json) {
        }
    }
}
