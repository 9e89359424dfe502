// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK loads and downloads nothing, so this step does nothing.
package com.vungle.ads.internal.downloader;

public class i_2 {
    public static void a(i_2 downloader, l_2 request, e_2 error) {
    }
}
