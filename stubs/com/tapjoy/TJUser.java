// Stand-in for the Tapjoy offerwall SDK: the SDK's user record.
package com.tapjoy;

public final class TJUser {
    private TJUser() {}

    /** The current user id (may be null). */
    public static String b() { return Tapjoy.getUserID(); }

    // SDK-internal result callbacks (R8 names); the stand-in never schedules them, so they do nothing.
    public static void a(TJSetUserIDListener listener) {}
    public static void b(TJSetUserIDListener listener) {}
    public static void c(TJSetUserIDListener listener) {}
    public static void d(TJSetUserIDListener listener) {}
    public static void e(TJSetUserIDListener listener) {}
}
