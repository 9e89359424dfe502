// Stand-in for the Vungle SDK's internal asset download error (R8 name c_2).
package com.vungle.ads.internal.downloader;

public class c_2 extends Exception {
    public final int reason;

    public c_2(int reason, String message) {
        super(message);
        this.reason = reason;
    }
}
