// Stand-in for the Vungle SDK's internal asset download request (R8 name l_2).
package com.vungle.ads.internal.downloader;

public class l_2 {
    public String url;
    public String path;
}
