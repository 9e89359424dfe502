// Stand-in for the Vungle SDK's AndroidPlatform (R8 name c_2): hands out the device user agent.
package com.vungle.ads.internal.platform;

import support.ResultConsumer;

public class c_2 {
    public String userAgent;

    public c_2(String userAgent) { this.userAgent = userAgent; }

    /** Gives the consumer the user agent, falling back to the system's http.agent. */
    public static void a(c_2 platform, ResultConsumer consumer) {
        String agent = platform.userAgent != null ? platform.userAgent : System.getProperty("http.agent");
        consumer.accept(agent);
    }
}
