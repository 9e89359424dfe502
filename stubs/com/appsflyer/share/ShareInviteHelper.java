// Stand-in for the AppsFlyer attribution SDK: the invite link helper.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {}

    public static LinkGenerator generateInviteUrl(Context context) { return new LinkGenerator(); }
}
