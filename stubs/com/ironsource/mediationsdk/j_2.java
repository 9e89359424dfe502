// Stand-in for an ironSource SDK internal (R8 name): the stand-in ad SDK serves no ads, so adding a banner view does nothing.
package com.ironsource.mediationsdk;

public class j_2 {
    public static void b(o_2 manager, android.view.View view, ISBannerSize size, android.content.Context context,
            android.widget.FrameLayout.LayoutParams params, com.ironsource.s3_2 listener) {
    }
}
