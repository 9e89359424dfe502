// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK shows no ads, so these steps do nothing.
package com.vungle.ads.internal.ui;

public class z {
    public static void a(com.vungle.ads.internal.ui.view.n_2 presenter, String url) {}

    public static void a(com.vungle.ads.internal.ui.view.n_2 presenter, String url, z handler, Object webView, Object uri) {}
}
