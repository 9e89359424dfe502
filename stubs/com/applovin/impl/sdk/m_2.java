// Stand-in for an AppLovin SDK internal (R8 name m_2): the stand-in ad SDK serves no ads, so this step does nothing.
package com.applovin.impl.sdk;

public class m_2 {
    public static void a(m_2 owner, String name, int code, String message) {
    }
}
