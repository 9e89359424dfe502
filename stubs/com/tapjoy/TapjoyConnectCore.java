// Stand-in for the Tapjoy offerwall SDK: the SDK's connection core (SDK-internal callbacks under R8 names do nothing here).
package com.tapjoy;

public class TapjoyConnectCore {
    public void a(int code, String message) {}
    public void a(String value) {}
    public void b() {}
    public void c() {}
}
