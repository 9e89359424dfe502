// Stand-in for the AppLovin SDK: the inter-SDK message bus (its tasks under R8 names: a named daemon thread, and a no-op delivery).
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static Thread e(Runnable r) {
        Thread t = new Thread(r, "AppLovinSdk:communicator");
        t.setDaemon(true);
        return t;
    }

    public static void d(CommunicatorMessageImpl message) {}
}
