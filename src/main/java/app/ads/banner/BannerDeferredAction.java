/*
 * Packages one of two deferred calls as a Kotlin no-argument function to run later. The
 * constructor used fixes kind: 0 keeps a banner, a listener and a flag; 1 keeps an XML pull
 * parser, a flag and a Wl. invoke dispatches on kind and returns whatever the stored call returns.
 */
package app.ads.banner;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Wl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class BannerDeferredAction implements Function0 {
    public final int kind;
    public final Object subject;
    public final Object argument;
    public final boolean flag;

    public BannerDeferredAction(InMobiBanner banner, PublisherCallbacks listener, boolean blank) {
        kind = 0;
        subject = banner;
        argument = listener;
        flag = blank;
    }

    public BannerDeferredAction(XmlPullParser parser, boolean isStartTag, Wl factory) {
        kind = 1;
        subject = parser;
        flag = isStartTag;
        argument = factory;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return InMobiBanner.a((InMobiBanner) subject, (PublisherCallbacks) argument,
                        flag);
            // Every kind other than 0 lands here, so the casts require subject to be an
            // XmlPullParser and argument a Wl.
            default:
                return Wl.a((XmlPullParser) subject,
                        flag, (Wl) argument);
        }
    }
}
