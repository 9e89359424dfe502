// Stand-in for the Vungle SDK's internal ad loader (R8 name c_2): its asset-download callbacks
// record what finished; no ads are served here, so no load ever completes.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.l_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<File> downloadedAssets = new ArrayList<>();
    public final List<Exception> failedDownloads = new ArrayList<>();

    /** An asset of the request finished downloading into file. */
    public static void a(File file, c_2 loader, l_2 request, i_2 adRequest) {
        loader.downloadedAssets.add(file);
    }

    /** An asset download of the request failed. */
    public static void a(l_2 request, i_2 adRequest, c_2 loader, com.vungle.ads.internal.downloader.c_2 error) {
        loader.failedDownloads.add(error);
    }

    /** The request's ad payload arrived; the stand-in SDK serves no ads, so nothing follows. */
    public static void a(i_2 adRequest, com.vungle.ads.internal.model.b advertisement) {
    }
}
