// Stand-in for the AppLovin SDK: the event service: nothing is sent (its tasks under R8 names do nothing).
package com.applovin.impl.sdk;

import java.util.Map;

public class EventServiceImpl {
    public static void a(EventServiceImpl service, String event, Map<?, ?> params, boolean immediate) {}
    public static void b(EventServiceImpl service, String event, Map<?, ?> a, Map<?, ?> b, Map<?, ?> c) {}
}
