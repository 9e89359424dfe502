// Stand-in for an AppLovin SDK internal (R8 name w2): the stand-in ad SDK serves no ads; a_2 is its request listener type.
package com.applovin.impl;

public class w2 {
    public interface a_2 {
        void a(n2_2 source, v2_2 result);
    }
}
