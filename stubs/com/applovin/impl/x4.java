// Stand-in for an AppLovin SDK internal (R8 name x4): the stand-in ad SDK sends no postbacks; b is its postback result listener type.
package com.applovin.impl;

public class x4 {
    public interface b {
        void a(boolean success, Object first, Object second);
    }
}
